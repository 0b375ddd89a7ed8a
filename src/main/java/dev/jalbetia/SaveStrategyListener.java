package dev.jalbetia;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

class SaveStrategyListener implements View.OnClickListener
{
    final StrategyDialogRunnable listener;

    SaveStrategyListener( final StrategyDialogRunnable listener )
    {
        this.listener = listener;
    }

    public void onClick( final View arg0 )
    {
        // A non-empty result from saveStrategy is shown as a message and keeps the dialog open. An
        // empty result closes the dialog.
        final String x = listener.holder.fragment.saveStrategy();

        if( x.length() > 0)
        {
            ( (TextView)listener.holder.fragment.dialogStrat.findViewById( R.id.e )).setVisibility( View.VISIBLE );

            ( (TextView)listener.holder.fragment.dialogStrat.findViewById( R.id.e )).setText( x );

            // scroll to the bottom so the message is visible
            ( (ScrollView) listener.holder.fragment.dialogStrat.findViewById( R.id.scrollNewStrat ) ).post( new ScrollToErrorRunnable( this ) );

        }
        else
        {
            listener.holder.fragment.dialogStrat.dismiss();
        }

    }//onClick
}
