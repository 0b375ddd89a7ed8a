/*
 * Closes the dialog given to its constructor whenever the view it is attached to is clicked.
 */
package dev.jalbetia;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener
{
    final VoteActivity.VoteFragment.VoteRecyclerAdapter adapter;
    private final Dialog dialog;

    DismissListener(VoteActivity.VoteFragment.VoteRecyclerAdapter adapter, Dialog dialog)
    {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public void onClick (View v)
    {
        dialog.dismiss();
    }
}
