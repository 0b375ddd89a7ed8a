package dev.jalbetia;

import android.view.View;
import android.widget.LinearLayout;

class TeamSlotListener implements View.OnClickListener
{
    final StrategyDialogRunnable listener;

    TeamSlotListener( final StrategyDialogRunnable listener )
    {
        this.listener = listener;
    }

    /**
     * Shows the finder panel first, then passes the clicked view on to addPokemon.
     */
    public void onClick( final View v )
    {
        ( (LinearLayout) listener.holder.fragment.dialogStrat.findViewById( R.id.layout_find_pokemon ) ).setVisibility( View.VISIBLE );

        listener.holder.fragment.addPokemon( v );
    }

}
