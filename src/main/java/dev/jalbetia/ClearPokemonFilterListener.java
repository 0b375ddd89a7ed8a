/*
 * Resets the Pokémon filter: it empties the filter field, puts a fresh Pokemon into
 * VoteActivity.currentPokemon and sets currentPokemonFilter back to 0.
 */
package dev.jalbetia;

import android.view.View;

import model.Pokemon;

class ClearPokemonFilterListener implements View.OnClickListener
{
    final VoteActivity.VoteFragment fragment;

    ClearPokemonFilterListener( final VoteActivity.VoteFragment fragment )
    {
        this.fragment = fragment;
    }

    public void onClick( final View view )
    {
        fragment.editPokemonFilter.setText( "" );
        VoteActivity.currentPokemon = new Pokemon();
        VoteActivity.currentPokemonFilter = 0;
    }

}
