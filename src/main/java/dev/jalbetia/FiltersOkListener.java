/*
 * Applies the filter dialog when OK is pressed. The chosen sort order, the trimmed author text and
 * the pending type filter are copied into VoteActivity's shared current fields. The fragment then
 * saves the filters, the dialog closes and a new query runs. Last, the action bar is recoloured to
 * match the type filter.
 */
package dev.jalbetia;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import utils.Constants;

class FiltersOkListener implements View.OnClickListener
{
    final VoteActivity.VoteFragment fragment;
    private final Dialog dialogFilters;

    FiltersOkListener( final VoteActivity.VoteFragment fragment, final Dialog dialogFilters )
    {
        this.fragment = fragment;
        this.dialogFilters = dialogFilters;
    }

    @Override
    public void onClick( final View view )
    {
        final int radioButtonID = fragment.radioGroup.getCheckedRadioButtonId();

        // The order is the checked button's index among the radio group's children, so it follows
        // the layout order of the buttons.
        VoteActivity.currentOrder = fragment.radioGroup.indexOfChild( fragment.radioGroup.findViewById( radioButtonID ) );

        VoteActivity.currentAuthorFilter = fragment.editAuthorFilter.getText().toString().trim();

        // tempTypeFilter is written by TypeFilterListener as the spinner changes and reaches
        // currentTypeFilter only here.
        VoteActivity.currentTypeFilter = VoteActivity.tempTypeFilter;

        fragment.saveFilters();

        dialogFilters.dismiss();

        fragment.submitQuery();

        // A negative type filter falls back to the default header drawable.
        if( VoteActivity.currentTypeFilter >= 0 )
            VoteActivity.actionBar.setBackgroundDrawable( new ColorDrawable( Constants.teamTypesColors( VoteActivity.currentTypeFilter ) ) );
        else
            VoteActivity.actionBar.setBackgroundDrawable( fragment.getResources().getDrawable( R.drawable.header_background ) );

    }
}
