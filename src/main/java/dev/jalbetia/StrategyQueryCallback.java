/*
 * Handles a fresh strategy search. It always clears the shared query flag and closes the progress
 * dialog. On success it builds a new adapter from the converted results and swaps it in, replacing
 * the shown list rather than appending to it, then resets the endless scroll listener. A failed
 * search leaves the old list in place.
 */
package dev.jalbetia;

import android.app.ProgressDialog;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import model.EndlessRecyclerOnScrollListener;

import utils.VoteHelper;

class StrategyQueryCallback implements FindCallback<ParseObject> {
   private final ProgressDialog progress;
   final VoteActivity.VoteFragment fragment;

   StrategyQueryCallback(VoteActivity.VoteFragment vFrag, ProgressDialog p) {
      this.fragment=vFrag;
      this.progress=p;
   }

   public void done(List<ParseObject> results, ParseException e) {
      VoteActivity.queryMutex = false;
      this.progress.dismiss();
      if(e == null) {
         // The adapter is an inner class of the fragment, so it must be created through an
         // instance, here this.fragment.new.
         VoteActivity.VoteFragment.VoteRecyclerAdapter adapter = this.fragment.new VoteRecyclerAdapter(VoteHelper.convertParse(results), R.layout.vote_row_team);
         // Jumping to the top first means the new results are seen from their first row rather
         // than at the old scroll offset.
         this.fragment.mRecyclerView.scrollToPosition(0);
         this.fragment.mRecyclerView.swapAdapter(adapter,  false);
         ((EndlessRecyclerOnScrollListener)VoteActivity.endlessScrollListener).reset(0, true);
         // An empty result only shows a toast. An error prints the stack trace and says the list
         // was not updated.
         if(results.size() == 0) {
            VoteActivity.showToast(this.fragment.getActivity(), VoteActivity.getLanguage() == 1?"No matches, check your filters!":"No hay coincidencias, comprobar sus filtros!");
         }
      } else {
         e.printStackTrace();
         VoteActivity.showToast(this.fragment.getActivity(), "Search failed :(");
      }

   }
}
