package dev.jalbetia;

import android.app.ProgressDialog;

import com.parse.ParseException;
import com.parse.SaveCallback;

class NewStrategyCallback implements SaveCallback {
   private final ProgressDialog progress;
   final VoteActivity.VoteFragment fragment;

   NewStrategyCallback(VoteActivity.VoteFragment vFrag, ProgressDialog p) {
      this.fragment=vFrag;
      this.progress=p;
   }

   /**
    * Runs whether the save succeeded or failed. It releases the create flag, closes the progress
    * dialog and allows a new strategy again. A failed save says so and brings the strategy dialog
    * back, still filled in, so the strategy can be sent again.
    */
   public void done(ParseException e) {
      this.fragment.createMutex = false;
      this.progress.dismiss();
      this.fragment.allowNewStrategy(true);
      if(e != null) {
         VoteActivity.showToast(this.fragment.getActivity(), "Save failed :(");
         this.fragment.dialogStrat.show();
      }
   }
}
