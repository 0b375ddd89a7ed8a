/*
 * Records the team type picked in the type selector. The spinner position is mapped through
 * VoteItem.getRealType into the fragment's currentTeamType. That type's colour is then applied to
 * the selected text and to the dialog's textMainTitle background.
 */
package dev.jalbetia;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import model.MyTextView;
import model.VoteItem;

import utils.Constants;

class TeamTypeListener implements AdapterView.OnItemSelectedListener
{
    final StrategyDialogRunnable runnable;

    TeamTypeListener( final StrategyDialogRunnable runnable )
    {
        this.runnable = runnable;
    }

    public void onItemSelected( final AdapterView<?> parent, final View view, final int index, final long id )
    {
        // Unlike the filter spinner, no minus-one offset is applied, so position 0 maps through
        // getRealType(0).
        final int teamType = VoteItem.getRealType( runnable.loader.fragment.spinnerTypeSelector.getSelectedItemPosition() );

        // It is stored before any colouring, so a failure below does not lose the choice.
        runnable.loader.fragment.currentTeamType = teamType;

        try
        {
            ( (MyTextView)view ).setTextColor( Constants.teamTypesColors( teamType ) );

            ( (TextView) runnable.loader.fragment.dialogStrat.findViewById( R.id.textMainTitle ) ).setBackgroundColor( Constants.teamTypesColors( teamType ) );
        }
        catch ( final NullPointerException npe )
        {
            // A null view or title only logs a stack trace; currentTeamType is already set.
            npe.printStackTrace();
        }

    }//onItemSelected

    public void onNothingSelected( final AdapterView<?> parent )
    {
        System.out.println( "onNothingSelected????" );
    }
}
