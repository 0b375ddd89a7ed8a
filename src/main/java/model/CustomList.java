package model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import dev.jalbetia.R;

/**
 * Rows of an icon and a name. As the navigation drawer (setToDrawer) the icons are drawable ids;
 * as a search result list (setToStrat) each name has a search id (setSearchIds), shown after a
 * Pokémon's name as its number.
 */
public class CustomList extends ArrayAdapter<String> {

	private final Activity context;
	private ArrayList<String> names;
	private final ArrayList<Integer> imageIds;
	private ArrayList<String> searchIds = new ArrayList<>();
	private boolean drawer = false;

	public CustomList(Activity context, ArrayList<String> names, ArrayList<Integer> imageIds) {
		super(context, R.layout.list_single, names);
		this.context = context;
		this.names = new ArrayList<>(names);
		this.imageIds = imageIds;
	}

	public void setToDrawer() {
		drawer = true;
	}

	public void setToStrat() {
		drawer = false;
	}

	public void setNames(ArrayList<String> names) {
		this.names = names;
	}

	public void setSearchIds(ArrayList<String> searchIds) {
		this.searchIds = searchIds;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_single, parent, false);
		}
		TextView txtTitle = (TextView) view.findViewById(R.id.txt);
		ImageView imageView = (ImageView) view.findViewById(R.id.img);
		String name = position < names.size() ? names.get(position) : getItem(position);
		if (drawer) {
			txtTitle.setText(name);
			if (position < imageIds.size()) {
				imageView.setImageResource(imageIds.get(position));
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
		} else {
			// Pokémon ids are numbers ("025"); moves and other entries start with "_".
			String id = position < searchIds.size() ? searchIds.get(position) : "";
			txtTitle.setText(id.startsWith("_") || id.isEmpty() ? name : name + "  #" + id);
			imageView.setVisibility(View.GONE);
		}
		return view;
	}
}
