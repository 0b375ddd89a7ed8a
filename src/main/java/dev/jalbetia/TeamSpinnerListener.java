/*
 * Reacts to a team picked in the team selector: the fragment populates the team at that position,
 * then the selected view's text takes the same palette colour as its drop-down row.
 */
package dev.jalbetia;

import android.view.View;
import android.widget.AdapterView;

import model.MyTextView;

import utils.Constants;

class TeamSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final StrategyDialogRunnable runnable;

    TeamSpinnerListener( final StrategyDialogRunnable runnable )
    {
        this.runnable = runnable;
    }

    public void onItemSelected( final AdapterView<?> parent, final View view, final int index, final long id )
    {
        // The position is read from the spinner itself rather than from the index argument.
        final int position = runnable.loader.fragment.spinnerTeamSelector.getSelectedItemPosition() ;

        runnable.loader.fragment.populateTeam( position );

        // A null view only skips the text colouring; the team has already been populated.
        try
        {
            ( (MyTextView) view ).setTextColor( Constants.colors( position % Constants.colorsLength() ) );
        } //try
        catch ( final NullPointerException npe )
        {
            //nothing
        }//catch

    }//onItemSelected

    public void onNothingSelected( final AdapterView<?> parent )
    {
        System.out.println( "onNothingSelected????" );

    }//onNothingSelected

}
