/*
 * Acts as the Cancel button of the report confirmation. Its onClick is empty, so cancelling files
 * nothing.
 */
package dev.jalbetia;

import android.content.DialogInterface;

class ReportCancelListener implements DialogInterface.OnClickListener
{
    final ReportListener listener;

    ReportCancelListener(ReportListener listener)
    {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int id)
    {

    }
}
