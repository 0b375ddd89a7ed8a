/*
 * Handles the login dialog's confirm button by reading and trimming both password fields and the
 * author field, then asking the fragment to verify them. On success the dialog closes and the
 * new-strategy dialog opens; otherwise the returned message is shown.
 */
package dev.jalbetia;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import model.MyTextView;

class LoginListener implements View.OnClickListener {
   private final Dialog dialogLogin;
   final VoteActivity.VoteFragment fragment;

   LoginListener(VoteActivity.VoteFragment vFrag,Dialog dLogin) {
      this.fragment=vFrag;
      this.dialogLogin=dLogin;
   }

   public void onClick(View v) {
      String password = ((EditText)this.dialogLogin.findViewById(R.id.editPass)).getText().toString().trim();
      String password2 = ((EditText)this.dialogLogin.findViewById(R.id.editPass2)).getText().toString().trim();
      // The author goes into the shared static field before verification, so it stays set even
      // when login fails.
      VoteActivity.currentAuthor = ((EditText)this.dialogLogin.findViewById(R.id.editAuthor)).getText().toString().trim();
      VoteActivity.currentAuthor = VoteActivity.currentAuthor.trim();
      String result = this.fragment.verifyLogin(password, password2);
      // An empty string from verifyLogin means success; any other text is the error to display.
      if(result.length() == 0) {
         this.dialogLogin.dismiss();
         this.fragment.showNewStrategy();
      } else {
         ((MyTextView)this.dialogLogin.findViewById(R.id.errors)).setText(result);
      }

   }
}
