/*
 * Shows team strategies fetched from a Parse backend, filters and pages them, opens each in a
 * detail dialog and lets a named user post new ones. onCreate opens the local database and loads
 * votes, user, Pokémon list and saved filters into static fields, then adds VoteFragment, whose
 * view starts the first query. The fragment's listener classes and Parse callbacks reach back
 * through these statics and the fragment's fields, so those must be set before they run. Page
 * fetches share queryMutex so only one runs at a time; posting is guarded by createMutex and
 * newStrategyAllowed.
 */
package dev.jalbetia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.Parse;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.CustomList;
import model.Move;
import model.Pokemon;
import model.PokemonList;
import model.SearchItem;
import model.SearchList;
import model.TeamBuild;
import model.VoteItem;

import utils.Constants;
import utils.Localization;
import utils.VoteHelper;

/**
 * The Strategy Cloud: teams and strategies shared through the Parse Server named in the string
 * resources (parse_server_url). The list, its dialogs and the drawer live in VoteFragment; the
 * screen's state is static, as its listener classes read it from here.
 */
public class VoteActivity extends Activity {

    /**
     * Static so the listener and callback classes, which hold only a fragment or adapter, can
     * reach the screen's shared state.
     */
    public static Activity activity;
    public static ActionBar actionBar;
    public static DrawerLayout mDrawerLayout;
    public static PokeDataSource database;
    /**
     * Each new VoteRecyclerAdapter points this at its own list; rows and listeners index it by
     * adapter position.
     */
    public static ArrayList<VoteItem> itemsData = new ArrayList<>();
    /**
     * Keyed by strategy id. A value of 1 draws the vote button green, and -2 hides both the vote
     * and report buttons.
     */
    public static Map<String, Integer> currentVotes = new HashMap<>();
    public static RecyclerView.OnScrollListener endlessScrollListener;
    /**
     * Set by submitQuery and updateRecyclerSkip; StrategyQueryCallback clears it before it touches
     * the list.
     */
    public static boolean queryMutex = false;
    /**
     * -1 means all types. Queries and the action bar colour read currentTypeFilter; tempTypeFilter
     * only holds the filter dialog's pending choice.
     */
    public static int currentTypeFilter = -1, tempTypeFilter = -1;
    public static int currentOrder = 0;
    public static String currentAuthorFilter = "";
    public static String currentAuthor = "";
    /**
     * 0 means no Pokémon filter; otherwise an id, with currentPokemon holding that Pokémon for the
     * filter hint.
     */
    public static int currentPokemonFilter = 0;
    public static Pokemon currentPokemon = new Pokemon();
    /**
     * Moves text of the team being posted, "" when the team was put together by hand.
     */
    public static String currentMoves = "";
    /**
     * Count of locally saved teams, read once in onCreate.
     */
    public static int totalTeams = 0;
    /** Nothing in the app sells or grants premium, so the three-team limit holds. */
    public static boolean premiumUser = false;
    public static int numReports = 0;
    public static PokemonList pokemonList;
    /**
     * 1 is English. getLanguage raises anything below 1 to 1, and every higher value gives Spanish
     * text.
     */
    public static int language = 1;
    /**
     * Passed on to every screen this one starts, together with language.
     */
    static int generation = 5;
    static int listLimit = 710;

    private static boolean parseReady = false;
    /**
     * The last toast shown, kept so the next one can cancel it instead of waiting behind it.
     */
    private static Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The extra falls back to the device language, and a value of 0 or less is then forced to
        // English (1).
        language = getIntent().getIntExtra("language", Localization.getLanguage());
        language = language > 0 ? language : 1;
        // Missing extras keep the current static values, so a launch without them reuses the
        // previous launch's settings.
        generation = getIntent().getIntExtra("generation", generation);
        listLimit = getIntent().getIntExtra("limit", listLimit);
        // Parse is initialised before the fragment can send its first query.
        initParse(getApplicationContext());

        // Opened here and closed in onDestroy; the fragment and its listeners use this one static
        // connection.
        database = new PokeDataSource(this);
        database.open();
        currentVotes = database.getAllVotes();
        totalTeams = database.getNumTeams();
        currentAuthor = database.getUser() == null ? "" : database.getUser();
        pokemonList = new PokemonList(database.getPokemon());
        // loadFilters reads through database, so it follows open().
        loadFilters();

