/*
 * Acts as the No button of the delete-name dialog. Its onClick is empty, so choosing No changes
 * nothing.
 */
package dev.jalbetia;

import android.content.DialogInterface;

class DeleteNameCancelListener implements DialogInterface.OnClickListener
{
    final DeleteNameListener listener;

    DeleteNameCancelListener(DeleteNameListener listener)
    {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int id)
    {

    }
}
