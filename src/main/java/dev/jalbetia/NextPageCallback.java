/*
 * Receives a further page of strategies. It always clears the shared query flag and closes the
 * progress dialog. On success it appends the converted results to the shared itemsData and
 * refreshes the current adapter; a failed query changes nothing.
 */
package dev.jalbetia;

import android.app.ProgressDialog;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import utils.VoteHelper;

class NextPageCallback implements FindCallback<ParseObject> {
   private final ProgressDialog progress;
   final VoteActivity.VoteFragment fragment;

   NextPageCallback(VoteActivity.VoteFragment vFrag, ProgressDialog p) {
      this.fragment=vFrag;
      this.progress=p;
   }

   public void done(List<ParseObject> results, ParseException e) {
      VoteActivity.queryMutex = false;
      this.progress.dismiss();
      if(e == null) {
         VoteActivity.itemsData.addAll(VoteHelper.convertParse(results));
         this.fragment.mRecyclerView.getAdapter().notifyDataSetChanged();
      }

   }
}
