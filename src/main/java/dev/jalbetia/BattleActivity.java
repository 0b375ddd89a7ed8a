package dev.jalbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import battle.Battle;
import battle.BattleAnim;
import battle.BattleEnvironment;
import battle.BattleMove;
import battle.BattlePlates;
import battle.BattlePokemon;
import battle.BattleSound;
import battle.BattleUtils;
import battle.Versluis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import model.BaseStats;
import model.CustomList;
import model.Effectiveness;
import model.Move;
import model.MyTextView;
import model.Pokedex;
import model.TeamBuild;
import model.Types;

import utils.Constants;
import utils.DaBass;
import utils.Localization;
import utils.Utils;

public class BattleActivity extends Activity implements OnClickListener{
    private BattleActivity activity;    // The activity
    public static Context context;      // Provided as most classes like Toast need separate context
    private DisplayMetrics dm;           // The display metrics of the device running the app
    private PokeDataSource database;     // The database used so we don't have to call open() and close() all the time
    /**
     * Kept static so showToast can cancel the message still on screen before showing the next one,
     * so rapid taps replace a toast instead of queueing several.
     */
    private static Toast toast;                 // The 'popup' message that shows up for various purposes


    /**
     * Number of members per side; team loops, ball indicators and switch rows run from 0 to
     * TEAM_SIZE - 1, and the view ids looked up by name use the indices 0 to 5 to match.
     */
    public static int TEAM_SIZE = 6;

    /** GUI Elements **/
    private static ImageView IMAGE_POKEMON_A; // Main graphic of Pokemon
    /**
     * Both Pokémon image views are static so the static resetImageHeights can resize them; they
     * are assigned inside initTeams, so they are null until the first battle has been set up.
     */
    private static ImageView IMAGE_POKEMON_B; // Main graphic of Pokemon
    private TableLayout TABLE_MOVE;     // Container for the move text views
    /**
     * Filled with the four move views in initTeams; index i shows move i of the current user
     * Pokémon whenever updateMoveButtons runs.
     */
    private final MyTextView[] TEXT_MOVE = new MyTextView[NUM_MOVES]; // The 4 move texts
    private MyTextView TEXT_FEED;       // The text container for game output


    /**
     * Static so getBallLayout, which is itself static, can find the ball rows through the drawer
     * layout.
     */
    public static DrawerLayout mDrawerLayout;
    public static LinearLayout menuLayout, battleLayout;
    public static LinearLayout userBallLayout, oppBallLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private CustomList mDrawerListAdapter;

    private Battle battle;
    private BattlePlates battlePlates;

    /**
     * CATEGORY values for the two modes that are not stat-range cups; both are negative, so every
     * CATEGORY < 0 test treats them alike, for example to pick teams before a battle and to hide
     * the mirror-match option.
     */
    private final int VERSLUIS = -2;
    private final int TEAM_BUILDER = -1;

    private Dialog switchDialog;
    private Dialog customizeDialog;
    /**
     * 1 selects English text and any other positive value selects Spanish; getLanguage maps zero
     * or negative values back to 1.
     */
    private int language = 1;
    /**
     * listLimit and generation are read from the launching intent and passed on unchanged to the
     * activities reached from the drawer.
     */
    private int listLimit = 710;
    private int generation = 5;
    /**
     * inBattle is true from the moment a move is confirmed until the battle callback has run
     * postExecute; during that time it blocks new moves, switching and the back button.
     */
    private boolean inBattle = false;
    /**
     * battleStarted is set when initTeams leaves the menu and cleared by initMenu or endBattle;
     * endBattle checks it, so a second call for the same battle does nothing.
     */
    private boolean battleStarted = false;
    /**
     * teamsInitialized becomes true only after the background thread has generated all six members
     * of both teams. Until then the drawer skips its confirmation and the switch button only shows
     * a hint.
     */
    private boolean teamsInitialized = false;
    public static MenuItem menuSound;
    /**
     * Lets initMenu open the rules by itself at most once per activity instance, and only while no
     * cup has any win.
     */
    private boolean firstLaunchForRules = true;
    /**
     * Track whether each side already holds a Mega form, so generatePokemon rejects a second Mega
     * candidate for that side; initTeams clears both flags before each battle.
     */
    private boolean oppHasMega = false;
    private boolean userHasMega = false;

    /**
     * Background drawables indexed by type number: index 0 is the neutral background and 1 to 18
     * follow the order added in onCreate, so a move or Pokémon type can index this list directly.
     */
    public ArrayList<Integer> spinnerColors;
    /**
     * Static, keyed by move id, and filled on the worker thread in initTeams; showMove reads from
     * it, so move details are available only once a battle has loaded.
     */
    public static HashMap<Integer, Move> movesMap;
    public static Types types;
    public static Effectiveness effectiveness;

    public static final int NUM_MOVES = 4;
    public static final int MAX_MOVES = 616;

    /**
     * Selected mode: 0, 1, 2 and 4 are stat cups, and TEAM_BUILDER and VERSLUIS are the negative
     * modes. The same number serves as the slot for win counts, with TEAM_BUILDER mapped to slot 3
     * in endBattle.
     */
    public int CATEGORY = 1;
    /**
     * When set, the opponent copies the user's team slot by slot instead of drawing at random; see
     * generatePokemon.
     */
    private boolean MIRROR_MATCH = false;

    /** 6 Pokemon from Base Stats **/
    public ArrayList<BaseStats> allPokemon;

    /**
     * Maps a move category string to its icon for showMove; the "-" key covers moves whose
     * category is stored as a dash.
     */
    private static HashMap<String, Integer> categoryMap;

