/*
 * Starts InfoListActivity, TeamBuilderActivity and CalculatorActivity with the intent the drawer
 * builds, then reads the content view's first child as a ListView and its adapter items as text.
 * The position extra picks the page (3 to 11 here, 2 for the Team Builder, 0 for the calculator),
 * and the language extra picks English (1) or Spanish (2). The team tests write teams through
 * PokeDataSource and close it before the screen starts. The delete test idles the main looper
 * before checking both the adapter and the database.
 */
package dev.jalbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import model.TeamBuild;

/**
 * The drawer's targets: the list pages, the Team Builder and the calculator.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoListActivityTest {

    /**
     * position picks the page; limit 1000 and generation 0 stay fixed in every test.
     */
    private static Intent drawerIntent(Class<? extends Activity> cls, int position, int language) {
        // as BattleActivity.startInfoListIntent builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("language", language);
        intent.putExtra("limit", 1000);
        intent.putExtra("position", position);
        intent.putExtra("generation", 0);
        return intent;
    }

    private static ListView list(Activity activity) {
        // Relies on each screen's root layout being the ListView, the first child of
        // android.R.id.content.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Joins each item's toString with a newline, so a row's text can be found with contains.
     */
    private static String rows(ListAdapter adapter) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) all.append(adapter.getItem(i)).append('\n');
        return all.toString();
    }

    @Test
    public void eachListPageShowsItsItems() {
        // Index position - 3 maps pages 3 to 10 to Pokémon, items, moves, abilities, forms,
        // natures, egg groups and routes.
        String[] expected = {"#006 Charizard", "Fire Stone", "Flamethrower", "Blaze", "Mega Charizard X",
                "Adamant", "Bulbasaur: Monster", "Route"};
        for (int position = 3; position <= 10; position++) {
            Activity activity = Robolectric.buildActivity(InfoListActivity.class, drawerIntent(InfoListActivity.class, position, 1)).setup().get();
            String shown = rows(list(activity).getAdapter());
            assertTrue("page " + position + ": " + shown, shown.contains(expected[position - 3]));
        }
        // Page 11 is titled Maps and has an empty list.
        Activity maps = Robolectric.buildActivity(InfoListActivity.class, drawerIntent(InfoListActivity.class, 11, 1)).setup().get();
        assertEquals("Maps", maps.getTitle().toString());
        assertEquals(0, list(maps).getAdapter().getCount());
    }

    @Test
    public void titlesFollowTheLanguage() {
        Activity activity = Robolectric.buildActivity(InfoListActivity.class, drawerIntent(InfoListActivity.class, 8, 2)).setup().get();
        // Page 8 in Spanish is titled Naturalezas, and the calculator's title follows the language
        // too.
        assertEquals("Naturalezas", activity.getTitle().toString());
        Activity calculator = Robolectric.buildActivity(CalculatorActivity.class, drawerIntent(CalculatorActivity.class, 0, 2)).setup().get();
        assertEquals("Calculadora de IV", calculator.getTitle().toString());
    }

    @Test
    public void spanishPagesListSpanishNamesAndAnEnglishPageAfterThemEnglish() {
        // Index position - 5 maps Spanish pages 5 to 10 to moves, abilities, forms, natures, egg
        // groups and routes.
        String[] expected = {"Terremoto", "Intimidación", "Charizard Gigamax", "Miedosa", "Amorfo", "Ruta 10"};
        for (int position = 5; position <= 10; position++) {
            Activity activity = Robolectric.buildActivity(InfoListActivity.class, drawerIntent(InfoListActivity.class, position, 2)).setup().get();
            String shown = rows(list(activity).getAdapter());
            assertTrue("page " + position + ": " + shown, shown.contains(expected[position - 5]));
        }
        // English pages opened after Spanish ones must list English names, so the language does
        // not carry over between activities.
        Activity moves = Robolectric.buildActivity(InfoListActivity.class, drawerIntent(InfoListActivity.class, 5, 1)).setup().get();
        assertTrue(rows(list(moves).getAdapter()).contains("Earthquake"));
        Activity forms = Robolectric.buildActivity(InfoListActivity.class, drawerIntent(InfoListActivity.class, 7, 1)).setup().get();
        assertTrue(rows(list(forms).getAdapter()).contains("Gigantamax Charizard"));
    }

    @Test
    public void tappingAPokemonOpensItsPokedexScreen() {
        Activity activity = Robolectric.buildActivity(InfoListActivity.class, drawerIntent(InfoListActivity.class, 3, 1)).setup().get();
        ListView list = list(activity);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Pikachu's row is found by its text rather than a fixed index.
            if (list.getAdapter().getItem(i).toString().endsWith("Pikachu")) row = i;
        }
        list.performItemClick(null, row, row);
        // The click must start PokedexActivity with id 25 in its extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PokedexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(25, started.getIntExtra(PokedexActivity.EXTRA_POKEMON_ID, 0));
    }

    @Test
    public void aSavedTeamAppearsInTheTeamBuilder() {
        PokeDataSource database = new PokeDataSource(RuntimeEnvironment.getApplication());
        database.open();
        int id = database.addTeam("Kanto Starters");
        // Slots 3, 6 and 9 then appear by name in the builder's row.
        TeamBuild team = new TeamBuild(id, "Kanto Starters", 3, 6, 9, 0, 0, 0, "", "");
        database.updateTeam(team);
        // Closed before the screen starts, which reads the team on its own.
        database.close();

        Activity activity = Robolectric.buildActivity(TeamBuilderActivity.class, drawerIntent(TeamBuilderActivity.class, 2, 1)).setup().get();
        ListView list = list(activity);
        assertTrue(rows(list.getAdapter()), rows(list.getAdapter()).contains("Kanto Starters: Venusaur, Charizard, Blastoise"));
    }

    @Test
    public void aLongPressDeletesATeamAfterAsking() {
        PokeDataSource database = new PokeDataSource(RuntimeEnvironment.getApplication());
        database.open();
        database.addTeam("Keep");
        database.addTeam("Drop");
        database.close();

        Activity activity = Robolectric.buildActivity(TeamBuilderActivity.class, drawerIntent(TeamBuilderActivity.class, 2, 2)).setup().get();
        ListView list = list(activity);
        // Position 1 is Drop, the second team added; the confirmation title is Spanish because the
        // language is 2.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Eliminar Drop", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete's update reaches the list only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();

        // Only Keep remains, in both the adapter and the database.
        assertEquals("Keep\n", rows(list.getAdapter()));
        database.open();
        assertEquals(1, database.getNumTeams());
        database.close();
    }
}
