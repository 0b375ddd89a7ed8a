/*
 * Opens the full-strategy dialog for a tapped strategy row, reading that row's item from the
 * shared static list.
 */
package dev.jalbetia;

import android.view.View;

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
		// itemsData is the list the newest adapter installed.
		adapter.showFullDialog(VoteActivity.itemsData.get(viewPos));
	}
}
