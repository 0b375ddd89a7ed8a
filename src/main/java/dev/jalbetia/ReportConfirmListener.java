/*
 * Carries out a confirmed report. It hides the report icon in the item's dialog, records a local
 * vote of -2 for the item under the current type filter, and counts the report. A Reports row
 * naming the author and the item id is sent to the server only while the count is at most 2.
 */
package dev.jalbetia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.parse.ParseObject;

import model.VoteItem;

class ReportConfirmListener implements DialogInterface.OnClickListener
{
    final ReportListener listener;
    private final Dialog reportDialog;
    private final VoteItem item;

    ReportConfirmListener(ReportListener listener, Dialog reportDialog, VoteItem item)
    {
        this.listener = listener;
        this.reportDialog = reportDialog;
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int id)
    {

        ImageView report = (ImageView) reportDialog.findViewById(R.id.report);
        report.setVisibility(View.GONE);
        // The database and the in-memory currentVotes map both receive -2, so both hold the same
        // value for this item.
        VoteActivity.database.updateVote(item.getId(), -2, VoteActivity.currentTypeFilter);
        VoteActivity.currentVotes.put(item.getId(), -2);
        VoteActivity.numReports++;

        // The counter is raised before this check, so once numReports goes past 2 a confirmation
        // changes only the local vote.
        if (VoteActivity.numReports <=2)
        {
            ParseObject reportEntry = new ParseObject("Reports");
            // A null author is sent as "?" instead of being left out.
            reportEntry.put("author", VoteActivity.currentAuthor==null ? "?" : VoteActivity.currentAuthor);
            reportEntry.put("reportedObjectId", item.getId());
            reportEntry.saveInBackground(new ReportCallback(ReportConfirmListener.this));
        }
    }
}
