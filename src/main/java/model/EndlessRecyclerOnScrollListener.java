package model;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when the list is scrolled near its end. A page is
 * asked for only after the previous one has arrived (the item count grew past previousTotal).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

	public int previousTotal = 0;
	private boolean loading = true;
	private final int visibleThreshold = 5;
	private int currentPage = 1;
	private final LinearLayoutManager layoutManager;

	public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		int visibleItemCount = recyclerView.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

		if (loading && totalItemCount > previousTotal) {
			loading = false;
			previousTotal = totalItemCount;
		}
		if (!loading && totalItemCount > 0 && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
			currentPage++;
			loading = true;
			onLoadMore(currentPage);
		}
	}

	/**
	 * Starts counting over, for a new list: page 1 with previousTotal items already shown.
	 */
	public void reset(int previousTotal, boolean loading) {
		this.previousTotal = previousTotal;
		this.loading = loading;
		currentPage = 1;
	}

	public abstract void onLoadMore(int current_page);
}
