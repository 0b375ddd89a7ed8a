/*
 * Keeps the fragment's search adapter in step with the Pokémon filter text, refilling it from
 * fragment.searchList after each edit. Only afterTextChanged does any work; the other two
 * callbacks are empty.
 */
package dev.jalbetia;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import model.SearchItem;

class PokemonFilterWatcher implements TextWatcher {
   final VoteActivity.VoteFragment fragment;

   PokemonFilterWatcher(VoteActivity.VoteFragment vFrag) {
      this.fragment=vFrag;
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   /**
    * Rebuilds the search results on every edit. Empty text leaves the list empty. Names and ids
    * are stored at the same index in two lists.
    */
   public void afterTextChanged(Editable s) {
      // Clearing first means no result from the previous text survives the edit.
      this.fragment.listAdapter.clear();
      if(s.length() > 0) {
         List temp = this.fragment.searchList.findList(s.toString());
         int tempSize = temp.size();
         ArrayList tempNames = new ArrayList();
         ArrayList tempIds = new ArrayList();

         // Both lists are filled in the same loop, so the name and the id at index i come from the
         // same search item.
         for(int i = 0; i < tempSize; i++) {
            tempNames.add(((SearchItem)temp.get(i)).getName());
            tempIds.add(((SearchItem)temp.get(i)).getId());
         }
         this.fragment.listAdapter.setNames(tempNames);
         this.fragment.listAdapter.setSearchIds(tempIds);
         this.fragment.listAdapter.addAll(tempNames);
      }

      // This runs in both branches, so text cleared to empty also refreshes the list.
      this.fragment.listAdapter.notifyDataSetChanged();
   }
}