    /**
     * Dex ids chosen for each slot, with -1 meaning the slot is drawn at random; generatePokemon
     * loads a fixed Pokémon only for values above 0. A stat cup resets both arrays to all -1 when
     * it starts.
     */
    private int[] userTeam = {-1,-1,-1,-1,-1,-1};
    private int[] oppTeam = {-1,-1,-1,-1,-1,-1};
    /**
     * Comma-separated move ids per slot, built in populateUserTeam, for example "12,0,55,0". A 0
     * entry leaves that move to random generation, and an empty string makes every move in the
     * slot random.
     */
    private String[] userMoves = {"","","","","",""};
    private String[] oppMoves = {"","","","","",""};
    /**
     * Teams loaded from the database for the selection dialog; row tags index into this list, so
     * it must stay unchanged between openUserTeamDialog and populateUserTeam.
     */
    private ArrayList<TeamBuild> userTeamBuilds;
    private Versluis versluis;
    Dialog dialogVersluis;
    /**
     * Consecutive Versluis wins in the current run; endBattle increments it on a win and saves it,
     * and starting a battle from the customize dialog resets it to 0.
     */
    private int versluisStreak = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle);

        /** Save this activity **/
        activity = this;

        /** Enable the home and back button **/
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.header_background));

        context = getApplicationContext();
        dm = Utils.getDisplayMetrics(this);
        // Language comes from the launching intent and falls back to the stored localization; the
        // next line maps any value below 1 to English.
        language = getIntent().getIntExtra("language", Localization.getLanguage());
        language = language > 0 ? language : 1;
        listLimit = getIntent().getIntExtra("limit", listLimit);
        generation = getIntent().getIntExtra("generation", generation);
        // Opened once here and closed in onDestroy, so every query in this activity, including
        // those on worker threads, shares this one data source.
        database = new PokeDataSource(this);
        database.open();

        /** Drawer menu **/
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_battle);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        battleLayout = (LinearLayout) mDrawerLayout.findViewById(R.id.battle_layout);
        menuLayout = (LinearLayout) mDrawerLayout.findViewById(R.id.menu_layout);
        userBallLayout = (LinearLayout) mDrawerLayout.findViewById(R.id.user_ball_layout);
        oppBallLayout = (LinearLayout) mDrawerLayout.findViewById(R.id.opp_ball_layout);

        // The order of these entries fixes the positions used by switchIntent and
        // onOptionsItemSelected: 0 is home, 3 to 11 are pages of the info list, 12 is the
        // calculator and 13 is this battle screen.
        ArrayList<String> drawerNames = new ArrayList<String>();
        ArrayList<Integer> drawerIcons = new ArrayList<Integer>();
        drawerNames.add((language == 1) ? "JalbeTia Home": "Inicio JalbeTia");
        drawerIcons.add(R.drawable.vhome);
        drawerNames.add((language == 1) ? "Strategy Cloud" : "Nube Estrategia");
        drawerIcons.add(R.drawable.vcloud);
        drawerNames.add((language == 1) ? "Team Builder" : "Equipo Constructor");
        drawerIcons.add(R.drawable.vteambuilder);
        drawerNames.add((language == 1) ? "Pokémon List" : "Lista de Pokémon");
        drawerIcons.add(R.drawable.vbase_stats);
        drawerNames.add((language == 1) ? "Item Dex" : "Dex de Articlo");
        drawerIcons.add(R.drawable.vitem);
        drawerNames.add((language == 1) ? "Move Dex" : "Dex de Movimientos");
        drawerIcons.add(R.drawable.vmove);
        drawerNames.add((language == 1) ? "Ability Dex" : "Dex de Habilidades");
        drawerIcons.add(R.drawable.vability);
        drawerNames.add((language == 1) ? "Mega / Gigantamax Pokémon" : "Mega / Gigamax Pokémon");
        drawerIcons.add(R.drawable.vmega_pokemon);
        drawerNames.add((language == 1) ? "Natures" : "Naturalezas");
        drawerIcons.add(R.drawable.vnature);
        drawerNames.add((language == 1) ? "Egg Groups" : "Grupos de Huevo");
        drawerIcons.add(R.drawable.vegg);
        drawerNames.add((language == 1) ? "EV Horde Hunter" : "Cazador Horda");
        drawerIcons.add(R.drawable.vevhunter);
        drawerNames.add((language == 1) ? "Maps" : "Mapas");
        drawerIcons.add(R.drawable.vmap);
        drawerNames.add((language == 1) ? "IV Calculator" : "Calculadora de IV");
        drawerIcons.add(R.drawable.vcalc);
        drawerNames.add((getLanguage() == 1) ? "PokéType Battle" : "Batalla de PokéType");
        drawerIcons.add(R.drawable.vbattle);
        setTitle((language == 1) ? "Battle" : "Batalla");


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_battle);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerListAdapter = new CustomList(this, drawerNames, drawerIcons);
        mDrawerListAdapter.setToDrawer();
        mDrawerList.setAdapter(mDrawerListAdapter);

        // Set the nav drawer items
        /** Clicking the nav drawer item will trigger this action **/
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                mDrawerLayout.closeDrawers();
                if(teamsInitialized){
                    String title = getLanguage() == 1 ? "End Battle" : "Poner Fin a la Batalla";
                    String message = getLanguage() == 1 ? "Are you sure you want to end the battle?" : "¿Está seguro de que quiere que termine la batalla?";
                    new AlertDialog.Builder(BattleActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(getLanguage() == 1 ? "Yes" : "Sí", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switchIntent(pos);
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }else{
                    switchIntent(pos);
                }
            }

        });

        /** This is a listener for navigation drawer open/close events **/
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {

            public void onDrawerClosed(View view) {
            }

            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                mDrawerLayout.bringToFront();
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
                mDrawerLayout.invalidate();
            }
        };

        // syncState aligns the home-button indicator with the drawer's current open or closed
        // state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();



        /** Type specific background spinner colors for Pokemon and Moves **/
        spinnerColors = new ArrayList<Integer>();
        spinnerColors.add(R.drawable.button_background);
        spinnerColors.add(R.drawable.button_background_normal);
        spinnerColors.add(R.drawable.button_background_fire);
        spinnerColors.add(R.drawable.button_background_fighting);
        spinnerColors.add(R.drawable.button_background_water);
        spinnerColors.add(R.drawable.button_background_flying);
        spinnerColors.add(R.drawable.button_background_grass);
        spinnerColors.add(R.drawable.button_background_poison);
        spinnerColors.add(R.drawable.button_background_electric);
        spinnerColors.add(R.drawable.button_background_ground);
        spinnerColors.add(R.drawable.button_background_psychic);
        spinnerColors.add(R.drawable.button_background_rock);
        spinnerColors.add(R.drawable.button_background_ice);
        spinnerColors.add(R.drawable.button_background_bug);
        spinnerColors.add(R.drawable.button_background_dragon);
        spinnerColors.add(R.drawable.button_background_ghost);
        spinnerColors.add(R.drawable.button_background_dark);
        spinnerColors.add(R.drawable.button_background_steel);
        spinnerColors.add(R.drawable.button_background_fairy);

        categoryMap = new HashMap<String, Integer>();
        categoryMap.put("Physical", R.drawable.qphysical);
        categoryMap.put("Special", R.drawable.qspecial);
        categoryMap.put("Status", R.drawable.qstatus);
        categoryMap.put("-", R.drawable.qzmove);


        // The menu is shown first; Versluis data is parsed now from the JSON named versluis_v2, so
        // it is ready when that mode is picked.
        initMenu();
        versluis = new Versluis(BattleUtils.readJson(this, "versluis_v2"));
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        database.close();
    }



    /**
     * Show options on the action bar.
     * Toggle icon/title depending on current state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.battle, menu);
        // menuSound is kept so the sound toggle can swap the icon later; the first icon reflects
        // BattleSound.ENABLE_SOUND at the time the menu is inflated.
        menuSound = menu.findItem(R.id.toggle_sound);
        menuSound.setIcon(BattleSound.ENABLE_SOUND ? R.drawable.sound_on : R.drawable.sound_off);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Switch the intent on the nav drawer.  Create a new activity and finish.
     * @param pos row in the nav drawer.
     */
    private void switchIntent(int pos) {
        // Music stops before any navigation, including a tap on position 13, which otherwise does
        // nothing.
        BattleSound.stopBattle();
        // Every destination from 1 to 12 starts its activity and then finishes this one, so the
        // battle is not resumed on return; position 0 finishes without starting anything.
        switch(pos){
            case 0: finish(); break;
            case 1: startVoteIntent(); finish(); break;
            case 2: startTeamBuilderIntent(); finish(); break;
            // The drawer position itself goes into the "position" extra, so the list pages share
            // the drawer's numbering from 3 to 11.
            case 3: startInfoListIntent(pos); finish(); break;
            case 4: startInfoListIntent(pos); finish(); break;
            case 5: startInfoListIntent(pos); finish(); break;
            case 6: startInfoListIntent(pos); finish(); break;
            case 7: startInfoListIntent(pos); finish(); break;
            case 8: startInfoListIntent(pos); finish(); break;
            case 9: startInfoListIntent(pos); finish(); break;
            case 10: startInfoListIntent(pos); finish(); break;
            case 11: startInfoListIntent(pos); finish(); break;
            case 12: startCalculatorIntent(); finish(); break;
            case 13: /* do nothing, we are already here */ break;
        }

    }

    /**
     * Shortcut to create intent to VoteActivity
     */
    private void startVoteIntent(){
        Intent myIntent = new Intent(BattleActivity.this, VoteActivity.class);
        myIntent.putExtra("language", getLanguage());
        myIntent.putExtra("generation", generation);
        startActivity(myIntent);
    }

    /**
     * Shortcut to create intent to TeamBuilder
     */
    private void startTeamBuilderIntent(){
        Intent myIntent = new Intent(BattleActivity.this, TeamBuilderActivity.class);
        myIntent.putExtra("language", getLanguage());
        myIntent.putExtra("generation", generation);
        startActivity(myIntent);
    }

    /**
     * Shortcut to create intent to InfoListActivity
     * @param position start out on which page
     */
    private void startInfoListIntent(int position){
        Intent myIntent = new Intent(BattleActivity.this, InfoListActivity.class);
        myIntent.putExtra("language", getLanguage());
        myIntent.putExtra("limit", listLimit);
        myIntent.putExtra("position", position);
        myIntent.putExtra("generation", generation);
        startActivity(myIntent);
    }

    /**
     * Shortcut to create intent to CalculatorActivity
     */
    private void startCalculatorIntent(){
        Intent myIntent = new Intent(BattleActivity.this, CalculatorActivity.class);
        myIntent.putExtra("language", getLanguage());
        myIntent.putExtra("limit", listLimit);
        myIntent.putExtra("generation", generation);
        startActivity(myIntent);
    }

    /**
     * Also repairs the field, so every caller sees a value of at least 1; text choices then
     * compare against 1 for English.
     */
    private int getLanguage(){
        language = language > 0 ? language : 1;
        return language;
    }

    @Override
    public void onClick(View view){

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean itemClicked = false;

        /** Nav drawer is the default button **/
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mDrawerList))
                mDrawerLayout.closeDrawers();
            else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
                mDrawerList.requestFocus();
                mDrawerList.setSelection(13);
                mDrawerList.setSelected(true);
                mDrawerList.setItemChecked(13, true);
            }
            itemClicked = true;
        } else if (item.getItemId() == R.id.switch_pokemon) { /** Switch Pokemon = Pokeball Icon **/
            // Before teams finish generating there is no current Pokémon to switch, so only a hint
            // is shown.
            if(!teamsInitialized) showToast((getLanguage() == 1) ? "This button will switch your Pokemon in Battle" : "Este botón cambiará tu Pokémon en batalla");
            else{
                processSwitchButton();
            }
            itemClicked = true;
        } else if (item.getItemId() == R.id.toggle_sound) { /** Sound Toggle = Speaker Icon **/
            // The boolean returned by BattleSound.toggleSound picks the on or off icon.
            menuSound.setIcon(BattleSound.toggleSound() ? R.drawable.sound_on : R.drawable.sound_off);
            itemClicked = true;
        } else {
            itemClicked = super.onOptionsItemSelected(item);
        }

        return itemClicked;
    }

    @Override
    public void onBackPressed() {
        // Back is refused during a turn and asks before abandoning a loaded battle. It is ignored
        // while teams are still loading (battleStarted set, teamsInitialized not), and only on the
        // menu does it close the activity.
        if(battleStarted){
            if(inBattle){
                showToast((getLanguage() == 1) ? "You can't do that yet!" : "No puedes hacer eso todavía!");
            }else if(teamsInitialized){
                String title = getLanguage() == 1 ? "End Battle" : "Poner Fin a la Batalla";
                String message = getLanguage() == 1 ? "Are you sure you want to end the battle?" : "¿Está seguro de que quiere que termine la batalla?";
                new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(getLanguage() == 1 ? "Yes" : "Sí", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            initMenu();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
            }
        }else super.onBackPressed();
    }

    /**
     * Returns to the cup menu: it stops the music, swaps the layouts, clears battleStarted and
     * teamsInitialized, then rebuilds the cup buttons from stored win counts.
     */
    public void initMenu(){
        BattleSound.stopBattle();
        mDrawerLayout.setBackgroundResource(R.drawable.button_background_white);
        mDrawerLayout.setPadding(0, 0, 0, 0);
        menuLayout.setVisibility(View.VISIBLE);
        battleLayout.setVisibility(View.GONE);
        battleStarted = false;
        teamsInitialized = false;

        ((MyTextView)findViewById(R.id.battle_menu_title)).setText((getLanguage() == 1) ? "PokéType Battle" : "Batalla de PokéType");
        ((MyTextView)findViewById(R.id.battle_menu_title)).setTypeface(Constants.getBoldTypeface(this));
        ((MyTextView)findViewById(R.id.battle_rules)).setText((getLanguage() == 1) ? "Battle Rules" : "Reglas de Combate");
        ((MyTextView)findViewById(R.id.battle_feedback)).setText((getLanguage() == 1) ? "Feedback" : "Dar Opinion");

        // Win counters are stored per slot: 0 Little, 1 Poké, 2 Monster, 3 Team Builder, 4
        // Legendary and 5 Versluis, matching the CATEGORY values and the mapping in endBattle.
        int littleCup = Utils.getBattleCupWins(this,0);
        int pokeCup = Utils.getBattleCupWins(this,1);
        int monsterCup = Utils.getBattleCupWins(this,2);
        int legendaryCup = Utils.getBattleCupWins(this,4);
        int teamBuilder = Utils.getBattleCupWins(this,3);
        int versluis = Utils.getBattleCupWins(this,5);

        int total = littleCup + pokeCup + monsterCup + teamBuilder + legendaryCup + versluis;

        /** Each cup unlocks after 5 wins in the previous one **/
        boolean littleCupLocked = false;
        // Each stat cup unlocks after five wins in the one before it: Little Cup, then Poké, then
        // Monster, then Legendary. For example, 3 Little Cup wins leave the Poké Cup unclickable
        // and labelled 3/5.
        boolean pokeCupLocked = littleCup < 5;
        boolean monsterCupLocked = pokeCup < 5;

        boolean teamBuilderLocked = false;
        boolean legendaryCupLocked = monsterCup < 5;
        boolean versluisLocked = false;

        findViewById(R.id.cup0).setClickable(!littleCupLocked);
        findViewById(R.id.cup1).setClickable(!pokeCupLocked);
        findViewById(R.id.cup2).setClickable(!monsterCupLocked);

        findViewById(R.id.cup3).setClickable(!teamBuilderLocked);
        findViewById(R.id.cup4).setClickable(!legendaryCupLocked);
        findViewById(R.id.cup5).setClickable(!versluisLocked);

        // Tags are the CATEGORY values as strings, which showCustomizeDialog parses from the
        // tapped view; Team Builder becomes "-1" and Versluis "-2".
        findViewById(R.id.cup0).setTag("0");
        findViewById(R.id.cup1).setTag("1");
        findViewById(R.id.cup2).setTag("2");

        findViewById(R.id.cup4).setTag("4");
        findViewById(R.id.cup3).setTag(TEAM_BUILDER + "");
        findViewById(R.id.cup5).setTag(VERSLUIS + "");

        findViewById(R.id.cup0).setBackgroundResource(littleCupLocked ? R.drawable.button_background_steel : R.drawable.list_background_grass_light);
        findViewById(R.id.cup1).setBackgroundResource(pokeCupLocked ? R.drawable.button_background_steel : R.drawable.list_background_dragon_light);
        findViewById(R.id.cup2).setBackgroundResource(monsterCupLocked ? R.drawable.button_background_steel : R.drawable.list_background_fighting_light);

        findViewById(R.id.cup4).setBackgroundResource(legendaryCupLocked ? R.drawable.button_background_steel : R.drawable.list_background_electric_light);
        findViewById(R.id.cup3).setBackgroundResource(teamBuilderLocked ? R.drawable.button_background_steel : R.drawable.list_background_ghost_light);
        findViewById(R.id.cup5).setBackgroundResource(teamBuilderLocked ? R.drawable.button_background_steel : R.drawable.list_background_dark_light);

        ((MyTextView) findViewById(R.id.cup0).findViewById(R.id.cup)).setText((getLanguage() == 1) ? "Little Cup" : "Copa Pequeña");
        ((MyTextView) findViewById(R.id.cup1).findViewById(R.id.cup)).setText((getLanguage() == 1) ? "Poké Cup" : "Copa Poké");
        ((MyTextView) findViewById(R.id.cup2).findViewById(R.id.cup)).setText((getLanguage() == 1) ? "Monster Cup" : "Copa Monstruo");

        ((MyTextView) findViewById(R.id.cup4).findViewById(R.id.cup)).setText((getLanguage() == 1) ? "Legendary Cup" : "Copa Legendario");
        ((MyTextView) findViewById(R.id.cup3).findViewById(R.id.cup)).setText((getLanguage() == 1) ? "Team Builder" : "Equipo de Constructor");
        ((MyTextView) findViewById(R.id.cup5).findViewById(R.id.cup)).setText((getLanguage() == 1) ? "Versluis Challenge" : "Copa Versluis");

        ((MyTextView) findViewById(R.id.cup0).findViewById(R.id.cup)).setTypeface(Constants.getBoldTypeface(this));
        ((MyTextView) findViewById(R.id.cup1).findViewById(R.id.cup)).setTypeface(Constants.getBoldTypeface(this));
        ((MyTextView) findViewById(R.id.cup2).findViewById(R.id.cup)).setTypeface(Constants.getBoldTypeface(this));
        ((MyTextView) findViewById(R.id.cup4).findViewById(R.id.cup)).setTypeface(Constants.getBoldTypeface(this));
        ((MyTextView) findViewById(R.id.cup3).findViewById(R.id.cup)).setTypeface(Constants.getBoldTypeface(this));
        ((MyTextView) findViewById(R.id.cup5).findViewById(R.id.cup)).setTypeface(Constants.getBoldTypeface(this));

        // Descriptions are small HTML fragments, so the italic and bold tags render once they pass
        // through Html.fromHtml below.
        String littleCupDesc = "<i>" + ((getLanguage() == 1) ? "Total base stats less than 348" : "Estadísticas basicas menos de 348") + "</i>";
        String pokeCupDesc = "<i>" + ((getLanguage() == 1) ? "Total base stats of 349 - 498" : "Estadísticas basicas 349 - 498") + "</i>";
        String monsterCupDesc = "<i>" + ((getLanguage() == 1) ? "Total base stats more than 498" : "Estadísticas basicas más de 498") + "</i>";

        String legendaryCupDesc = "<i>" + ((getLanguage() == 1) ? "Only Legendary and Ultra Beasts!" : "Sólo Pokemon Legendario y Ultraente!") + "</i>";
        String teamBuilderDesc = "<i>" + ((getLanguage() == 1) ? "Select a team from the Team Builder!<br />Missing moves and Pokemon will be randomized." : "Seleccione desde Equipo Constructor!<br />Desaparecidos mueve y Pokemon serán asignados al azar.") + "</i>";
        String versluisCupDesc = "<i>";
        if(getLanguage() == 1) {
            versluisCupDesc = versluisCupDesc + "Battle preset trainers one after another!";
        }else{
            versluisCupDesc = versluisCupDesc + "Battle preset trainers one after another!";
        }
        versluisCupDesc += "</i>";

        littleCupDesc += ((getLanguage() == 1) ? "<br /><b>Wins: </b>" : "<br /><b>Victorias: </b>") + littleCup;
        // A locked cup shows its progress toward unlocking instead of its own win count.
        if(pokeCupLocked) {
            pokeCupDesc += ((getLanguage() == 1) ? "<br /><b>LOCKED!</b> Win 5 matches in Little Cup first: " : "<br /><b>BLOQUEADA!</b>  Primero, debe ganar 5 partidos en la Copa Pequeña: ") + littleCup + "/5";
        }
        else pokeCupDesc += ((getLanguage() == 1) ? "<br /><b>Wins: </b>" : "<br /><b>Victorias: </b>") + pokeCup;
        if(monsterCupLocked) {
            monsterCupDesc += ((getLanguage() == 1) ? "<br /><b>LOCKED!</b>  Win 5 matches in Poké Cup first: " : "<br /><b>BLOQUEADA!</b> Primero, debe ganar 5 partidos en la Copa Poké: ") + pokeCup + "/5";
        }
        else monsterCupDesc += ((getLanguage() == 1) ? "<br /><b>Wins: </b>" : "<br /><b>Victorias: </b>") + monsterCup;
        if(legendaryCupLocked) {
            legendaryCupDesc += ((getLanguage() == 1) ? "<br /><b>LOCKED!</b>  Win 5 matches in Monster Cup first: " : "<br /><b>BLOQUEADA!</b> Primero, debe ganar 5 partidos en la Copa Monstruo: ") + monsterCup + "/5";
        }
        else legendaryCupDesc += ((getLanguage() == 1) ? "<br /><b>Wins: </b>" : "<br /><b>Victorias: </b>") + legendaryCup;
        if(versluisLocked) {
            versluisCupDesc += ((getLanguage() == 1) ? "<br /><b>LOCKED!</b>  Win 5 matches in Team Builder first: " : "<br /><b>BLOQUEADA!</b> Primero, debe ganar 5 partidos en el Equipo Constructor: ") + legendaryCup + "/5";
        }
        else versluisCupDesc += ((getLanguage() == 1) ? "<br /><b>Best Streak: </b>" : "<br /><b>Mejor Racha: </b>") + versluis;
        teamBuilderDesc += ((getLanguage() == 1) ? "<br /><b>Wins: </b>" : "<br /><b>Victorias: </b>") + teamBuilder;

        Spanned littleSpanned = Html.fromHtml(littleCupDesc);
        Spanned pokeSpanned = Html.fromHtml(pokeCupDesc);
        Spanned monsterSpanned = Html.fromHtml(monsterCupDesc);
        Spanned versluisSpanned = Html.fromHtml(versluisCupDesc);
        Spanned teamSpanned = Html.fromHtml(teamBuilderDesc);
        Spanned legendarySpanned = Html.fromHtml(legendaryCupDesc);

        ((MyTextView) findViewById(R.id.cup0).findViewById(R.id.extra)).setText(littleSpanned);
        ((MyTextView) findViewById(R.id.cup1).findViewById(R.id.extra)).setText(pokeSpanned);
        ((MyTextView) findViewById(R.id.cup2).findViewById(R.id.extra)).setText(monsterSpanned);
        ((MyTextView) findViewById(R.id.cup4).findViewById(R.id.extra)).setText(legendarySpanned);
        ((MyTextView) findViewById(R.id.cup3).findViewById(R.id.extra)).setText(teamSpanned);
        ((MyTextView) findViewById(R.id.cup5).findViewById(R.id.extra)).setText(versluisSpanned);

        // The rules open by themselves on the first menu display of this instance when no cup has
        // been won; the flag stops them from opening again on later returns to the menu.
        if(total == 0 && firstLaunchForRules){
            firstLaunchForRules = false;
            showBattleRules(null);
        }

    }

    /**
     * Starts a battle for the current CATEGORY. Negative categories first go through team
     * selection, which calls back here with customTeamsSelected set to true; calls made while
     * battleStarted is set are ignored.
     */
    public void initTeams(boolean customTeamsSelected){
        /** "Start Battle" button clicked **/
        if(!battleStarted){
            if(CATEGORY < 0 && !customTeamsSelected){
                openUserTeamDialog(true);
            }
            else{
                menuLayout.setVisibility(View.GONE);
                battleLayout.setVisibility(View.VISIBLE);

                // battleStarted is raised before loading so the back button and repeated taps are
                // held off, while teamsInitialized stays false until the last team member exists.
                battleStarted = true;
                teamsInitialized = false;
                oppHasMega = userHasMega = false;

                try {
                    // Database reads run off the UI thread; effectiveness and movesMap are static
                    // fields, so they are replaced for every battle.
                    new Thread() {   // Attempts at threading for better loading
                        public void run() {

                            /** Get the type effectiveness and move data from database **/
                            effectiveness = new Effectiveness(database.getEffectiveness());
                            movesMap = database.getMovesMap(getLanguage());

                            // Custom modes query the pool with the chosen user team array. Stat
                            // cups query by CATEGORY and wipe any custom teams and move strings
                            // left from an earlier mode.
                            if(CATEGORY < 0) allPokemon = database.getBattleBaseStats(0, "poke_id", "asc", 6, userTeam);
                            else{
                                allPokemon = database.getBattleBaseStats(0, "poke_id", "asc", 6, CATEGORY);
                                userTeam = new int[]{-1,-1,-1,-1,-1,-1};
                                oppTeam = new int[]{-1,-1,-1,-1,-1,-1};
                                userMoves = new String[]{"","","","","",""};
                                oppMoves = new String[]{"","","","","",""};
                                userTeamBuilds = null;
                            }


                            synchronized (this) {

                                // View work must happen on the UI thread, so the rest of the setup
                                // is posted there once the data has loaded.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        /** Reset layouts, battle all environment variables, etc. **/
                                        BattleEnvironment.reset(activity);
                                        resetBalls();

                                        /** Scale and health bar animations **/
                                        BattleAnim.scaleAnims = new ArrayList<>();
                                        BattleAnim.SCALE_ANIM_LOCK = false;

                                        /** Get both pokemon image views **/
                                        IMAGE_POKEMON_A = (ImageView) findViewById(R.id.user);
                                        IMAGE_POKEMON_B = (ImageView) findViewById(R.id.opp);

                                        /** Find the rest of the GUI elements **/
                                        TABLE_MOVE = (TableLayout) findViewById(R.id.moveTable);
                                        TEXT_MOVE[0] = (MyTextView) findViewById(R.id.move0);
                                        TEXT_MOVE[1] = (MyTextView) findViewById(R.id.move1);
                                        TEXT_MOVE[2] = (MyTextView) findViewById(R.id.move2);
                                        TEXT_MOVE[3] = (MyTextView) findViewById(R.id.move3);

                                        TEXT_FEED = (MyTextView) findViewById(R.id.text_feed);
                                        TEXT_FEED.setMovementMethod(new ScrollingMovementMethod());  // allow user to scroll
                                        battle = new Battle(IMAGE_POKEMON_A, IMAGE_POKEMON_B, TEXT_FEED);
                                        battlePlates = new BattlePlates(
                                                (RelativeLayout) findViewById(R.id.user_plate),
                                                (RelativeLayout) findViewById(R.id.opp_plate)
                                        );

                                        // The health bar height is one thirtieth of the screen
                                        // height; for example, 1920 pixels / 2 / 15 = 64.
                                        BattlePlates.setHealthHeights(Math.round((float) Utils.getDisplayMetrics(context).heightPixels / 2.0f/15.0f));

                                        /** Generate and set the first Pokemon **/
                                        BattleEnvironment.setBattlePokemon(0, generatePokemon(IMAGE_POKEMON_A, true, 0));
                                        BattleEnvironment.setBattlePokemon(0, generatePokemon(IMAGE_POKEMON_B, false, 0));

                                        /** Increase responsiveness **/
                                        showMoves(new View(activity));

                                        /** Call the moves visuals mapping **/
                                        updateMoveButtons();

                                        /** Set up pic and background **/
                                        BattleEnvironment.updateBattlePokemon(0, BattleEnvironment.USER_TEAM);
                                        // The opponent stays hidden until the user's puff-in
                                        // finishes; that callback then updates and puffs in the
                                        // opponent, so the two entrances happen one after the
                                        // other.
                                        IMAGE_POKEMON_B.setVisibility(View.GONE);
                                        BattleAnim.puffIn(IMAGE_POKEMON_A, new Callable<Integer>() {
                                            @Override
                                            public Integer call() throws Exception {
                                                BattleEnvironment.updateBattlePokemon(0, BattleEnvironment.OPP_TEAM);
                                                IMAGE_POKEMON_B.setVisibility(View.VISIBLE);
                                                BattleAnim.puffIn(IMAGE_POKEMON_B, new Callable<Integer>() {
                                                    @Override
                                                    public Integer call() {

                                                        return null;
                                                    }
                                                });
                                                return null;
                                            }
                                        });

                                        /*** Generate all other pokemon ***/
                                        try {
                                            // Slots 1 to 5 are generated on another thread, user
                                            // before opponent at each index for the same
                                            // mirror-match reason. teamsInitialized is set only
                                            // after all of them exist, which unlocks switching and
                                            // the drawer confirmation.
                                            new Thread() {   // Attempts at threading for better loading
                                                public void run() {
                                                    for (int i = 1; i < TEAM_SIZE; i++) {
                                                        BattleEnvironment.setBattlePokemon(i, generatePokemon(IMAGE_POKEMON_A, true, i));
                                                        BattleEnvironment.setBattlePokemon(i, generatePokemon(IMAGE_POKEMON_B, false, i));
                                                    }
                                                    System.out.println("The teams are:\n**********");
                                                    for(int i = 0; i < TEAM_SIZE; i++){
                                                        System.out.println(BattleEnvironment.USER_TEAM.get(i).getDisplayName());
                                                        System.out.println(BattleEnvironment.OPP_TEAM.get(i).getDisplayName());
                                                    }
                                                    teamsInitialized = true;
                                                }
                                            }.start();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showToast("Uhoh! Other pokemon didn't load.  " + e.getMessage());
                                        }

                                        /** Start the battle music **/
                                        BattleSound.startBattle(true);
                                        BattleEnvironment.refreshEffects();

                                    }
                                });
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Uhoh! basestats done goofed  " + e.getMessage());
                }
            }
        }
    }


    /**
     * Resizes one side's image to a size derived from the screen and restores full opacity and
     * centred scaling; it reads the current Pokémon of the chosen team, so the teams must already
     * exist.
     */
    public static void resetImageHeights(boolean user) {
        boolean shiny = (user ? BattleEnvironment.USER_TEAM.current().IS_SHINY : BattleEnvironment.OPP_TEAM.current().IS_SHINY);
        // For a 1080 × 1920 screen: 1920 / 10 × 6 / 3.2 = 360 and 1080 / 10 × 6 / 3 = 216.
        int imageHeight = Math.round((float) Utils.getDisplayMetrics(context).heightPixels / 10.0f * 6.0f / 3.2f / 1.0f);
        int imageWidth = Math.round((float) Utils.getDisplayMetrics(context).widthPixels / 10.0f * 6.0f / 3.0f / 1.0f);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageHeight, imageWidth);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMargins(0, 0, 0, 10);

        if (user) {
            IMAGE_POKEMON_A.setLayoutParams(lp);
            IMAGE_POKEMON_A.setScaleType(ImageView.ScaleType.FIT_CENTER);
            IMAGE_POKEMON_A.setImageAlpha(255);
        } else {
            IMAGE_POKEMON_B.setLayoutParams(lp);
            IMAGE_POKEMON_B.setScaleType(ImageView.ScaleType.FIT_CENTER);
            IMAGE_POKEMON_B.setImageAlpha(255);
        }
    }

    /**
     * Execute a turn with the selected move
     * @param v The clicked move button, or null to use the current move
     */
    public void doBattle(View v){
        // Both images are shown again before the turn, undoing any earlier hiding such as the
        // opponent's hidden start in initTeams.
        IMAGE_POKEMON_A.setVisibility(View.VISIBLE);
        IMAGE_POKEMON_B.setVisibility(View.VISIBLE);

        // Ignored while a turn is already running. The move index comes from the tapped view's
        // tag, or from CURRENT_MOVE when the view is null, as when showMoves acts for a Pokémon
        // that cannot choose.
        if(!inBattle) {
            int moveNum = BattleEnvironment.USER_TEAM.current().CURRENT_MOVE;
            if(v != null) moveNum = Integer.parseInt((String)v.getTag());
            // Index 5 is the switch action: showSwitchDialog passes a view tagged "5" after a
            // voluntary switch.
            BattleEnvironment.USER_SWITCHED_POKEMON = moveNum == 5;

            // If the chosen move lacks PP but any of the four still has some, the turn is refused.
            // Only when all four are empty does the turn fall back to slot 4, the move
            // generatePokemon adds after the four.
            if(!BattleEnvironment.USER_TEAM.current().moves.get(moveNum).hasPP(BattleEnvironment.USER_TEAM.current())){
                for(int i = 0; i < NUM_MOVES; i++){
                    if(BattleEnvironment.USER_TEAM.current().moves.get(i).pp > 0){
                        showToast("Not enough PP!");
                        return;
                    }
                }
                moveNum = 4;
            }
            // For the disabled move, a TURNS value of 0 or less refuses the choice with a message,
            // while a positive count replaces the choice with slot 4 and records that in
            // CURRENT_MOVE.
            if(moveNum < 4 && BattleEnvironment.USER_TEAM.current().DISABLED_MOVE == moveNum) {
                if (BattleEnvironment.USER_TEAM.current().TURNS <= 0) {
                    showToast("That move is disabled.");
                    return;
                }else{
                    moveNum = 4;
                    BattleEnvironment.USER_TEAM.current().CURRENT_MOVE = 4;
                }
            }
            // Torment blocks repeating the move stored in CURRENT_MOVE unless the Pokémon is in a
            // NEXT_TURN or SKIP_TURN state; slots 4 and 5 are exempt.
            if(BattleEnvironment.USER_TEAM.current().status.TORMENTED){
                if(!BattleEnvironment.USER_TEAM.current().NEXT_TURN && !BattleEnvironment.USER_TEAM.current().SKIP_TURN){
                    if(moveNum < 4 && BattleEnvironment.USER_TEAM.current().CURRENT_MOVE == moveNum){
                        showToast("Torment prevents you from using " + BattleEnvironment.USER_TEAM.current().moves.get(moveNum).name);
                        return;
                    }
                }
            }
            // Taunt rejects status-category moves, and Throat Chop rejects moves that
            // BattleUtils.isSoundMove reports; both refuse the turn before any animation starts.
            if(BattleEnvironment.USER_TEAM.current().status.isTaunted() && BattleEnvironment.USER_TEAM.current().moves.get(moveNum).category == BattleMove.STATUS){
                showToast("Taunt prevents you from using " + BattleEnvironment.USER_TEAM.current().moves.get(moveNum).name);
                return;
            }
            if(BattleEnvironment.USER_TEAM.current().status.throatChopped() && BattleUtils.isSoundMove(BattleEnvironment.USER_TEAM.current().moves.get(moveNum).id)){
                showToast("Throat Chop prevents you from using the sound move " + BattleEnvironment.USER_TEAM.current().moves.get(moveNum).name);
                return;
            }

            // The chosen index is copied to a final local for the nested callbacks.
            // showMoves(null) only resets the feed, and inBattle is raised before the animations
            // so further taps are ignored.
            final int chosenMove = moveNum;
            showMoves(null);
            inBattle = true;
            BattleAnim.fadeOut(TABLE_MOVE, false, new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    BattleAnim.fadeIn(TEXT_FEED, new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            TABLE_MOVE.setVisibility(View.GONE);
                            BattleEnvironment.USER_TEAM.current().WILL_USE = chosenMove;
                            // The opponent picks its move against the Pokémon that was out when
                            // the user decided. After a voluntary switch the new Pokémon is
                            // already current, so previous() is used instead.
                            BattleEnvironment.OPP_TEAM.current().calculateOppWillUse(BattleEnvironment.USER_SWITCHED_POKEMON ? BattleEnvironment.USER_TEAM.previous() : BattleEnvironment.USER_TEAM.current());
                            // battle.execute receives both Pokémon and their chosen moves; its
                            // callback runs postExecute and only then clears inBattle, so input
                            // stays locked until postExecute returns.
                            battle.execute(BattleEnvironment.USER_TEAM.current(), BattleEnvironment.OPP_TEAM.current(), BattleEnvironment.USER_TEAM.current().moves.get(chosenMove), BattleEnvironment.OPP_TEAM.current().moves.get(BattleEnvironment.OPP_TEAM.current().WILL_USE), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    postExecute();
                                    inBattle = false;
                                    return null;
                                }
                            });


                            return null;
                        }
                    });
                    return null;
                }
            });
        }
    }

    /**
     * Reset the feed and show the move buttons, or the switch dialog if the current Pokemon can't fight
     * @param v any view to show the move buttons, or null to only reset the feed
     */
    public void showMoves(View v) {
        // A fainted Pokémon or a forced switch opens the switch dialog without a close button
        // instead of showing the moves.
        if(!BattleEnvironment.USER_TEAM.current().isAlive() || BattleEnvironment.USER_FORCED_SWITCHING){
            showSwitchDialog(false);
            return;
        }

        // The feed is disabled and cleared, and the table disabled, before deciding whether to
        // show moves; a null view stops here.
        enableTextField(false);
        Battle.resetFeed();
        TABLE_MOVE.setEnabled(false);

        if (v != null) {
            // A Pokémon that cannot pick a move this turn attacks by itself with CURRENT_MOVE
            // through doBattle(null), unless SKY_DROP is set.
            if (BattleEnvironment.USER_TEAM.current().unableToAttack() && !BattleEnvironment.USER_TEAM.current().SKY_DROP) {
                doBattle(null);
            } else {
                TEXT_FEED.setVisibility(View.GONE);
                TABLE_MOVE.setVisibility(View.VISIBLE);
                TABLE_MOVE.setEnabled(true);
            }
        }
    }


    /** Update the move buttons with the Pokemon current moves **/
    public void updateMoveButtons(){
        // Labels each of the four buttons with its name and current/max PP, such as "NAME\n30 /
        // 35", and colours it by move type through spinnerColors; it has to run again after PP
        // changes or a switch.
        for(int i = 0; i < NUM_MOVES; i++){
            TEXT_MOVE[i].setText(BattleEnvironment.USER_TEAM.current().moves.get(i).name + "\n" + BattleEnvironment.USER_TEAM.current().moves.get(i).pp  + " / " + BattleEnvironment.USER_TEAM.current().moves.get(i).maxpp);
            TEXT_MOVE[i].setBackgroundResource(spinnerColors.get(BattleEnvironment.USER_TEAM.current().moves.get(i).type));
            TEXT_MOVE[i].setTypeface(Constants.getBoldTypeface(this));

            final int moveid = BattleEnvironment.USER_TEAM.current().moves.get(i).id;

            // Long-press opens the move details. The id is captured per button, so it stays tied
            // to the move shown when this listener was set, and returning false leaves the event
            // unconsumed.
            TEXT_MOVE[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v){
                    showMove(moveid);
                    return false;
                }
            });
        }
    }

    /**
     * This method is called when finished with the effect of each move, and it's ready to engage the next move
     */
    public void postExecute(){
        // Runs once the move animations finish: it refreshes the buttons, applies end-of-turn
        // damage and healing to both current Pokémon, then hands over to testDeadPokemon.
        updateMoveButtons();

        // Faint state is captured before end-of-turn effects, so a Pokémon that fainted during the
        // moves takes no residual damage. The damage loops test these captured flags, so later
        // entries still apply after an earlier one in the same loop has made it faint.
        boolean userDead = !BattleEnvironment.USER_TEAM.current().isAlive();
        boolean oppDead = !BattleEnvironment.OPP_TEAM.current().isAlive();

        BattleEnvironment.calcPostMoves();

        /** Process jobs that were applied during the move execution **/
        SparseArray<Float> postA = BattleEnvironment.USER_TEAM.current().status.calculatePostDamage();
        SparseArray<Float> postB = BattleEnvironment.OPP_TEAM.current().status.calculatePostDamage();
        SparseArray<Float> healA = BattleEnvironment.USER_TEAM.current().status.calculatePostHeals();
        SparseArray<Float> healB = BattleEnvironment.OPP_TEAM.current().status.calculatePostHeals();

        /** Process the damage for Pokemon A  **/
        for(int i = 0; i < postA.size() && !userDead; i++){

            int key = postA.keyAt(i);

            // Key 24 is leech: the other Pokémon gains a flat value × max health / 100 of the
            // damaged one, so 12.5 on a max health of 200 heals 25. If that other Pokémon has
            // fainted, continue skips the whole entry, including this Pokémon's damage.
            if(key == 24) { // if leeched
                if(oppDead) continue;
                BattleEnvironment.OPP_TEAM.current().healFlat(postA.get(key) * BattleEnvironment.USER_TEAM.current().maxhealth / 100);
                Battle.print(BattleEnvironment.OPP_TEAM.current().getDisplayName() + " leeched health from " + BattleEnvironment.USER_TEAM.current().getDisplayName());
            }
            Battle.print(BattleEnvironment.USER_TEAM.current().getDisplayName() +  " was hurt by " + BattleEnvironment.USER_TEAM.current().status.keyMap.get(key) + " for " + postA.get(key) + "% health");
            BattleEnvironment.USER_TEAM.current().tick(postA.get(key));

            if(!BattleEnvironment.USER_TEAM.current().isAlive()) {
                Battle.print(BattleEnvironment.USER_TEAM.current().getDisplayName() + " fainted.");
            }
        }

        /** Process the damage for Pokemon B  **/
        for(int i = 0; i < postB.size() && !oppDead; i++){
            int key = postB.keyAt(i);
            if(key == 24) { // if leeched
                if(userDead) continue;
                BattleEnvironment.USER_TEAM.current().healFlat(postB.get(key) * BattleEnvironment.OPP_TEAM.current().maxhealth / 100);
                Battle.print(BattleEnvironment.USER_TEAM.current().getDisplayName() + " leeched health from " + BattleEnvironment.OPP_TEAM.current().getDisplayName());
            }
            Battle.print(BattleEnvironment.OPP_TEAM.current().getDisplayName() + " was hurt by " + BattleEnvironment.OPP_TEAM.current().status.keyMap.get(key) + " for " + postB.get(key) + "% health");
            BattleEnvironment.OPP_TEAM.current().tick(postB.get(key));
            if(!BattleEnvironment.OPP_TEAM.current().isAlive()) {
                Battle.print(BattleEnvironment.OPP_TEAM.current().getDisplayName() + " fainted.");
            }
        }

        /** Calculate weather, terrain, misc **/
        Battle.print(BattleEnvironment.calcWeather(BattleEnvironment.USER_TEAM.current(), BattleEnvironment.OPP_TEAM.current()));
        Battle.print(BattleEnvironment.calcTerrain(BattleEnvironment.USER_TEAM.current(), BattleEnvironment.OPP_TEAM.current()));
        Battle.print(BattleEnvironment.calcMisc(BattleEnvironment.USER_TEAM.current(), BattleEnvironment.OPP_TEAM.current()));

        /** Process healing for Pokemon A  **/
        for(int i = 0; i < healA.size() && BattleEnvironment.USER_TEAM.current().isAlive(); i++){
            int key = healA.keyAt(i);
            Battle.print(BattleEnvironment.USER_TEAM.current().getDisplayName() +  " was healed by " + BattleEnvironment.USER_TEAM.current().status.keyMap.get(key) + " for " + healA.get(key) + "% health");
            BattleEnvironment.USER_TEAM.current().heal(healA.get(key));
        }

        /** Process healing for Pokemon B  **/
        for(int i = 0; i < healB.size() && BattleEnvironment.OPP_TEAM.current().isAlive(); i++){
            int key = healB.keyAt(i);
            Battle.print(BattleEnvironment.OPP_TEAM.current().getDisplayName() +  " was healed by " + BattleEnvironment.OPP_TEAM.current().status.keyMap.get(key) + " for " + healB.get(key) + "% health");
            BattleEnvironment.OPP_TEAM.current().heal(healB.get(key));
        }
        // false makes the check cover both sides.
        testDeadPokemon(false);
    }

    /** Called after post move actions involving health, determines victor **/
    public void testDeadPokemon(boolean onlyTestOpp){

        // While a health-bar animation holds SCALE_ANIM_LOCK, the check is retried every 500 ms;
        // the retry tests both sides, even if this call was limited to the opponent.
        if(BattleAnim.SCALE_ANIM_LOCK){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    testDeadPokemon(false);
                }
            }, 500);
        }
        else {
            // delayFeed records that a faint animation will re-enable the feed itself, so the feed
            // is re-enabled here only when neither side fainted.
            boolean delayFeed = false;
            if (!BattleEnvironment.OPP_TEAM.current().isAlive()) {
                delayFeed = true;
                final ImageView faintedView = BattleEnvironment.OPP_TEAM.current().view;
                BattleAnim.fadeOut(faintedView, true, new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // -1 means no opponent Pokémon is left, which wins the battle. Otherwise
                        // the next one is brought in and, if it is also not alive, this check
                        // repeats for the opponent only.
                        int next = BattleEnvironment.OPP_TEAM.getOppNextPokemon();
                        if (next == -1) endBattle(true);
                        else {
                            BattleEnvironment.OPP_FAINTED_LAST_TURN = true;
                            BattleEnvironment.updateBattlePokemon(next, BattleEnvironment.OPP_TEAM);
                            if(!BattleEnvironment.OPP_TEAM.current().isAlive()) testDeadPokemon(true);
                            else
                                BattleAnim.slideIn(faintedView, false, new Callable<Object>() {
                                    @Override
                                    public Object call() throws Exception {
                                        String name = "Your opponent";
                                        // In Versluis mode the trainer name is the last word of
                                        // the localized versluis_ string for the current team,
                                        // upper-cased; for a three-word string, the third word is
                                        // shown.
                                        if(CATEGORY == VERSLUIS){
                                            String[] words = getString(getResources().getIdentifier("versluis_" + versluis.getCurrentTeamName(), "string", "dev.jalbetia")).split(" ");
                                            name = words[words.length-1].toUpperCase();
                                        }
                                        Battle.print("\n" + name + " sent out " + BattleEnvironment.OPP_TEAM.current().getDisplayName() + "!\n");
                                        IMAGE_POKEMON_B.setImageAlpha(255);
                                        enableTextField(true);
                                        return null;
                                    }
                                });
                        }
                        return null;
                    }
                });
            }

            // User faints are skipped when the call is for the opponent only. The battle is lost
            // only when none of the six is alive; otherwise the user must pick a replacement in
            // the forced switch dialog.
            if (!BattleEnvironment.USER_TEAM.current().isAlive() && !onlyTestOpp) {
                delayFeed = true;
                final ImageView faintedView = BattleEnvironment.USER_TEAM.current().view;
                BattleAnim.fadeOut(faintedView, true, new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        boolean stop = true;
                        for(int i = 0; i < TEAM_SIZE; i++){
                            if(BattleEnvironment.USER_TEAM.get(i).isAlive()) {
                                stop = false;
                                break;
                            }
                        }
                        if(stop) endBattle(false);
                        else{
                            BattleEnvironment.USER_FAINTED_LAST_TURN = true;
                            showSwitchDialog(false);
                        }
                        return null;
                    }
                });
            }
            if(!delayFeed) enableTextField(true);
        }
    }

    public void endBattle(boolean victory){
        // Guarded by battleStarted, so only the first call for a battle records a result. Wins are
        // counted per cup except in Versluis, with TEAM_BUILDER stored in slot 3.
        if(battleStarted){
            BattleSound.stopBattle();
            battleStarted = false;
            if(CATEGORY != VERSLUIS && victory) Utils.addBattleCupWin(context, CATEGORY == TEAM_BUILDER ? 3 : CATEGORY);
            // The feed is cleared and the move table restored, so the next battle starts from a
            // plain battle layout.
            TEXT_FEED.setText("");
            enableTextField(true);
            TEXT_FEED.setVisibility(View.GONE);
            TABLE_MOVE.setVisibility(View.VISIBLE);
            TABLE_MOVE.setEnabled(true);
            // A Versluis win keeps the user team and goes straight to the next opponent through
            // openUserTeamDialog(false), while a loss returns to the menu. The streak is saved in
            // both cases.
            if(CATEGORY == VERSLUIS){
                if(victory) {
                    versluisStreak++;
                    openUserTeamDialog(false);
                }
                else initMenu();
                Utils.setVersluisStreak(context, versluisStreak);
            }else{
                // Outside Versluis, a loss also clears the in-memory streak before returning to
                // the menu.
                if(!victory) versluisStreak = 0;
                initMenu();
            }
        }
    }

    public void resetBalls(){
        // Looks up views named user_ball_0 to opp_ball_5 by resource name and sets each one to the
        // full-ball drawable.
        for(int u = 0; u < 2; u++){
            boolean user = u == 0;
            for(int i = 0; i < TEAM_SIZE; i++){
                int id = context.getResources().getIdentifier((user ? "user" : "opp") + "_ball_" + i, "id", "dev.jalbetia");
                getBallLayout(user).findViewById(id).setBackgroundResource(R.drawable.battle_ball_full);
            }
        }
    }

    public void switchUserPokemon(int i){
        // Picking the Pokémon already out does nothing. The announcement and the button refresh
        // happen only if the incoming Pokémon is alive.
        if(i != BattleEnvironment.USER_TEAM.CURRENT) {
            BattleEnvironment.updateBattlePokemon(i, BattleEnvironment.USER_TEAM);
            BattleAnim.slideIn(BattleEnvironment.USER_TEAM.current().view, true, new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    IMAGE_POKEMON_A.setImageAlpha(255);
                    if(BattleEnvironment.USER_TEAM.current().isAlive()) {
                        Battle.print("\nYou sent out " + BattleEnvironment.USER_TEAM.current().getDisplayName() + "!\n");
                        updateMoveButtons();
                        enableTextField(true);
                    }
                    return null;
                }
            });
        }
    }

    /** Random BattlePokemon generator **/
    public BattlePokemon generatePokemon(ImageView v, boolean user, int index){
        // Builds the Pokémon for one side and slot. A positive entry in userTeam or oppTeam loads
        // that Pokémon; otherwise one is drawn from allPokemon, or copied from the user side in a
        // mirror match. Moves are then filled in: custom moves first, special cases for some ids,
        // then random picks that aim for damaging moves of the Pokémon's types, followed by two
        // fixed extra slots.
        BattlePokemon ret = null;
        // An empty pool returns null before any fixed team entry is considered.
        if(allPokemon.size() == 0) return null;
        else if( (user && userTeam[index] > 0) || (!user && oppTeam[index] > 0) ){
            BaseStats  bs = database.getFullBaseStats(0,  "poke_id", "", 1, 6, "where poke_id=" + (user ? userTeam[index] : oppTeam[index])).get(0);
            ret  = new BattlePokemon(bs, v, user, index);
        }else{
            if (!MIRROR_MATCH || user) {

                // allPokemon is shared by both sides and every draw removes the candidate, so a
                // drawn candidate cannot come up again in the same battle.
                while (allPokemon.size() > 0) {

                    int choice = BattleUtils.randomArray(allPokemon.size());
                    ret = new BattlePokemon(allPokemon.get(choice), v, user, index);

                    allPokemon.remove(choice);

                    boolean isMega = ret.isMega();

                    // A candidate is rejected when the side already holds a Mega and it is a Mega
                    // too, or when resembles reports a match with that side's team; rejected
                    // candidates stay removed from the pool.
                    if (isMega && ((user && userHasMega) || (!user && oppHasMega))) {
                        continue;

                    } else if (ret.resembles(user ? BattleEnvironment.USER_TEAM : BattleEnvironment.OPP_TEAM)) {
                        continue;
                    }
                    // Only an accepted candidate can set the side's Mega flag.
                    if (user) userHasMega = userHasMega || isMega;
                    else oppHasMega = oppHasMega || isMega;
                    break;

                }

                if (ret == null) {
                    BaseStats bs = database.getFullBaseStats(0, "poke_id", "", 1, 6, "where poke_id=720").get(0);
                    ret = new BattlePokemon(bs, v, user, index);
                }
            }else{
                // Mirror match: the opponent reloads the user's Pokémon at the same index, which
                // is why the user side is generated first.
                String id = BattleEnvironment.USER_TEAM.get(index).p.id;
                BaseStats bs = database.getFullBaseStats(0, "poke_id", "", 1, 6, "where poke_id=" + id).get(0);
                ret  = new BattlePokemon(bs, v, user, index);
            }
        }


        System.out.println("Generating " + ret.getDisplayName());

        // Dex data uses the last three characters of the id string, so a five-character id such as
        // "12345" looks up "345".
        String dexId = ret.p.getIdString();
        if(dexId.length() > 3) dexId = dexId.substring(dexId.length()-3);
        Pokedex pokedex = database.getPokedex(dexId);
        ret.setWeight(pokedex.weight);

        // pokeMoves is this Pokémon's pool of moves, minus those that BattleMove.fails reports;
        // every move taken from it is removed so none is chosen twice.
        ArrayList<Move> pokeMoves =  database.getBattleMoves(ret.p.id); // Pokemon specific moves
        // Moves that fail in battle (e.g. Teleport) never join the four, so they leave the pool first.
        for(int j = pokeMoves.size() - 1; j >= 0; j--) if(BattleMove.fails(BattleUtils.readMove(this, pokeMoves.get(j).id))) pokeMoves.remove(j);
        // With no usable moves, the entries at this index on both sides are replaced by 201 if
        // they are 0 or more, and generation retries. A -1 slot simply retries with a new random
        // draw, since the failed candidate has already left the pool.
        if(pokeMoves.size() == 0) {
            /** No moves for this Pokemon, fall back to another one **/
            if(userTeam[index] >= 0) userTeam[index] = 201;
            if(oppTeam[index] >= 0) oppTeam[index] = 201;
            return generatePokemon(v, user, index);
        }
        ArrayList<BattleMove> moves = new ArrayList<BattleMove>(); // Generated Battle Moves

        // Custom move strings apply only when the slot is not random (-1) and the string is
        // non-empty; "0" entries are skipped and left for random filling, and each custom id is
        // removed from pokeMoves.
        if( (user && userTeam[index] != -1 && userMoves[index] != null && !userMoves[index].equals("")) || (!user && oppTeam[index] != -1 && oppMoves[index] != null && !oppMoves[index].equals("")) ) {
            for(String s : (user ? userMoves : oppMoves)[index].split(",")){
                if(!s.equals("0")){
                    int id = Integer.parseInt(s);
                    moves.add(new BattleMove(BattleUtils.readMove(this, id)));
                    // Custom moves take their display name from the localized database name,
                    // upper-cased.
                    moves.get(moves.size()-1).name = database.getLocalizedMoveName(id).toUpperCase();
                    for(int j = pokeMoves.size() - 1; j >= 0; j--) if(pokeMoves.get(j).id == id) pokeMoves.remove(j);
                }
            }
        }

        // In a mirror match the opponent gets fresh copies of every move in the user's list at
        // this index, added after any custom moves.
        if(MIRROR_MATCH && !user){
            for(int i = 0; i < BattleEnvironment.USER_TEAM.get(index).moves.size(); i++){
                moves.add(new BattleMove(BattleUtils.readMove(this, BattleEnvironment.USER_TEAM.get(index).moves.get(i).id)));
            }
        }


        // hasStabA and hasStabB note whether a damaging move of the first or the second type has
        // been chosen; stabcount counts such moves and drives the single-type rule below.
        boolean hasStabA = false;
        boolean hasStabB = false;
        boolean hasrest = false;
        int stabcount = 0;
        // For this id the Pokémon gets a random type from 1 to 18, shown in its name, and move 278
        // is recoloured to that type, added first if it is missing and there is room. When that
        // move is present, both type flags are marked as met, so no STAB search follows.
        if(ret.p.getid().equals("493")){
            int type = BattleUtils.random(1, 18);
            int moveIndex = -1;
            for(int i = 0; i < moves.size(); i++){
                if(moves.get(i).id == 278) {
                    moveIndex = i;
                    break;
                }
            }
            ret.OVERRIDE_TYPE_B = ret.OVERRIDE_TYPE_A = type;
            ret.displayName = ret.displayName + " (" + Types.getType(type) + ")";

            if(moveIndex < 0 && moves.size() < NUM_MOVES) {
                moves.add(new BattleMove(BattleUtils.readMove(this, 278)));
                moveIndex = moves.size() - 1;
            }

            if(moveIndex >= 0) {
                moves.get(moveIndex).type = type;
                hasStabB = hasStabA = true;
                stabcount = 2;
            }
        }else if(ret.p.getid().equals("773")) {
            // Same treatment as above for id 773, using move 658.
            int type = BattleUtils.random(1, 18);
            int moveIndex = -1;
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).id == 658) {
                    moveIndex = i;
                    break;
                }
            }
            ret.OVERRIDE_TYPE_B = ret.OVERRIDE_TYPE_A = type;
            ret.displayName = ret.displayName + " (" + Types.getType(type) + ")";

            if (moveIndex < 0 && moves.size() < NUM_MOVES) {
                moves.add(new BattleMove(BattleUtils.readMove(this, 658)));
                moveIndex = moves.size() - 1;
            }

            if (moveIndex >= 0) {
                moves.get(moveIndex).type = type;
                hasStabB = hasStabA = true;
                stabcount = 2;
            }
        }else if(ret.isCastForm() && moves.size() < 3) {
            // When fewer than three moves are set, one of three weather moves is picked at random
            // and move 590 is added, counting as one STAB move.
            int[] castWeathers = {524, 409, 226};
            moves.add(new BattleMove(BattleUtils.readMove(this, castWeathers[BattleUtils.randomArray(castWeathers.length)])));
            moves.add(new BattleMove(BattleUtils.readMove(this, 590)));
            stabcount = 1;
        } else if(ret.p.getid().equals("649")) {
            // For id 649, move 545 takes one of five listed types and the name shows it; the type
            // flags stay unset, so the STAB search below can still run.
            int[] driveTypes = {1, 8, 3, 12, 4};
            int type = driveTypes[BattleUtils.randomArray(driveTypes.length)];
            int moveIndex = -1;
            for (int i = 0; i < moves.size(); i++) {
                if (moves.get(i).id == 545) {
                    moveIndex = i;
                    break;
                }
            }

            if (moveIndex < 0 && moves.size() < NUM_MOVES) {
                moves.add(new BattleMove(BattleUtils.readMove(this, 545)));
                moveIndex = moves.size() - 1;
            }

            if (moveIndex >= 0) {
                moves.get(moveIndex).type = type;
                ret.displayName = ret.displayName + " (" + Types.getType(type) + ")";
                stabcount = 2;
            }
        }

        // Fills the list up to four moves. An empty pool repeats the first move, a single
        // remaining entry is used as it is, and otherwise a random pick is taken.
        for(int i = moves.size(); i < NUM_MOVES; i++){
            int r = BattleUtils.randomMove(context, pokeMoves);
            if(pokeMoves.size() == 0) {
                moves.add(moves.get(0));
            }
            else if(pokeMoves.size() == 1)  moves.add(new BattleMove(BattleUtils.readMove(context, pokeMoves.get(0).id)));
            else{
                /** Generate two moves of Pokemon STAB, one power move **/
                int timeout = 0;
                // From the third move on, if a type still lacks a damaging move, random candidates
                // that miss are discarded until one matches, two remain, or 100 misses have been
                // discarded.
                if(  ((!hasStabA || !hasStabB) && i >= 2) ) {
                    while(pokeMoves.size() > 2){
                        r = BattleUtils.randomMove(context, pokeMoves);
                        if(    (pokeMoves.get(r).type == ret.getTypeA() && !hasStabA && pokeMoves.get(r).power > 0)
                                || (pokeMoves.get(r).type == ret.getTypeB() && !hasStabB && pokeMoves.get(r).power > 0) ){
                            break;
                        }
                        timeout++;
                        if(timeout > 100){
                            System.out.println("timeout..");
                            break;
                        }
                        System.out.println("removing " + pokeMoves.get(r).move);
                        pokeMoves.remove(r);
                    }
                }
                // The discards above can leave r pointing past the shrunken list, so it is clamped
                // to 0.
                if(r >= pokeMoves.size()) r = 0;
                // A damaging move of the first type counts toward stabcount; for a single-type
                // Pokémon, hasStabA is set only once stabcount has reached 2 at this point, so one
                // such move does not end the search.
                if(pokeMoves.get(r).type == ret.getTypeA() && pokeMoves.get(r).power > 0) {
                    stabcount++;
                    if(ret.isSingleType() && stabcount < 2){
                        hasStabA = false;
                    }else{
                        hasStabA = true;
                    }
                }
                if(pokeMoves.get(r).type == ret.getTypeB() && pokeMoves.get(r).power > 0) {
                    stabcount++;
                    hasStabB = true;
                }
                moves.add(new BattleMove(BattleUtils.readMove(this, pokeMoves.get(r).id)));
                // Random picks keep the pool entry's move name.
                moves.get(i).name = pokeMoves.get(r).move;
                // hasrest records whether move 420 was chosen.
                hasrest = hasrest || moves.get(i).id == 420;
                pokeMoves.remove(r);
            }
        }
        // These moves will be set last
        moves.add(new BattleMove(BattleUtils.readMove(this, 518)));
        // Two moves are added after the four: slot 4 is the fallback doBattle uses when PP runs
        // out or a move is disabled, and slot 5 is used for the switch turn.
        moves.add(new BattleMove(BattleUtils.readMove(this, 0)));
        // moveNum is set to match each move's list index for the first six entries.
        for(int i = 0; i < 6; i++) moves.get(i).moveNum = i;
        ret.moves = moves;
        return ret;
    }

    /** Dialog to show 1) Defense typing 2) Offense typing 3) Base Stats 4) Misc **/
    public void showTypeDialog(View v){
        // Tag "0" shows the opponent's current Pokémon, and any other tag shows the user's.
        int tag = Integer.parseInt((String)v.getTag());
        BattlePokemon bp;
        if(tag == 0) bp = BattleEnvironment.OPP_TEAM.current();
        else bp = BattleEnvironment.USER_TEAM.current();
        String name = tag == 0 ? bp.getDisplayName() : bp.getDisplayName();
        int type1 = tag == 0 ? bp.getTypeA() : bp.getTypeA();
        int type2 = tag == 0 ? bp.getTypeB() : bp.getTypeB();
        int type3 = tag == 0 ? bp.getThirdType() : bp.getThirdType();
        final Dialog dialogDefType = new Dialog(this, R.style.NoTitleDialog);
        dialogDefType.setContentView(R.layout.dialog_battle_pokemon);
        dialogDefType.setCancelable(true);

        // Health, evasion and accuracy text; the ratios are shown as percentages to one decimal,
        // so 1.0 displays as 100.0%.
        String misc = "<b>" + ((getLanguage() == 1) ? "Health" : "Salud" ) + ":</b> " + bp.health + " / " + bp.maxhealth;
        misc += "<br />";
        String misc2 = misc += "<br /><b>" + ((getLanguage() == 1) ? "Evasion:    " : "Evasión:   ") + "</b> " + String.format("%.1f", bp.getEvasion() *100) + "%";
        misc2 += "<br /><b>" + ((getLanguage() == 1) ? "Accuracy:   " : "Precision: ") + "</b> " + String.format("%.1f", bp.getAcc() *100) + "%";
        Spanned spanned = Html.fromHtml(misc2);
        ((MyTextView) dialogDefType.findViewById(R.id.text_misc)).setText(spanned);

        misc = "<b>" + ((getLanguage() == 1) ? "Hidden Power" : "Poder Oculto" ) + ":</b> " + Types.getType(bp.HIDDEN_POWER_TYPE) + "<br />";
        misc += "<br /><b>" + ((getLanguage() == 1) ? "Weight: " : "Peso: ") + "</b> " + bp.getWeight() + " lbs";
        misc2 = misc += "<br /><b>" + ((getLanguage() == 1) ? "Friendship: " : "Amistad:   ") + "</b> " + bp.FRIENDSHIP + " / 255";
        spanned = Html.fromHtml(misc2);
        ((MyTextView) dialogDefType.findViewById(R.id.text_misc2)).setText(spanned);

        // The title background uses the first type's colour; the second and third types are listed
        // only when they differ, and a third type of -1 is left out.
        dialogDefType.findViewById(R.id.textTitle).setBackgroundColor(Constants.typeColors(type1));
        ((MyTextView) dialogDefType.findViewById(R.id.textTitle)).setText(name + "\n" + Types.getType(type1) + (type1 == type2 ? "" : " / " + Types.getType(type2)) + (type3 == -1 || type3 == type1 || type3 == type2 ? "" : " / " + Types.getType(type3)) );

        // Stat labels are indexed by language - 1, so language 1 picks English and 2 picks
        // Spanish.
        ArrayList<String[]> headerNames = new ArrayList<String[]>();
        headerNames.add( new String[] {"ATK", "DEF", "S.ATK", "S.DEF", "SPEED" }); // English
        headerNames.add( new String[] {"ATQ", "DEF", "A.ESP", "D.ESP", "VEL" }); // Spanish


        ((MyTextView) dialogDefType.findViewById(R.id.text_atk)).setText(headerNames.get(getLanguage()-1)[0]);
        ((MyTextView) dialogDefType.findViewById(R.id.text_def)).setText(headerNames.get(getLanguage()-1)[1]);
        ((MyTextView) dialogDefType.findViewById(R.id.text_spatk)).setText(headerNames.get(getLanguage()-1)[2]);
        ((MyTextView) dialogDefType.findViewById(R.id.text_spdef)).setText(headerNames.get(getLanguage()-1)[3]);
        ((MyTextView) dialogDefType.findViewById(R.id.text_speed)).setText(headerNames.get(getLanguage()-1)[4]);

        ((MyTextView) dialogDefType.findViewById(R.id.text_atk)).setTypeface(Constants.getBoldTypeface(this));
        ((MyTextView) dialogDefType.findViewById(R.id.text_def)).setTypeface(Constants.getBoldTypeface(this));
        ((MyTextView) dialogDefType.findViewById(R.id.text_spatk)).setTypeface(Constants.getBoldTypeface(this));
        ((MyTextView) dialogDefType.findViewById(R.id.text_spdef)).setTypeface(Constants.getBoldTypeface(this));
        ((MyTextView) dialogDefType.findViewById(R.id.text_speed)).setTypeface(Constants.getBoldTypeface(this));

        ((MyTextView) dialogDefType.findViewById(R.id.text_atk_value)).setText(bp.p.atk + "");
        ((MyTextView) dialogDefType.findViewById(R.id.text_def_value)).setText(bp.p.def + "");
        ((MyTextView) dialogDefType.findViewById(R.id.text_spatk_value)).setText(bp.p.spatk + "");
        ((MyTextView) dialogDefType.findViewById(R.id.text_spdef_value)).setText(bp.p.spdef + "");
        ((MyTextView) dialogDefType.findViewById(R.id.text_speed_value)).setText(bp.p.speed + "");

        ((MyTextView) dialogDefType.findViewById(R.id.text_atk_boost)).setText((bp.bAtk >= 0 ? "+" : "") + bp.bAtk);
        ((MyTextView) dialogDefType.findViewById(R.id.text_def_boost)).setText((bp.bDef >= 0 ? "+" : "") + bp.bDef);
        ((MyTextView) dialogDefType.findViewById(R.id.text_spatk_boost)).setText((bp.bSpatk >= 0 ? "+" : "") + bp.bSpatk);
        ((MyTextView) dialogDefType.findViewById(R.id.text_spdef_boost)).setText((bp.bSpdef >= 0 ? "+" : "") + bp.bSpdef);
        ((MyTextView) dialogDefType.findViewById(R.id.text_speed_boost)).setText((bp.bSpeed >= 0 ? "+" : "") + bp.bSpeed);

        LinearLayout layoutAtkSuper = (LinearLayout) dialogDefType.findViewById(R.id.layout_atk_super);
        LinearLayout layoutAtkImmune = (LinearLayout) dialogDefType.findViewById(R.id.layout_atk_immune);
        LinearLayout layoutAtkWeak = (LinearLayout) dialogDefType.findViewById(R.id.layout_atk_weak);

        ((MyTextView) dialogDefType.findViewById(R.id.text_atk_super)).setText((getLanguage() == 1) ? "Super Effective!" : "Súper eficaz!");
        ((MyTextView) dialogDefType.findViewById(R.id.text_atk_immune)).setText((getLanguage() == 1) ? "Immune:" : "Inmune");
        ((MyTextView) dialogDefType.findViewById(R.id.text_atk_weak)).setText((getLanguage() == 1) ? "Not Very Effective:" : "No muy eficaz:");

        dialogDefType.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDefType.dismiss();
            }
        });

        // A third type of 0 or below is replaced by the first type before the modifier lookup.
        if(type3 <= 0) type3 = type1;

        HashMap<String, Float> modifiers = Effectiveness.getAllModifiers(type1, type2, type3);
        int i=0;
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int superCount = 0, immuneCount =  0, weakCount = 0;
        // i reaches 1 for the first type, because spinnerColors index 0 is the neutral background.
        for(String s: Types.getTypes()) {
            i++;

            MyTextView tv = new MyTextView(this);
            tv.setLayoutParams(lparams);
            tv.setBackgroundResource(spinnerColors.get(i));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(16.0f);
            tv.setPadding(5, 5, 5, 5);
            tv.setShadowLayer(7.0f, 0.0f, 0.0f, Color.BLACK);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.setMargins(0, 0, 0, 2);
            tv.setLayoutParams(params);
            tv.setMinimumWidth(200);
            tv.setGravity(Gravity.LEFT);

            float modifier = modifiers.get(s);

            // Multipliers above 1 go to super effective, with a ** mark above 2, so 4 shows as
            // "4×", the type name and " **". 0 goes to immune, and other values besides 1 go to
            // not very effective, shown as ½ for 0.5 and ¼ otherwise, marked when below 0.5.
            // Exactly 1 is left out.
            if (modifier > 1.0){
                tv.setText("\t\t"  + (int)modifier + "×   " + s + (modifier > 2 ? " **" : ""));
                layoutAtkSuper.addView(tv);
                superCount++;

            }else if (modifier == 0){
                tv.setText("\t\t"  + (int)modifier + "×   " +  s);
                layoutAtkImmune.addView(tv);
                immuneCount++;

            }else if(modifier != 1.0){
                tv.setText( "\t\t"  + ((modifier == 0.5) ? "½" : "¼") + "×   " + s + (modifier < 0.5 ? " **" : ""));
                layoutAtkWeak.addView(tv);
                weakCount++;

            }
        }

        // Any group left empty gets a "Nothing" row that also closes the dialog when tapped.
        int[] children = {superCount, immuneCount, weakCount};
        for(int c = 0; c < children.length; c++){
            if(children[c] == 0){
                MyTextView tv = new MyTextView(this);
                tv.setLayoutParams(lparams);
                tv.setBackgroundResource(spinnerColors.get(0));
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(16.0f);
                tv.setPadding(5, 5, 5, 5);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                params.setMargins(0, 0, 0, 2);
                tv.setLayoutParams(params);
                tv.setMinimumWidth(200);
                tv.setGravity(Gravity.CENTER);
                tv.setClickable(true);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDefType.dismiss();
                    }
                });
                tv.setText((getLanguage() == 1) ? "Nothing" : "Nada");
                if(c == 0){
                    layoutAtkSuper.addView(tv);
                }else if(c == 1){
                    layoutAtkImmune.addView(tv);
                }else if(c == 2){
                    layoutAtkWeak.addView(tv);
                }
            }
        }


        // The window is sized after show, so the dialog spans the screen width.
        dialogDefType.show();
        dialogDefType.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Show information about a Move
     *
     * @param moveid the id of the move
     */
    public void showMove(int moveid){
        final Dialog dialogMove = new Dialog(this, R.style.NoTitleDialog);
        dialogMove.setContentView(R.layout.dialog_battle_move);
        // Reads the move from movesMap, so it relies on initTeams having loaded the map. The long
        // effect text is used when it has at least two characters, and the short one otherwise.
        Move currentMove = movesMap.get(moveid);
        dialogMove.findViewById(R.id.textTitle).setBackgroundColor(Constants.typeColors(currentMove.type));
        ((MyTextView)dialogMove.findViewById(R.id.textTitle)).setText(currentMove.move.toUpperCase(PokeDataSource.getLocale()) + "\n" + Types.getType(currentMove.type));

        dialogMove.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMove.dismiss();
            }
        });
        String effect = currentMove.effect_long.length() < 2 ? currentMove.effect : currentMove.effect_long;
        ((MyTextView)dialogMove.findViewById(R.id.moveDescription)).setText(effect);

        ((ImageView)dialogMove.findViewById(R.id.movePowTitle)).setImageResource(categoryMap.get(currentMove.category));
        ((MyTextView)dialogMove.findViewById(R.id.movePPTitle)).setText((getLanguage() == 1) ? " PP " : " P.P.");
        ((MyTextView)dialogMove.findViewById(R.id.moveProbTitle)).setText((getLanguage() == 1) ? "Effect Chance" : "Prob. de Efecto");

        String power = currentMove.power + "";
        // Zero power shows "~" for Physical moves and a dash for other categories; zero accuracy
        // or effect chance also shows a dash.
        if(currentMove.power == 0) power = currentMove.category.equals("Physical") ? "~" : "—";

        ((MyTextView)dialogMove.findViewById(R.id.movePowValue)).setText(power);
        ((MyTextView)dialogMove.findViewById(R.id.moveAccValue)).setText(currentMove.accuracy == 0 ? "—"  : currentMove.accuracy + "%");
        ((MyTextView)dialogMove.findViewById(R.id.movePPValue)).setText(currentMove.pp + "");
        ((MyTextView)dialogMove.findViewById(R.id.moveProbValue)).setText(currentMove.probability == 0 ? "—"  : currentMove.probability + "%");

        dialogMove.show();
        dialogMove.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    public void showBattleRules(View v){
        // The English text is built first and replaced whole for other languages; the closing list
        // of missing moves is appended in English for both.
        final Dialog dialog = new Dialog(this, R.style.NoTitleDialog);
        dialog.setContentView(R.layout.dialog_battle_rules);
        dialog.findViewById(R.id.textTitle).setBackgroundColor(Constants.typeColors(4));
        ((MyTextView)dialog.findViewById(R.id.textTitle)).setText((getLanguage() == 1) ? "Battle Rules" : "Reglas de Combate");
        dialog.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String body = "<b>How the game works</b>";
        body += "<br />- Six unique Pokémon will be chosen at random for you and the AI";
        body += "<br />- Each Pokémon will generate 4 unique, random moves and are guaranteed 2 STAB moves and 1 move with power";
        body += "<br />- When a Pokémon faints, the next one will be brought out automatically.";
        body += "<br />- Defeat all 6 opposing Pokémon to win!";
        body += "<br /><br /><b>Tips</b>";
        body += "<br />- Tap the text output to return back to your moves";
        body += "<br />- Tap the Pokémon to see stats and types";
        body += "<br />- Long press (2 seconds) on moves to see detailed information";
        /** Restrictions **/
        body += "<br /><br /><b>Restrictions</b> - <i>It's like Gen 1, kind of...</i>";
        body += "<br />- Pokémon do not have abilities";

        body += "<br />- There are no items, including held items";
        body += "<br />- Translations are not yet done for all languages";
        body += "<br /><br /><b>**</b> <i>These are features planned for a future release</i>";
        body += "<br /><br />This mode is not perfect and is meant to just be fun :)";
        body += "<br />It won't ever replace real Pokémon battles, but maybe give you all something to play when you don't have your game handy.";
        body += "<br /><br />Have fun!<br /> Sam<br />";
        if(getLanguage() != 1){
            body = "<b>Cómo jugar</b>";
            body += "<br />- Seis Pokémon único será elegido al azar";
            body += "<br />- Cada Pokémon genera cuatro únicos, movimientos al azar. Habrá por lo menos dos con el tipo del Pokémon, y uno con el poder";
            body += "<br />- Cuando un Pokémon se desmaya la próxima Pokemon vendrá automáticamente.";
            body += "<br />- Derrota a todos los opuestos Pokémon para ganar!";
            body += "<br /><br /><b>Consejos</b>";
            body += "<br />- Toque en la salida de texto para volver de nuevo a sus movimientos";
            body += "<br />- Toque en el Pokémon para ver estadísticas y tipos";
            body += "<br />- Pulsación larga (2 segundos) en los movimientos para ver información detallada";
            /** Restrictions **/
            body += "<br /><br /><b>Restricciones</b>";
            body += "<br />- Pokémon no tienen habilidades";
            body += "<br />- No hay elementos";
            body += "<br />- Las traducciones no ha sido hecho. ¡Lo siento!";
            body += "<br /><br /><b>**</b> <i>Estas son las características previstas para futuras versiones</i>";
            body += "<br /><br />Este modo no es perfecto y está destinado a ser sólo diversión :)";
            body += "<br />Esto nunca reemplazará batallas Pokemon reales, pero tal vez se le puede dar algo divertido que hacer cuando no tienes tu juego.";
            body += "<br /><br />¡Que te diviertas!!<br /> Sam<br />";
        }

        body += "<br /><br /><b>Missing Moves related to:</b>";
        body += "<br />- Abilities, Items, Double/Triple Battles";
        body += "<br />- Gender, Wild Pokemon";
        body += "<br />- Substitute";

        Spanned spanned = Html.fromHtml(body);

        ((MyTextView)dialog.findViewById(R.id.text_body)).setText(spanned);

        dialog.show();
        dialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /** 6 Pokemon Menu for Switching Pokemon Mid-Battle **/
    public void showSwitchDialog(boolean byChoice) {
        // byChoice tells a voluntary switch, which shows the close button and spends the turn,
        // from a forced one after a faint, which hides the close button so a Pokémon must be
        // picked. Any dialog already showing is dismissed first, with errors ignored.
        enableTextField(true);

        try {
            if (switchDialog != null && switchDialog.isShowing())
                switchDialog.dismiss();
        } catch (Exception ex) {
        }

        switchDialog = new Dialog(this, R.style.NoTitleDialog);
        switchDialog.setContentView(R.layout.dialog_battle_switch);

        ((MyTextView) switchDialog.findViewById(R.id.textTitle)).setText((getLanguage() == 1) ? "Select Pokémon\n" : "Seleccione Pokémon\n");

        switchDialog.findViewById(R.id.close).setVisibility(byChoice ? View.VISIBLE : View.GONE);

        switchDialog.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchDialog.dismiss();
            }
        });

        // Rows pokemon0 to pokemon5 are found by resource name; fainted members are hidden along
        // with the divider after them, where one exists.
        for(int i = 0; i < TEAM_SIZE; i++){
            BattlePokemon bp = BattleEnvironment.USER_TEAM.get(i);

            if(bp != null) {
                int id = context.getResources().getIdentifier("pokemon" + i, "id", "dev.jalbetia");
                switchDialog.findViewById(id).setVisibility(bp.isAlive() ? View.VISIBLE : View.GONE);

                if (bp.isAlive()) {
                    final TableRow row = (TableRow) switchDialog.findViewById(id);
                    row.setTag(i);

                    ((MyTextView) row.findViewById(R.id.textName)).setText(bp.displayName);
                    ((MyTextView) row.findViewById(R.id.textTypeA)).setText(Types.getType(bp.getTypeA()));
                    row.findViewById(R.id.textTypeA).setBackgroundResource(spinnerColors.get(bp.getTypeA()));
                    row.findViewById(R.id.textTypeA).setPadding(5, 5, 5, 5);
                    if (!bp.isTrueDualType()) row.findViewById(R.id.textTypeB).setVisibility(View.GONE);
                    else {
                        row.findViewById(R.id.textTypeB).setVisibility(View.VISIBLE);
                        ((MyTextView) row.findViewById(R.id.textTypeB)).setText(Types.getType(bp.getTypeB()));
                        row.findViewById(R.id.textTypeB).setBackgroundResource(spinnerColors.get(bp.getTypeB()));
                        row.findViewById(R.id.textTypeB).setPadding(5, 5, 5, 5);
                    }

                    String moves = "";

                    for (int m = 0; m < NUM_MOVES; m++) {
                        // Move 246 is shown in the Pokémon's HIDDEN_POWER_TYPE instead of its
                        // stored type.
                        int moveType = bp.moves.get(m).id == 246 ? bp.HIDDEN_POWER_TYPE : bp.moves.get(m).type;
                        // The colour keeps only its RGB part, so an ARGB value of 0xFF3366CC
                        // becomes "#3366CC" for the font tag.
                        String hexColor = String.format("#%06X", (0xFFFFFF & Constants.textColors(moveType)));
                        moves += "<br />- <b><font color='" + hexColor + "'>" + Types.getShortType(moveType) + "</font> - </b> " + bp.moves.get(m).name;
                    }

                    ((MyTextView) row.findViewById(R.id.textMoves)).setText(Html.fromHtml(moves));
                    ((MyTextView) row.findViewById(R.id.textMoves)).setTypeface(Constants.getTypeface(this));
                    ((MyTextView) row.findViewById(R.id.textHelp)).setText(Html.fromHtml("&#9660;"));
                    ((MyTextView) row.findViewById(R.id.textHelp)).setTypeface(Constants.getBoldTypeface(this));
                    // The arrow toggles the move list, showing ▼ while the list is hidden and ▲
                    // while it is shown.
                    row.findViewById(R.id.textHelp).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean visible = row.findViewById(R.id.textMoves).getVisibility() == View.VISIBLE;
                            row.findViewById(R.id.textMoves).setVisibility(visible ? View.GONE : View.VISIBLE);
                            ((MyTextView) row.findViewById(R.id.textHelp)).setText(Html.fromHtml(visible ? "&#9660;" : "&#9650;"));
                        }
                    });

                    // The image string comes from Utils.getBass, keyed by imgLetter plus the
                    // display id, and DaBass.decodeBitmap turns it into the bitmap.
                    String q = Utils.getBass(context, bp.imgLetter() + bp.getDisplayIdString());
                    ((ImageView) row.findViewById(R.id.pokemon)).setImageBitmap(DaBass.decodeBitmap(q));

                    row.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int tag = (Integer) row.getTag();

                            // The Pokémon already out cannot be picked unless it is the last one
                            // left.
                            if (tag == BattleEnvironment.USER_TEAM.CURRENT && !BattleEnvironment.USER_TEAM.onLastPokemon()) {
                                showToast(getLanguage() == 1 ? "Select a different Pokemon." : "Seleccionar un Pokemon diferente");
                                return;
                            }

                            // The switch happens first; then the forced flag is cleared and Baton
                            // Pass effects are passed from the previous Pokémon to the new current
                            // one.
                            switchDialog.dismiss();
                            switchUserPokemon(tag);
                            BattleEnvironment.USER_FORCED_SWITCHING = false;

                            if(BattleEnvironment.USER_TEAM.BATON_PASS) BattleEnvironment.USER_TEAM.previous().batonPass(BattleEnvironment.USER_TEAM.current());

                            // A voluntary switch spends the turn by running doBattle with the
                            // switch index 5; a forced switch does not start a turn.
                            if (byChoice) {
                                View switchMarker = new View(BattleActivity.this);
                                switchMarker.setTag("5");
                                doBattle(switchMarker);
                            }
                        }
                    });

                } else if (i < TEAM_SIZE - 1) {
                    switchDialog.findViewById(context.getResources().getIdentifier("line" + i, "id", "dev.jalbetia")).setVisibility(View.GONE);
                }
            }
        }

        switchDialog.show();
        switchDialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void showCustomizeDialog(View tableButton) {

        try {
            if (customizeDialog != null && customizeDialog.isShowing())
                customizeDialog.dismiss();
        } catch (Exception ex) {
        }
        // CATEGORY comes from the cup button's tag set in initMenu, or is 1 when called without a
        // view.
        CATEGORY = tableButton == null ? 1 : Integer.parseInt((String)tableButton.getTag());

        customizeDialog = new Dialog(this, R.style.NoTitleDialog);
        customizeDialog.setContentView(R.layout.dialog_battle_customize);

        String title = "";
        if(CATEGORY == 0){
            title = (getLanguage() == 1) ? "Little Cup" : "Copa Pequeña";
        }else if(CATEGORY == 1){
            title = (getLanguage() == 1) ? "Poké Cup" : "Copa Poké";
        }else if(CATEGORY == 2){
            title = (getLanguage() == 1) ? "Monster Cup" : "Copa Monstruo";
        }else if(CATEGORY == 4){
            title = (getLanguage() == 1) ? "Legendary Cup" : "Copa Legendario";
        }else if(CATEGORY == TEAM_BUILDER){
            title = (getLanguage() == 1) ? "Team Builder" : "Equipo de Constructor";
        }else if(CATEGORY == VERSLUIS){
            title = (getLanguage() == 1) ? "Versluis Challenge" : "Copa Versluis";
        }

        ((MyTextView)customizeDialog.findViewById(R.id.textTitle)).setText(((getLanguage() == 1) ? "Customize Battle\n" : "Personalizar La Batalla\n") + title);

        // A random Pokémon image for decoration: the padded id with a "z" prefix is the key passed
        // to Utils.getBass.
        String b = Utils.getBass(context, "z" + BattleUtils.leftPadId(BattleUtils.random(721)));
        Bitmap img = DaBass.decodeBitmap(b);
        ((ImageView) customizeDialog.findViewById(R.id.img)).setImageBitmap(img);

        final CheckBox chkWeather = (CheckBox)customizeDialog.findViewById(R.id.chk_1);
        final CheckBox chkHazard = (CheckBox)customizeDialog.findViewById(R.id.chk_2);
        final CheckBox chkMirror = (CheckBox)customizeDialog.findViewById(R.id.chk_3);
        final CheckBox chkNoLegendary = (CheckBox)customizeDialog.findViewById(R.id.chk_4);
        final CheckBox chkOnlyLegendary = (CheckBox)customizeDialog.findViewById(R.id.chk_5);
        final CheckBox chkHardMode = (CheckBox)customizeDialog.findViewById(R.id.chk_6);

        chkWeather.setTypeface(Constants.getTypeface(this));
        chkHazard.setTypeface(Constants.getTypeface(this));
        chkMirror.setTypeface(Constants.getTypeface(this));
        chkNoLegendary.setTypeface(Constants.getTypeface(this));
        chkOnlyLegendary.setTypeface(Constants.getTypeface(this));
        chkHardMode.setTypeface(Constants.getTypeface(this));

        chkWeather.setText((getLanguage() == 1) ? "Random weather" : "El tiempo al azar");
        chkHazard.setText((getLanguage() == 1) ? "Random hazards" : "Peligros al azar");
        chkMirror.setText((getLanguage() == 1) ? "Mirror match (same teams)" : "Mismos Equipos");
        chkNoLegendary.setText((getLanguage() == 1) ? "No Legendary Pokemon" : "Sin Pokemon Legendario");
        chkOnlyLegendary.setText((getLanguage() == 1) ? "Only Legendary Pokemon" : "Solo Pokemon Legendario");
        chkHardMode.setText((getLanguage() == 1) ? "Hard Mode" : "Modo Difícil");

        // Mirror match is offered only for stat cups, and hard mode only in Versluis.
        chkMirror.setVisibility(CATEGORY < 0 ? View.GONE : View.VISIBLE);
        chkHardMode.setVisibility(CATEGORY == VERSLUIS ? View.VISIBLE : View.GONE);
        MyTextView startButton = (MyTextView) customizeDialog.findViewById(R.id.text_start);
        startButton.setTypeface(Constants.getBoldTypeface(this));
        startButton.setText((getLanguage() == 1) ? "START" : "COMIENZO");
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options are read when START is tapped. The Versluis mode is set here for
                // every cup, and the streak restarts for a new run before initTeams(false) begins
                // setup.
                MIRROR_MATCH = chkMirror.isChecked();
                BattleEnvironment.randomizeDefaultWeather(chkWeather.isChecked());
                BattleEnvironment.randomizeDefaultHazards(chkHazard.isChecked());

                if(chkHardMode.isChecked()){
                    versluis.setModeHard();
                    showToast((getLanguage() == 1) ? "Hard Mode Selected!" : "Modo Difícil Seleccionado!");
                }else versluis.setModeStandard();
                versluisStreak = 0;

                customizeDialog.dismiss();
                initTeams(false);
            }
        });

        customizeDialog.show();
    }

    /**
     * Start email intent to give feedback for the app.
     * @param v the clicked view
     */
    public void giveFeedback(View v){
        // Builds an email send intent and lets the user pick an app through a chooser; if no app
        // can handle it, a toast is shown instead.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"feedback@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "Battle Feedback");
        i.putExtra(Intent.EXTRA_TEXT   , "");
        try {
            startActivity(Intent.createChooser(i, (getLanguage() == 1) ? "Send mail..." : "Enviar correo..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public static LinearLayout getBallLayout(boolean user){
        // Recovers the static ball rows from the drawer layout if either one is null;
        // mDrawerLayout must already have been set by onCreate.
        if(userBallLayout == null || oppBallLayout == null) {
            userBallLayout = (LinearLayout) mDrawerLayout.findViewById(R.id.user_ball_layout);
            oppBallLayout = (LinearLayout) mDrawerLayout.findViewById(R.id.opp_ball_layout);
        }
        return user ? userBallLayout : oppBallLayout;
    }

    /**
     * Show a dialog to allow the user to choose from any team from team builder.
     * @param user flag for whether this is the user dialog, or the AI dialog
     */
    public void openUserTeamDialog(boolean user){

        // Versluis opponents are not chosen by the user. The next trainer is advanced with bump,
        // its team is loaded through populateUserTeam, which calls initTeams, and then the intro
        // splash is shown.
        if(!user && CATEGORY == VERSLUIS){
            versluis.bump();
            populateUserTeam(false, -1);
            versluisSplash();
            return;
        }

        // With no saved teams the user is offered the Team Builder, which finishes this activity;
        // declining leaves the menu as it is.
        userTeamBuilds = database.getTeams();
        if(userTeamBuilds.size() == 0){
            String title = (getLanguage() == 1) ? "No Teams!" : "No Equipos!";
            String message = (getLanguage() == 1) ? "You haven't made any teams yet, would you like to open the Team Builder?" : "No se ha realizado ningún equipo todavía.  ¿Abra el Equipo Constructor?";
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(getLanguage() == 1 ? "Yes" : "Sí", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startTeamBuilderIntent();
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();

            return;
        }
        final Dialog dialog = new Dialog(this, R.style.NoTitleDialog);
        dialog.setContentView(R.layout.dialog_battle_team);
        dialog.setCancelable(true);

        if(user) ((MyTextView)dialog.findViewById(R.id.textTitle)).setText((getLanguage() == 1) ? "Select Your Team\n" : "Selecciona su Equipo\n");
        else ((MyTextView)dialog.findViewById(R.id.textTitle)).setText((getLanguage() == 1) ? "Your Opponent's Team\n" : "Equipo de su Oponente\n");

        dialog.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout mainTable = (LinearLayout) dialog.findViewById(R.id.teamTable);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int t = 0;
        // Only the opponent dialog has a Random Team row, tagged -1, so populateUserTeam fills the
        // opponent with random slots.
        if(!user){
            LinearLayout randomRow = (LinearLayout) inflater.inflate(R.layout.dialog_battle_team_row, null);
            ((MyTextView)randomRow.findViewById(R.id.title)).setText((getLanguage() == 1) ? "Random Team" : "Equipo al Azar");
            ((MyTextView)randomRow.findViewById(R.id.title)).setTypeface(Constants.getBoldTypeface(this));
            for(int i = 0; i < TEAM_SIZE; i++){
                ImageView iv = (ImageView)randomRow.findViewById(getResources().getIdentifier("member" + i, "id", "dev.jalbetia"));
                iv.setImageResource(R.drawable.jalbetia_old_icon);
            }
            randomRow.setTag(-1);
            randomRow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    populateUserTeam(user, (Integer)v.getTag());
                    dialog.dismiss();
                }
            });
            mainTable.addView(randomRow);
        }

        // Every saved team becomes a row tagged with its index in userTeamBuilds; empty slots and
        // images that fail to load show the app icon.
        for(TeamBuild team: userTeamBuilds){

            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.dialog_battle_team_row, null);
            ((MyTextView)row.findViewById(R.id.title)).setText(team.getTeamName());
            ((MyTextView)row.findViewById(R.id.title)).setTypeface(Constants.getBoldTypeface(this));
            String b;
            for(int i = 0; i < team.getTeam().length; i++){
                ImageView iv = (ImageView)row.findViewById(getResources().getIdentifier("member" + i, "id", "dev.jalbetia"));
                if(team.getTeam()[i] > 0) {


                    try {
                        b = Utils.getBass(context, "z" + BattleUtils.leftPadId(team.getTeam()[i]));
                        DaBass.loadImage(b, iv, this);

                    }catch (Exception ex){
                        // t still equals this team's index, since it is incremented only when the
                        // row is tagged below. Setting the member to 0 makes generatePokemon draw
                        // that slot at random.
                        userTeamBuilds.get(t).updateTeamMember(i, 0);
                        iv.setImageResource(R.drawable.jalbetia_old_icon);
                    }

                }else iv.setImageResource(R.drawable.jalbetia_old_icon);
            }
            row.setTag(t++);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    populateUserTeam(user, (Integer)v.getTag());
                    dialog.dismiss();
                }
            });
            mainTable.addView(row);
        }

        dialog.show();
    }

    private void processSwitchButton(){
        // The checks run in order: a turn in progress, a current Pokémon unable to switch out,
        // then the opponent blocking the switch. Otherwise the dialog opens as a voluntary switch
        // if the current Pokémon is alive, and as a forced one if not.
        if(inBattle) {
            showToast((getLanguage() == 1) ? "You can't do that yet!" : "No puedes hacer eso todavía!");
        }else if(!BattleEnvironment.USER_TEAM.current().canSwitchOut()){
            showToast(BattleEnvironment.USER_TEAM.current().displayName + ((getLanguage() == 1) ? " is unable to switch!" : " no es capaz de cambiar!"));
        }else if(BattleEnvironment.USER_TEAM.current().isBlockedBy(false)){
            showToast(BattleEnvironment.OPP_TEAM.current().displayName + ((getLanguage() == 1) ? " prevents you from switching!" : " le impide cambiar de Pokemon!"));
        }else
            showSwitchDialog(BattleEnvironment.USER_TEAM.current().isAlive());
    }

    /**
     * Fills one side's slots and move strings from a saved team, the current Versluis trainer, or
     * random picks, then moves on: the user side opens the opponent dialog, and the opponent side
     * starts the battle.
     */
    private void populateUserTeam(boolean user, int teamIndex) {
        ArrayList<ArrayList<Integer>> moveIds = new ArrayList<ArrayList<Integer>>();

        if(teamIndex >= 0) {
            moveIds = database.getTeamMoves(userTeamBuilds.get(teamIndex).getTeamID());
        }else if(!user && CATEGORY == VERSLUIS){
            for(int i = 0; i < TEAM_SIZE; i++){
                ArrayList<Integer> memberMoves = versluis.getMemberMoves(i);
                moveIds.add(memberMoves);
            }
        }else{
            // Random teams get four 0 entries per slot, which later become "0,0,0,0" and are all
            // skipped in generatePokemon, leaving every move random.
            for(int i = 0; i < TEAM_SIZE; i++){
                moveIds.add(new ArrayList<Integer>());
                moveIds.get(i).add(0);
                moveIds.get(i).add(0);
                moveIds.get(i).add(0);
                moveIds.get(i).add(0);
            }
        }


        // Saved team arrays are cloned, so later writes to the slot arrays, such as the 201
        // fallback in generatePokemon, do not reach the array returned by getTeam. The user branch
        // expects a team index of 0 or more.
        if(user) userTeam = userTeamBuilds.get(teamIndex).getTeam().clone();
        else if(teamIndex >= 0) oppTeam = userTeamBuilds.get(teamIndex).getTeam().clone();
        else if(CATEGORY == VERSLUIS) oppTeam = versluis.getCurrentMembers();
        else oppTeam = new int[]{-1,-1,-1,-1,-1,-1};


        for(int i = 0; i < moveIds.size(); i++){
            ArrayList<Integer> memberMoves = moveIds.get(i);

            // Each slot's ids pass through BattleUtils.filterMoves, then the list's text form is
            // stripped of brackets and spaces, so [12, 0, 55, 0] becomes "12,0,55,0".
            moveIds.set(i, BattleUtils.filterMoves(this, memberMoves));

            String moveString = moveIds.get(i).toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", "");

            if(user) userMoves[i] = moveString;
            else oppMoves[i] = moveString;
        }

        // populateUserTeam and openUserTeamDialog call each other in a fixed order: the user's
        // pick, then the opponent dialog, then the opponent's pick, then initTeams(true).
        if(user) openUserTeamDialog(false);
        else initTeams(true);
    }

    private void versluisSplash(){
        // Shows the intro for the current trainer; the title string and the image are both looked
        // up by the key versluis_<mode>_<team>, so a resource must exist under that name.
        dialogVersluis = new Dialog(this, R.style.SplashDialog);
        dialogVersluis.setContentView(R.layout.dialog_versluis_intro);

        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogVersluis.dismiss();
            }
        };

        dialogVersluis.findViewById(R.id.mainLayout).setOnClickListener(dismiss);
        dialogVersluis.findViewById(R.id.image).setOnClickListener(dismiss);



        ((TextView)dialogVersluis.findViewById(R.id.title)).setTypeface(Constants.getBoldTypeface(this));
        ((TextView)dialogVersluis.findViewById(R.id.titleshort)).setTypeface(Constants.getBoldTypeface(this));

        System.out.println("Loading: versluis_" + versluis.getModeString() + "_" + versluis.getCurrentTeamName());
        String title = getString(getResources().getIdentifier("versluis_" + versluis.getModeString() + "_" + versluis.getCurrentTeamName(), "string", "dev.jalbetia"));
        String subtitle = getLanguage() == 1 ? "wants to battle!" : "quiere pelear!";
        ((TextView)dialogVersluis.findViewById(R.id.title)).setText(title.toUpperCase());
        ((TextView)dialogVersluis.findViewById(R.id.titleshort)).setText(subtitle);

        System.out.println("versluis_" + versluis.getCurrentTeamName() + "_i");
        String code = Utils.getBass(context, "versluis_" + versluis.getModeString() + "_" + versluis.getCurrentTeamName());

        ((ImageView)dialogVersluis.findViewById(R.id.image)).setImageBitmap(DaBass.decodeBitmap(code));

        dialogVersluis.show();
        dialogVersluis.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        dialogVersluis.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(200, 55, 55, 55)));

        // The splash closes on a tap or after 5000 ms; the dismiss listener removes the pending
        // timeout, so it does not fire after an earlier manual close.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (dialogVersluis.isShowing()) dialogVersluis.dismiss();
            }
        };

        dialogVersluis.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
            }
        });

        handler.postDelayed(runnable, 5000);
    }

    public void enableTextField(boolean enabled){
        // The enabled feed gets its own background; testDeadPokemon, switchUserPokemon and
        // showSwitchDialog re-enable it once a turn settles.
        if(enabled) {
            TEXT_FEED.setEnabled(true);
            TEXT_FEED.setBackgroundResource(R.drawable.button_background_text_feed_enabled);
        }
        else {
            TEXT_FEED.setEnabled(false);
            TEXT_FEED.setBackgroundResource(R.drawable.button_background_white);
        }
    }

    /**
     * Sleeps for the requested amount of time.
     * @param amount length of the sleep
     */
    public static void sleep(int amount){
        try {
            // Blocks the calling thread for the given number of milliseconds; if interrupted, the
            // trace is printed and the method returns early.
            Thread.sleep(amount);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Shows a 'popup' message on the screen (like JavaScript alert)
     * @param msg the message to show
     */
    public static void showToast(String msg){
        // Uses the static application context, so static helpers can call it; the previous toast
        // is cancelled, so only the newest message is shown.
        if(toast != null) toast.cancel();
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
