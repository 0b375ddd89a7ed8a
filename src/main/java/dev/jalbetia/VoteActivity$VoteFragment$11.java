package dev.jalbetia;

import android.view.View;

class VoteActivity$VoteFragment$11 implements View.OnClickListener
{
    final VoteActivity.VoteFragment fragment;

    VoteActivity$VoteFragment$11( final VoteActivity.VoteFragment fragment )
    {
        this.fragment = fragment;
    }

    /**
     * Clears the author filter in both the text field and the static state.
     */
    public void onClick( final View view )
    {
        fragment.editAuthorFilter.setText( "" );
        VoteActivity.currentAuthorFilter = "";
    }

}
