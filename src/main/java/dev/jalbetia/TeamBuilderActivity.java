/*
 * Lists the saved teams, one text row each, and deletes a team after a confirmed long press.
 * showTeams reads every team from the local database into the teams field and builds the row
 * strings from it. The long-press handler indexes that same field by row position, so the two stay
 * in step. After each delete the whole list is rebuilt from the database.
 */
package dev.jalbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import model.Pokemon;
import model.TeamBuild;
import utils.Localization;

/**
 * The saved teams, each with its name and members. A long press on a team offers to delete it.
 */
public class TeamBuilderActivity extends Activity {

    private int language;
    private ListView list;
    private final ArrayList<TeamBuild> teams = new ArrayList<TeamBuild>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 1 or below gives English text, anything higher Spanish.
        language = getIntent().getIntExtra("language", Localization.getLanguage());
        setTitle(language <= 1 ? "Team Builder" : "Equipo Constructor");

        list = new ListView(this);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes teams, which showTeams filled in the same order as the adapter's
                // rows.
                final TeamBuild team = teams.get(pos);
                new AlertDialog.Builder(TeamBuilderActivity.this)
                        .setTitle((language <= 1 ? "Delete " : "Eliminar ") + team.getTeamName())
                        .setMessage(language <= 1 ? "Are you sure you want to delete this team?" : "¿Está seguro que desea borrar este equipo?")
                        .setPositiveButton(language <= 1 ? "Yes" : "Sí", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A fresh connection is opened and closed around the delete.
                                // showTeams then reloads the list so the removed row disappears.
                                PokeDataSource database = new PokeDataSource(TeamBuilderActivity.this);
                                database.open();
                                database.deleteTeam(team.getTeamID());
                                database.close();
                                showTeams();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
                // Returning true consumes the long press so no normal click follows.
                return true;
            }
        });
        showTeams();
        setContentView(list);
    }

    private void showTeams() {
        PokeDataSource database = new PokeDataSource(this);
        database.open();
        // The list is cleared and refilled in place because the long-press handler reads this same
        // object.
        teams.clear();
        teams.addAll(database.getFullTeams());
        ArrayList<String> rows = new ArrayList<String>();
        for (TeamBuild team : teams) {
            String row = team.getTeamName();
            // The separator switches from ": " to ", " after the first real member, so a team with
            // two filled slots reads "Name: A, B" and one with none shows only its name.
            String sep = ": ";
            for (Pokemon p : team.getMembers()) {
                // Empty slots hold the placeholder Pokemon with id 0.
                if (p.getIdInt() == 0) continue;
                row += sep + p.getName();
                sep = ", ";
            }
            rows.add(row);
        }
        database.close();
        // A new adapter is set on every reload, with plain string rows in the platform's one-line
        // layout.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