        setContentView(R.layout.activity_vote);
        setTitle(getLanguage() == 1 ? "Strategy Cloud" : "Nube Estrategia");
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // A type filter tints the action bar with that type's colour; with none (-1) the stock
        // header drawable is used.
        if (currentTypeFilter >= 0)
            actionBar.setBackgroundDrawable(new ColorDrawable(Constants.teamTypesColors(currentTypeFilter)));
        else
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_background));
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_vote);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack two lists.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.vote_container, new VoteFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with open() in onCreate.
        database.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true keeps the menu shown; the fragment adds its items.
        return true;
    }

    /**
     * The SDK may be set up only once per process; the keys and the server come from the string
     * resources, which point at the local Parse Server.
     */
    static synchronized void initParse(Context c) {
        if (parseReady) return;
        Parse.initialize(new Parse.Configuration.Builder(c)
                .applicationId(c.getString(R.string.parse_app_id))
                .clientKey(c.getString(R.string.parse_client_key))
                .server(c.getString(R.string.parse_server_url))
                .build());
        parseReady = true;
    }

    /** Filters are stored as "type,order,pokemon,author" (see saveFilters); none stored: all. */
    private static void loadFilters() {
        // String.valueOf turns a null result into the text "null", which splits into one field and
        // so falls to the defaults below. The limit of 4 keeps any commas in the author inside
        // f[3].
        String[] f = String.valueOf(database.getVoteFilters()).split(",", 4);
        currentTypeFilter = tempTypeFilter = -1;
        currentOrder = 0;
        currentPokemonFilter = 0;
        currentPokemon = new Pokemon();
        currentAuthorFilter = "";
        // Fewer than four fields means nothing usable was stored, and the defaults set above
        // stand.
        if (f.length < 4) return;
        // Example: "3,1,25,ash" gives type 3, order 1, Pokémon 25 looked up by id, and author
        // "ash".
        try {
            currentTypeFilter = tempTypeFilter = Integer.parseInt(f[0]);
            currentOrder = Integer.parseInt(f[1]);
            currentPokemonFilter = Integer.parseInt(f[2]);
            currentAuthorFilter = f[3];
            if (currentPokemonFilter > 0) currentPokemon = database.getPokemonById(currentPokemonFilter);
        } catch (RuntimeException e) {
            currentTypeFilter = tempTypeFilter = -1;
            currentPokemonFilter = 0;
        }
    }

    public static int getLanguage() {
        // Reading the language also repairs the stored value, so callers never see one below 1.
        language = language > 0 ? language : 1;
        return language;
    }

    public static void showToast(Context c, String message) {
        showToast(c, message, Toast.LENGTH_LONG);
    }

    public static void showToast(Context c, String message, int duration) {
        // Cancelling the previous toast makes rapid messages replace each other instead of
        // queueing.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(c, message, duration);
        toast.show();
    }

    /** Shrinks the view to the given scale and back. */
    public static void bounce(final View v, float scale) {
        // Each half takes 100 ms, so a bounce lasts 200 ms; withEndAction starts the return to
        // scale 1 only once the shrink ends.
        v.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
            public void run() {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
        });
    }

    /** The names of a strategy's team members, from the Pokémon list. */
    static String memberNames(VoteItem item) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < item.numMembers(); i++) {
            // Ids of 0 or less are empty slots and are skipped. Each member is a linear search
            // over the whole list, and an id missing from it shows as "#" plus the id, so members
            // 25, 0 and 9999 with only 25 listed give "<name of 25>, #9999".
            if (item.member(i) <= 0) continue;
            String name = "#" + item.member(i);
            for (Pokemon p : pokemonList.getList()) {
                if (p.getIdInt() == item.member(i)) { name = p.getName(); break; }
            }
            s.append(s.length() > 0 ? ", " : "").append(name);
        }
        return s.toString();
    }

    /**
     * The list of strategies, with the filter, login, new-strategy and full-strategy dialogs.
     * Its listeners are the classes beside this file.
     */
    public static class VoteFragment extends Fragment {

        /**
         * Item ids for the two menu entries added in onCreateOptionsMenu and matched in
         * onOptionsItemSelected.
         */
        static final int MENU_FILTERS = 1, MENU_NEW = 2;

        RecyclerView mRecyclerView;
        InputMethodManager imm;
        SearchList searchList;
        CustomList listAdapter;
        ListView listViewPokemon;
        EditText editPokemonFilter, editAuthorFilter, editTitle, editDescription;
        RadioGroup radioGroup;
        Spinner spinnerTypeSelector, spinnerTeamSelector;
        ArrayAdapter<String> teamAdapter, typeAdapter;
        Dialog dialogStrat;
        List<TeamBuild> teams = new ArrayList<>();
        ArrayList<Pokemon> currentTeam = new ArrayList<>();
        HashMap<Integer, Move> movesMap = new HashMap<>();
        /**
         * currentMemberEdit is the slot (0 to 5) the next search result fills;
         * currentTeamBuildIndex indexes teams, or is -1 for a hand-built team; currentTeamType
         * starts at 3.
         */
        int currentMemberEdit = 0, currentTeamBuildIndex = -1, currentTeamType = 3;
        /**
         * Set while a new strategy is being sent so saveStrategy refuses a second one.
         */
        boolean createMutex = false;
        /**
         * Mirrors the enabled state of the new-strategy menu item so it can be reapplied when the
         * menu is rebuilt.
         */
        private boolean newStrategyAllowed = true;
        /**
         * Pages fetched since the last fresh query.
         */
        private int skip = 0;
        private ActionBarDrawerToggle mDrawerToggle;
        private Menu menu;

        public VoteFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_vote, container, false);
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_vote);
            mRecyclerView.setLayoutManager(llm);
            // Starts with an empty adapter so the list can lay out before the first query returns.
            mRecyclerView.setAdapter(new VoteRecyclerAdapter(new ArrayList<VoteItem>(), R.layout.vote_row_team));
            // Kept in a static field so StrategyQueryCallback can reset it after a fresh query.
            endlessScrollListener = new NextPageScrollListener(this, llm);
            mRecyclerView.addOnScrollListener(endlessScrollListener);

            // The drawer: the same rows, in the same order, as the other screens' drawers.
            boolean en = getLanguage() == 1;
            // VoteDrawerListener is given row positions in this list, so both language arrays keep
            // the same 14 rows in the same order.
            ArrayList<String> names = new ArrayList<>();
            String[] rows = en
                    ? new String[]{"JalbeTia Home", "Strategy Cloud", "Team Builder", "Pokémon List", "Item Dex", "Move Dex", "Ability Dex", "Mega / Gigantamax Pokémon", "Natures", "Egg Groups", "EV Horde Hunter", "Maps", "IV Calculator", "PokéType Battle"}
                    : new String[]{"Inicio JalbeTia", "Nube Estrategia", "Equipo Constructor", "Lista de Pokémon", "Dex de Articlo", "Dex de Movimientos", "Dex de Habilidades", "Mega / Gigamax Pokémon", "Naturalezas", "Grupos de Huevo", "Cazador Horda", "Mapas", "Calculadora de IV", "Batalla de PokéType"};
            for (String row : rows) names.add(row);
            // Only names are passed; the icon list is empty.
            CustomList drawerAdapter = new CustomList(getActivity(), names, new ArrayList<Integer>());
            drawerAdapter.setToDrawer();
            // The drawer list belongs to the activity layout, so the activity's setContentView
            // must already have run.
            ListView drawerList = (ListView) getActivity().findViewById(R.id.left_drawer);
            drawerList.setAdapter(drawerAdapter);
            drawerList.setOnItemClickListener(new VoteDrawerListener(this));
            mDrawerToggle = new VoteDrawerToggle(this, getActivity(), mDrawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name);
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            // syncState draws the toggle to match the drawer's current open or closed state.
            mDrawerToggle.syncState();

            // The first page loads as soon as the view exists.
            submitQuery();
            return root;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            boolean en = getLanguage() == 1;
            // Kept so allowNewStrategy can change the item later; until this runs, menu is null.
            this.menu = menu;
            menu.add(0, MENU_FILTERS, 0, en ? "Filters" : "Filtros").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            // The item starts in whatever state newStrategyAllowed holds, so a rebuilt menu does
            // not re-enable it during a save.
            menu.add(0, MENU_NEW, 0, en ? "New strategy" : "Nueva estrategia").setEnabled(newStrategyAllowed).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // The drawer toggle gets first claim on the home button.
            if (mDrawerToggle.onOptionsItemSelected(item)) return true;
            switch (item.getItemId()) {
                case MENU_FILTERS: showFilters(); return true;
                case MENU_NEW: showLogin(); return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /** A fresh query with the current filters: the first page replaces the list. */
        void submitQuery() {
            // A call while another fetch is running is dropped, not queued.
            if (queryMutex) return;
            queryMutex = true;
            // skip goes back to 0 and the query asks for page 0, so the next scroll fetch asks for
            // page 1.
            skip = 0;
            ProgressDialog progress = ProgressDialog.show(getActivity(), null, getLanguage() == 1 ? "Loading..." : "Cargando...", true);
            VoteHelper.buildQuery(currentTypeFilter, currentAuthorFilter, currentPokemonFilter, currentOrder, 0)
                    .findInBackground(new StrategyQueryCallback(this, progress));
        }

        /** The next page, appended to the list. */
        void updateRecyclerSkip() {
            // skip rises only after the mutex is taken, so a dropped call does not advance it;
            // after submitQuery the first call passes 1, the next 2.
            if (queryMutex) return;
            queryMutex = true;
            skip++;
            ProgressDialog progress = ProgressDialog.show(getActivity(), null, getLanguage() == 1 ? "Loading..." : "Cargando...", true);
            VoteHelper.buildQuery(currentTypeFilter, currentAuthorFilter, currentPokemonFilter, currentOrder, skip)
                    .findInBackground(new NextPageCallback(this, progress));
        }

        void saveFilters() {
            // The author goes last because loadFilters splits with a limit of 4, so commas in it
            // survive. tempTypeFilter is not stored.
            database.saveVoteFilter(currentTypeFilter + "," + currentOrder + "," + currentPokemonFilter + "," + currentAuthorFilter);
        }

        /** The search over the Pokémon list that the filter and new-strategy dialogs use. */
        private void setUpSearch() {
            // Leaves out the first entry of the Pokémon list, so that list needs at least one
            // entry; subList gives a view over it rather than a copy.
            searchList = new SearchList(pokemonList.getList().subList(1, pokemonList.getList().size()),
                    new ArrayList<Move>(), new String[0], new ArrayList<String>(), new ArrayList<SearchItem>());
            listAdapter = new CustomList(getActivity(), new ArrayList<String>(), new ArrayList<Integer>());
            listAdapter.setToStrat();
        }

        void showFilters() {
            boolean en = getLanguage() == 1;
            Dialog dialogFilters = new Dialog(getActivity(), R.style.NoTitleDialog);
            dialogFilters.setContentView(R.layout.dialog_filters);
            ((TextView) dialogFilters.findViewById(R.id.filterTitle)).setText(en ? "Filters" : "Filtros");
            radioGroup = (RadioGroup) dialogFilters.findViewById(R.id.radio_order);
            // An order outside the radio group's range leaves no button checked.
            if (currentOrder >= 0 && currentOrder < radioGroup.getChildCount())
                ((RadioButton) radioGroup.getChildAt(currentOrder)).setChecked(true);
            editAuthorFilter = (EditText) dialogFilters.findViewById(R.id.edit_author_filter);
            editAuthorFilter.setText(currentAuthorFilter);
            dialogFilters.findViewById(R.id.btn_my_name).setOnClickListener(new MyNameListener(this));
            dialogFilters.findViewById(R.id.btn_clear_author).setOnClickListener(new ClearAuthorFilterListener(this));

            setUpSearch();
            editPokemonFilter = (EditText) dialogFilters.findViewById(R.id.edit_pokemon_filter);
            listViewPokemon = (ListView) dialogFilters.findViewById(R.id.listview_pokemon);
            listViewPokemon.setAdapter(listAdapter);
            listViewPokemon.setOnItemClickListener(new PokemonFilterListener(this));
            editPokemonFilter.addTextChangedListener(new PokemonFilterWatcher(this));
            // An active Pokémon filter shows its name as the hint, leaving the field empty for a
            // new search.
            if (currentPokemonFilter > 0) editPokemonFilter.setHint(currentPokemon.getName());
            dialogFilters.findViewById(R.id.btn_clear_pokemon).setOnClickListener(new ClearPokemonFilterListener(this));

            spinnerTypeSelector = (Spinner) dialogFilters.findViewById(R.id.spinner_type_filter);
            // Position 0 is "All types" and positions 1 to 7 hold getRealType(0) to
            // getRealType(6), which is why the adapter and listener shift the position down by
            // one.
            ArrayAdapter<String> types = new TypeFilterAdapter(this, getActivity(), R.layout.spinner_item_text_strategy);
            types.add(en ? "All types" : "Todos los tipos");
            for (int i = 0; i < 7; i++) {
                VoteItem type = new VoteItem(0);
                type.setType(VoteItem.getRealType(i));
                types.add(type.getType(getLanguage()));
            }
            spinnerTypeSelector.setAdapter(types);
            // Reset each time the dialog opens, so a choice left unconfirmed last time does not
            // carry over.
            tempTypeFilter = currentTypeFilter;
            spinnerTypeSelector.setSelection(VoteItem.getRealTypeReversed(currentTypeFilter));
            spinnerTypeSelector.setOnItemSelectedListener(new TypeFilterListener(this, dialogFilters));
            dialogFilters.findViewById(R.id.btn_filter_ok).setOnClickListener(new FiltersOkListener(this, dialogFilters));
            dialogFilters.show();
        }

        /** The name (and password, typed twice) asked for before a new strategy. */
        void showLogin() {
            // While a strategy is being sent, the dialog does not open.
            if (!newStrategyAllowed) return;
            Dialog dialogLogin = new Dialog(getActivity(), R.style.NoTitleDialog);
            dialogLogin.setContentView(R.layout.dialog_login);
            ((EditText) dialogLogin.findViewById(R.id.editAuthor)).setText(currentAuthor);
            dialogLogin.findViewById(R.id.btn_login).setOnClickListener(new LoginListener(this, dialogLogin));
            dialogLogin.show();
        }

        /**
         * Checks the login dialog: a name of 3 to 20 characters without bad words, and the password
         * typed the same twice. The accepted name is kept as this device's author.
         */
        String verifyLogin(String password, String password2) {
            // Checks run in order and the first failure is returned, so a two-letter name fails on
            // length before the passwords are compared. The name checked is currentAuthor, not an
            // argument, so it must hold the typed name before this call.
            boolean en = getLanguage() == 1;
            String name = currentAuthor;
            if (name.length() < 3 || name.length() > 20)
                return en ? "Your name needs 3 to 20 characters." : "Su nombre necesita de 3 a 20 letras.";
            if (hasBadWord(name))
                return en ? "Please choose another name." : "Por favor, elija otro nombre.";
            if (password.length() == 0 || !password.equals(password2))
                return en ? "The passwords do not match." : "Las contraseñas no coinciden.";
            // Only a login that passes every check is written to the database.
            database.setUser(name);
            return "";
        }

        static boolean hasBadWord(String s) {
            // The leading space lets a list entry that starts with a space also match a word at
            // the very start of the text; matching is by substring after lowercasing.
            String lower = " " + s.toLowerCase();
            for (String word : Constants.badWords) {
                if (lower.contains(word)) return true;
            }
            return false;
        }

        /** Opens the new-strategy dialog; StrategyDialogLoader loads the saved teams and then builds it. */
        void showNewStrategy() {
            // dialogStrat is shared: populateMember, TeamSlotListener and the spinner listeners
            // find their views through it.
            dialogStrat = new Dialog(getActivity(), R.style.NoTitleDialog);
            dialogStrat.setContentView(R.layout.dialog_new_strategy);
            setUpSearch();
            currentTeam = new ArrayList<>();
            // Six placeholder members fill slots 0 to 5, which saveStrategy and populateMember
            // index; saveStrategy counts an id of 0 or less as empty.
            for (int i = 0; i < 6; i++) currentTeam.add(new Pokemon());
            currentTeamBuildIndex = -1;
            currentMemberEdit = 0;
            currentMoves = "";
            // Read on the UI thread before the loader starts.
            movesMap = database.getMovesMap(getLanguage());
            // start() runs the loader on its own thread, so this method returns before the dialog
            // is built or shown.
            new StrategyDialogLoader(this).start();
        }

        void allowNewStrategy(boolean allowed) {
            newStrategyAllowed = allowed;
            // Before the menu exists only the flag changes, and onCreateOptionsMenu applies it
            // when it runs.
            if (menu != null && menu.findItem(MENU_NEW) != null) menu.findItem(MENU_NEW).setEnabled(allowed);
        }

        /**
         * Sends the strategy in the new-strategy dialog to the server. Returns "" once it is on its
         * way, or what is missing or wrong.
         */
        String saveStrategy() {
            boolean en = getLanguage() == 1;
            // Checks run in order and return the first problem: a save in progress, then an empty
            // title, no members, and finally the description.
            if (createMutex) return en ? "Still saving the last strategy." : "Todavía guardando la última estrategia.";
            String title = editTitle.getText().toString().trim();
            if (title.length() == 0) return en ? "Give your strategy a title." : "Dele un título a su estrategia.";
            int[] members = new int[6];
            boolean any = false;
            for (int i = 0; i < 6; i++) {
                members[i] = currentTeam.get(i).getIdInt();
                any |= members[i] > 0;
            }
            if (!any) return en ? "Add at least one Pokémon to the team." : "Añada al menos un Pokémon al equipo.";
            // Newlines become "<br />" before the length check, so each adds 5 characters toward
            // the 1000 limit: 990 characters holding 3 line breaks count as 1005 and are refused.
            String strategy = editDescription.getText().toString().trim().replaceAll("\n", "<br />");
            // Relies on the recycler's adapter being a VoteRecyclerAdapter.
            String error = ((VoteRecyclerAdapter) mRecyclerView.getAdapter()).verifyDescription(strategy);
            if (error.length() > 0) return error;

            // The guards go up only after every check passes, so a refused strategy leaves the
            // menu enabled.
            createMutex = true;
            allowNewStrategy(false);
            ProgressDialog progress = ProgressDialog.show(getActivity(), null, en ? "Saving..." : "Guardando...", true);
            // The text lives in a TeamEdit record with zeroed counters and edited false. The Team
            // refers to it under "edit", and Parse saves the unsaved child together with the team
            // in one call.
            ParseObject edit = new ParseObject("TeamEdit");
            edit.put("author", currentAuthor);
            edit.put("dbauthor", currentAuthor.toLowerCase());
            edit.put("strategy", strategy);
            edit.put("moves", currentMoves);
            edit.put("s", 0);
            edit.put("saves", 0);
            edit.put("edited", false);
            ParseObject team = new ParseObject("Team");
            team.put("title", title);
            team.put("type", currentTeamType);
            // Members go in as m0 to m5, with 0 or less for empty slots.
            for (int i = 0; i < 6; i++) team.put("m" + i, members[i]);
            team.put("s", 0);
            team.put("edit", edit);
            team.saveInBackground(new NewStrategyCallback(this, progress));
            return "";
        }

        /** Position 0 keeps the team being put together by hand; the others load a saved team. */
        void populateTeam(int pos) {
            // Spinner position n loads teams[n-1], so position 2 loads index 1; an out-of-range
            // position behaves like 0.
            if (pos > 0 && pos <= teams.size()) {
                currentTeamBuildIndex = pos - 1;
                TeamBuild team = teams.get(currentTeamBuildIndex);
                // A new list, so changing slots does not alter the saved team's own member list.
                currentTeam = new ArrayList<>(team.getMembers());
                currentMoves = VoteItem.convertMoves(database.getTeamMoves(team.getTeamID()));
            } else {
                currentTeamBuildIndex = -1;
                // Position 0 keeps currentTeam as it is and only drops the moves of any team
                // loaded before.
                currentMoves = "";
            }
            // All six slots are redrawn whichever branch ran.
            for (int i = 0; i < 6; i++) populateMember(i);
        }

        /** Shows a team slot: the ball, in the member's type colour when filled. */
        void populateMember(int slot) {
            Pokemon p = currentTeam.get(slot);
            // Slot views are looked up by name, so the layout must have ids teamMember0 to
            // teamMember5.
            ImageView member = (ImageView) dialogStrat.findViewById(getResources().getIdentifier("teamMember" + slot, "id", "dev.jalbetia"));
            member.setImageResource(R.drawable.ballbase4);
            // Colour 0 is fully transparent, which clears an empty slot's background.
            member.setBackgroundColor(p.getIdInt() > 0 ? Constants.typeColors(p.getTypeA()) : 0);
            member.setContentDescription(p.getIdInt() > 0 ? p.getName() : "");
            // The preview lists every filled member, so each slot's call rebuilds the same text
            // and populateTeam's loop builds it six times.
            StringBuilder names = new StringBuilder();
            for (Pokemon q : currentTeam) {
                if (q.getIdInt() > 0) names.append(names.length() > 0 ? ", " : "").append(q.getName());
            }
            // A loaded team's name prefixes the names; a hand-built team shows only the names.
            String preview = currentTeamBuildIndex >= 0 ? teams.get(currentTeamBuildIndex).getTeamName() + ": " : "";
            ((TextView) dialogStrat.findViewById(R.id.teamNamePreview)).setText(preview + names);
        }

        /** A tap on a team slot: the search that follows fills that slot. */
        void addPokemon(View slot) {
            // The slot's tag is its index as text: tag "2" sets currentMemberEdit to 2 and the
            // hint to "Set Member 3".
            currentMemberEdit = Integer.parseInt(slot.getTag().toString());
            editPokemonFilter.setHint((getLanguage() == 1 ? "Set Member " : "Set Miembro ") + (currentMemberEdit + 1));
            editPokemonFilter.requestFocus();
        }

        private void startScreen(Class<?> screen, int position) {
            // Every screen started here gets the language, list limit and generation, so it
            // matches this one; position is added only when it is 0 or more.
            Intent intent = new Intent(getActivity(), screen);
            intent.putExtra("language", getLanguage());
            intent.putExtra("limit", listLimit);
            intent.putExtra("generation", generation);
            if (position >= 0) intent.putExtra("position", position);
            startActivity(intent);
        }

        void startTeamBuilderIntent() {
            // -1 leaves out the position extra.
            startScreen(TeamBuilderActivity.class, -1);
        }

        void startInfoListIntent(int position) {
            startScreen(InfoListActivity.class, position);
        }

        void startCalculatorIntent() {
            startScreen(CalculatorActivity.class, -1);
        }

        void startBattleIntent() {
            startScreen(BattleActivity.class, -1);
        }

        /** The rows of strategies; VoteActivity.itemsData is the list it shows. */
        public class VoteRecyclerAdapter extends RecyclerView.Adapter<VoteRecyclerAdapter.ViewHolder> {

            /**
             * The enclosing fragment, which listeners reach through this adapter.
             */
            final VoteFragment fragment = VoteFragment.this;
            /**
             * Fixed when the adapter is built, so a later language change shows only on the next
             * adapter.
             */
            final String POINTS = getLanguage() == 1 ? "points" : "puntos";
            /**
             * Reset to false whenever a full dialog opens.
             */
            boolean isEditingTeam = false;
            private final int rowLayout;

            public VoteRecyclerAdapter(ArrayList<VoteItem> items, int rowLayout) {
                // Points the static list at this adapter's items, so the row listeners read rows
                // from the newest adapter, not an older one.
                itemsData = items;
                this.rowLayout = rowLayout;
            }

            public class ViewHolder extends RecyclerView.ViewHolder {
                final TextView txtTitle, txtInfo, txtMembers, txtScore;
                final Button btnVote;

                public ViewHolder(View row) {
                    super(row);
                    txtTitle = (TextView) row.findViewById(R.id.txtTitle);
                    txtInfo = (TextView) row.findViewById(R.id.txtInfo);
                    txtMembers = (TextView) row.findViewById(R.id.txtMembers);
                    txtScore = (TextView) row.findViewById(R.id.txtScore);
                    btnVote = (Button) row.findViewById(R.id.btnVote);
                }
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // rowLayout must contain all five ids the ViewHolder looks up.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                VoteItem item = itemsData.get(position);
                holder.txtTitle.setText(Html.fromHtml(item.getTitle()));
                holder.txtTitle.setBackgroundColor(Constants.teamTypesColors(item.getType()));
                holder.txtInfo.setText(item.getType(getLanguage()) + " · " + item.getAuthor());
                holder.txtMembers.setText(memberNames(item));
                holder.txtScore.setText(item.getScore() + " " + POINTS);
                Integer vote = currentVotes.get(item.getId());
                // A stored vote of -2 hides the vote button and 1 turns it green; no vote or any
                // other value shows the plain button.
                holder.btnVote.setVisibility(vote != null && vote == -2 ? View.GONE : View.VISIBLE);
                holder.btnVote.setBackgroundResource(vote != null && vote == 1 ? R.drawable.button_background_simple_green : R.drawable.button_background_simple);
                // Both tags hold the adapter position for the click listeners. New listeners are
                // made on each bind, so a recycled row points at its current item.
                holder.btnVote.setTag(position);
                holder.btnVote.setOnClickListener(new VoteButtonListener(this, item, holder));
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(new StrategyRowListener(this));
            }

            @Override
            public int getItemCount() {
                return itemsData.size();
            }

            /** The whole strategy, with saving its team, editing or unnaming one's own, and reporting. */
            void showFullDialog(VoteItem item) {
                boolean en = getLanguage() == 1;
                Dialog dialog = new Dialog(getActivity(), R.style.NoTitleDialog);
                dialog.setContentView(R.layout.dialog_full_strategy);
                // The strategy shown now; StrategyEditListener writes its errors into this dialog.
                dialogStrat = dialog;
                isEditingTeam = false;
                TextView title = (TextView) dialog.findViewById(R.id.fullTitle);
                title.setText(Html.fromHtml(item.getTitle()));
                title.setBackgroundColor(Constants.teamTypesColors(item.getType()));
                ((TextView) dialog.findViewById(R.id.fullInfo)).setText(item.getType(getLanguage()) + " · " + item.getAuthor() + " · " + item.getDate()
                        + (item.isEdited() ? (en ? " (edited)" : " (editado)") : "") + "\n" + item.getScore() + " " + POINTS + " · " + item.getSaves() + (en ? " saves" : " guardados"));
                ((TextView) dialog.findViewById(R.id.fullMembers)).setText(memberNames(item));
                TextView details = (TextView) dialog.findViewById(R.id.details);
                details.setText(Html.fromHtml(item.getStrategy()));
                EditText editDetails = (EditText) dialog.findViewById(R.id.editDetails);
                // The editor gets plain newlines back, the reverse of the conversion in
                // saveStrategy.
                editDetails.setText(item.getStrategy().replaceAll("<br />", "\n"));

                Button saveTeam = (Button) dialog.findViewById(R.id.btnSaveTeam);
                // A non-empty result means the team is already saved locally: the button turns
                // green and its listener gets that saved name.
                String savedAs = database.alreadyAddedTeam(item.getId());
                if (savedAs.length() > 0) {
                    saveTeam.setBackgroundResource(R.drawable.button_background_simple_green);
                    saveTeam.setOnClickListener(new SavedTeamListener(this, savedAs));
                } else {
                    saveTeam.setOnClickListener(new AddTeamListener(this, item, item.getTitle()));
                }

                // Only the author sees the edit and unname controls: the device's author, escaped
                // as for SQL, must equal the item's author ignoring case, and an empty author
                // never matches.
                boolean own = currentAuthor.length() > 0 && PokeDataSource.escapeSql(currentAuthor).equalsIgnoreCase(item.getAuthor());
                LinearLayout editTeam = (LinearLayout) dialog.findViewById(R.id.editTeam);
                editTeam.setVisibility(own ? View.VISIBLE : View.GONE);
                editTeam.setOnClickListener(new StrategyEditListener(this, details, editDetails, (ImageView) dialog.findViewById(R.id.editTeamImage), editTeam, item));
                View deleteName = dialog.findViewById(R.id.btnDeleteName);
                deleteName.setVisibility(own ? View.VISIBLE : View.GONE);
                deleteName.setOnClickListener(new DeleteNameListener(this, item));

                Integer vote = currentVotes.get(item.getId());
                View report = dialog.findViewById(R.id.report);
                // Reporting is hidden by the same -2 vote that hides the vote button.
                report.setVisibility(vote != null && vote == -2 ? View.GONE : View.VISIBLE);
                report.setOnClickListener(new ReportListener(this, item, dialog));
                dialog.findViewById(R.id.btnClose).setOnClickListener(new DismissListener(this, dialog));
                dialog.show();
                // Set after show() so the dialog spans the full width and is only as tall as its
                // content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            void showMaxTeamsDialog() {
                boolean en = getLanguage() == 1;
                // Shows a notice only and changes no state.
                new AlertDialog.Builder(getActivity())
                        .setTitle(en ? "Team limit" : "Límite de equipos")
                        .setMessage(en ? "You can keep up to 3 teams. Delete one in the Team Builder to save another."
                                : "Puede guardar hasta 3 equipos. Borre uno en el Equipo Constructor para guardar otro.")
                        .setPositiveButton("OK", null)
                        .show();
            }

            /** "" when the strategy text may be sent, otherwise what is wrong with it. */
            String verifyDescription(String strategy) {
                boolean en = getLanguage() == 1;
                // Checks run in order and return the first problem found.
                if (strategy.trim().length() == 0)
                    return en ? "Describe your strategy." : "Describa su estrategia.";
                // The length is counted on the stored text, where each line break is already "<br
                // />".
                if (strategy.length() > 1000)
                    return en ? "Strategy is too long!" : "Esta estrategia es demasiado larga!";
                // (?is) makes the match ignore case and lets . cross newlines; "<a>" or "<A href"
                // anywhere is refused, while "<abbr>" passes because the next character must be
                // whitespace or >.
                if (strategy.matches("(?is).*<a[\\s>].*"))
                    return en ? "Links (<a>) are not allowed." : "Los enlaces (<a>) no están permitidos.";
                // Uses the same substring check as names in verifyLogin.
                if (hasBadWord(strategy))
                    return en ? "Please keep your strategy clean." : "Por favor, mantenga limpia su estrategia.";
                return "";
            }
        }
    }
}
