/*
 * Toggles the user's vote on a strategy row, so a second tap takes the vote back. Each tap updates
 * the local database, the shared currentVotes map, the item's score and vote, and the row's score
 * text and button colour. The changed item is then sent through VoteHelper.sendVote.
 */
package dev.jalbetia;

import android.view.View;

import model.VoteItem;

import utils.VoteHelper;

class VoteButtonListener implements View.OnClickListener {
   final VoteActivity.VoteFragment.VoteRecyclerAdapter adapter;
   private final VoteActivity.VoteFragment.VoteRecyclerAdapter.ViewHolder holder;
   private final VoteItem vote;

	VoteButtonListener(
			VoteActivity.VoteFragment.VoteRecyclerAdapter recyclerAdapter, VoteItem v,
			VoteActivity.VoteFragment.VoteRecyclerAdapter.ViewHolder h) {
		this.vote=v;
		this.holder=h;
		this.adapter=recyclerAdapter;
	}

	public void onClick(View v) {
		// -2 marks a reported item
		if (VoteActivity.currentVotes.containsKey(vote.getId())
				&& VoteActivity.currentVotes.get(vote.getId()).intValue() == -2) {
			v.setVisibility(View.GONE);
			return;
		}
		// The row position comes from the view's tag, so the adapter must set it, and it indexes
		// the shared itemsData.
		int pos = ((Integer) v.getTag());
		int amount;
		String id = VoteActivity.itemsData.get(pos).getId();
		int score = VoteActivity.itemsData.get(pos).getScore();
		// Example: score 10 with no recorded vote becomes 11 with vote 1; the next tap gives 10
		// with vote -1 and a plain background.
		if (VoteActivity.currentVotes.containsKey(id)) {
			amount = -1;
			VoteActivity.database.removeVote(id, VoteActivity.currentTypeFilter);
			VoteActivity.currentVotes.remove(id);
			v.setBackgroundResource(R.drawable.button_background_simple);
		} else {
			amount = 1;
			VoteActivity.database.updateVote(id, amount, VoteActivity.currentTypeFilter);
			VoteActivity.currentVotes.put(id, Integer.valueOf(amount));
			v.setBackgroundResource(R.drawable.button_background_simple_green);
		}

		score += amount;
		VoteActivity.itemsData.get(pos).setScore(score);
		VoteActivity.itemsData.get(pos).setVote(amount);
		holder.txtScore.setText(score + " " + adapter.POINTS);
		VoteActivity.bounce(holder.txtScore, 0.95f);
		VoteHelper.sendVote(VoteActivity.itemsData.get(pos));
	}
}
