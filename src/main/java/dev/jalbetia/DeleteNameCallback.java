/*
 * Reports the result of the background save that removes the user's name. On success it shows a
 * short toast in English or Spanish; otherwise it shows a fixed English failure message, in the
 * activity reached through the confirm listener, its name listener and the adapter's fragment.
 */
package dev.jalbetia;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

class DeleteNameCallback implements SaveCallback
{
    final DeleteNameConfirmListener parent;

    DeleteNameCallback(DeleteNameConfirmListener parent)
    {
        this.parent = parent;
    }

    public void done (ParseException e)
    {
        if (e==null)
            VoteActivity.showToast(parent.listener.adapter.fragment.getActivity(), (VoteActivity.getLanguage()==1 ? "Name removed." : "Nombre sea retirado."), Toast.LENGTH_SHORT);
        else
            VoteActivity.showToast(parent.listener.adapter.fragment.getActivity(), "Deletion failed :(");
    }
}
