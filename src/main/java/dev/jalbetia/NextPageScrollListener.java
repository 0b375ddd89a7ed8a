/*
 * Scroll listener for the vote list. Each load-more event from the superclass asks the fragment,
 * through updateRecyclerSkip, to fetch the next page of results.
 */
package dev.jalbetia;

import android.support.v7.widget.LinearLayoutManager;

import model.EndlessRecyclerOnScrollListener;

class NextPageScrollListener extends EndlessRecyclerOnScrollListener
{
    final VoteActivity.VoteFragment fragment;

    NextPageScrollListener( final VoteActivity.VoteFragment fragment, final LinearLayoutManager llm )
    {
        super( llm );
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore( final int current_page )
    {
        System.out.println( "CURRENT PAGE " + current_page );

        // On page 1 the inherited previousTotal counter is reset to 0 before the load is
        // requested.
        if( current_page == 1 )
        {
            previousTotal = 0;
        } //if

        fragment.updateRecyclerSkip();

    }//onLoadMore
}
