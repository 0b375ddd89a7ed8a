/*
 * Tracks the type picked in the filter dialog without applying it. The mapped type goes into
 * VoteActivity.tempTypeFilter, which FiltersOkListener copies to currentTypeFilter on OK.
 * Meanwhile the spinner text and the dialog's filterTitle are recoloured as a preview.
 */
package dev.jalbetia;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import model.MyTextView;
import model.VoteItem;

import utils.Constants;

class TypeFilterListener implements AdapterView.OnItemSelectedListener
{
    final VoteActivity.VoteFragment fragment;
    private final Dialog dialogFilters;

    TypeFilterListener( final VoteActivity.VoteFragment fragment, final Dialog dialogFilters )
    {
        this.fragment = fragment;
        this.dialogFilters = dialogFilters;
    }

    public void onItemSelected( final AdapterView<?> parent, final View view, final int index, final long id )
    {
        int position = fragment.spinnerTypeSelector.getSelectedItemPosition() ;

        // The minus-one offset matches TypeFilterAdapter, so a row's colour and the stored value
        // use the same type; position 1 stores getRealType(0).
        VoteActivity.tempTypeFilter = VoteItem.getRealType( position - 1 );

        // A null view or title only skips the preview colours; tempTypeFilter is already set.
        try
        {
            ( (MyTextView) view ).setTextColor( Constants.teamTypesColors( VoteActivity.tempTypeFilter ) );

            ( (TextView) dialogFilters.findViewById( R.id.filterTitle ) ).setBackgroundColor( Constants.teamTypesColors( VoteActivity.tempTypeFilter ) );
        }
        catch ( final NullPointerException npe )
        {
            //nothing
        }

    }//onItemSelected

    public void onNothingSelected( final AdapterView<?> parent )
    {
        System.out.println( "onNothingSelected????" );
    }
}
