/*
 * Reports the result of the background save of a Reports entry. On success it shows a short toast
 * in English or Spanish; otherwise it shows a fixed English failure message, in the activity of
 * the adapter's fragment.
 */
package dev.jalbetia;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ReportCallback implements SaveCallback
{
    final ReportConfirmListener parent;

    ReportCallback(ReportConfirmListener parent)
    {
        this.parent = parent;
    }

    public void done (ParseException e)
    {
        if (e==null)
        {
            VoteActivity.showToast(parent.listener.adapter.fragment.getActivity(), (VoteActivity.getLanguage()==1 ? "A report has been filed." : "Un informe ha sido enviado."), Toast.LENGTH_SHORT);
        }
        else
            VoteActivity.showToast(parent.listener.adapter.fragment.getActivity(), "Report failed :(");
    }
}
