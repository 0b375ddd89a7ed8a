package dev.jalbetia;

import android.view.View;
import android.widget.ScrollView;

class VoteActivity$VoteFragment$15$1$6$1 implements Runnable
{
    final VoteActivity$VoteFragment$15$1$6 clicker;

    VoteActivity$VoteFragment$15$1$6$1( final VoteActivity$VoteFragment$15$1$6 clicker )
    {
        this.clicker = clicker;
    }

    /**
     * Posted to the scroll view so the scroll runs after the message text is laid out.
     */
    public void run()
    {
        ( (ScrollView) clicker.listener.holder.fragment.dialogStrat.findViewById( R.id.scrollNewStrat ) ).fullScroll( View.FOCUS_DOWN );

    }
}
