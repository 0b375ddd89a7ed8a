package dev.jalbetia;

import android.view.View;

/**
 * The full-strategy dialog's edit button, whose save reports through $3$1; its body is
 * StrategyEditListener.
 */
abstract class VoteActivity$VoteFragment$VoteRecyclerAdapter$3 implements View.OnClickListener
{
    final VoteActivity.VoteFragment.VoteRecyclerAdapter adapter;

    VoteActivity$VoteFragment$VoteRecyclerAdapter$3(VoteActivity.VoteFragment.VoteRecyclerAdapter adapter)
    {
        this.adapter = adapter;
    }
}
