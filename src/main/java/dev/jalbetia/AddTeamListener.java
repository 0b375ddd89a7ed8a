/*
 * Handles a tap that copies a voted strategy into the local team database, unless the user is not
 * premium and already has three or more teams, in which case the adapter's max-teams dialog is
 * shown instead. On save it stores the title, six members, item id and strategy, then writes each
 * stored move under the new team's id, disables the button and reports the save.
 */
package dev.jalbetia;

import android.view.View;

import java.util.ArrayList;

import model.TeamBuild;
import model.VoteItem;

import utils.VoteHelper;

class AddTeamListener implements View.OnClickListener
{
    final VoteActivity.VoteFragment.VoteRecyclerAdapter adapter;
    private final VoteItem item;
    private final String teamName;

    AddTeamListener(VoteActivity.VoteFragment.VoteRecyclerAdapter adapter, VoteItem item, String teamName)
    {
        this.adapter = adapter;
        this.item = item;
        this.teamName = teamName;
    }

    public void onClick (final View v)
    {
        // For a non-premium user, a totalTeams of 2 still allows one more save, while 3 takes the
        // else branch.
        if ((VoteActivity.premiumUser) || (VoteActivity.totalTeams < 3))
        {
            // The moves below are keyed by the id that addTeam returns, not by the -1 passed here.
            TeamBuild tb = new TeamBuild(-1, item.getTitle(), item.member(0), item.member(1), item.member(2), item.member(3), item.member(4), item.member(5), item.getId(), item.getStrategy());

            int teamid = VoteActivity.database.addTeam(tb);

            // The count is raised here so that the next tap checks the limit against the new
            // total.
            VoteActivity.totalTeams++;
            if (item.getMoves().length() > 0)
            {
                ArrayList<ArrayList<Integer>> moves = VoteItem.convertMoves(item.getMoves());

                for (int i = 0; i < moves.size(); i++)
                {
                    for (int q = 0; q < moves.get(i).size(); q++)
                    {
                        // The outer index picks a group and q + 1 is the position within it, so
                        // positions start at 1. For example, moves [[5,7]] writes (teamid,0,1,5)
                        // and (teamid,0,2,7).
                        VoteActivity.database.updateMove(teamid, i, q + 1, moves.get(i).get(q));
                    }
                }
            }

            // With clicks turned off, this button cannot save the same item a second time.
            v.setClickable(false);
            v.setBackgroundResource(R.drawable.button_background_simple_green);

            VoteActivity.showToast(adapter.fragment.getActivity(), (VoteActivity.getLanguage()==1 ? "Saved team " : "Equipo salvado ")+teamName);
            VoteHelper.sendSave(item);
        }
        else
        {
            adapter.showMaxTeamsDialog();
        }
    }
}
