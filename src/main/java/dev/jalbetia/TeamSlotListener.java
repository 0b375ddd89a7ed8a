/*
 * Starts picking a member for a team slot: it shows the layout_find_pokemon search panel, then
 * passes the tapped slot view to the fragment's addPokemon.
 */
package dev.jalbetia;

import android.view.View;
import android.widget.LinearLayout;

class TeamSlotListener implements View.OnClickListener
{
    final StrategyDialogRunnable runnable;

    TeamSlotListener( final StrategyDialogRunnable runnable )
    {
        this.runnable = runnable;
    }

    public void onClick( final View v )
    {
        ( (LinearLayout) runnable.loader.fragment.dialogStrat.findViewById( R.id.layout_find_pokemon ) ).setVisibility( View.VISIBLE );

        runnable.loader.fragment.addPokemon( v );
    }

}
