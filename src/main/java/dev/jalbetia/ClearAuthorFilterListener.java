/*
 * Clears the author filter by emptying its text field and the shared
 * VoteActivity.currentAuthorFilter that FiltersOkListener otherwise fills from that field.
 */
package dev.jalbetia;

import android.view.View;

class ClearAuthorFilterListener implements View.OnClickListener
{
    final VoteActivity.VoteFragment fragment;

    ClearAuthorFilterListener( final VoteActivity.VoteFragment fragment )
    {
        this.fragment = fragment;
    }

    public void onClick( final View view )
    {
        fragment.editAuthorFilter.setText( "" );
        VoteActivity.currentAuthorFilter = "";
    }

}
