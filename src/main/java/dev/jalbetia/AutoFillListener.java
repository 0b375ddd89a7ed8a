/*
 * Fills the strategy description box with each of the six current team members' names in bold
 * markup, each followed by that member's saved moves when move data is loaded. Moves are first
 * read from the database as ids for the team at currentTeamBuildIndex. Each id is resolved through
 * the fragment's movesMap into a TeamMoves grid, and the finished text replaces the description.
 */
package dev.jalbetia;

import android.view.View;

import java.util.ArrayList;

import model.Move;
import model.TeamMoves;

class AutoFillListener implements View.OnClickListener
{
    final StrategyDialogRunnable runnable;

    AutoFillListener( final StrategyDialogRunnable runnable )
    {
        this.runnable = runnable;
    }

    public void onClick( final View b )
    {
        final TeamMoves movesList = new TeamMoves();

        // When VoteActivity.currentMoves is empty, movesList stays empty and only names are
        // written.
        if( VoteActivity.currentMoves.length() > 0 )
        {
            // moveIds is indexed as [member slot][move slot], so entry i,q becomes movesList
            // position i,q.
            final ArrayList<ArrayList<Integer>> moveIds = VoteActivity.database.getTeamMoves( runnable.loader.fragment.teams.get( runnable.loader.fragment.currentTeamBuildIndex ).getTeamID() );

            for( int i = 0; i < moveIds.size(); i++ )
            {
                for( int q = 0; q < moveIds.get( i ).size(); q++ )
                {
                    Move move = runnable.loader.fragment.movesMap.get( moveIds.get( i ).get( q ) );

                    movesList.setMove( i, q, move );
                }//for
            }//for
        }//if

        String newText = "";

        for( int i = 0; i < 6; i++ )
        {
            // The separator is added for every slot after the first, so an empty slot still leaves
            // a blank line.
            if( i != 0 ) {  newText += "\n"; }
            // A member id of 0 marks an empty slot, which gets no name line.
            if( runnable.loader.fragment.currentTeam.get( i ).getIdInt() != 0 )
            {
                newText += "<b>" + runnable.loader.fragment.currentTeam.get( i ).getName() + ":</b> \n";

                if( VoteActivity.currentMoves.length() > 0 )
                {
                    for( int q = 0; q < 4; q++ )
                    {
                        final Move move = movesList.getMove( i, q );
                        // Positions with no move, or with an id of 0 or less, are skipped; a
                        // member with two known moves gets two "- " lines.
                        if( move != null && move.id > 0 )
                        {
                            newText += "- " + move.move + "\n";
                        }
                    }
                }
            }

        }

        // This overwrites anything the user had already typed.
        runnable.loader.fragment.editDescription.setText( newText );
    }

}
