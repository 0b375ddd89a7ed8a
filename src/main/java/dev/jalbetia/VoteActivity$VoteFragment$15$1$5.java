package dev.jalbetia;

import android.view.View;
import android.widget.LinearLayout;

class VoteActivity$VoteFragment$15$1$5 implements View.OnClickListener
{
    final VoteActivity$VoteFragment$15$1 listener;

    VoteActivity$VoteFragment$15$1$5( final VoteActivity$VoteFragment$15$1 listener )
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
