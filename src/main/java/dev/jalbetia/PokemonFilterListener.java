/*
 * Handles a tap in the Pokémon name list by looking up the tapped name. A match becomes the shared
 * filter (its string id parsed to an int) and the current Pokémon, fills the filter field, shows a
 * toast and hides the keyboard. A name with no match does nothing.
 */
package dev.jalbetia;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import model.Pokemon;
import model.PokemonList;

class PokemonFilterListener implements AdapterView.OnItemClickListener {
   final VoteActivity.VoteFragment fragment;

   PokemonFilterListener(VoteActivity.VoteFragment vFrag) {
      this.fragment=vFrag;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      try {
         String name = (String)this.fragment.listViewPokemon.getItemAtPosition(position);
         Pokemon tempPokemon = PokemonList.findPokemon(name);
         if(tempPokemon != null) {
            VoteActivity.currentPokemonFilter = Integer.parseInt(tempPokemon.getId());
            VoteActivity.currentPokemon = tempPokemon;
            this.fragment.editPokemonFilter.setText(VoteActivity.currentPokemon.getName());
            // Language 1 picks the English suffix; any other value uses the Spanish one.
            VoteActivity.showToast(this.fragment.getActivity(), (new StringBuilder(String.valueOf(VoteActivity.currentPokemon.getName()))).append(VoteActivity.getLanguage() == 1?" selected":" seleccionado").toString());

            try {
               this.fragment.imm.hideSoftInputFromWindow(this.fragment.editPokemonFilter.getWindowToken(), 0);
            } catch (NullPointerException e) {
               // no keyboard to hide
            }
         }
      } catch (NoSuchMethodError e) {
         // A NoSuchMethodError from any call above is only logged, so the tap is dropped instead
         // of crashing.
         Log.w("Adapter", "onItemClick Adapter, possible bad android version error.  This is just there to avoid a crash:\n" + e.toString());
      }

   }
}
