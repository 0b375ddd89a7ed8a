/*
 * Runs once the user confirms removing their name. It updates the existing TeamEdit row for the
 * item's edit id in the background and passes the result to DeleteNameCallback.
 */
package dev.jalbetia;

import android.content.DialogInterface;

import com.parse.ParseObject;

import model.VoteItem;

class DeleteNameConfirmListener implements DialogInterface.OnClickListener
{
    final DeleteNameListener listener;
    private final VoteItem item;

    DeleteNameConfirmListener(DeleteNameListener listener, VoteItem item)
    {
        this.listener = listener;
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int id)
    {

        // The row is not fetched first, and the name is overwritten with the literal "deleted"
        // rather than cleared.
        ParseObject update = ParseObject.createWithoutData("TeamEdit", item.getEditId());
        update.put("dbauthor", "deleted");
        update.put("edited", true);
        update.saveInBackground(new DeleteNameCallback(DeleteNameConfirmListener.this));

    }
}
