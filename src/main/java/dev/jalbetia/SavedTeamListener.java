/*
 * Takes the place of the save action for a team that is already stored. A tap only shows a short
 * toast, in English or Spanish, naming the team it was saved as, and changes nothing.
 */
package dev.jalbetia;

import android.view.View;
import android.widget.Toast;

class SavedTeamListener implements View.OnClickListener
{
    final VoteActivity.VoteFragment.VoteRecyclerAdapter adapter;
    private final String teamName;

    SavedTeamListener (VoteActivity.VoteFragment.VoteRecyclerAdapter adapter, String teamName)
    {
        this.adapter = adapter;
        this.teamName = teamName;
    }

    public void onClick(View v)
    {
        VoteActivity.showToast(adapter.fragment.getActivity(), (VoteActivity.getLanguage()==1 ? "Team already saved as " : "Equipo ya se guarda como ")+teamName, Toast.LENGTH_SHORT);
    }
}
