/*
 * Opens a yes/no confirmation dialog before a strategy's author name is removed. The title and
 * message are in English when the language is 1 and in Spanish otherwise. Yes goes to
 * DeleteNameConfirmListener, which performs the server update, and No goes to
 * DeleteNameCancelListener, which does nothing.
 */
package dev.jalbetia;

import android.app.AlertDialog;
import android.view.View;

import model.VoteItem;

class DeleteNameListener implements View.OnClickListener
{
    final VoteActivity.VoteFragment.VoteRecyclerAdapter adapter;
    private final VoteItem item;

    DeleteNameListener(VoteActivity.VoteFragment.VoteRecyclerAdapter adapter, VoteItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick (View view)
    {
        String message = VoteActivity.getLanguage()==1 ? "Are you sure you want to remove your name from this strategy?" : "¿Está seguro que desea borrar su nombre de esta estrategia?";
        // The dialog uses the adapter's fragment activity as its context.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
        builder.setTitle((VoteActivity.getLanguage()==1 ? "Delete " : "Eliminar ")+item.getTitle())
                .setMessage(message)
                .setPositiveButton((VoteActivity.language==1 ? "Yes" : "Sí"), new DeleteNameConfirmListener(this, item))
                .setNegativeButton("No", new DeleteNameCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
