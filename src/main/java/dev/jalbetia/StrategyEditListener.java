/*
 * Switches a strategy between viewing and editing, and saves the edited text when editing ends.
 * Each tap flips the adapter's shared isEditingTeam flag and swaps the read-only and editable
 * views, the button icon and its background. On the tap that ends editing, the text, with its
 * newlines converted, is compared with the item's current strategy. Unchanged text is skipped,
 * text rejected by the adapter's verifyDescription shows its error in the strategy dialog, and
 * accepted text is displayed, stored on the item and sent to the server.
 */
package dev.jalbetia;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import model.VoteItem;

class StrategyEditListener extends StrategyEditButton
{
    private final TextView details;
    private final EditText editDetails;
    private final ImageView editTeamImage;
    private final LinearLayout editTeam;
    private final VoteItem item;

    StrategyEditListener(VoteActivity.VoteFragment.VoteRecyclerAdapter adapter, TextView details, EditText editDetails, ImageView editTeamImage, LinearLayout editTeam, VoteItem item)
    {
        super(adapter);
        this.details = details;
        this.editDetails = editDetails;
        this.editTeamImage = editTeamImage;
        this.editTeam = editTeam;
        this.item = item;
    }

    public void onClick (View view)
    {
        adapter.isEditingTeam = !adapter.isEditingTeam;
        details.setVisibility(adapter.isEditingTeam ? View.GONE : View.VISIBLE);
        editDetails.setVisibility(adapter.isEditingTeam ? View.VISIBLE : View.GONE);
        editTeamImage.setImageResource(adapter.isEditingTeam ? R.drawable.vsave : R.drawable.vcompose);
        editTeam.setBackgroundResource(adapter.isEditingTeam ? R.drawable.button_background_simple_red : R.drawable.button_background_simple);
        // Saving happens on the tap that turns editing off, after the views above have already
        // switched back to read-only.
        if (!adapter.isEditingTeam) //need to save
        {
            String strategy = editDetails.getText().toString();
            // Newlines are stored as <br /> so that Html.fromHtml below keeps the line breaks; for
            // example, "a\nb" becomes "a<br />b".
            strategy = strategy.replaceAll("\n", "<br />");
            if (!strategy.equals(item.getStrategy()))
            {
                String error = adapter.verifyDescription(strategy);
                // An empty string from verifyDescription means the text was accepted.
                if (error.length()>0)
                {
                    // The error is shown in the fragment's dialogStrat rather than in the views
                    // this listener holds.
                    TextView dialogError = (TextView) adapter.fragment.dialogStrat.findViewById(R.id.e);
                    dialogError.setVisibility(View.VISIBLE);
                    dialogError.setText(error);
                }
                else
                {
                    Spanned spanned = Html.fromHtml(strategy);
                    details.setText(spanned);

                    // Writes only these two fields on the existing TeamEdit row. The callback
                    // reports the result, and the shown text is already updated either way.
                    item.setStrategy(strategy);
                    ParseObject update = ParseObject.createWithoutData("TeamEdit", item.getEditId());
                    update.put("strategy", strategy);
                    update.put("edited", true);
                    update.saveInBackground(new StrategyEditCallback(this));
                }
            }
        }

    }
}
