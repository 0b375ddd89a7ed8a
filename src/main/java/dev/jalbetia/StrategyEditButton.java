package dev.jalbetia;

import android.view.View;

/**
 * The full-strategy dialog's edit button, whose save reports through StrategyEditCallback; its
 * body is StrategyEditListener.
 */
abstract class StrategyEditButton implements View.OnClickListener
{
    final VoteActivity.VoteFragment.VoteRecyclerAdapter adapter;

    StrategyEditButton(VoteActivity.VoteFragment.VoteRecyclerAdapter adapter)
    {
        this.adapter = adapter;
    }
}
