package dev.jalbetia;

import android.view.View;
import android.widget.LinearLayout;

class MemberSearchClearListener implements View.OnClickListener
{
    final StrategyDialogRunnable listener;

    MemberSearchClearListener( final StrategyDialogRunnable listener )
    {
        this.listener = listener;
    }

    /**
     * Cancels the Pokémon search by clearing its text and hiding the finder panel.
     */
    public void onClick( final View b )
    {
        listener.holder.fragment.editPokemonFilter.setText( "" );

        ( (LinearLayout) listener.holder.fragment.dialogStrat.findViewById( R.id.layout_find_pokemon ) ).setVisibility( View.GONE );

    } //onClick
}
