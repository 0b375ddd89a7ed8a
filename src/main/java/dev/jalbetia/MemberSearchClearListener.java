/*
 * Cancels a member search by emptying the Pokémon search field and hiding the layout_find_pokemon
 * panel that TeamSlotListener makes visible.
 */
package dev.jalbetia;

import android.view.View;
import android.widget.LinearLayout;

class MemberSearchClearListener implements View.OnClickListener
{
    final StrategyDialogRunnable runnable;

    MemberSearchClearListener( final StrategyDialogRunnable runnable )
    {
        this.runnable = runnable;
    }

    public void onClick( final View b )
    {
        runnable.loader.fragment.editPokemonFilter.setText( "" );

        ( (LinearLayout) runnable.loader.fragment.dialogStrat.findViewById( R.id.layout_find_pokemon ) ).setVisibility( View.GONE );

    } //onClick
}
