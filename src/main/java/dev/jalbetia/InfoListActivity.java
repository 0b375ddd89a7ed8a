/*
 * Builds one plain list page chosen by the intent's "position" extra, fills its rows from the
 * database or the item helper, and opens the Pokédex page when a Pokémon row is tapped. The
 * language and position extras are clamped first, then set the title and the database locale
 * before the data source is created. The database is opened, queried once for the chosen list, and
 * closed before the ListView is built. A name map keyed by Pokémon id labels the egg group and
 * horde rows.
 */
package dev.jalbetia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.EVHorde;
import model.GigaPokemon;
import model.MegaPokemon;
import model.MoveDexItem;
import model.Nature;
import model.Pokedex;
import model.Pokemon;
import model.SearchItem;
import utils.ItemHelper;
import utils.Localization;

/**
 * The list pages that the navigation drawers open by row: 3 Pokémon, 4 items, 5 moves,
 * 6 abilities, 7 Mega / Gigantamax, 8 natures, 9 egg groups, 10 EV hordes, 11 maps.
 */
public class InfoListActivity extends Activity {

    /**
     * Each pair is English then Spanish, and the row is position minus 3, so position 5 picks
     * "Move Dex".
     */
    private static final String[][] TITLES = {
            {"Pokémon List", "Lista de Pokémon"}, {"Item Dex", "Dex de Articlo"},
            {"Move Dex", "Dex de Movimientos"}, {"Ability Dex", "Dex de Habilidades"},
            {"Mega / Gigantamax Pokémon", "Mega / Gigamax Pokémon"}, {"Natures", "Naturalezas"},
            {"Egg Groups", "Grupos de Huevo"}, {"EV Horde Hunter", "Cazador Horda"}, {"Maps", "Mapas"}};

    /**
     * 1 selects English and any other value Spanish, both for the title and for the Gigantamax row
     * text.
     */
    private int language;
    /**
     * Filled only for position 3, in the same order as rows, so row pos maps to ids.get(pos).
     */
    private final ArrayList<Integer> ids = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        language = getIntent().getIntExtra("language", Localization.getLanguage());
        // A zero or negative language falls back to 1, English.
        language = language > 0 ? language : 1;
        int position = getIntent().getIntExtra("position", 3);
        // Positions outside 3 to 11 fall back to 3, keeping the TITLES index within 0 to 8.
        position = position < 3 || position > 11 ? 3 : position;
        setTitle(TITLES[position - 3][language == 1 ? 0 : 1]);
        // Set before the PokeDataSource is built so its queries use this language.
        PokeDataSource.DATABASE_LOCALE = language;
        Localization localization = new Localization(language, this);

        PokeDataSource database = new PokeDataSource(this);
        database.open();
        ArrayList<String> rows = new ArrayList<String>();
        HashMap<Integer, String> names = new HashMap<Integer, String>();
        List<Pokemon> pokemon = database.getPokemon();
        // Slot 0 of getPokemon is an empty Pokemon.
        for (int i = 1; i < pokemon.size(); i++) {
            // An id with no entry here makes names.get return null, which the egg group and horde
            // rows print as "null".
            names.put(pokemon.get(i).getIdInt(), pokemon.get(i).getName());
        }
        switch (position) {
            case 3:
                for (int i = 1; i < pokemon.size(); i++) {
                    rows.add("#" + pokemon.get(i).getIdString() + " " + pokemon.get(i).getName());
                    ids.add(pokemon.get(i).getIdInt());
                }
                break;
            case 4:
                for (SearchItem item : ItemHelper.getAll(this)) rows.add(item.getName());
                break;
            case 5:
                for (MoveDexItem move : database.getMoveDexItems(0, 4, 3)) rows.add(move.name);
                break;
            case 6:
                rows.addAll(database.getAllAbilityNames());
                break;
            case 7:
                for (MegaPokemon mega : database.getAllMegaPokemon()) rows.add(mega.getName());
                // English puts "Gigantamax" before the name and Spanish puts "Gigamax" after it.
                for (GigaPokemon giga : database.getAllGigaPokemon()) rows.add(language == 1 ? "Gigantamax " + giga.getName() : giga.getName() + " Gigamax");
                break;
            case 8:
                for (Nature nature : database.getAllNatures()) rows.add(localization.translateNature(nature.getName()));
                break;
            case 9:
                for (Pokedex p : database.getPokedexByEggGroups("", null, language)) {
                    rows.add(names.get(p.poke_id) + ": " + localization.translateEggGroup(p.egggroup));
                }
                break;
            case 10:
                for (String route : database.getEVHordeRoutes()) {
                    for (EVHorde horde : database.getEVHordesByRoute(route)) {
                        rows.add(route + ": " + names.get(horde.poke_id_1) + " " + horde.ev_string);
                    }
                }
                break;
        }
        database.close();

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Lists other than the Pokémon list leave ids empty, so their taps return here and
                // open nothing.
                if (pos >= ids.size()) return;
                Intent myIntent = new Intent(InfoListActivity.this, PokedexActivity.class);
                myIntent.putExtra(PokedexActivity.EXTRA_POKEMON_ID, ids.get(pos));
                myIntent.putExtra("language", language);
                startActivity(myIntent);
            }
        });
        setContentView(list);
    }
}
