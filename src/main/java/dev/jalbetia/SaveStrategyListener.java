/*
 * Tries to save the strategy when pressed. A non-empty string returned by saveStrategy is treated
 * as an error: it is shown in the dialog's e text view, and a ScrollToErrorRunnable is posted to
 * bring it into view. An empty string means success and closes the dialog.
 */
package dev.jalbetia;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

class SaveStrategyListener implements View.OnClickListener
{
    final StrategyDialogRunnable runnable;

    SaveStrategyListener( final StrategyDialogRunnable runnable )
    {
        this.runnable = runnable;
    }

    public void onClick( final View arg0 )
    {
        final String error = runnable.loader.fragment.saveStrategy();

        if( error.length() > 0)
        {
            ( (TextView)runnable.loader.fragment.dialogStrat.findViewById( R.id.e )).setVisibility( View.VISIBLE );

            ( (TextView)runnable.loader.fragment.dialogStrat.findViewById( R.id.e )).setText( error );

            // scroll to the bottom so the message is visible
            ( (ScrollView) runnable.loader.fragment.dialogStrat.findViewById( R.id.scrollNewStrat ) ).post( new ScrollToErrorRunnable( this ) );

        }
        else
        {
            runnable.loader.fragment.dialogStrat.dismiss();
        }

    }//onClick
}
