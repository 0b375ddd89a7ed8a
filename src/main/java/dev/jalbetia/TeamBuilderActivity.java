package dev.jalbetia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import model.Pokemon;
import model.TeamBuild;
import utils.Localization;

/**
 * The saved teams, each with its name and members.
 */
public class TeamBuilderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int language = getIntent().getIntExtra("language", Localization.getLanguage());
        setTitle(language <= 1 ? "Team Builder" : "Equipo Constructor");

        PokeDataSource database = new PokeDataSource(this);
        database.open();
        ArrayList<String> rows = new ArrayList<String>();
        for (TeamBuild team : database.getFullTeams()) {
            String row = team.getTeamName();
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

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
