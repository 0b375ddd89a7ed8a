/*
 * Drives VoteActivity under Robolectric against a live Parse server: it seeds Team rows with
 * linked TeamEdit rows through the Parse SDK, then works the screen's list, dialogs and menus. It
 * checks the results on the server, in the local PokeDataSource and in the static fields
 * VoteActivity exposes. Each test gets a fresh author name in setUp, and most pass it as an author
 * filter so rows left by other tests stay out of the list. Asynchronous work is awaited with
 * waitFor, which idles the main looper between polls so callbacks posted by network replies run
 * before each check.
 */
package dev.jalbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.TeamBuild;
import model.VoteItem;
import utils.VoteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Strategy Cloud against the local Parse Server (backend/test.sh starts it). Each test makes
 * its own strategies under an author name of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {

    /**
     * Unique per test. Long.toString in base 36 uses only lowercase letters and digits, so who
     * equals who.toLowerCase() and the author and dbauthor fields of seeded rows hold the same
     * text.
     */
    private String who;
    private VoteActivity activity;

    @Before
    public void setUp() {
        // Called before any seeding, because team() and seed() use the Parse SDK directly before
        // any VoteActivity is built.
        VoteActivity.initParse(RuntimeEnvironment.getApplication());
        who = "t" + Long.toString(System.nanoTime(), 36);
    }

    // ---- helpers ----

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 200 polls 50 ms apart, roughly ten seconds plus the looper work. The condition is
        // checked after each idle, so a callback posted by a network reply has already run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        // The latest toast goes into the failure message because these tests see the screen's
        // outcomes as toasts, which helps tell why the wait ran out.
        fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds an unsaved Team and its TeamEdit, with the score in s on both. The six slots m0 to m5
     * take members in order and 0 for the rest, so team("Full read", 2, who, 0, 6, 149) gives m0 =
     * 6, m1 = 149 and m2 to m5 = 0.
     */
    private static ParseObject team(String title, int type, String author, int score, int... members) {
        ParseObject edit = new ParseObject("TeamEdit");
        edit.put("author", author);
        // The lower-cased author copy; removesOwnName checks this field after the name is removed.
        edit.put("dbauthor", author.toLowerCase());
        edit.put("strategy", "Plan for " + title);
        edit.put("moves", "");
        edit.put("s", score);
        edit.put("saves", 0);
        edit.put("edited", false);
        ParseObject team = new ParseObject("Team");
        team.put("title", title);
        team.put("type", type);
        for (int i = 0; i < 6; i++) team.put("m" + i, i < members.length ? members[i] : 0);
        team.put("s", score);
        team.put("edit", edit);
        return team;
    }

    /**
     * Saves each team in order with a blocking call. Only the Team is passed in, yet edit() later
     * fetches the TeamEdit by the id read from that Team, so the tests rely on this save storing
     * the linked TeamEdit too.
     */
    private static void seed(ParseObject... teams) throws Exception {
        for (ParseObject t : teams) t.save();
    }

    /** Starts the screen with only this test's strategies in view (author filter). */
    private void start(boolean onlyMine) throws Exception {
        // The filter is written to the local store before the activity is built. It uses the same
        // comma-separated shape the filter test reads back from getVoteFilters, with this test's
        // name last, so the first query already leaves other authors out.
        if (onlyMine) {
            PokeDataSource db = db();
            db.saveVoteFilter("-1,0,0," + who);
            db.close();
        }
        // setup() drives the activity through create, start and resume. Language 1 is the extra
        // the drawer test expects to be passed on to other screens.
        activity = Robolectric.buildActivity(VoteActivity.class, new Intent().putExtra("language", 1)).setup().get();
        // Waits until VoteActivity.queryMutex reads false and the recycler has an adapter; the
        // later item counts and row lookups depend on that state.
        waitFor("the first page", () -> !VoteActivity.queryMutex && recycler().getAdapter() != null);
    }

    /** Starts the screen as the test author and opens the new-strategy dialog. */
    private VoteActivity.VoteFragment openNewStrategy() throws Exception {
        start(true);
        // currentAuthor is a static field, set before the dialog opens. showNewStrategy is called
        // directly here rather than through the menu and login dialog that
        // submitsANewStrategyThroughLoginAndStrategyDialogs fills in.
        VoteActivity.currentAuthor = who;
        VoteActivity.VoteFragment f = (VoteActivity.VoteFragment) activity.getFragmentManager().findFragmentById(R.id.vote_container);
        f.showNewStrategy();
        waitFor("the strategy dialog", () -> f.dialogStrat.isShowing());
        return f;
    }

    /**
     * Returns an opened data source; each caller closes it once done.
     */
    private static PokeDataSource db() {
        PokeDataSource db = new PokeDataSource(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    private RecyclerView recycler() {
        return (RecyclerView) activity.findViewById(R.id.recycler_vote);
    }

    private View row(int position) {
        RecyclerView r = recycler();
        // Until the recycler is measured and laid out it has no bound view holders, so
        // findViewHolderForAdapterPosition returns null and itemView throws. The 1080 by 1920 pass
        // binds the rows that fit, and every call here asks for position 0.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    private Dialog openFull(int position) throws Exception {
        row(position).performClick();
        // The row click is expected to show the full-strategy dialog, taken as the latest dialog
        // Robolectric has seen.
        return ShadowDialog.getLatestDialog();
    }

    private static void clickYes() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms the latest alert with its positive button, then idles so work posted by its
        // handler runs.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ParseObject edit(ParseObject team) throws Exception {
        // Fetches the TeamEdit fresh from the server by the id on the local Team, so assertions
        // see stored values rather than the copy held locally.
        return ParseQuery.getQuery("TeamEdit").get(team.getParseObject("edit").getObjectId());
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    // ---- one test per job ----

    @Test
    public void browsesStrategiesInPagesOf25WithEndlessScroll() throws Exception {
        // Thirty rows, five more than one page of 25. start(false) leaves other rows in view too,
        // but with at least these 30 on the server the first page is still full.
        List<ParseObject> many = new ArrayList<>();
        for (int i = 0; i < 30; i++) many.add(team(who + " " + i, 0, who, 0, 25));
        ParseObject.saveAll(many);
        start(false);
        assertEquals(25, recycler().getAdapter().getItemCount());
        // Lays the recycler out before scrolling, since an unmeasured recycler has nothing to
        // scroll. The 100000 pixel scroll then reaches the end, which is what the wait for a
        // second page expects.
        row(0);
        recycler().scrollBy(0, 100000);
        waitFor("the second page", () -> recycler().getAdapter().getItemCount() > 25);
        assertTrue(((TextView) recycler().getChildAt(0).findViewById(R.id.txtScore)).getText().toString().endsWith(" points"));
    }

    @Test
    public void filtersByPokemonAuthorAndTypeThroughTheDialog() throws Exception {
        // Only Sparks matches all three choices. Rain has Pokémon 7, Calm is type 0, and Other's
        // author is who plus x, showing the author filter does not accept a name that merely
        // starts with the entered one.
        seed(team("Rain", 1, who, 0, 7), team("Sparks", 1, who, 0, 25), team("Calm", 0, who, 0, 25), team("Other", 1, who + "x", 0, 25));
        start(false);
        shadowOf(activity).clickMenuItem(VoteActivity.VoteFragment.MENU_FILTERS);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_author_filter)).setText(who);
        ((EditText) d.findViewById(R.id.edit_pokemon_filter)).setText("Pika");
        ListView found = (ListView) d.findViewById(R.id.listview_pokemon);
        // Typing Pika puts Pikachu at the top of the list, and clicking it sets
        // VoteActivity.currentPokemonFilter to 25.
        assertEquals("Pikachu", found.getAdapter().getItem(0));
        shadowOf(found).performItemClick(0);
        assertEquals(25, VoteActivity.currentPokemonFilter);
        Spinner type = (Spinner) d.findViewById(R.id.spinner_type_filter);
        assertEquals("UU (Under Used)", type.getAdapter().getItem(5)); // type 4
        type.setSelection(3); // All, Fun, Balanced, Offensive
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.btn_filter_ok).performClick();
        waitFor("filtered list", () -> !VoteActivity.queryMutex);
        assertEquals(1, VoteActivity.itemsData.size());
        assertEquals("Sparks", VoteActivity.itemsData.get(0).getTitle());
        // Read back in the comma-separated form start() writes: 1 matches the type of Sparks, 25
        // its Pokémon, and the author comes last.
        assertEquals("1,0,25," + who, VoteActivity.database.getVoteFilters());
    }

    @Test
    public void ordersSortByDateOrByScore() throws Exception {
        // Two separate saves, so New is created after Old favourite, while Old favourite has the
        // higher score, 5 against 1.
        seed(team("Old favourite", 0, who, 5, 6));
        seed(team("New", 0, who, 1, 6));
        start(true);
        // Each pass reopens the filter dialog and checks the radio button at that index, 0 through
        // 4.
        for (int order = 0; order <= 4; order++) {
            shadowOf(activity).clickMenuItem(VoteActivity.VoteFragment.MENU_FILTERS);
            Dialog d = ShadowDialog.getLatestDialog();
            ((RadioButton) ((RadioGroup) d.findViewById(R.id.radio_order)).getChildAt(order)).setChecked(true);
            d.findViewById(R.id.btn_filter_ok).performClick();
            waitFor("order " + order, () -> !VoteActivity.queryMutex && VoteActivity.itemsData.size() == 2);
            // Only the first radio button puts New first. The other four all put Old favourite
            // first, which matches an order by its higher score.
            assertEquals("order " + order, order == 0 ? "New" : "Old favourite", VoteActivity.itemsData.get(0).getTitle());
        }
    }

    @Test
    public void votesAndUnvotes() throws Exception {
        ParseObject t = team("Votes", 0, who, 3, 1);
        seed(t);
        start(true);
        // The vote view is taken once and clicked twice. row(0) is called again for each score so
        // the text is read from a freshly laid-out row.
        View vote = row(0).findViewById(R.id.btnVote);
        vote.performClick();
        // One click adds a point on screen at once, 3 to 4, and records a vote of 1 in the local
        // store.
        assertEquals("4 points", ((TextView) row(0).findViewById(R.id.txtScore)).getText().toString());
        assertEquals(1, VoteActivity.database.getVote(t.getObjectId(), -1));
        // The server write is asynchronous. Both the TeamEdit and the Team must show 4 before the
        // test moves on, and an exception from a fetch counts as not yet.
        waitFor("score 4 on the server", () -> {
            try { return edit(t).getInt("s") == 4 && ParseQuery.getQuery("Team").get(t.getObjectId()).getInt("s") == 4; }
            catch (Exception e) { return false; }
        });
        // A second click takes the vote back: the score returns to 3 and the local vote to 0. Only
        // the TeamEdit score is awaited on the server this time.
        vote.performClick();
        assertEquals("3 points", ((TextView) row(0).findViewById(R.id.txtScore)).getText().toString());
        assertEquals(0, VoteActivity.database.getVote(t.getObjectId(), -1));
        waitFor("score 3 on the server", () -> {
            try { return edit(t).getInt("s") == 3; } catch (Exception e) { return false; }
        });
    }

    @Test
    public void readsTheFullStrategy() throws Exception {
        // Members 6 and 149 show as Charizard, Dragonite, and type 2 shows as Stall ahead of the
        // author's name in the info line.
        seed(team("Full read", 2, who, 0, 6, 149));
        start(true);
        Dialog d = openFull(0);
        assertEquals("Full read", text(d, R.id.fullTitle));
        assertEquals("Plan for Full read", text(d, R.id.details));
        assertEquals("Charizard, Dragonite", text(d, R.id.fullMembers));
        assertTrue(text(d, R.id.fullInfo).startsWith("Stall · " + who));
        // currentAuthor is not set to who in this test, and the owner's edit button is expected to
        // stay hidden.
        assertEquals(View.GONE, d.findViewById(R.id.editTeam).getVisibility());
    }

    @Test
    public void savesATeamLocallyOnceAndCountsTheSave() throws Exception {
        ParseObject t = team("Keep me", 0, who, 0, 25, 6);
        // Four moves per member: 85, 33, 0, 0 for the first and 53, 0, 0, 0 for the second, which
        // is why the saved team's first moves read 85 and 53.
        t.getParseObject("edit").put("moves", "85,33,0,0,53,0,0,0");
        seed(t);
        start(true);
        Dialog d = openFull(0);
        d.findViewById(R.id.btnSaveTeam).performClick();
        assertEquals("Saved team Keep me", ShadowToast.getTextOfLatestToast());
        // After a save the button stops taking clicks. The second open below builds a fresh dialog
        // whose button still answers, but only with the already-saved toast.
        assertFalse(d.findViewById(R.id.btnSaveTeam).isClickable());
        TeamBuild saved = VoteActivity.database.getTeams().get(0);
        assertEquals(t.getObjectId(), saved.getParseId());
        assertEquals(25, saved.getTeamMemberId(0));
        assertEquals(Integer.valueOf(85), VoteActivity.database.getTeamMoves(saved.getTeamID()).get(0).get(0));
        assertEquals(Integer.valueOf(53), VoteActivity.database.getTeamMoves(saved.getTeamID()).get(1).get(0));
        waitFor("saves 1 on the server", () -> {
            try { return edit(t).getInt("saves") == 1; } catch (Exception e) { return false; }
        });
        // opened again, the team is known as saved
        openFull(0).findViewById(R.id.btnSaveTeam).performClick();
        assertEquals("Team already saved as Keep me", ShadowToast.getTextOfLatestToast());
        // The repeated save leaves the local count at one team.
        assertEquals(1, VoteActivity.database.getNumTeams());
    }

    @Test
    public void theFourthTeamIsRefusedByTheLimit() throws Exception {
        seed(team("One too many", 0, who, 0, 25));
        PokeDataSource db = db();
        // Three local teams exist before the screen starts, so saving a fourth hits the limit; the
        // alert title is read through its shadow.
        for (int i = 0; i < 3; i++) db.addTeam("Mine " + i);
        db.close();
        start(true);
        openFull(0).findViewById(R.id.btnSaveTeam).performClick();
        assertEquals("Team limit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(3, VoteActivity.database.getNumTeams());
    }

    @Test
    public void submitsANewStrategyThroughLoginAndStrategyDialogs() throws Exception {
        start(true);
        shadowOf(activity).clickMenuItem(VoteActivity.VoteFragment.MENU_NEW);
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.editAuthor)).setText(who);
        ((EditText) login.findViewById(R.id.editPass)).setText("secret");
        ((EditText) login.findViewById(R.id.editPass2)).setText("other");
        // The first attempt has mismatched passwords and only shows the error. The second, with
        // both set to secret, logs in and stores who as the local user.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("The passwords do not match.", text(login, R.id.errors));
        ((EditText) login.findViewById(R.id.editPass2)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(who, VoteActivity.database.getUser());

        // The strategy dialog counts as open once a dialog other than the login one is the latest
        // and is showing.
        waitFor("the strategy dialog", () -> ShadowDialog.getLatestDialog() != login && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.teamMember1).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_find_pokemon).getVisibility());
        ((EditText) d.findViewById(R.id.edit_pokemon)).setText("Gen");
        // Gen puts Gengar first in the list. Chosen for teamMember1, it reaches the server as 94
        // in m1, while the untouched m0 stays 0.
        shadowOf((ListView) d.findViewById(R.id.listview_pokemon)).performItemClick(0);
        assertEquals("Gengar", d.findViewById(R.id.teamMember1).getContentDescription());
        ((EditText) d.findViewById(R.id.editTitle)).setText("Ghost party " + who);
        ((Spinner) d.findViewById(R.id.spinnerTypeSelect)).setSelection(2); // Offensive
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) d.findViewById(R.id.editDescription)).setText("Go <a href=\"x\">here</a>");
        // The description is 23 characters long, so 1000 minus 23 leaves 977.
        assertEquals("977 remaining", text(d, R.id.textCount));
        d.findViewById(R.id.saveStrategy).performClick();
        // An a tag makes the save fail, with the message in R.id.e, and the dialog stays open; the
        // same dialog is used for the next attempt.
        assertEquals("Links (<a>) are not allowed.", text(d, R.id.e));
        assertTrue(d.isShowing());

        ((EditText) d.findViewById(R.id.editDescription)).setText("Curse\nthen hit");
        d.findViewById(R.id.saveStrategy).performClick();
        // A valid save hides the dialog at once. The fragment's createMutex is then polled until
        // it reads false, and only then is the server queried.
        assertFalse(d.isShowing());
        waitFor("the save", () -> !((VoteActivity.VoteFragment) activity.getFragmentManager().findFragmentById(R.id.vote_container)).createMutex);
        ParseObject sent = ParseQuery.getQuery("Team").whereEqualTo("title", "Ghost party " + who).include("edit").getFirst();
        assertEquals(94, sent.getInt("m1"));
        assertEquals(0, sent.getInt("m0"));
        assertEquals(1, sent.getInt("type"));
        // Spinner position 2, Offensive, is stored as type 1, and the newline is stored as <br />.
        assertEquals("Curse<br />then hit", sent.getParseObject("edit").getString("strategy"));
        assertEquals(who.toLowerCase(), sent.getParseObject("edit").getString("dbauthor"));
    }

    @Test
    public void aStrategyThatCannotBeSentComesBackWithAMessage() throws Exception {
        VoteActivity.VoteFragment f = openNewStrategy();
        Dialog d = f.dialogStrat;
        d.findViewById(R.id.teamMember1).performClick();
        ((EditText) d.findViewById(R.id.edit_pokemon)).setText("Gen");
        shadowOf((ListView) d.findViewById(R.id.listview_pokemon)).performItemClick(0);
        ((EditText) d.findViewById(R.id.editTitle)).setText("Offline " + who);
        ((EditText) d.findViewById(R.id.editDescription)).setText("Curse");
        // no connection: every request goes to a closed port, and the SDK's retries come quickly
        ProxySelector direct = ProxySelector.getDefault();
        // The retry delay setter is reached by reflection and made accessible. Set to 1 ms, the
        // retries against the closed port end within the wait.
        Method retryDelay = Class.forName("com.parse.ParseRequest").getMethod("setDefaultInitialRetryDelay", long.class);
        retryDelay.setAccessible(true);
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        retryDelay.invoke(null, 1L);
        try {
            d.findViewById(R.id.saveStrategy).performClick();
            assertFalse(d.isShowing());
            waitFor("the failed save", () -> !f.createMutex);
        } finally {
            // Restored in finally, so a failed assertion or timeout still leaves later tests a
            // working connection and a retry delay of 1000 ms.
            ProxySelector.setDefault(direct);
            retryDelay.invoke(null, 1000L);
        }
        assertEquals("Save failed :(", ShadowToast.getTextOfLatestToast());
        // After the failed send the dialog comes back with the entered title still in place.
        assertTrue(d.isShowing());
        assertEquals("Offline " + who, text(d, R.id.editTitle));
    }

    @Test
    public void editsOwnStrategyText() throws Exception {
        ParseObject t = team("Mine to edit", 0, who, 0, 4);
        seed(t);
        start(true);
        VoteActivity.currentAuthor = who;
        Dialog d = openFull(0);
        View edit = d.findViewById(R.id.editTeam);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // The edit button is pressed in pairs, once to open the editor and once to submit. The
        // empty text is refused with a message in R.id.e, and the pair is then repeated with the
        // new text.
        edit.performClick();
        EditText text = (EditText) d.findViewById(R.id.editDetails);
        text.setText("");
        edit.performClick();
        assertEquals("Describe your strategy.", text(d, R.id.e));
        edit.performClick();
        text.setText("Burn\nall");
        edit.performClick();
        waitToast("Update successful!");
        // The dialog shows the newline as typed, while the server and the list item both hold <br
        // />, and the TeamEdit is marked edited.
        assertEquals("Burn\nall", text(d, R.id.details));
        ParseObject saved = edit(t);
        assertEquals("Burn<br />all", saved.getString("strategy"));
        assertTrue(saved.getBoolean("edited"));
        assertEquals("Burn<br />all", VoteActivity.itemsData.get(0).getStrategy());
    }

    @Test
    public void removesOwnName() throws Exception {
        ParseObject t = team("Unname me", 0, who, 0, 4);
        seed(t);
        start(true);
        VoteActivity.currentAuthor = who;
        // The delete-name button is there for the owner because currentAuthor was set to who.
        // Confirming makes the server's dbauthor read deleted.
        openFull(0).findViewById(R.id.btnDeleteName).performClick();
        clickYes();
        waitToast("Name removed.");
        assertEquals("deleted", edit(t).getString("dbauthor"));
    }

    @Test
    public void theOwnerOfANameWithAnApostropheGetsTheOwnerButtons() throws Exception {
        String name = "D'Arcy " + who;
        ParseObject t = team("Apostrophe", 0, name, 0, 4);
        t.getParseObject("edit").put("dbauthor", who); // so this test's author filter finds it
        seed(t);
        start(true);
        // With currentAuthor set to the name containing the apostrophe, both owner buttons must
        // still show.
        VoteActivity.currentAuthor = name;
        Dialog d = openFull(0);
        assertEquals(View.VISIBLE, d.findViewById(R.id.editTeam).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnDeleteName).getVisibility());
    }

    @Test
    public void reportsAStrategy() throws Exception {
        ParseObject t = team("Report me", 0, who, 0, 4);
        seed(t);
        start(true);
        Dialog d = openFull(0);
        d.findViewById(R.id.report).performClick();
        clickYes();
        // Confirming hides the report button at once and stores -2 as this strategy's local vote,
        // before the server answers.
        assertEquals(View.GONE, d.findViewById(R.id.report).getVisibility());
        assertEquals(-2, VoteActivity.database.getVote(t.getObjectId(), -1));
        waitToast("A report has been filed."); // shown once the server has stored the report
        // a reported strategy's vote button hides itself and counts nothing
        View vote = row(0).findViewById(R.id.btnVote);
        vote.performClick();
        assertEquals(View.GONE, vote.getVisibility());
        assertEquals(0, VoteActivity.itemsData.get(0).getScore());
    }

    @Test
    public void anUnlockCodeIsRefused() throws Exception {
        start(true);
        // A made-up ten-character code. After the refusal, the local setting to show ads is still
        // on.
        VoteHelper.checkCode("ABCDE12345", activity, VoteActivity.database);
        waitToast("Wrong code.");
        assertTrue(VoteActivity.database.doShowAds());
    }

    @Test
    public void theDrawerOpensTheOtherScreens() throws Exception {
        start(true);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        assertEquals("Team Builder", drawer.getAdapter().getItem(2));
        // The index is the drawer position; positions 0 and 1 are not clicked. Positions 3 to 11
        // all open InfoListActivity, and each must also pass its own position as an extra.
        String[] screens = {null, null, "TeamBuilderActivity", "InfoListActivity", "InfoListActivity", "InfoListActivity",
                "InfoListActivity", "InfoListActivity", "InfoListActivity", "InfoListActivity", "InfoListActivity",
                "InfoListActivity", "CalculatorActivity", "BattleActivity"};
        for (int pos = 2; pos < screens.length; pos++) {
            shadowOf(drawer).performItemClick(pos);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("dev.jalbetia." + screens[pos], next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("language", 0));
            if (screens[pos].equals("InfoListActivity")) assertEquals(pos, next.getIntExtra("position", -1));
        }
        // After the drawer clicks, this activity is finishing.
        assertTrue(activity.isFinishing());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void theLoginAndDescriptionRulesRefuseBadInput() throws Exception {
        start(true);
        VoteActivity.VoteFragment f = (VoteActivity.VoteFragment) activity.getFragmentManager().findFragmentById(R.id.vote_container);
        // Each case sets currentAuthor first. Two characters is under the 3 minimum, and two empty
        // passwords count as not matching.
        VoteActivity.currentAuthor = "ab";
        assertEquals("Your name needs 3 to 20 characters.", f.verifyLogin("p", "p"));
        VoteActivity.currentAuthor = "bigslut";
        assertEquals("Please choose another name.", f.verifyLogin("p", "p"));
        VoteActivity.currentAuthor = "Ann";
        assertEquals("The passwords do not match.", f.verifyLogin("", ""));
        VoteActivity.VoteFragment.VoteRecyclerAdapter a = (VoteActivity.VoteFragment.VoteRecyclerAdapter) f.mRecyclerView.getAdapter();
        // 1001 characters are refused and exactly 1000 pass, so 1000 is an inclusive maximum. An
        // empty string is the accepted result, and simple b and abbr tags are allowed.
        assertEquals("Strategy is too long!", a.verifyDescription(new String(new char[1001]).replace('\0', 'x')));
        assertEquals("", a.verifyDescription(new String(new char[1000]).replace('\0', 'x')));
        assertEquals("Please keep your strategy clean.", a.verifyDescription("what the FUCK"));
        assertEquals("", a.verifyDescription("<b>Bold</b> <abbr>ok</abbr>"));
    }

    @Test
    public void aSavedTeamFillsTheNewStrategyWithItsMembersAndMoves() throws Exception {
        PokeDataSource db = db();
        // Team Sparky holds Pikachu and Charizard, and move 85 is stored for its first member.
        int id = db.addTeam(new TeamBuild(-1, "Sparky", 25, 6, 0, 0, 0, 0, "", ""));
        db.updateMove(id, 0, 1, 85);
        db.close();
        VoteActivity.VoteFragment f = openNewStrategy();
        Dialog d = f.dialogStrat;
        ((Spinner) d.findViewById(R.id.spinnerTeamSelect)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sparky: Pikachu, Charizard", text(d, R.id.teamNamePreview));
        d.findViewById(R.id.btnAutoFill).performClick();
        assertEquals("<b>Pikachu:</b> \n- Thunderbolt\n\n<b>Charizard:</b> \n\n\n\n\n", text(d, R.id.editDescription));
        // currentMoves starts with the first member's four moves, 85 and then three zeros.
        assertEquals("85,0,0,0", VoteActivity.currentMoves.substring(0, 7 + 1));
        // back to Custom: the members stay, the saved team's moves no longer apply
        ((Spinner) d.findViewById(R.id.spinnerTeamSelect)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Going back to Custom empties currentMoves, so the auto-fill writes the member headings
        // without any move lines.
        assertEquals("", VoteActivity.currentMoves);
        d.findViewById(R.id.btnAutoFill).performClick();
        assertEquals("<b>Pikachu:</b> \n\n<b>Charizard:</b> \n\n\n\n\n", text(d, R.id.editDescription));
    }
}
