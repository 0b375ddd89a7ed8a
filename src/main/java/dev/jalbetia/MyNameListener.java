/*
 * Copies the author stored at login, VoteActivity.currentAuthor, into the fragment's author filter
 * field on click.
 */
package dev.jalbetia;

import android.view.View;

class MyNameListener implements View.OnClickListener {
   final VoteActivity.VoteFragment fragment;

   MyNameListener(VoteActivity.VoteFragment vFrag) {
      this.fragment=vFrag;
   }

   public void onClick(View v) {
      this.fragment.editAuthorFilter.setText(VoteActivity.currentAuthor);
   }
}
