package dev.jalbetia;

import android.view.View;

import model.VoteItem;

class StrategyRowListener implements
		View.OnClickListener {
	final VoteActivity.VoteFragment.VoteRecyclerAdapter adapter;

	StrategyRowListener(
			VoteActivity.VoteFragment.VoteRecyclerAdapter recyclerAdapter) {
		this.adapter=recyclerAdapter;
	}

	/**
	 * The tag holds the row position into itemsData.
	 */
	public void onClick(View view) {
		int viewPos = (Integer) view.getTag();
		adapter.showFullDialog((VoteItem) VoteActivity.itemsData.get(viewPos));
	}
}
