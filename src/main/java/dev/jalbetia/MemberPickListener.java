/*
 * Handles a tap on a search result while a team member is being edited. The tapped name is
 * resolved to a Pokemon and stored in currentTeam at slot currentMemberEdit. After that, the
 * search field is emptied, the team selector returns to its first entry, the search panel is
 * hidden, that slot is redrawn and the keyboard is closed. A name that findPokemon returns null
 * for changes nothing.
 */
package dev.jalbetia;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import model.Pokemon;
import model.PokemonList;

class MemberPickListener implements AdapterView.OnItemClickListener
{
    final StrategyDialogRunnable runnable;

    MemberPickListener( final StrategyDialogRunnable runnable )
    {
        this.runnable = runnable;
    }

    public void onItemClick( final AdapterView<?> parent, final View v, final int position, final long id )
    {
        try
        {
            // The row at the tapped position is taken as the name String to look up.
            final String name = (String) runnable.loader.fragment.listViewPokemon.getItemAtPosition( position );

            final Pokemon tempPokemon = PokemonList.findPokemon( name );

            if ( tempPokemon != null )
            {
                runnable.loader.fragment.currentTeam.set( runnable.loader.fragment.currentMemberEdit, tempPokemon );

                runnable.loader.fragment.editPokemonFilter.setText( "" );

                runnable.loader.fragment.spinnerTeamSelector.setSelection( 0 );

                ( (LinearLayout) runnable.loader.fragment.dialogStrat.findViewById( R.id.layout_find_pokemon ) ).setVisibility( View.GONE );

                // Runs after currentTeam already holds the new member, so the redrawn slot shows
                // it.
                runnable.loader.fragment.populateMember( runnable.loader.fragment.currentMemberEdit );

                try
                {
                    // A NullPointerException here, such as when imm is null, is swallowed so the
                    // completed pick is not undone.
                    runnable.loader.fragment.imm.hideSoftInputFromWindow( runnable.loader.fragment.editPokemonFilter.getWindowToken(), 0 );
                }
                catch ( final NullPointerException npe )
                {
                    // nothing
                }
            }//if
        }//try
        catch ( final NoSuchMethodError e )
        {
            // don't crash
            Log.w( "Adapter", "onItemClick Adapter, possible bad android version error.  This is just there to avoid a crash:\n" + e.toString() );
        }
    }//onItemClick
}
