/*
 * Keeps the member search results in step with the search field. After every edit, the fragment's
 * list adapter is emptied. For non-empty text it is refilled with the names and ids of the
 * SearchItems that searchList matches, then told to redraw. The other two TextWatcher callbacks
 * are empty.
 */
package dev.jalbetia;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import model.SearchItem;

class MemberSearchWatcher implements TextWatcher
{
    final StrategyDialogRunnable runnable;

    MemberSearchWatcher( final StrategyDialogRunnable runnable )
    {
        this.runnable = runnable;
    }

    @Override
    public void afterTextChanged( final Editable editable )
    {
        // Clearing first means an emptied field leaves an empty list rather than stale results.
        runnable.loader.fragment.listAdapter.clear();

        if ( editable.length() > 0 )
        {
            final List<SearchItem> temp = ( runnable.loader.fragment.searchList.findList( editable.toString() ) );
            final int tempSize = temp.size();
            final ArrayList<String> tempNames = new ArrayList<>();
            final ArrayList<String> tempIds = new ArrayList<>();

            // Names and ids are gathered in parallel, so index i in each list refers to the same
            // item; the third name pairs with the third id.
            for ( int i = 0; i < tempSize; i++ )
            {
                tempNames.add( temp.get( i ).getName() );
                tempIds.add( temp.get( i ).getId() );
            }

            // The adapter receives both lists before addAll adds the names as its rows.
            runnable.loader.fragment.listAdapter.setNames( tempNames );
            runnable.loader.fragment.listAdapter.setSearchIds( tempIds );
            runnable.loader.fragment.listAdapter.addAll( tempNames );
        }//if

        // Also runs when the field is empty, so the cleared list is redrawn.
        runnable.loader.fragment.listAdapter.notifyDataSetChanged();

    } //afterTextChanged

    @Override
    public void beforeTextChanged( final CharSequence s, final int start, final int count, final int after ) {  } //beforeTextChanged

    @Override
    public void onTextChanged( final CharSequence s, final int start, final int before, final int count ) {  } //onTextChanged

}
