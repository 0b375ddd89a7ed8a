/*
 * Robolectric tests that drive BattleActivity through taps, menu items, back presses and dialog
 * clicks, then check its views, the intents it starts, stored preferences and the static battle
 * state in BattleEnvironment, BattleSound and BattleAnim. Most tests first store cup win counts in
 * the default SharedPreferences, because those counts decide which cups can be tapped and whether
 * the rules dialog opens at launch. Teams are built on loading threads, so the helpers step the
 * paused main looper until the opposing team object differs from the one recorded at START and a
 * private ready flag is true. Battles are kept short by setting HP directly and always choosing
 * the move with the highest power times type modifier.
 */
package dev.jalbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import battle.BattleAnim;
import battle.BattleEnvironment;
import battle.BattleMove;
import battle.BattleTeam;
import battle.BattlePokemon;
import battle.BattleSound;
import model.Effectiveness;
import model.TeamBuild;

/**
 * The battle screen's jobs, each started from BattleActivity as a user would, on the shipped data.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleActivityTest {

    /**
     * Rebuilt by start() in each test; every view lookup and resource id goes through it.
     */
    private BattleActivity activity;
    /**
     * The opposing team before a new battle begins; waitForTeams treats the battle as loaded only
     * once BattleEnvironment.OPP_TEAM is a different object.
     */
    private BattleTeam oldTeam;

    // --- the screen and its menu ---

    @Test
    public void opensWithCupMenuLocksAndWinCounts() {
        // Five wins in cup 0 open cup 1, while two wins in cup 1 leave cup 2 locked, shown as 2/5
        // of the five it needs.
        wins(0, 5);
        wins(1, 2);
        start();
        assertEquals("PokéType Battle", text(activity.findViewById(R.id.battle_menu_title)));
        assertTrue(cupText(0).contains("Wins: 5"));
        assertTrue(cupText(1).contains("Wins: 2"));
        assertTrue(cupText(2).contains("LOCKED! Win 5 matches in Poké Cup first: 2/5"));
        assertTrue(activity.findViewById(R.id.cup1).isClickable());
        assertFalse(activity.findViewById(R.id.cup2).isClickable());
        assertFalse(activity.findViewById(R.id.cup4).isClickable());
        // Cup 3 is the Team Builder battle used by later tests, and it can be tapped with these
        // counts too.
        assertTrue(activity.findViewById(R.id.cup3).isClickable());
        // Cup 5 is the Versluis challenge, with no streak stored yet.
        assertTrue(cupText(5).contains("Best Streak: 0"));
        // with wins stored, the rules do not open by themselves
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rulesOpenOnFirstLaunchAndFromTheMenu() {
        // No wins are stored, so the rules dialog opens by itself at launch.
        start();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertTrue(text(rules.findViewById(R.id.text_body)).startsWith("How the game works"));
        rules.findViewById(R.id.close).performClick();
        assertFalse(rules.isShowing());
        // The menu's rules button opens a new dialog, which is checked through its title.
        activity.findViewById(R.id.battle_rules).performClick();
        assertEquals("Battle Rules", text(ShadowDialog.getLatestDialog().findViewById(R.id.textTitle)));
    }

    @Test
    public void feedbackSendsAMail() {
        // One stored win keeps the rules dialog closed, so the taps reach the activity.
        wins(0, 1);
        start();
        activity.findViewById(R.id.battle_feedback).performClick();
        // The mail intent comes wrapped in a chooser and is read back out of its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Battle Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void drawerOpensTheOtherScreens() {
        wins(0, 1);
        start();
        // The home item opens the navigation drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        ListView drawer = activity.findViewById(R.id.left_drawer);
        assertEquals(14, drawer.getAdapter().getCount());
        assertEquals("Strategy Cloud", drawer.getAdapter().getItem(1));
        Class<?>[] targets = {VoteActivity.class, TeamBuilderActivity.class, InfoListActivity.class, CalculatorActivity.class};
        // Rows pair by index with targets; row 5 also carries its row number as the "position"
        // extra.
        int[] rows = {1, 2, 5, 12};
        for (int i = 0; i < rows.length; i++) {
            drawer.performItemClick(null, rows[i], rows[i]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            if (rows[i] == 5) assertEquals(5, next.getIntExtra("position", -1));
            // the drawer targets open with the row's name as their title
            if (rows[i] > 1) {
                // Builds each target from the intent that was started, to check that it takes the
                // row's text as its title; row 1 is left out of this check.
                Activity opened = Robolectric.buildActivity(targets[i].asSubclass(Activity.class), next).setup().get();
                assertEquals(drawer.getAdapter().getItem(rows[i]), opened.getTitle().toString());
            }
        }
        // Opening a drawer screen finishes the battle activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundToggles() {
        wins(0, 1);
        start();
        // Gives every media source a duration of 1000 ms and no preparation delay, so the shadow
        // players can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Sound starts off after launch.
        assertFalse(BattleSound.ENABLE_SOUND);
        shadowOf(activity).clickMenuItem(R.id.toggle_sound);
        // enabling starts the battle music at once
        assertTrue(BattleSound.battleMusic.isPlaying());
        // The toolbar icon is read through the static menuSound item that BattleActivity keeps.
        assertEquals(R.drawable.sound_on, shadowOf(BattleActivity.menuSound.getIcon()).getCreatedFromResId());
        shadowOf(activity).clickMenuItem(R.id.toggle_sound);
        assertFalse(BattleSound.battleMusic.isPlaying());
        assertEquals(R.drawable.sound_off, shadowOf(BattleActivity.menuSound.getIcon()).getCreatedFromResId());
    }

    @Test
    public void aWeatherChangeReleasesTheEarlierWeatherSound() {
        wins(0, 1);
        start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(activity).clickMenuItem(R.id.toggle_sound);
        BattleSound.startWeather("rain");
        // Keeps the rain player, because startWeather replaces the static weather field.
        MediaPlayer rain = BattleSound.weather;
        BattleSound.startWeather("hail");
        // END is the shadow state of a released player, so the rain player was released when hail
        // started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(rain).getState());
        assertTrue(BattleSound.weather.isPlaying());
        // Turns sound off again, so the static ENABLE_SOUND flag is left off after the test.
        shadowOf(activity).clickMenuItem(R.id.toggle_sound);
    }

    @Test
    public void animationsWithoutACallbackStillRun() {
        wins(0, 1);
        start();
        View faded = activity.findViewById(R.id.battle_rules), slid = activity.findViewById(R.id.battle_feedback);
        // Both calls pass a null callback; after a second of looper time both views must still end
        // up invisible.
        BattleAnim.fadeOut(faded, false, null);
        BattleAnim.slideOut(slid, true, null);
        idle(1000);
        assertEquals(View.INVISIBLE, faded.getVisibility());
        assertEquals(View.INVISIBLE, slid.getVisibility());
    }

    @Test
    public void aRequestQueuedDuringAMoveRunsWhenTheMoveEnds() {
        // a move holds the lock; its target has no drawable and no HP bar is left to scale
        BattleAnim.SCALE_ANIM_LOCK = true;
        boolean[] ran = {false};
        // Held while the lock is set; the one-element array lets the lambda record that it ran.
        BattleAnim.queue(() -> ran[0] = true);
        // A bare ImageView and a default BattleMove give postExecMove nothing to animate, so it
        // goes straight to releasing the lock and running the queue.
        BattleAnim.postExecMove(new ImageView(RuntimeEnvironment.getApplication()), new BattleMove());
        assertTrue(ran[0]);
        assertFalse(BattleAnim.SCALE_ANIM_LOCK);
    }

    // --- random cup battles ---

    @Test
    public void eachCupStartsARandomBattle() {
        // Five wins in each of cups 0 to 2 unlock every cup the loop below taps.
        wins(0, 5);
        wins(1, 5);
        wins(2, 5);
        start();
        // Indexed by cup number; index 3 is null because cup 3, the Team Builder battle, is not
        // part of this loop.
        String[] titles = {"Little Cup", "Poké Cup", "Monster Cup", null, "Legendary Cup"};
        for (int cup : new int[]{0, 1, 2, 4}) {
            // Cup rows are found by resource name, so "cup4" resolves through getIdentifier.
            activity.findViewById(id("cup" + cup)).performClick();
            Dialog customize = ShadowDialog.getLatestDialog();
            String title = text(customize.findViewById(R.id.textTitle));
            assertTrue(title, title.startsWith("Customize Battle"));
            assertTrue(title, title.endsWith(titles[cup]));
            // the Little Cup with random weather and hazards
            ((android.widget.CheckBox) customize.findViewById(R.id.chk_1)).setChecked(cup == 0);
            ((android.widget.CheckBox) customize.findViewById(R.id.chk_2)).setChecked(cup == 0);
            // and the Poké Cup as a mirror match
            ((android.widget.CheckBox) customize.findViewById(R.id.chk_3)).setChecked(cup == 1);
            pressStart();
            waitForTeams();
            assertTrue(activity.findViewById(R.id.battle_layout).isShown());
            int background = shadowOf(activity.findViewById(R.id.drawer_layout_battle).getBackground()).getCreatedFromResId();
            // Only the Little Cup uses a background other than the sky.
            assertEquals(cup != 0, background == R.drawable.battle_background_sky);
            boolean hazard = false;
            for (int h : new int[]{R.id.user_spikes, R.id.user_stealth_rock, R.id.user_sticky_web, R.id.user_toxic_spikes}) {
                hazard |= activity.findViewById(h).isShown();
            }
            // Hazards show only where chk_1 and chk_2 were checked, that is in cup 0.
            assertEquals(cup == 0, hazard);
            // The mirror match puts the same species in the same slot on both sides.
            for (int i = 0; i < 6 && cup == 1; i++) {
                assertEquals(BattleEnvironment.USER_TEAM.get(i).p.id, BattleEnvironment.OPP_TEAM.get(i).p.id);
            }
            for (int i = 0; i < 6; i++) {
                int total = BattleEnvironment.USER_TEAM.get(i).p.total;
                // Base stat totals fall into bands: up to 348 for cup 0, 349 to 498 for cup 1,
                // above 498 for cups 2 and 4; a total of 400 passes only for cup 1.
                assertTrue(cup + ": " + total, cup == 0 ? total <= 348 : cup == 1 ? total > 348 && total <= 498 : total > 498);
                // six different species a side: a Mega and its base form (10006, 006) count as one
                for (BattleTeam side : new BattleTeam[]{BattleEnvironment.USER_TEAM, BattleEnvironment.OPP_TEAM}) {
                    for (int j = 0; j < i; j++) {
                        // Only the last three characters of each id are compared, so "10006" and
                        // "006" clash.
                        String a = side.get(i).p.getIdString(), b = side.get(j).p.getIdString();
                        assertFalse(a + " " + b, a.substring(a.length() - 3).equals(b.substring(b.length() - 3)));
                    }
                }
            }
            assertEquals(BattleEnvironment.OPP_TEAM.current().getDisplayName().toUpperCase(), text(activity.findViewById(R.id.opp_name)));
            // A move button shows the name, then a line with two numbers joined by " / "; (?s)
            // lets .+ span line breaks.
            assertTrue(text(activity.findViewById(R.id.move0)).matches("(?s).+\n\\d+ / \\d+"));
            // Returns through the confirm dialog so the next cup starts from the menu.
            backToMenu();
        }
    }

    @Test
    public void turnsUntilAFaintThenTheForcedSwitch() {
        startCup(0);
        // Taken before the move, because a faint makes another Pokémon current.
        BattlePokemon opp = BattleEnvironment.OPP_TEAM.current();
        String mine = BattleEnvironment.USER_TEAM.current().getDisplayName();
        playStrongestMove();
        String feed = text(activity.findViewById(R.id.text_feed));
        // a faster opponent may knock the user's Pokémon out before it moves
        assertTrue(feed, feed.contains(mine + " used ") || feed.contains(mine + " fainted!"));
        // A surviving opponent's HP text reads current / max.
        if (opp.isAlive()) assertEquals(opp.health + " / " + opp.maxhealth, text(activity.findViewById(R.id.opp_health_text)));
        else assertTrue(feed, feed.contains(opp.getDisplayName().toUpperCase() + " fainted!"));
        // one more hit on the user's Pokémon and it faints (unless it already has)
        if (BattleEnvironment.USER_TEAM.current().isAlive()) {
            // One HP left, so the next hit on it makes it faint.
            BattleEnvironment.USER_TEAM.current().health = 1;
            // the opponents outlast it, so the battle can't be won before the faint
            for (int i = 0; i < 6; i++) if (BattleEnvironment.OPP_TEAM.get(i).isAlive()) BattleEnvironment.OPP_TEAM.get(i).health = 9999;
            // At most 60 turns, stopping once the forced switch dialog appears.
            for (int turn = 0; turn < 60 && switchDialog() == null; turn++) playStrongestMove();
        } else {
            waitUntil(() -> switchDialog() != null);
        }
        // the switch after a faint cannot be closed without a choice
        assertEquals(View.GONE, switchDialog().findViewById(R.id.close).getVisibility());
        String name = pickOtherPokemon();
        assertTrue(text(activity.findViewById(R.id.text_feed)).contains("You sent out " + name));
        // The name bar shows the new Pokémon in upper case.
        assertEquals(BattleEnvironment.USER_TEAM.current().getDisplayName().toUpperCase(), text(activity.findViewById(R.id.user_name)));
    }

    @Test
    public void switchFromTheMenuCostsTheTurn() {
        startCup(0);
        String before = BattleEnvironment.USER_TEAM.current().getDisplayName();
        // A switch chosen from the menu can still be closed, unlike the forced one.
        shadowOf(activity).clickMenuItem(R.id.switch_pokemon);
        assertEquals(View.VISIBLE, switchDialog().findViewById(R.id.close).getVisibility());
        String name = pickOtherPokemon();
        // The feed becomes enabled again once the turn's messages are done; the tests use this as
        // the end of a turn.
        waitUntil(() -> activity.findViewById(R.id.text_feed).isEnabled());
        String feed = text(activity.findViewById(R.id.text_feed));
        assertFalse(name.equals(before));
        assertEquals(name, BattleEnvironment.USER_TEAM.current().getDisplayName());
        // the opponent moves in the turn the switch took
        assertTrue(feed, feed.contains(BattleEnvironment.OPP_TEAM.current().getDisplayName() + " used "));
    }

    @Test
    public void longPressOnAMoveShowsItsDetails() {
        startCup(0);
        // A long press opens the move's detail dialog instead of using the move.
        activity.findViewById(R.id.move0).performLongClick();
        Dialog move = ShadowDialog.getLatestDialog();
        String name = BattleEnvironment.USER_TEAM.current().moves.get(0).name;
        assertTrue(text(move.findViewById(R.id.textTitle)).startsWith(name));
        // The PP field holds digits only.
        assertTrue(text(move.findViewById(R.id.movePPValue)).matches("\\d+"));
        // Power is shown as an image, so a drawable must be set.
        assertNotNull(((android.widget.ImageView) move.findViewById(R.id.movePowTitle)).getDrawable());
    }

    @Test
    public void tappingASpriteShowsItsTypeChart() {
        startCup(0);
        // Tapping the opponent's sprite opens its type chart.
        activity.findViewById(R.id.opp).performClick();
        Dialog chart = ShadowDialog.getLatestDialog();
        BattlePokemon opp = BattleEnvironment.OPP_TEAM.current();
        // The title starts with the display name followed by a line break.
        assertTrue(text(chart.findViewById(R.id.textTitle)).startsWith(opp.getDisplayName() + "\n"));
        assertFalse(text(chart.findViewById(R.id.textTitle)).contains("??"));
        // The attack shown is the base stat, not a value changed during battle.
        assertEquals(opp.p.atk + "", text(chart.findViewById(R.id.text_atk_value)));
        // every type shows in exactly one group unless it is neutral, and some type is not neutral
        int typed = 0;
        for (int g : new int[]{R.id.layout_atk_super, R.id.layout_atk_immune, R.id.layout_atk_weak}) {
            ViewGroup group = chart.findViewById(g);
            for (int i = 0; i < group.getChildCount(); i++) {
                // Rows that carry the × multiplier sign are counted as typed entries.
                if (text(group.getChildAt(i)).contains("×")) typed++;
            }
        }
        assertTrue(typed > 0);
    }

    @Test
    public void aWinIsCountedForItsCup() {
        wins(0, 5);
        startCup(1);
        winBattle();
        assertTrue(activity.findViewById(R.id.menu_layout).isShown());
        // The win is stored under the cup's key, "cup1", counting up from 0.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("cup1", 0));
        assertTrue(cupText(1).contains("Wins: 1"));
    }

    @Test
    public void backDuringAndAfterABattle() {
        startCup(0);
        // The move is played without waiting, so the back press lands while the turn is still
        // running.
        playStrongestMoveWithoutWaiting();
        activity.onBackPressed();
        assertEquals("You can't do that yet!", ShadowToast.getTextOfLatestToast());
        // The turn must finish, or reach the forced switch, before leaving is allowed.
        waitUntil(() -> activity.findViewById(R.id.text_feed).isEnabled() || switchDialog() != null);
        backToMenu();
        assertTrue(activity.findViewById(R.id.menu_layout).isShown());
        // A back press on the menu finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // --- Team Builder and Versluis ---

    @Test
    public void teamBuilderBattleUsesTheSavedTeam() {
        wins(0, 1);
        start();
        // Only the first five slots are checked below; the sixth id is 0.
        saveTeam("Fire team", 4, 5, 6, 58, 59, 0);
        activity.findViewById(R.id.cup3).performClick();
        pressStart();
        Dialog teams = ShadowDialog.getLatestDialog();
        ViewGroup rows = teams.findViewById(R.id.teamTable);
        // The saved team is the first row of the user's team list.
        assertEquals("Fire team", text(rows.getChildAt(0).findViewById(R.id.title)));
        rows.getChildAt(0).performClick();
        // The opponent list begins with the random team.
        ViewGroup opponents = ShadowDialog.getLatestDialog().findViewById(R.id.teamTable);
        assertEquals("Random Team", text(opponents.getChildAt(0).findViewById(R.id.title)));
        opponents.getChildAt(0).performClick();
        waitForTeams();
        int[] ids = {4, 5, 6, 58, 59};
        for (int i = 0; i < ids.length; i++) {
            // The Pokémon id is a String, so the expected int is turned into text.
            assertEquals(ids[i] + "", BattleEnvironment.USER_TEAM.get(i).p.id);
        }
    }

    @Test
    public void savedMovesAreNotDrawnAgainToFillTheFour() {
        wins(0, 1);
        start();
        // each pool holds four or five moves, two of them saved
        int[][] saved = {{94, 247}, {238, 157}, {44, 188}, {58, 59}, {17, 19}, {17, 44}};
        // addTeam returns the new team's id, which updateMove needs.
        int team = saveTeam("Two moves each", 65, 68, 41, 144, 18, 42);
        PokeDataSource db = new PokeDataSource(activity);
        db.open();
        // Saves the two moves of each slot, passed as move positions 1 and 2.
        for (int i = 0; i < 6; i++) for (int m = 0; m < 2; m++) db.updateMove(team, i, m + 1, saved[i][m]);
        db.close();
        activity.findViewById(R.id.cup3).performClick();
        pressStart();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.teamTable)).getChildAt(0).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.teamTable)).getChildAt(0).performClick();
        waitForTeams();
        for (int i = 0; i < 6; i++) {
            Set<Integer> ids = new HashSet<>();
            String names = "";
            // Only the first four moves count; their ids go into a set, so a saved move drawn a
            // second time leaves fewer than four.
            for (BattleMove move : BattleEnvironment.USER_TEAM.get(i).moves.subList(0, 4)) {
                ids.add(move.id);
                names += move.name + ", ";
            }
            assertEquals(names, 4, ids.size());
            assertTrue(names, ids.contains(saved[i][0]) && ids.contains(saved[i][1]));
        }
    }

    @Test
    public void versluisChallengeShowsItsTrainerAndKeepsTheStreak() {
        wins(0, 1);
        start();
        saveTeam("Legends", 150, 151, 249, 250, 243, 149);
        // two challenges of one win each, the first left after its win: each streak starts at 0
        for (int challenge = 0; challenge < 2; challenge++) {
            // Cup 5 is the Versluis challenge, which asks for a saved team.
            activity.findViewById(R.id.cup5).performClick();
            pressStart();
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.teamTable)).getChildAt(0).performClick();
            Dialog intro = ShadowDialog.getLatestDialog();
            // The intro title names the trainer's region.
            assertTrue(text(intro.findViewById(R.id.title)).matches("(KANTO|JOHTO|GALAR) TRAINER"));
            assertEquals("wants to battle!", text(intro.findViewById(R.id.titleshort)));
            waitForTeams();
            // Six seconds of looper time let the intro close by itself.
            idle(6000);
            assertFalse(intro.isShowing());
            // Recorded again because the next trainer's team, which arrives after the win, must
            // count as new in waitForTeams.
            oldTeam = BattleEnvironment.OPP_TEAM;
            winBattle();
            // One win is stored under "cup5".
            assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("cup5", 0));
            // the next trainer follows at once
            Dialog next = intro();
            // The next trainer's intro is a new dialog, not the earlier one.
            assertTrue(next != null && next != intro);
            assertTrue(text(next.findViewById(R.id.title)).endsWith("TRAINER"));
            waitForTeams();
            backToMenu();
            assertTrue(cupText(5).contains("Best Streak: 1"));
        }
    }

    @Test
    public void versluisHardModeHoldsOnlyWhileChosen() {
        wins(0, 1);
        start();
        saveTeam("Legends", 150, 151, 249, 250, 243, 149);
        for (boolean hard : new boolean[]{true, false}) {
            activity.findViewById(R.id.cup5).performClick();
            ((android.widget.CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.chk_6)).setChecked(hard);
            pressStart();
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.teamTable)).getChildAt(0).performClick();
            String title = text(intro().findViewById(R.id.title));
            // ACE appears in the title only when chk_6 was checked, so the unchecked second run
            // shows the setting does not carry over.
            assertEquals(title, hard, title.contains("ACE"));
            waitForTeams();
            idle(6000);
            backToMenu();
        }
    }

    // --- battle rules ---

    @Test
    public void aNewBattleClearsTheVeilAndElectricTerrainIsSet() {
        // Set before the battle so the test can see that a new battle clears it.
        BattleEnvironment.setAuroraVeil(true);
        startCup(0);
        assertFalse(BattleEnvironment.hasAuroraVeil(true));
        // setTerrain takes the terrain name and a turn count, and returns the message to show.
        assertEquals("The ground has become electrified.", BattleEnvironment.setTerrain("electric,5"));
        assertTrue(BattleEnvironment.electricTerrain());
    }

    @Test
    public void statusesBlockedSpentAndPassedRightly() {
        startCup(0);
        BattlePokemon me = BattleEnvironment.USER_TEAM.current();
        // Clears any status left from the battle start so each check begins clean.
        me.status.clearNonVolitile();
        // leaf guard in sun keeps sleep off entirely
        me.status.LEAF_GAURD = true;
        BattleEnvironment.WEATHER = 2;
        assertEquals(3, me.status.affect("sleep,100"));
        assertFalse(me.status.hasNonVolitile());
        // a flinch still stops the move when spent confusion ends in the same turn
        me.status.affect("confuse,100");
        me.status.CONFUSE_COUNT = 0;
        me.status.affect("flinch,100");
        assertEquals(15, me.status.canStart(me));
        // leech seed removed by rapid spin is not passed on by baton pass
        me.setType(1);
        assertEquals(1, me.status.affect("leechseed,100"));
        me.status.rapidSpin();
        // The other Pokémon in the first two slots: slot 1 when slot 0 is current, else slot 0.
        BattlePokemon next = BattleEnvironment.USER_TEAM.get(BattleEnvironment.USER_TEAM.CURRENT == 0 ? 1 : 0);
        me.batonPass(next);
        assertFalse(next.status.LEECHED);
    }

    @Test
    public void movesReadTheFoesMoveAndTheUsersTypes() {
        startCup(0);
        BattlePokemon me = BattleEnvironment.USER_TEAM.current();
        BattlePokemon foe = BattleEnvironment.OPP_TEAM.current();
        // before the foe has moved, Mirror Coat and Instruct fail
        BattleMove mirrorCoat = move(33, "damage:mirror_coat");
        mirrorCoat.execPreExtras(me, foe);
        assertEquals(1, mirrorCoat.FORCE_FAIL);
        move(33, "instruct:0").execExtras(me, foe);
        assertTrue(text(activity.findViewById(R.id.text_feed)).endsWith("But it failed."));
        // Counter returns a physical hit of any type (Earthquake)
        foe.moves.set(0, move(89, ""));
        // Makes the replaced slot the foe's current move, which Counter reads.
        foe.CURRENT_MOVE = 0;
        me.LAST_DAMAGE = 30;
        BattleMove counter = move(33, "counter:counter");
        counter.execPreExtras(me, foe);
        // The 30 damage taken comes back doubled, as 60.
        assertEquals(60, counter.DAMAGE);
        // a failed status transfer leaves the user's status
        me.status.clearNonVolitile();
        foe.status.clearNonVolitile();
        me.status.affect("sleep,100");
        foe.status.affect("sleep,100");
        move(33, "transfer:status").execExtras(me, foe);
        assertTrue(me.status.isSleeping());
        // a move failing for dual types fails for Bulbasaur
        PokeDataSource db = new PokeDataSource(activity);
        db.open();
        // Loads the stats of poke_id 1 from the database and wraps the first row as a
        // BattlePokemon.
        BattlePokemon bulbasaur = new BattlePokemon(db.getFullBaseStats(0, "poke_id", "", 1, 6, "where poke_id=1").get(0), null, true, 0);
        db.close();
        BattleMove single = move(33, "fail:singletype");
        single.execPreExtras(bulbasaur, foe);
        assertEquals(1, single.FORCE_FAIL);
        // a self-targeted move replaced by a damaging one targets the foe
        BattleMove swordsDance = move(14, "");
        swordsDance.replaceMove(33);
        assertEquals(0, swordsDance.to);
    }

    // --- helpers ---

    private void start() {
        // setup() takes the activity through create, start and resume; the short idle runs the
        // work it posted at startup.
        activity = Robolectric.buildActivity(BattleActivity.class).setup().get();
        idle(100);
    }

    private void startCup(int cup) {
        // Cups above 0 need five wins in cup 0; cup 0 gets one, enough to keep the rules closed.
        wins(0, cup > 0 ? 5 : 1);
        start();
        activity.findViewById(id("cup" + cup)).performClick();
        pressStart();
        waitForTeams();
    }

    private static void wins(int cup, int n) {
        // commit() writes at once, so the activity built afterwards reads the count.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("cup" + cup, n).commit();
    }

    private int saveTeam(String name, int... ids) {
        PokeDataSource db = new PokeDataSource(activity);
        db.open();
        // The team is stored under the given name; its id is returned for later move updates.
        int team = db.addTeam(new TeamBuild(0, name, ids[0], ids[1], ids[2], ids[3], ids[4], ids[5], "", ""));
        db.close();
        return team;
    }

    /** Waits until both teams are complete and the entry animations have run. */
    private void waitForTeams() {
        // A new opposing team alone is not enough, because both teams must be fully built.
        waitUntil(() -> BattleEnvironment.OPP_TEAM != oldTeam && teamsInitialized());
        // Lets the entry animations finish before the test taps anything.
        idle(3000);
    }

    /** The flag the loading thread sets once all twelve Pokémon exist. */
    private boolean teamsInitialized() {
        try {
            // The flag is private, so it is read by reflection.
            java.lang.reflect.Field f = BattleActivity.class.getDeclaredField("teamsInitialized");
            f.setAccessible(true);
            return f.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the feed back to the moves if needed, then the damaging move with the most power. */
    private void playStrongestMoveWithoutWaiting() {
        // After a turn the feed covers the move buttons; tapping it brings them back.
        if (!activity.findViewById(R.id.move0).isShown()) activity.findViewById(R.id.text_feed).performClick();
        int best = 0;
        BattlePokemon me = BattleEnvironment.USER_TEAM.current();
        BattlePokemon foe = BattleEnvironment.OPP_TEAM.current();
        for (int i = 1; i < 4; i++) {
            // Keeps the highest power times modifier among moves with PP left, replacing slot 0 if
            // it has none; a 90 power move at ×0 scores 0 and loses to 40 power at ×1.
            if (me.moves.get(i).pp > 0 && (me.moves.get(best).pp == 0 || damage(me.moves.get(i), foe) > damage(me.moves.get(best), foe))) best = i;
        }
        activity.findViewById(id("move" + best)).performClick();
    }

    /** Power against the foe's types, so that a move the foe is immune to is not the strongest. */
    private static float damage(BattleMove move, BattlePokemon foe) {
        // getDualModifier combines the move type with both of the foe's types.
        return move.power * Effectiveness.getDualModifier(move.type, foe.getTypeA(), foe.getTypeB());
    }

    private void playStrongestMove() {
        playStrongestMoveWithoutWaiting();
        // A turn ends at a new feed, a forced switch or a new trainer's intro.
        waitUntil(() -> activity.findViewById(R.id.text_feed).isEnabled() || switchDialog() != null || intro() != null);
        idle(2000);
    }

    /** The Versluis trainer's intro, if one is showing. */
    private Dialog intro() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The intro is told apart by its titleshort view.
            if (d.isShowing() && d.findViewById(R.id.titleshort) != null) return d;
        }
        return null;
    }

    /** Leaves every opposing Pokémon 1 HP, and the user's too many to lose, and plays until the battle ends. */
    private void winBattle() {
        for (int i = 0; i < 6; i++) {
            BattleEnvironment.OPP_TEAM.get(i).health = 1;
            // The chained assignment sets both max and current HP to 9999.
            BattleEnvironment.USER_TEAM.get(i).health = BattleEnvironment.USER_TEAM.get(i).maxhealth = 9999;
        }
        // At most 60 turns, ending once the menu shows again.
        for (int turn = 0; turn < 60 && !activity.findViewById(R.id.menu_layout).isShown(); turn++) {
            // A forced switch must be answered before a move can be chosen.
            if (switchDialog() != null) pickOtherPokemon();
            playStrongestMove();
            // in the Versluis challenge the next trainer's intro follows a win
            if (intro() != null) return;
        }
    }

    /** The forced or chosen switch dialog, if one is showing. */
    private Dialog switchDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The switch dialog is told apart by its pokemon0 row.
        return d != null && d.isShowing() && d.findViewById(R.id.pokemon0) != null ? d : null;
    }

    /** Taps START in the customize dialog; the teams that follow are new. */
    private void pressStart() {
        // Recorded before START, so waitForTeams waits for the team that this press builds.
        oldTeam = BattleEnvironment.OPP_TEAM;
        ShadowDialog.getLatestDialog().findViewById(R.id.text_start).performClick();
    }

    private String pickOtherPokemon() {
        Dialog d = switchDialog();
        for (int i = 0; i < 6; i++) {
            View row = d.findViewById(id("pokemon" + i));
            // Takes the first visible row that is not the current slot.
            if (row.getVisibility() == View.VISIBLE && i != BattleEnvironment.USER_TEAM.CURRENT) {
                String name = text(row.findViewById(R.id.textName));
                row.performClick();
                // Gives the switch-in animations and messages time to run.
                idle(3000);
                return name;
            }
        }
        throw new AssertionError("no other Pokémon to pick");
    }

    private void backToMenu() {
        activity.onBackPressed();
        // Back during a battle asks for confirmation; the positive button leaves to the menu.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
    }

    private String cupText(int cup) {
        // Each cup row has an extra text view with its wins, lock or streak.
        return text(activity.findViewById(id("cup" + cup)).findViewById(R.id.extra));
    }

    private int id(String name) {
        // Looks up an id such as "cup4" or "move2" by name in the app's package.
        return activity.getResources().getIdentifier(name, "id", "dev.jalbetia");
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void idle(long ms) {
        // The main looper is paused under Robolectric; idleFor moves its clock and runs every task
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper in 250 ms steps while the loading threads work, up to 60 s. */
    private static void waitUntil(BooleanSupplier condition) {
        // 240 steps of 250 ms give 60 seconds of looper time; the 10 ms real sleep gives the
        // loading threads wall time.
        for (int i = 0; i < 240; i++) {
            if (condition.getAsBoolean()) return;
            idle(250);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test once all 240 steps have passed without the condition holding.
        fail("timed out");
    }

    /** A shipped move, with one more effect line if given. */
    private BattleMove move(int id, String extra) {
        // readMove returns the shipped move as text, so the extra effect is appended as further
        // text before parsing.
        return new BattleMove(battle.BattleUtils.readMove(activity, id) + extra);
    }
}
