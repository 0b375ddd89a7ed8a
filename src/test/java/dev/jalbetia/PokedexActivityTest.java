/*
 * Starts PokedexActivity with a Pokémon id and language extra, then runs the main looper and
 * sleeps until its background work has filled the stats, the first evolution row and the three
 * move tables. Assertions read the screen as text by walking visible views and compare images with
 * bytes decoded from the asset sprites. Dialogs are reached through Robolectric's latest-dialog
 * shadow or the activity's static fields. PokedexActivity keeps showShiny, genSpinner, database,
 * tts and dialogMove in static fields, so state from one start remains visible in the next; the
 * start helper resets showShiny each time.
 */
package dev.jalbetia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Pokédex screen's jobs, each started from PokedexActivity on the shipped data as the
 * Pokémon list starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PokedexActivityTest {

    private PokedexActivity start(int id, int language) throws InterruptedException {
        // A tap turns shiny on and the flag is static, so it is cleared to make each start show
        // the default sprite.
        PokedexActivity.showShiny = false;
        Intent intent = new Intent().putExtra(PokedexActivity.EXTRA_POKEMON_ID, id).putExtra("language", language);
        PokedexActivity activity = Robolectric.buildActivity(PokedexActivity.class, intent).setup().get();
        // Ready means the total stat is shown, the first evolution row has a child, and each of
        // the three move tables is filled.
        waitFor(() -> text(activity, R.id.dexValue7).length() > 0 && ((ViewGroup) activity.findViewById(R.id.evoRow1)).getChildCount() > 0
                && filled(activity, R.id.dexSectionLearnset) && filled(activity, R.id.dexSectionMachines) && filled(activity, R.id.dexSectionEgg));
        return activity;
    }

    /** A move table is filled once it has rows or its header says why it has none. */
    private static boolean filled(PokedexActivity a, int section) {
        View root = a.findViewById(section);
        // An empty table keeps three header children, as the Charizard egg table shows, so more
        // than three means rows; otherwise a header text must explain.
        return table(a, section).getChildCount() > 3 || ((TextView) root.findViewById(R.id.learnMove)).getText().length() > 0;
    }

    /** Runs the main looper until the condition holds, while the screen's threads work. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 50 ms looper time and 20 ms real sleep, about 12.5 s simulated and
        // 5 s real, before the final assert fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            // the clock moves too, for the image loader's delayed batches
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(PokedexActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ViewGroup table(PokedexActivity a, int section) {
        return (ViewGroup) a.findViewById(section).findViewById(R.id.tableLearnset);
    }

    /** The texts of the visible views under v, one per line. */
    private static String texts(View v) {
        // Hidden subtrees add nothing, so hidden rows and sections drop out of the text.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static Bitmap bitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /** The image bytes that assets/bass/<name>.txt holds between its pad characters. */
    private static byte[] sprite(String name) throws Exception {
        // The path is relative to the directory the tests run from; only the first line is read,
        // and two characters are cut from each end before Base64 decoding.
        String line = Files.readAllLines(Paths.get("src/main/assets/bass/" + name + ".txt")).get(0);
        return Base64.getDecoder().decode(line.substring(2, line.length() - 2));
    }

    private static Dialog latestDialog() {
        // Idling first lets a dialog posted to the main looper be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsDetailsInEnglishAndSpanish() throws Exception {
        PokedexActivity a = start(6, 1);
        assertEquals("Charizard", a.getTitle().toString());
        assertEquals("#006 Charizard", text(a, R.id.dexPokemonName));
        // Joins the type labels, the HP header and value, and the total header and value with
        // spaces.
        assertEquals("Fire Flying HP 78 TOTAL 534", text(a, R.id.dexTextTypeA) + " " + text(a, R.id.dexTextTypeB) + " "
                + text(a, R.id.dexHeader1) + " " + text(a, R.id.dexValue1) + " " + text(a, R.id.dexHeader7) + " " + text(a, R.id.dexValue7));
        String description = texts(a.findViewById(R.id.dexSectionDescription));
        for (String shown : new String[] { "Flame Pokémon\nHeight: 5'07\" (1.7 m)\nWeight: 199.5 lbs (90.5 kg)\nIt flies high",
                "Blaze\nPowers up Fire-type moves when HP is low.\n", "Solar Power\n(hidden)\nRaises Sp. Atk",
                "Catch\nRate\n45\nEV Yield\n3 Sp. Atk\n", "Egg\nGroups\nMonster and Dragon\nGender\n87.5% male, 12.5% female\n" }) {
            assertTrue(description, description.contains(shown));
        }

        // The same Pokémon in Spanish, for localized types, header, species, entry and ability.
        a = start(6, 2);
        assertEquals("Fuego Volador PS", text(a, R.id.dexTextTypeA) + " " + text(a, R.id.dexTextTypeB) + " " + text(a, R.id.dexHeader1));
        description = texts(a.findViewById(R.id.dexSectionDescription));
        for (String shown : new String[] { "Pokémon Llama\nAltura: ", "Vuela alto en busca de rivales fuertes.",
                "Mar Llamas\nPotencia los movimientos de tipo Fuego cuando quedan pocos PS.\n", "Formación\nTasa de\nCaptura\n45\n" }) {
            assertTrue(description, description.contains(shown));
        }
    }

    @Test
    public void tapShowsShinyAndZoomShowsItLarge() throws Exception {
        PokedexActivity a = start(6, 1);
        ImageView image = (ImageView) a.findViewById(R.id.dexImagePokemon);
        // Asset z006 gives the default sprite and, after the tap, s006 the shiny one; the zoom
        // dialog also shows the shiny one because the tap left it on.
        assertArrayEquals(sprite("z006"), shadowOf(bitmap(image)).getCreatedFromBytes());
        image.performClick();
        assertArrayEquals(sprite("s006"), shadowOf(bitmap(image)).getCreatedFromBytes());

        a.findViewById(R.id.dexZoomButton).performClick();
        Dialog zoom = latestDialog();
        ImageView large = (ImageView) zoom.findViewById(R.id.image_zoomed_in);
        assertArrayEquals(sprite("s006"), shadowOf(bitmap(large)).getCreatedFromBytes());
        // Tapping the large image dismisses the dialog.
        large.performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void speaksTheEntry() throws Exception {
        PokedexActivity a = start(6, 1);
        a.findViewById(R.id.dexTTSButton).performClick();
        // The spoken text spells Pokémon as "Poekay-mon" and joins the species line to the entry
        // with no space after the period.
        assertEquals("Charizard, the Flame Poekay-mon.It flies high in search of strong foes. Its fire is hot enough to melt rock.", shadowOf(PokedexActivity.tts).getLastSpokenText());
    }

    @Test
    public void typeDialogShowsMatchups() throws Exception {
        PokedexActivity a = start(6, 1);
        a.findViewById(R.id.dexTypeLayout).performClick();
        Dialog dialog = latestDialog();
        assertEquals("Charizard\nFire / Flying", ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        // Charizard's attack-super row shows Rock at 4×, its immune row shows Ground alone, and
        // its weak row shows Grass at ¼×.
        assertTrue(texts(dialog.findViewById(R.id.layout_atk_super)).contains("4×   Rock **"));
        assertEquals("\t\t0×   Ground\n", texts(dialog.findViewById(R.id.layout_atk_immune)));
        assertTrue(texts(dialog.findViewById(R.id.layout_atk_weak)).contains("¼×   Grass **"));

        // A pure Fire type is immune to nothing; that row closes the dialog on tap.
        start(4, 1).findViewById(R.id.dexTypeLayout).performClick();
        View nothing = ((ViewGroup) latestDialog().findViewById(R.id.layout_atk_immune)).getChildAt(0);
        assertEquals("Nothing", ((TextView) nothing).getText().toString());
        nothing.performClick();
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void qrDialogListsTheCodes() throws Exception {
        PokedexActivity a = start(6, 1);
        a.findViewById(R.id.qrButton).performClick();
        // One row per code: normal, shiny, mega and mega shiny.
        assertEquals("Normal \nShiny\nMega, \nMega, Shiny\n", texts(latestDialog().findViewById(R.id.layout_qr)));
    }

    @Test
    public void favouriteIsMarked() throws Exception {
        PokeDataSource db = new PokeDataSource(RuntimeEnvironment.getApplication());
        db.open();
        // Charizard is a favourite and Charmander is not, so the ball icon resource differs
        // between the two starts.
        db.addFavourite(6, "");
        db.close();
        PokedexActivity a = start(4, 1);
        // The icon appears after start's readiness check, so the test waits for a drawable before
        // comparing.
        waitFor(() -> ((ImageView) a.findViewById(R.id.image_favourites)).getDrawable() != null);
        assertEquals(R.drawable.ball_off, shadowOf(bitmap((ImageView) a.findViewById(R.id.image_favourites))).getCreatedFromResId());
        PokedexActivity b = start(6, 1);
        waitFor(() -> ((ImageView) b.findViewById(R.id.image_favourites)).getDrawable() != null);
        assertEquals(R.drawable.ball_on, shadowOf(bitmap((ImageView) b.findViewById(R.id.image_favourites))).getCreatedFromResId());
    }

    @Test
    public void locationsFollowTheChosenGeneration() throws Exception {
        PokedexActivity a = start(6, 1);
        View routes = a.findViewById(R.id.layout_routes);
        // The spinner starts on All Generations, with the newest game, Sun/Moon, first and
        // Red/Blue last.
        assertEquals("All Generations\n", texts(a.findViewById(R.id.spinnerRoutes)));
        assertTrue(texts(routes), texts(routes).startsWith("Sun/Moon\n") && texts(routes).endsWith("Red/Blue\nEvolve Charmeleon (Level 36)\n"));
        // Selection 1 leaves no routes for Charizard, 6 only the Sun/Moon entry and 0 only
        // Red/Blue; each change reloads, so the test waits.
        PokedexActivity.genSpinner.setSelection(1);
        waitFor(() -> texts(routes).isEmpty());
        PokedexActivity.genSpinner.setSelection(6);
        waitFor(() -> texts(routes).equals("Sun/Moon\nPokémon Bank, or a trade from another game\n"));
        PokedexActivity.genSpinner.setSelection(0);
        waitFor(() -> texts(routes).equals("Red/Blue\nEvolve Charmeleon (Level 36)\n"));

        // In Sword/Shield mode the generation 8 entries come from the location assets.
        int[] settings = PokedexActivity.database.getSettings();
        // The fifth settings value, 3, turns on Sword/Shield mode for the next start, saved
        // through the activity's static database.
        settings[4] = 3;
        PokedexActivity.database.saveSettings(settings, "");
        PokedexActivity b = start(6, 1);
        PokedexActivity.genSpinner.setSelection(7);
        waitFor(() -> texts(b.findViewById(R.id.layout_routes)).equals("Sword\nEvolve Charmeleon\nShield\nEvolve Charmeleon\n"));
    }

    private static ImageView stage(PokedexActivity a, int row) {
        // The first child of each evolution row holds the stage image that a tap loads.
        return (ImageView) ((ViewGroup) a.findViewById(row)).getChildAt(0).findViewById(R.id.evoImage);
    }

    @Test
    public void evolutionChainShowsATappedStage() throws Exception {
        PokedexActivity a = start(4, 1);
        View chain = a.findViewById(R.id.dexSectionEvolution);
        // Names and move names wrap word by word onto separate lines, and type names appear cut to
        // four letters, as in "Flyi".
        assertTrue(texts(chain), texts(chain).contains("Charmander\nFire\nBreed\n39\n52\n43\n60\n50\n65\n309\n"
                + "Charmeleon\nFire\nLevel 16\n58\n64\n58\n80\n65\n80\n405\nCharizard\nFire\nFlyi\nLevel 36\n"));
        stage(a, R.id.evoRow3).performClick();
        // Waits for the name, the egg header text and the Charizard learnset, all loaded after the
        // tap.
        waitFor(() -> text(a, R.id.dexPokemonName).equals("#006 Charizard") && text(a, R.id.dexSectionEgg, R.id.learnMove).length() > 0
                && texts(a.findViewById(R.id.dexSectionLearnset)).contains("Wing\nAttack"));
        assertEquals("Charizard", a.getTitle().toString());
        // Three children means header rows only: Charizard's egg table is empty.
        assertEquals(3, table(a, R.id.dexSectionEgg).getChildCount());

        // Tapping the stage already shown does not load it again.
        ((TextView) a.findViewById(R.id.dexPokemonName)).setText("shown");
        stage(a, R.id.evoRow3).performClick();
        // Ten 50 ms steps give any reload time to post before the name is checked.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("shown", text(a, R.id.dexPokemonName));

        // Back on a stage with egg moves, their table and its icons come back.
        stage(a, R.id.evoRow1).performClick();
        waitFor(() -> table(a, R.id.dexSectionEgg).getChildCount() > 3);
        // The power column header is visible again once the table has rows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.dexSectionEgg).findViewById(R.id.learnPwr).getVisibility());
    }

    private static String text(PokedexActivity a, int section, int id) {
        return ((TextView) a.findViewById(section).findViewById(id)).getText().toString();
    }

    @Test
    public void listsLevelUpAndTutorMoves() throws Exception {
        PokedexActivity a = start(9, 1);
        String moves = texts(table(a, R.id.dexSectionLearnset));
        assertTrue(moves, moves.startsWith("Level\n"));
        // Each row gives the level (Start for the first), name, four-letter type, power and
        // accuracy; tutor moves read Tutor in place of a level.
        assertTrue(moves, moves.contains("Start\nTackle\nNORM\n40\n100%\n"));
        assertTrue(moves, moves.contains("Tutor\nWater\nPledge\nWATE\n80\n100%\n"));
    }

    @Test
    public void listsTMs() throws Exception {
        PokedexActivity a = start(6, 1);
        String moves = texts(table(a, R.id.dexSectionMachines));
        // Machines are headed TM, led by TM75 Swords Dance, whose power and accuracy show dashes.
        assertTrue(moves, moves.startsWith("TM\n\n\n\nTM75\nSwords\nDance\nNORM\n—\n—\n"));
        assertTrue(moves, moves.contains("TM35\nFlamethrower\nFIRE\n90\n100%\n"));
    }

    @Test
    public void listsEggMovesWithTheirFathers() throws Exception {
        PokedexActivity a = start(4, 1);
        ViewGroup table = table(a, R.id.dexSectionEgg);
        assertTrue(texts(table), texts(table).startsWith("Name\n\n\n\n\nBite\nDARK\n60\n100%\n» Show compatible fathers\n"));
        // Child 4's fathers link toggles: the first tap fills it with fathers grouped by learnset
        // and egg group, and the second restores the prompt.
        TextView fathers = (TextView) table.getChildAt(4).findViewById(R.id.fathers);
        fathers.performClick();
        assertTrue(fathers.getText().toString(), fathers.getText().toString().contains("By learnset (sumo), Group 'Monster':"));
        fathers.performClick();
        assertEquals("» Show compatible fathers\n", fathers.getText().toString());
    }

    @Test
    public void moveDialogShowsTheMoveItsZMoveAndTargets() throws Exception {
        PokedexActivity a = start(6, 1);
        ViewGroup table = table(a, R.id.dexSectionLearnset);
        View row = null;
        // The scan starts at 3 to skip the header rows.
        for (int i = 3; i < table.getChildCount(); i++) {
            if (texts(table.getChildAt(i)).contains("Flamethrower")) row = table.getChildAt(i);
        }
        row.performClick();
        // The dialog is a static field on PokedexActivity, so the test waits until it shows.
        waitFor(() -> PokedexActivity.dialogMove.isShowing());
        Dialog dialog = PokedexActivity.dialogMove;
        assertEquals("FLAMETHROWER\nFire", ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        String details = texts(dialog.getWindow().getDecorView());
        assertTrue(details, details.contains("A stream of fire that may burn the target.\n\nZ-Move\nInferno Overdrive (175 Power)"));
        assertTrue(details, details.contains("90\n100%\n PP \n15\nEffect Chance\n10%\nTargets a single adjacent Pokemon.\n"));
        // a single adjacent target: either foe in front or the ally beside
        int[] targets = { R.id.moveFoe1, R.id.moveFoe2, R.id.moveFoe3, R.id.moveAlly1, R.id.moveAlly2, R.id.moveAlly3 };
        StringBuilder hit = new StringBuilder();
        for (int id : targets) {
            GradientDrawable box = (GradientDrawable) dialog.findViewById(id).getBackground().getCurrent();
            // A target box counts as hit when its colour is 0xFFE2BF65; the expected pattern marks
            // Foe1, Foe2 and Ally2.
            hit.append(box.getColor().getDefaultColor() == 0xFFE2BF65 ? "x" : "-");
        }
        assertEquals("xx--x-", hit.toString());
        // The close button dismisses the dialog.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}
