package dev.jalbetia;

import android.support.v7.widget.LinearLayoutManager;

import model.EndlessRecyclerOnScrollListener;

class VoteActivity$VoteFragment$1 extends EndlessRecyclerOnScrollListener
{
    final VoteActivity.VoteFragment fragment;

    VoteActivity$VoteFragment$1( final VoteActivity.VoteFragment fragment, final LinearLayoutManager llm )
    {
        super( llm );
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore( final int current_page )
    {
        System.out.println( "CURRENT PAGE " + current_page );

        if( current_page == 1 )
        {
            previousTotal = 0;
        } //if

        fragment.updateRecyclerSkip();

    }//onLoadMore
}
