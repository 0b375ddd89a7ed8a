/*
 * Builds the report confirmation in English or Spanish and shows it in the adapter's fragment
 * activity. The positive button passes this listener, the dialog holding the report icon, and the
 * item to ReportConfirmListener. Cancel goes to ReportCancelListener, which does nothing.
 */
package dev.jalbetia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import model.VoteItem;

/**
 * Confirms before reporting an item. reportDialog is the dialog whose report icon is hidden once
 * the user says yes.
 */
class ReportListener implements View.OnClickListener
{
    final VoteActivity.VoteFragment.VoteRecyclerAdapter adapter;
    private final VoteItem item;
    private final Dialog reportDialog;

    ReportListener(VoteActivity.VoteFragment.VoteRecyclerAdapter adapter, VoteItem item, Dialog reportDialog)
    {
        this.adapter = adapter;
        this.item = item;
        this.reportDialog = reportDialog;
    }

    public void onClick (View view)
    {
        // When currentAuthor is null the question ends with a lone "?"; otherwise the author's
        // name is followed by "?".
        String message = (VoteActivity.getLanguage()==1 ? "You will be reporting that this strategy does not belong here.  Do you wish to proceed, " : "Se le informa de que esta estrategia no es de aquí. ¿Desea continuar, ")+(VoteActivity.currentAuthor==null ? "?" : VoteActivity.currentAuthor+"?");
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
        builder.setTitle((VoteActivity.getLanguage()==1 ? "Report " : "Informe ")+item.getTitle())
                .setMessage(message)
                .setPositiveButton((VoteActivity.language==1 ? "Yes" : "Sí"), new ReportConfirmListener(this, reportDialog, item))
                .setNegativeButton((VoteActivity.language==1 ? "Cancel" : "Cancelar"), new ReportCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
