/*
 * Scrolls the new-strategy dialog's scroll view to its bottom; SaveStrategyListener posts it to
 * that view after making the error text visible.
 */
package dev.jalbetia;

import android.view.View;
import android.widget.ScrollView;

class ScrollToErrorRunnable implements Runnable
{
    final SaveStrategyListener clicker;

    ScrollToErrorRunnable( final SaveStrategyListener clicker )
    {
        this.clicker = clicker;
    }

    public void run()
    {
        ( (ScrollView) clicker.runnable.loader.fragment.dialogStrat.findViewById( R.id.scrollNewStrat ) ).fullScroll( View.FOCUS_DOWN );

    }
}
