/*
 * Wraps an Android SQLite database of Pokemon data. open() prepares the file through Database,
 * reads the chosen game from the settings row and caches type names in Types. After that, each
 * query method builds SQL or a column array, walks the returned Cursor into model objects and
 * closes it. The static DATABASE_LOCALE and the useORAS/useSUMO/useSWSH flags are shared state
 * that most queries read to pick localized name columns (such as name_de) and per-game table
 * suffixes (such as _sumo). Besides lookups, it stores user data: settings row _id 1, teams with
 * six move and six stat rows each, favourites, EV calculator entries and votes.
 */
package dev.jalbetia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import model.BaseStats;
import model.EVCalcItem;
import model.EVHorde;
import model.Evolutions;
import model.GigaPokemon;
import model.Learnset;
import model.MegaPokemon;
import model.Move;
import model.MoveDexItem;
import model.Nature;
import model.PokeAbilities;
import model.Pokedex;
import model.Pokemon;
import model.Routes;
import model.TeamBuild;
import model.TeamMember;
import model.Types;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Localization;

/*
 * Database interface to pull data directly from the Pokemon database. All necessary
 * information and functions (should) be provided.
 */
@SuppressLint("UseSparseArrays")
public class PokeDataSource
{
	/**
	 * Helper that creates the database file; open() takes the SQLiteDatabase from it and close()
	 * shuts it.
	 */
	private final Database dbMain;
	
	/**
	 * After setORAS, getSettings or saveSettings, at most one of these three flags is true:
	 * use_oras 1, 2 and 3 map to ORAS, SUMO and SWSH, and any other value clears all three. Until
	 * settings are read, SUMO is the active game.
	 */
	public static boolean useORAS = false;
	public static boolean useSUMO = true;
	public static boolean useSWSH = false;
	
	/**
	 * Supplies the suffix for the route_<suffix> columns of ev_horde_oras. Locale 1 and unknown
	 * values give "en", and Korean gives "kr" here, while getLocaleSuffix gives "ko".
	 */
	public String getLangSuffix() {
		String suffix = "en";
		switch(DATABASE_LOCALE){
		case 2: suffix = "es"; break;
		case 3: suffix = "it"; break;
		case 4: suffix = "de"; break;
		case 5: suffix = "fr"; break;
		case 6: suffix = "ja"; break;
		case 7: suffix = "kr"; break; 
		}
		
		return suffix;
	}
	
	public static String getLocaleSuffix() {
		String suffix = "en";
		switch(DATABASE_LOCALE){
		case 2: suffix = "es"; break;
		case 3: suffix = "it"; break;
		case 4: suffix = "de"; break;
		case 5: suffix = "fr"; break;
		case 6: suffix = "ja"; break;
		case 7: suffix = "ko"; break; 
		}
		
		return suffix;
	}
	
	/**
	 * Spanish is built from language and country codes. getBattleMoves uses the result to
	 * upper-case move names with that language's rules.
	 */
	public static Locale getLocale(){
		Locale l = Locale.ENGLISH;
		switch(DATABASE_LOCALE){
		case 1: l = Locale.ENGLISH; break;
		case 2: l =  new Locale("es", "ES"); break;
		case 3: l = Locale.ITALY; break;
		case 4: l = Locale.GERMANY; break;
		case 5: l = Locale.FRANCE; break;
		case 6: l = Locale.JAPAN; break;
		case 7: l = Locale.KOREA; break; 
		}
		return l;
	}
	
	/**
	 * Holds one of the LANG_* values below. saveLanguage changes it, and getTypes resets it to 1
	 * when a localized types column cannot be read. Because it is static, every instance sees the
	 * change.
	 */
	public static int DATABASE_LOCALE = 1; //English
	/**
	 * Cached ad flag that doShowAds refreshes from settings and setno clears.
	 */
	public static boolean SHOW_ADS = true;
	
	public static int LANG_ENGLISH = 1;
	public static int LANG_SPANISH = 2;
	public static int LANG_ITALIAN = 3;
	public static int LANG_GERMAN = 4;
	public static int LANG_FRENCH = 5;
	public static int LANG_JAPANESE = 6;
	public static int LANG_KOREAN = 7;
	
	/**
	 * Assigned only in open(); every query method needs it, so open() must have succeeded first.
	 */
	private SQLiteDatabase database;

	// pokemon database keys
	private final String[] pokemonColumns = {"_id","name", "type_a", "type_b"};
	/**
	 * English, Spanish and Italian read the plain name column. Locales 4–7 swap index 1 on a copy,
	 * so the shared field array never changes. For example, locale 5 yields
	 * {"_id","name_fr","type_a","type_b"}. The order must stay id, name, type_a, type_b because
	 * createPokemon reads by index.
	 */
	public String[] getPokemonColumns(){
		if (DATABASE_LOCALE <= 3){
			return pokemonColumns;
		} else {
			// Works on a copy so the index 1 swap does not leak into later calls made under
			// another locale.
			String [] ret = pokemonColumns.clone();
			switch(DATABASE_LOCALE){
			case 4:
				ret[1] = "name_de";
				break;
			case 5: 
				ret[1] = "name_fr";
				break;
			case 6:
				ret[1] = "name_jp";
				break;
			case 7:
				ret[1] = "name_kr";
				break;
			default:
				ret = pokemonColumns;
				break;
			}
			
			return ret;
		}
	}

	// type database keys
	private final String[] typesColumns = {"_id","name_en"};
	/**
	 * Index 1 becomes the localized type-name column for locales 2–7. Locale 1 and unknown values
	 * return the field itself.
	 */
	public String[] getTypesColumns(){
		String[] ret = typesColumns.clone();
		switch (DATABASE_LOCALE){
		case 2:
			ret[1] = "name_es";
			break;
		case 3:
			ret[1] = "name_it";
			break;
		case 4:
			ret[1] = "name_de";
			break;
		case 5: 
			ret[1] = "name_fr";
			break;
		case 6:
			ret[1] = "name_jp";
			break;
		case 7:
			ret[1] = "name_kr";
			break;
		default:
			ret = typesColumns;
			break;
		}
		return ret;
	}
	
	// effectiveness database keys
	private final String[] effColumns = {"_id","type_attack","type_defend","x"};

	// local_es database keys - NOTE: order is important in query
	private final String[] localESColumns = {"en","es","type"};
	
	//routes database keys
	private final String[] routesColumns = {"name", "gen", "game", "common", "routes"};
	
	//basestats database keys
	private final String[] baseStatsColumns = {"poke_id", "hp", "atk", "def", "spatk", "spdef", "speed", "total", "average"};

	/**
	 * Order must match the indices that createMega reads.
	 */
	private final String[] megaColumns = {"_id", "name", "type_a", "type_b", "stone", "hp", "atk", "def", "spatk", "spdef", "speed", "game"};
	
	private final String[] evoColumns = {"poke_id", "evo_id", "method", "sprite"};
	
	private final String[] natureColumns = {"name", "atk", "def", "spatk", "spdef", "speed", "fav", "dis"};
	
	/**
	 * getSettings reads this array by position: 1, 2, 3, 6 and 7 (language, stat_limit,
	 * generation, bgcolor, use_oras).
	 */
	private final String[] settingsColumns = {"_id", "language", "stat_limit", "generation", "first_launch", "stat_pref", "bgcolor", "use_oras"};
	
	/**
	 * Index 7 becomes the TM column of the active game, index 1 the localized move name, and only
	 * Spanish also localizes the effect at index 8. For example, useSUMO with locale 4 gives
	 * move_de and tm_sumo. With no game flag set, the plain tm column stays. Swaps happen on a
	 * copy of movesColumns.
	 */
	private String[] getMovesColumns(){
		String [] ret = movesColumns.clone();
		
		if (useSWSH){
			ret[7] = "tm_swsh";
		} else if (useSUMO) {
			ret[7] = "tm_sumo";
		} else if (useORAS) {
			ret[7] = "tm_oras";
		}
		
		switch(DATABASE_LOCALE){
		case 2:
			ret[1] = "move_es";
			ret[8] = "effect_es";
			break;
		case 3:
			ret[1] = "move_it";
			break;
		case 4:
			ret[1] = "move_de";
			break;
		case 5:
			ret[1] = "move_fr";
			break;
		case 6:
			ret[1] = "move_jp";
			break;
		case 7:
			ret[1] = "move_kr";
			break; 
		}
		
		
		return ret;
	}
	/**
	 * The Move constructors in getMoves and getMovesMap read these twelve columns by position.
	 */
	private final String[] movesColumns = {"_id","move","type","category","power","accuracy","pp","tm","effect","prob","adj","effect_long"};
	
	/**
	 * Index 0 is the ability name column and index 1 the description. Callers use [0] as the
	 * lookup column. Only Spanish localizes the description; other locales keep the English one.
	 */
	public String[] getAbilitiesColumns(){
		
		String [] ret = abilitiesColumns.clone();
		switch(DATABASE_LOCALE){
		case 2:
			ret[0] = "name_es";
			ret[1] = "description_es";
			break;
		case 3:
			ret[0] = "name_it";
			break;
		case 4:
			ret[0] = "name_de";
			break;
		case 5:
			ret[0] = "name_fr";
			break;
		case 6:
			ret[0] = "name_jp";
			break;
		case 7:
			ret[0] = "name_kr";
			break;
		default:
			ret = abilitiesColumns;
			break;
		
		}
		return ret;
	}
	
	private final String[] learnsetColumns = {"poke_id", "moveid", "level"};
	private final String[] machinesColumns = {"poke_id", "moveid"};
	private final String[] eggmoveColumns = {"poke_id", "moveid"};
	
	/**
	 * Order matches the Pokedex constructor arguments. The Spanish variant swaps only species and
	 * description, keeping every index the same.
	 */
	private final String[] pokedexColumns = {"poke_id", "species", "height", "weight", "ev", "catch", "happy", "exp", "growth", "egggroup", "gender", "cycle", "description"};
	private final String[] pokedexColumnsES = {"poke_id", "species_es", "height", "weight", "ev", "catch", "happy", "exp", "growth", "egggroup", "gender", "cycle", "description_es"};
	/**
	 * getPokeAbilities reads the four ability slots in this order.
	 */
	private final String[] pokeabilitiesColumns = {"first", "second", "hidden_one", "hidden_two"};
	private final String[] abilitiesColumns = {"name", "description"};
	
	/**
	 * Route name, common, two pokemon ids, EV text and EV type, in the order read for EVHorde. The
	 * Spanish array differs only in the route column.
	 */
	private final String[] evHordeColumns_EN = {"route", "common", "poke_id_1", "poke_id_2", "ev_string", "ev_type"};
	private final String[] evHordeColumns_ES = {"route_es", "common", "poke_id_1", "poke_id_2", "ev_string", "ev_type"};
	
	/**
	 * buildTeam reads these by position. PK1–PK6 hold the pokemon id of each of the six slots.
	 */
	private final String[] teamBuilderColumns = {"_id", "name", "PK1", "PK2", "PK3", "PK4", "PK5", "PK6", "parseId", "notes"};
	private final String[] teamMovesColumns = {"team_id", "poke_id", "move_1", "move_2", "move_3", "move_4"};
	/**
	 * getFullBaseStats uses GENS[generation] as its upper real_id bound. Indexes 5–7 use a bound
	 * large enough that no row is cut. A generation outside 0–7 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final int[] GENS = {151, 251, 386, 493, 649, 100000, 100000, 100000};
	
	/**
	 * Static count of validateCode attempts, shared by all instances. Calls stop counting once it
	 * reaches 5.
	 */
	public static int act = 0;
	

	/**
	 * Taken once per instance, so validateCode uses the day and month at construction time. MONTH
	 * is zero-based, hence the +1 that gives 1–12.
	 */
	Calendar calendar = Calendar.getInstance();
	int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
	int month = calendar.get(Calendar.MONTH) + 1;

	/**
	 * 
	 * @param context the android Context the datasource is used in
	 */
	public PokeDataSource(Context context)
	{
		// Builds only the helper; no database work happens until open().
		dbMain = new Database(context);
	}

	/**
	 * Initialize the database connections
	 */
	public boolean open() throws SQLException
	{
		// Open main database
		try
		{
			// An IOException from copying or creating the file becomes an Error. Callers catching
			// Exception will not intercept it.
			dbMain.createDataBase();
		}
		catch (IOException ioe)
		{
			throw new Error("Unable to create database");
		}
		try
		{
			database = dbMain.getWritableDatabase();
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}
		
		// setORAS and getTypes both need the database field set just above. getTypes may also
		// reset DATABASE_LOCALE to 1 before the names reach Types.
		setORAS();
		Types.setTypes(getTypes());
		return true;
	}

	/**
	 * Close the database connections
	 */
	public void close()
	{
		dbMain.close();
	}
	
	/**
	 * Reads use_oras from settings row 1. A missing row leaves game at 0, which clears all three
	 * game flags.
	 */
	public void setORAS(){
		int setting_id = 1;
		
		String query = "select use_oras from settings where _id=" + setting_id;
		Cursor cursor = database.rawQuery(query, new String[0]);
		cursor.moveToFirst();
		
		int game = 0;
		if (!cursor.isAfterLast()){
			game = cursor.getInt(0);
		}
		cursor.close();
		
		useSWSH = (game == 3) ? true : false;
		useSUMO = (game == 2) ? true : false;
		useORAS = (game == 1) ? true : false;
	}
	
	/**
	 * True when learnset_swsh holds at least one row for the id; limit 1 stops at the first match.
	 */
	public boolean isInSwordShield(String poke_id) {
		String query = "select poke_id from learnset_swsh where poke_id=? limit 1";
		Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(poke_id)});
		cursor.moveToFirst();
		
		boolean ret = false;
		if (!cursor.isAfterLast()){
			ret = true;
		}
		cursor.close();
		return ret;
	}
	
	/**
	 * Suffix for the per-game learnset, machines, tutors and eggmoves tables. With useSWSH and the
	 * id found in learnset_swsh, it gives "_swsh". With useSWSH but no such row, the inner test
	 * (!useSUMO && !useSWSH) is false, so it gives "_sumo". useSUMO gives "_sumo", useORAS alone
	 * gives "_oras", and no flag gives "".
	 */
	private String getTablePostfix (String poke_id) {
		return ((useSWSH && isInSwordShield(poke_id)) ? "_swsh" : ((!useSUMO && !useSWSH) ? (useORAS ? "_oras" : "") : "_sumo"));
	}

	/**
	 * Retrieves the names of the pokemon types in the selected language, keyed by type id.
	 * Falls back to English if the localized column cannot be read.
	 * @return map of type ids to type names
	 */
	public HashMap<Integer, String> getTypes()
	{
		HashMap<Integer, String> types = new HashMap<Integer, String>();
		Cursor cursor;
		// First attempt uses the columns of the current locale.
		try{
		cursor = database.query("types", getTypesColumns(), null, null, null, null, "_id");
		cursor.moveToFirst();
	
		if (cursor.isAfterLast()){
			cursor.close();
			return types;
		}
		} catch (SQLiteException e){
			// On failure, the locale is switched to English for the whole app, not just this
			// query, and the query is repeated with name_en. A failure of this second query is not
			// caught.
			DATABASE_LOCALE = 1;
			cursor = database.query("types", getTypesColumns(), null, null, null, null, "_id");
			cursor.moveToFirst();
		
			if (cursor.isAfterLast()){
				cursor.close();
				return types;
			}
		}
		while (!cursor.isAfterLast())
		{
			// Keys are type _id values, so lookups must use the database ids, not list positions.
			types.put((int) cursor.getLong(0), cursor.getString(1));
			cursor.moveToNext();
		}
		cursor.close();
		return types;
	}

	/**
	 * An empty table gives an empty list. Otherwise a default-constructed Pokemon is placed first,
	 * ahead of the rows in _id order. Callers see one more element than there are rows.
	 */
	public List<Pokemon> getPokemon()
	{
		List<Pokemon> pokemon = new ArrayList<Pokemon>();

		Cursor cursor = database.query("pokemon", getPokemonColumns(), null, null, null, null, "_id");
		cursor.moveToFirst();

		if (cursor.isAfterLast())
		{
			cursor.close();
			return pokemon;
		}
		pokemon.add(new Pokemon());

		while (!cursor.isAfterLast())
		{
			pokemon.add(createPokemon(cursor));
			cursor.moveToNext();
		}

		cursor.close();
		return pokemon;
	}
	
	/**
	 * Like getPokemon, but each row costs one more query pair through getPokeAbilities to attach
	 * abilities.
	 */
	public List<Pokemon> getPokemonWithAbilities()
	{
		List<Pokemon> pokemon = new ArrayList<Pokemon>();

		Cursor cursor = database.query("pokemon", getPokemonColumns(), null, null, null, null, "_id");
		cursor.moveToFirst();

		if (cursor.isAfterLast())
		{
			cursor.close();
			return pokemon;
		}
		pokemon.add(new Pokemon());

		while (!cursor.isAfterLast()){
			Pokemon p = createPokemon(cursor);
			p.setAbility(getPokeAbilities(p.getId()));
			pokemon.add(p);
			cursor.moveToNext();
		}

		cursor.close();
		return pokemon;
	}

	/**
	 * parseInt throws NumberFormatException for non-numeric text. The parsed value is quoted in
	 * the where clause.
	 */
	public Pokemon getPokemonById(String id){
		
		return internalGetPokemon("_id='" + Integer.parseInt(id) + "'");
	}
	
	public Pokemon getPokemonById(int id){
		
		return internalGetPokemon("_id='" + id + "'");
	}
	
	/**
	 * An unknown id makes internalGetPokemon return null, so setAbility throws
	 * NullPointerException. getFullTeams catches that.
	 */
	public Pokemon getPokemonByIdWithAbility(int id){
		Pokemon p = internalGetPokemon("_id='" + id + "'");
		p.setAbility(getPokeAbilities(""+id));
		return p;
	}
	
	public Pokemon getPokemonByName(String name)
	{
		// The name goes through escapeSql, so an apostrophe before letters is turned into a
		// backtick before matching.
		return internalGetPokemon("name='" + escapeSql(name) + "'");

	}


	/**
	 * Sorts matches by real_id and keeps only the first. Returns null when nothing matches.
	 */
	private Pokemon internalGetPokemon(String whereClause)
	{
		Pokemon ret = null;
		Cursor cursor = database.query("pokemon", getPokemonColumns(), whereClause, null, null, null, "real_id");
		cursor.moveToFirst();

		if (cursor.isAfterLast())
		{
			cursor.close();
			return ret;
		}

		ret = createPokemon(cursor);
			
		cursor.close();
		return ret;
	}
	
	/**
	 * Takes the float remainder by 10 and truncates it. For example, 5184 gives 4.
	 */
	private int lastDigit(float w){
		return (int)(w % 10);
	}

	/**
	 * The cursor must deliver id, name, type_a and type_b at indices 0–3. getFavourites and
	 * getPokemonWithAbility select their columns in that order for this reason.
	 */
	private Pokemon createPokemon(Cursor cursor)
	{
		Pokemon pokemon = new Pokemon();
		pokemon.setId(""+(int) cursor.getLong(0));
		pokemon.setName(cursor.getString(1));
		pokemon.setTypeA(cursor.getInt(2));
		pokemon.setTypeB(cursor.getInt(3));
		return pokemon;
	}

	/**
	 * Type ids are 1-based, so a row with type_attack 3 and type_defend 5 fills matrix[2][4].
	 * Pairs with no row stay 0. The size comes from getTypes, which can also reset the locale. An
	 * id larger than the type count throws ArrayIndexOutOfBoundsException.
	 */
	public float[][] getEffectiveness()
	{
		int size = getTypes().size();
		float matrix[][] = new float[size][size];
		Cursor cursor = database.query("effectiveness", effColumns, null, null, null, null, "_id");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			matrix[cursor.getInt(1) - 1][cursor.getInt(2) - 1] = cursor.getFloat(3);

			cursor.moveToNext();
		}
		cursor.close();
		return matrix;
	}

	/**
	 * Every language reads the same three columns. Rows are sorted by descending length of the
	 * English text, so longer phrases come before their shorter parts. The type column is returned
	 * as text in the third slot.
	 */
	public ArrayList<String[]> getLocalization(int language)
	{
		ArrayList<String[]> locals = new ArrayList<String[]>();
		String cols[] = localESColumns;
		switch (language)
		{
		case 1:
			cols = localESColumns;
			break;
		}
		Cursor cursor = database.query("localization", cols, null, null, null, null, "Length(en) DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			String[] entry = new String[] {cursor.getString(0), cursor.getString(1), "" + cursor.getInt(2)};
			locals.add(entry);
			cursor.moveToNext();
		}
		cursor.close();
		return locals;
	}
	
	/**
	 * Nine columns in baseStatsColumns order; the id is turned into a string.
	 */
	private BaseStats createBaseStat(Cursor cursor) 
	{
		
		return new BaseStats("" + cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getInt(3),
				cursor.getInt(4),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7), cursor.getInt(8));
	}
	
	/**
	 * SWSH and SUMO both read basestats_sumo; ORAS and no game read basestats. Returns null when
	 * no row exists for the id.
	 */
	public BaseStats getBaseStat(String id)
	{
		String bs = ((!useSWSH && !useSUMO) ? "basestats" : "basestats_sumo");
		Cursor cursor = database.query(bs, baseStatsColumns, "poke_id=?", new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		
		if (!cursor.isAfterLast())
		{
			BaseStats stats = createBaseStat(cursor);
			cursor.close();
			return stats;
		}
		cursor.close();
		return null;
	}
	
	/**
	 * Joins the team ids into a list, so {25,6,9} becomes "25,6,9". The average total is rounded
	 * and passed on as the category of the other overload. An average of 0, 1, 2 or 4 therefore
	 * selects a fixed group rather than a total window.
	 */
	public ArrayList<BaseStats> getBattleBaseStats(int type, String orderBy, String order, int generation, int[] userTeam) {
		String team = "";
		for (int i = 0; i < userTeam.length; i++){
			team += (i==0 ? "" : ",") + userTeam[i];
		}
		
		String t = ((!useSWSH && !useSUMO) ? "basestats" : "basestats_sumo");
		Cursor cursor = database.rawQuery("select avg(total) from " + t + " where poke_id in (" + team + ")", new String[]{});
		cursor.moveToFirst();
		int average = 500;
		if (!cursor.isAfterLast()){
			average = Math.round(cursor.getFloat(0));
		}
		cursor.close();
		return getBattleBaseStats(type, orderBy, order, generation, average);
	}
	
	/**
	 * For a target total the window is ±75 below 700 and ±200 at 700 or above. For example,
	 * category 520 keeps totals 445–595. The type argument is not forwarded; 0 is passed, so no
	 * type filter applies.
	 */
	public ArrayList<BaseStats> getBattleBaseStats(int type, String orderBy, String order, int generation, int category) {
		//categories 0, 1, 2 and 4 are fixed groups, any other value is a target total
		int diff = (category < 700) ? 75 : 200;
		// Id list used twice: category 2 excludes these rows and category 4 keeps only them.
		String legendary = "(146,144,145,150,151,243,244,245,249,250,377,378,379,380,381,382,383,384,386,90386,91386,92386,480,481,482,483,484,487,90487,488,485,486,638,639,640,641,90641,642,90642,645,90645,643,644,646,90646,91646,716,717,718,91718,785,786,787,788,791,792,793,794,795,796,797,798,799,800,90800,91800,801,802,805,806,807)";
		// Appended to every category. It starts with " and", which works because every case above
		// begins with " where".
		String skips = " and b.poke_id not in (90351,91351,92351,90648,789,790)";
		
		String extra = "";
		switch (category) {
		case 0:
			extra = " where total <= 348";
			break;
		case 1:
			extra = " where total > 348 and total <= 498";
			break;
		case 2:
			extra = " where total > 498 and b.poke_id not in " + legendary;
			break;
		case 4: //legendary
			extra = " where b.poke_id in " + legendary;
			break;
		default:
			extra = " where total >= " + (category - diff) + " and total <= " + (category + diff);
			break;
		}
		extra += skips;
		
		// Because extra is never empty here, getFullBaseStats skips its own generation cap and
		// sort-column rewriting.
		return getFullBaseStats(0, orderBy, order, 800, generation, extra);
	}
	
	public ArrayList<BaseStats> getFullBaseStats(int type, String orderBy, String order, int limit, int generation ) 
	{
		return getFullBaseStats(type, orderBy, order, limit, generation, "");
	}
	
	/**
	 * Joins base stats (b), pokemon (a) and pokedex (p), adds a type filter, and adds a generation
	 * cap and sort rewrite only when extra is empty. It returns one BaseStats per row, including
	 * parsed weight and height. The parameter generation must index GENS.
	 */
	public ArrayList<BaseStats> getFullBaseStats(int type, String orderBy, String order, int limit, int generation, String extra) 
	{
		int gen = GENS[generation];
		String where = "";
		if (type > 0){
			where = "where (a.type_a=" + type + " or a.type_b=" + type + ")";
		}
		
		if (extra.equals("")){
			// Sorting by id caps real_id at the generation bound and sorts on a.real_id.
			if (orderBy.equals("poke_id")){
				if (where.length() > 0){
					where += "and real_id <= " + gen;
				} else{
					where += "where real_id <= " + gen;
				}
				orderBy = "a.real_id";
			} else if (orderBy.equals("height")){
				// Casts the trailing seven characters after trimming spaces, "m" and parentheses.
				// For example, text ending in "(0.4 m)" sorts as 0.4.
				orderBy = "cast(trim(substr(p.height,-7), ' m()') as float)";
			} else if (orderBy.equals("weight")){
				orderBy = "cast(trim(substr(p.weight,-10), ' lbskg()') as float)";
			} else {
			
				where += " and " + orderBy + " >= 0 and (b.poke_id <= " + gen;
				for (int i = 0; i <= 9; i ++){
					String baseId = "b.poke_id - 9" + i + "000";
					where += " or (" + baseId + " <= " + gen + " and " + baseId + " > 0)";
				}
				where += ")";
			}
		}
		// Both joined tables have poke_id, so a bare reference must be qualified.
		if (orderBy.equals("poke_id") || orderBy.contains(" poke_id")){
			orderBy = orderBy.replace("poke_id","b.poke_id");
		}
		
		// Only a bare " poke_id" is rewritten; "b.poke_id" has a dot before it and stays as it is.
		extra = extra.replace(" poke_id", " b.poke_id");
		
		String name = "name";
		switch(DATABASE_LOCALE){
		case 4:
			name = "name_de";
			break;
		case 5: 
			name = "name_fr";
			break;
		case 6:
			name = "name_jp";
			break;
		case 7:
			name = "name_kr";
			break;
		}
		String bs = ((!useSWSH && !useSUMO) ? "basestats" : "basestats_sumo");
		
		// Columns 12 and 13 parse weight and height with the same expressions used for sorting.
		// The name column follows the locale, with 2 and 3 using the plain name.
		String query = "select a." + name + ", b.poke_id, a.type_a, a.type_b, b.hp, b.atk, b.def, b.spatk, b.spdef, b.speed, b.total, b.average, cast(trim(substr(p.weight,-10), ' lbskg()') as float), cast(trim(substr(p.height,-7), ' m()') as float) from " + bs + " b";
		query += " inner join pokemon as a on a._id=b.poke_id";
		query += " inner join pokedex as p on b.poke_id=p.poke_id ";
		query += where + extra;
		query +=" order by " + orderBy + " " + order;
		
		// Writes the full query to standard output on each call.
		System.out.println(query);
		Cursor cursor = database.rawQuery(query, new String[] {});
		cursor.moveToFirst();
		
		ArrayList<BaseStats> list = new ArrayList<BaseStats>();
		// If memory runs out while reading rows, the rows read so far are returned.
		try{
			while (!cursor.isAfterLast())
			{
				BaseStats stats = new BaseStats(cursor.getString(0),cursor.getString(1),cursor.getInt(2),cursor.getInt(3),
						cursor.getInt(4),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));
				stats.weight = cursor.getFloat(12);
				stats.height = cursor.getFloat(13);
				list.add(stats);
				cursor.moveToNext();
			}
		} catch (OutOfMemoryError e){
			cursor.close();
			return list;
		}
		

		
		cursor.close();
		return list;
	}
	
	private Routes createRoute(Cursor cursor) 
	{
		// Five columns in routesColumns order.
		return new Routes(cursor.getString(0),cursor.getInt(1),cursor.getString(2), cursor.getString(3), cursor.getString(4));
	}
	
	private String intToString(int s){
		return Integer.toString(s);
	}
	
	/**
	 * Only for SWSH. It starts with one placeholder entry per game ("Unknown", "None") and
	 * replaces the routes from assets swsh/locations/<id>.json. A missing or unreadable file
	 * leaves json empty, so JSONObject throws JSONException, which is caught and leaves the
	 * placeholders. Other games get an empty list.
	 */
	private List<Routes> getJSONRoutes(String name, String poke_id, Context context){
		List<Routes> routes = new ArrayList<Routes>();
		if (useSWSH){
			String[] games = new String[]{"Sword", "Shield"};
			int gen = 8;
			String json = "";
			String folder = "swsh";
			
			for (int i = 0; i < games.length; i++){
				routes.add(new Routes(name, gen, games[i], "Unknown", "None"));
			}
			

			// The reader is closed in finally whether or not reading failed.
			BufferedReader reader = null;
		    try {
				reader = new BufferedReader(
				        new InputStreamReader(context.getAssets().open(folder + "/locations/" + poke_id + ".json"), "UTF-8"));
				   String line;
				   while ((line = reader.readLine()) != null) {
					   json += line;
				   }
			} catch (IOException e) {
				System.out.println(e);
			} finally {
			   if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					System.out.println(e);
				}
			   }
			}
			
			try {
				JSONObject obj = new JSONObject(json);
				
				// getString throws when a key is absent. If the first key is present and the
				// second is missing, the first entry is already updated.
				routes.get(0).setroutes(obj.getString(games[0]));
				routes.get(1).setroutes(obj.getString(games[1]));
				// Any language other than 1 gets the Spanish game names.
				routes.get(0).setgame(Localization.getLanguage()==1 ? "Sword" : "Espada");
				routes.get(1).setgame(Localization.getLanguage()==1 ? "Shield" : "Escudo");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
		return routes;
	}
	
	/**
	 * Asset-based SWSH entries come first, followed by database rows sorted by gen descending.
	 */
	public List<Routes> getRoutes(String pokename, String poke_id, Context context)
	{
		List<Routes> routes = new ArrayList<Routes>();
		
		routes.addAll(getJSONRoutes(pokename, poke_id, context));
		
		Cursor cursor = database.query("routes", routesColumns, "name=?", new String[]{String.valueOf(pokename)}, null, null, "gen DESC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			Routes route = createRoute(cursor);
			routes.add(route);
			cursor.moveToNext();
		}

		cursor.close();
		return routes;
	}
	
	private MegaPokemon createMega(Cursor cursor)
	{
		
		// Twelve columns in megaColumns order.
		return new MegaPokemon("" +cursor.getInt(0),cursor.getString(1),cursor.getInt(2),cursor.getInt(3),cursor.getString(4),
				cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getInt(8),cursor.getInt(9),cursor.getInt(10),cursor.getInt(11));
	}
	
	public ArrayList<MegaPokemon> getAllMegaPokemon()
	{
		ArrayList<MegaPokemon> mega = new ArrayList<MegaPokemon>();
		Cursor cursor = database.query("megapokemon", megaColumns, null, null, null, null, "_id");
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			mega.add(createMega(cursor));
			cursor.moveToNext();
		}
		
		cursor.close();
		return mega;
	}
	
	/**
	 * Always joins basestats_sumo, whatever the game flag. Locales 4–7 read the localized name,
	 * and the rest read the plain name. Rows join gigantamax to stats and pokemon through real_id,
	 * while g.poke_id is the id returned.
	 */
	public ArrayList<GigaPokemon> getAllGigaPokemon(){
		String extra = "";
		
		switch(DATABASE_LOCALE){
		case 4:
			extra = "_de";
			break;
		case 5: 
			extra = "_fr";
			break;
		case 6:
			extra = "_jp";
			break;
		case 7:
			extra = "_kr";
			break;
		}
		
		ArrayList<GigaPokemon> giga = new ArrayList<GigaPokemon>();
		String query = "select g.poke_id, p.name" + extra + ", g.location, p.type_a, p.type_b, g.moveid, b.hp, b.atk, b.def, b.spatk, b.spdef, b.speed from gigantamax g inner join basestats_sumo b on g.real_id = b. poke_id inner join pokemon p on g.real_id = p._id";
		Cursor cursor = database.rawQuery(query, new String[0]);
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			GigaPokemon newGiga = new GigaPokemon("" +cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getInt(3),cursor.getInt(4),
					cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getInt(8),cursor.getInt(9),cursor.getInt(10),cursor.getInt(11));
			
			giga.add(newGiga);
			cursor.moveToNext();
		}
		
		cursor.close();
		return giga;
	}
	
	private Evolutions createEvo(Cursor cursor)
	{
		return new Evolutions("" +cursor.getInt(0),"" +cursor.getInt(1),cursor.getString(2),cursor.getString(3));
	}
	
	/**
	 * Codes shorter than five characters are ignored, and at most five attempts are counted per
	 * process through the static act. The comparison string joins five last digits derived from
	 * the stored day and month. month*23/dayOfMonth and dayOfMonth*67/month use integer division.
	 * The method always returns false.
	 */
	public boolean validateCode(String c){
		if (c.length() >= 5 && act < 5){
			act++;
			
			// a matching code currently has no effect
			if (
					(intToString(lastDigit(dayOfMonth*dayOfMonth*month*dayOfMonth)) +
					intToString(lastDigit(dayOfMonth*dayOfMonth)) +
					intToString(lastDigit(month*23/dayOfMonth)) +
					intToString(lastDigit(dayOfMonth*67/month)) +
					intToString(lastDigit(dayOfMonth + dayOfMonth)))
					.equals(c)){
			}
		}
		return false;
	}
	
	/**
	 * Reads fourteen columns. The query selects e3.* first, so evolutions must have exactly its
	 * four columns (poke_id, evo_id, method, sprite) for the name to land at index 4, followed by
	 * types, six stats and total.
	 */
	private Evolutions createPokeEvo(Cursor cursor)
	{
		return new Evolutions("" +cursor.getInt(0), "" +cursor.getInt(1),
				cursor.getString(2),cursor.getString(3),cursor.getString(4),
				cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),
				cursor.getInt(8),cursor.getInt(9),cursor.getInt(10),
				cursor.getInt(11),cursor.getInt(12),cursor.getInt(13));
	}
	
	/**
	 * Inserts a row where the id evolves into itself with empty method and sprite. The two-step
	 * join in getAllEvolutionsOfPokemon then reaches the id itself, so the returned list includes
	 * it.
	 */
	public List<Evolutions> addSelfEvolution(String id){
		String sql = "insert into evolutions (poke_id, evo_id, method, sprite) values (?,?,'','')";
		database.execSQL(sql, new Object[]{String.valueOf(id), String.valueOf(id)});
		
		return getAllEvolutionsOfPokemon(id);
	}
	
	/**
	 * Follows evolutions two steps from the given id: e.poke_id=id, then e.evo_id to e2, then
	 * e2.evo_id to e3. It returns each distinct e3 row with localized name, types, stats and
	 * total, sorted by real_id. For example, rows 1→2 and 2→3 queried with 1 return 3. An id with
	 * no such chain returns an empty list.
	 */
	public List<Evolutions> getAllEvolutionsOfPokemon(String id)
	{
		String name = "name";
		switch(DATABASE_LOCALE){
		case 4:
			name = "name_de";
			break;
		case 5: 
			name = "name_fr";
			break;
		case 6:
			name = "name_jp";
			break;
		case 7:
			name = "name_kr";
			break;
		}
		
		// Id 80199 is always looked up as 80079.
		if (id.equals("80199")){
			id = "80079";
		}
		String bs = ((!useSWSH && !useSUMO) ? "basestats" : "basestats_sumo");
		
		List<Evolutions> evo = new ArrayList<Evolutions>();
		String query = "select distinct e3.*, p."+name+", p.type_a, p.type_b, b.hp, b.atk, b.def, b.spatk, b.spdef, b.speed, b.total from " + 
				"evolutions e inner join evolutions e2 inner join evolutions e3 inner join pokemon p inner join " + bs + " b on " +
				"((e.evo_id == e2.poke_id) and (e2.evo_id == e3.poke_id) and (e3.poke_id=p._id) and (e3.poke_id=b.poke_id)) " + 
				" inner join pokemon as r on e3.poke_id=r._id where e.poke_id=? order by r.real_id";
		Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{

			Evolutions evolution = createPokeEvo(cursor);
			evo.add(evolution);
			cursor.moveToNext();
		}

		cursor.close();
		return evo;
	}
	
	private Nature createNature(Cursor cursor) {
	
		// Eight columns in natureColumns order.
		return new Nature(cursor.getString(0),cursor.getInt(1),cursor.getInt(2),cursor.getInt(3),
				cursor.getInt(4),cursor.getInt(5),cursor.getString(6),cursor.getString(7));
	}
	
	public ArrayList<Nature> getAllNatures(){
		ArrayList<Nature> nature = new ArrayList<Nature>();
		Cursor cursor = database.query("nature", natureColumns, null, null, null, null, null);
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()){
			nature.add(createNature(cursor));
			cursor.moveToNext();
		}
		
		cursor.close();
		return nature;
	}
	
	
	
	/**
	 * Reads the first settings row with no where clause. At least one row must exist, because
	 * Android's cursor throws CursorIndexOutOfBoundsException when reading past the end. Result
	 * layout: [0] language, [1] stat_limit, [2] generation, [3] bgcolor, [4] use_oras. It also
	 * resets the game flags but leaves DATABASE_LOCALE unchanged.
	 */
	public int[] getSettings(){
		int[] settings = new int[5];
		Cursor cursor = database.query("settings", settingsColumns, null, null, null, null, null);
		cursor.moveToFirst();
		
		settings[0] = cursor.getInt(1);
		settings[1] = cursor.getInt(2);
		settings[2] = cursor.getInt(3);
		settings[3] = cursor.getInt(6);
		settings[4] = cursor.getInt(7);

		cursor.close();
	
		useORAS = settings[4] == 1 ? true : false;
		useSUMO = settings[4] == 2 ? true : false;
		useSWSH = settings[4] == 3 ? true : false;
		
		return settings;
	}
	
	/**
	 * ss uses the getSettings layout and needs five entries. The values are written to row 1 and
	 * the game flags update immediately. The return value comes from validateCode, which returns
	 * false.
	 */
	public boolean saveSettings(int[] ss, String y){
		int sid = (int) 1;
		
		String sql = "UPDATE settings SET language=" + ss[0] + ", stat_limit=" + ss[1] + ", generation="
					+ ss[2] + ", bgcolor="+ss[3] + ", use_oras=" + ss[4] + " WHERE _id=" + sid;
		
		database.execSQL(sql);
		
		useORAS = ss[4] == 1 ? true : false;
		useSUMO = ss[4] == 2 ? true : false;
		useSWSH = ss[4] == 3 ? true : false;
		
		return validateCode(y);
		
	}
	
	/**
	 * The static locale changes before the write, so later queries switch language even if the
	 * update fails.
	 */
	public void saveLanguage(int lang){
		DATABASE_LOCALE = lang;
		int setting_id = 1;
		String sql = "UPDATE settings SET language=" + DATABASE_LOCALE + " WHERE _id=" + setting_id;
		database.execSQL(sql);
	}
	
	/**
	 * The first three entries are joined with commas; {1,2,3} is stored as '1,2,3'. The array must
	 * have at least three elements.
	 */
	public void saveStatPref(int[] pref){
		String pref_string = pref[0] + "," + pref[1] + "," + pref[2];
		int setting_id = 1;
		String sql = "UPDATE settings SET stat_pref='" + pref_string + "' WHERE _id=" + setting_id;
		database.execSQL(sql);
	}
	
	/**
	 * Uses "1,2,3" when the row is missing. Text that does not split into three integers gives
	 * {0,0,0}. For example, "4,x,6" throws NumberFormatException and "4,5" throws
	 * IndexOutOfBoundsException, and both land in the handlers below.
	 */
	public int[] getStatPref(){
		int[] ret = new int[3];
		int setting_id = 1;
		String pref = "1,2,3";
		String query = "select stat_pref from settings where _id=" + setting_id;
		Cursor cursor = database.rawQuery(query, new String[0]);
		cursor.moveToFirst();
		
		if (!cursor.isAfterLast()){
			pref = cursor.getString(0);
		}
		
		try{
			String[] items = pref.split(",");
			ret[0] = Integer.parseInt(items[0]);
			ret[1] = Integer.parseInt(items[1]);
			ret[2] = Integer.parseInt(items[2]);
		} catch (NumberFormatException e){
			ret = new int[3];
			System.out.println("NFE: " + e.toString());
		} catch (IndexOutOfBoundsException e){
			ret = new int[3];
			System.out.println("IOOB: " + e.toString());
		}
		
		cursor.close();
		return ret;
	}
	
	public void disableAds(){
				setno();
	}
	
	/**
	 * Returns true only the first time first_launch is 0, and writes 1 in the same call. A second
	 * call therefore returns false. A missing row also returns true, but the update then changes
	 * nothing.
	 */
	public boolean isFirstLaunch(){
		int setting_id = 1;
		int first_launch = 0;
		String query = "select first_launch from settings where _id=" + setting_id;
		Cursor cursor = database.rawQuery(query, new String[0]);
		cursor.moveToFirst();
		
		if (!cursor.isAfterLast()){
			first_launch = cursor.getInt(0);
		}
		
		if (first_launch == 0){
			String sql = "UPDATE settings SET first_launch=1 WHERE _id=" + setting_id;
			database.execSQL(sql);
		}
		cursor.close();
		return (first_launch == 0 ? true : false);
		
	}
	
	public Pokedex getPokedex(String poke_id){
		// Spanish reads species_es and description_es; every other locale reads the English
		// columns.
		Cursor cursor = database.query("pokedex", DATABASE_LOCALE == 2 ? pokedexColumnsES : pokedexColumns, "poke_id='"+Integer.parseInt(poke_id)+"'", null, null, null, null);
		cursor.moveToFirst();

		// Recursion ends because the shortened id has only three characters. For example, "90025"
		// with no row is retried as "025", which parseInt turns into 25. An id of three or fewer
		// digits with no row reaches the constructor with the cursor past the end, and Android's
		// cursor then throws.
		if (cursor.isAfterLast() && poke_id.length() > 3){
			cursor.close();
			//no entry for this form, so fall back to the last three digits of the id
			System.out.println("No pokedex entries for " + poke_id);
			return getPokedex(poke_id.substring(poke_id.length() - 3));
		}
		
		Pokedex pokedex = new Pokedex(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), 
				cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),
				cursor.getString(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12));
		cursor.close();
		return pokedex;
	}
	
	/**
	 * Both groups are substring matches. A null second group becomes "%%", which matches any
	 * non-null egggroup.
	 */
	public ArrayList<Pokedex> getPokedexByEggGroups(String group1, String group2, int language){	
		String s = group2 == null ? "" : group2;
		ArrayList<Pokedex> ret = new ArrayList<Pokedex>();
		Cursor cursor = database.query("pokedex", DATABASE_LOCALE == 2 ? pokedexColumnsES : pokedexColumns, "egggroup like ? and egggroup like ?", new String[]{"%" + group1 + "%", "%" + s + "%"}, null, null, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()){
			Pokedex p = new Pokedex(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), 
					cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),
					cursor.getString(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12));
			ret.add(p);
			cursor.moveToNext();
		}
		
		cursor.close();
		return ret;
	}
	
	/**
	 * With no second group, egggroup must equal group1 exactly. Otherwise, rows whose egggroup is
	 * exactly group1 are excluded and group2 must appear as a substring. For example, "Field" with
	 * "Fairy" keeps "Field and Fairy" and "Fairy" but drops "Field". Each result is {poke_id,
	 * name, type_a, egggroup} as strings.
	 */
	public ArrayList<String[]> getShortPokedexByEggGroups(String group1, String group2){	
		String s = "";
		String s2 = "";
		String[] args;
		if (group2 == null){
			s = "egggroup=?";
			args = new String[]{String.valueOf(group1)};
		} else {
			s = "not (egggroup=?)";
			s2 = " and egggroup like ?";
			args = new String[]{String.valueOf(group1), "%" + group2 + "%"};
		}

		String name = "name";
		switch(DATABASE_LOCALE){
		case 4:
			name = "name_de";
			break;
		case 5: 
			name = "name_fr";
			break;
		case 6:
			name = "name_jp";
			break;
		case 7:
			name = "name_kr";
			break;
		}
		ArrayList<String[]> ret = new ArrayList<String[]>();
		String query = "select poke_id, p." + name + ", p.type_a, egggroup from pokedex inner join pokemon p on p._id = pokedex.poke_id where " +s + s2;
		Cursor cursor = database.rawQuery(query, args);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()){
			String[] p = new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)};
			ret.add(p);
			cursor.moveToNext();
		}
		
		cursor.close();
		return ret;
	}
	
	/**
	 * Null ids selects all moves. {1,5} becomes "_id in (1,5)". An empty array makes substring(0,
	 * -1) throw StringIndexOutOfBoundsException. The long effect is read only when language is 1;
	 * otherwise it is "". Rows are sorted by the move column.
	 */
	public ArrayList<Move> getMoves(int[] ids, int language)
	{

		String s = null;
		if (ids != null)
		{
			s = "";
			for (int i : ids)
			{
				s += i + ",";
			}
			s = s.substring(0, s.length() - 1);
			s = "_id in (" + s + ")";
		}

		Cursor cursor = database.query("moves", getMovesColumns(), s, null, null, null, "move");
		cursor.moveToFirst();
		ArrayList<Move> m = new ArrayList<Move>();
		while (!cursor.isAfterLast())
		{
			m.add(new Move(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getString(10), language==1 ? cursor.getString(11) : ""));
			cursor.moveToNext();
		}

		cursor.close();
		return m;
	}
	
	/**
	 * Same columns as getMoves, keyed by move _id. The long effect is filled only when language is
	 * 1.
	 */
	public HashMap<Integer, Move> getMovesMap(int language)
	{
		Cursor cursor = database.query("moves", getMovesColumns(), null, null, null, null, "move");
		cursor.moveToFirst();
		HashMap<Integer, Move> m = new HashMap<Integer, Move>();
		while (!cursor.isAfterLast())
		{
			m.put(cursor.getInt(0), new Move(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getString(10), language==1 ? cursor.getString(11) : ""));
			cursor.moveToNext();
		}

		cursor.close();
		
		return m;
	}
	
	/**
	 * Level-up moves come from learnset<postfix> for either the pokemon or the form id, sorted by
	 * level, and carry poke_id as their owner. When any game flag is set, tutor moves from
	 * tutors<postfix> are appended with level -1 and keep the poke_id of their own row.
	 */
	public ArrayList<Learnset> getLearnset(String poke_id, String form_id){
		String postfix = getTablePostfix(poke_id);
		String t = "learnset" + postfix;
		
		//get learnset
		String query = "select distinct moveid, level from " + t + " where poke_id=" + Integer.parseInt(poke_id) + " or poke_id=" + Integer.parseInt(form_id) + " order by level";
		ArrayList<Learnset> m = new ArrayList<Learnset>();
		Cursor cursor = database.rawQuery(query, new String[0]);
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			m.add(new Learnset(Integer.parseInt(poke_id), cursor.getInt(0), cursor.getInt(1)));
			cursor.moveToNext();
		}
		cursor.close();
		
		if (useORAS || useSUMO || useSWSH){
			//get tutor moves
			t = "tutors" + postfix;
			int pid = Integer.parseInt(poke_id);
			//special edge cases...
			if (pid == 90720) pid = 720;
			query = "select distinct poke_id, moveid from " + t + " where poke_id=" + pid + " or poke_id=" + Integer.parseInt(form_id) + " order by moveid";
			
			cursor = database.rawQuery(query, new String[0]);
			cursor.moveToFirst();

			while (!cursor.isAfterLast())
			{
				m.add(new Learnset(cursor.getInt(0), cursor.getInt(1), -1));
				cursor.moveToNext();
			}
			cursor.close();
		}
		
		return m;
	}
	
	//get TMs and HMs
	public ArrayList<Learnset> getMachines(String poke_id)
	{
		String t = "machines" + getTablePostfix(poke_id);
		
		Cursor cursor = database.query(t, machinesColumns, "poke_id='" + Integer.parseInt(poke_id) +"'", null, null, null, "type");
		
		
		cursor.moveToFirst();
		ArrayList<Learnset> m = new ArrayList<Learnset>();
		while (!cursor.isAfterLast())
		{
			m.add(new Learnset(cursor.getInt(0), cursor.getInt(1)));
			cursor.moveToNext();
		}

		cursor.close();
		return m;
	}
	
	/**
	 * Joins moves with machines<postfix> and reads the TM number from tm<postfix>. For example,
	 * "_sumo" gives machines_sumo and tm_sumo. Moves with an empty TM value are excluded. Italian,
	 * German, French, Japanese and Korean read the move name with their suffix.
	 */
	public ArrayList<Move> getSortedMachines(String poke_id){
		String extra = "";
		
		switch(DATABASE_LOCALE){
		case 3:
			extra = "_it";
			break;
		case 4:
			extra = "_de";
			break;
		case 5: 
			extra = "_fr";
			break;
		case 6:
			extra = "_jp";
			break;
		case 7:
			extra = "_kr";
			break;
		}
		
		String postfix = getTablePostfix(poke_id);
		
		String t = "machines" + postfix;
		String tm = "tm"+postfix;
		String query = "select distinct m._id,m.move"+extra+",m.type,m.category,m.power,m.accuracy,m.pp,m."+tm+",m.effect,m.prob,m.adj,m.effect_long from moves m inner join " + t + " ma on m._id = ma.moveid where not " + tm + "='' and ma.poke_id=? order by type";
		
		// Spanish selects move_es and effect_es and only eleven columns, so the long effect below
		// is passed as "" for that locale.
		if (DATABASE_LOCALE == 2){
			query = "select distinct m._id,m.move_es,m.type,m.category,m.power,m.accuracy,m.pp,m."+tm+",m.effect_es,m.prob,m.adj from moves m inner join " + t + " ma on m._id = ma.moveid where not " + tm + "='' and ma.poke_id=? order by type";	
		}
		
		Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(poke_id)});
		cursor.moveToFirst();
		ArrayList<Move> list = new ArrayList<Move>();
		while (!cursor.isAfterLast()){
			list.add(new Move(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getString(10), DATABASE_LOCALE==2 ? "" : cursor.getString(11)));
			cursor.moveToNext();
		}
		cursor.close();
		
		// For SWSH pokemon, moves from records_swsh are added to the same list, with the number
		// read from tr_swsh.
		if (useSWSH && postfix.equals("_swsh")){
			//add records too
			t = "records" + postfix;
			String tr = "tr"+postfix;
			query = "select distinct m._id,m.move"+extra+",m.type,m.category,m.power,m.accuracy,m.pp,m."+tr+",m.effect,m.prob,m.adj,m.effect_long from moves m inner join " + t + " ma on m._id = ma.moveid where not " + tr + "='' and ma.poke_id=? order by type";
			
			if (DATABASE_LOCALE == 2){
				query = "select distinct m._id,m.move_es,m.type,m.category,m.power,m.accuracy,m.pp,m."+tr+",m.effect_es,m.prob,m.adj from moves m inner join " + t + " ma on m._id = ma.moveid where not " + tr + "='' and ma.poke_id=? order by type";	
			}
			
			cursor = database.rawQuery(query, new String[]{String.valueOf(poke_id)});
			cursor.moveToFirst();
			ArrayList<Move> list2 = new ArrayList<Move>();
			while (!cursor.isAfterLast()){
				list.add(new Move(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getString(10), DATABASE_LOCALE==2 ? "" : cursor.getString(11)));
				cursor.moveToNext();
			}
			cursor.close();
			list.addAll(list2);
		}
		
		return list;
		
	}
	
	/**
	 * Returns one section per learn-method table. Each section starts with a header entry whose id
	 * slot holds "_empty" and whose types are 0, followed by the pokemon that learn the move,
	 * sorted by real_id. With no game flag there are three sections; otherwise tutors adds a
	 * fourth. ORAS reads the unsuffixed eggmoves table.
	 */
	public ArrayList<Pokemon> getPokemonWithMove(int move){
		String name = "name";
		switch(DATABASE_LOCALE){
		case 4:
			name = "name_de";
			break;
		case 5: 
			name = "name_fr";
			break;
		case 6:
			name = "name_jp";
			break;
		case 7:
			name = "name_kr";
			break;
		}
	
		String[] tables = new String[]{"learnset", "machines", "eggmoves"};
				
		if (useSWSH){
			tables = new String[]{"learnset_swsh", "machines_swsh", "tutors_swsh", "eggmoves_swsh"};
		} else if (useSUMO){
			tables = new String[]{"learnset_sumo", "machines_sumo", "tutors_sumo", "eggmoves_sumo"};
		} else if (useORAS){
			tables = new String[]{"learnset_oras", "machines_oras", "tutors_oras", "eggmoves"};
		}
		
		ArrayList<Pokemon> list = new ArrayList<Pokemon>();
		for (String t : tables){
		
			String query = "select distinct p." + name + ", p._id from moves m inner join pokemon as p inner join " + t + " as e on (m._id = e.moveid and e.poke_id = p._id) where m._id=" + move;
			query += " order by p.real_id";
			Cursor cursor = database.rawQuery(query, new String[0]);
			cursor.moveToFirst();
			
			// Each header is added even when the table has no rows. Its text is English for
			// language 1 and Spanish otherwise.
			if (t.contains("learnset")){
				String header = Localization.getLanguage() == 1 ? "Leveling Up:" : "Subiendo de Nivel";
				list.add(new Pokemon(header, "_empty", 0, 0));
			} else if (t.contains("eggmoves")){
				String header = Localization.getLanguage() == 1 ? "Egg Move:" : "Huevo";
				list.add(new Pokemon(header, "_empty", 0, 0));
			} else if (t.contains("machines")){
				String header = Localization.getLanguage() == 1 ? "TM/HM:" : "MT/MO:";
				list.add(new Pokemon(header, "_empty", 0, 0));
			} else if (t.contains("tutors")){
				String header = Localization.getLanguage() == 1 ? "Tutor:" : "Tutor:";
				list.add(new Pokemon(header, "_empty", 0, 0));
			} 

			while (!cursor.isAfterLast()){

				list.add(new Pokemon(cursor.getString(0),cursor.getString(1),0,0));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Egg moves from eggmoves<postfix>, sorted by the TM column of the same suffix. With no game
	 * flag, the columns are plain eggmoves and tm. Spanish reads move_es, effect_es and no long
	 * effect.
	 */
	public ArrayList<Move> getSortedEggMoves(String poke_id){
		String extra = "";
		
		switch(DATABASE_LOCALE){
		case 3:
			extra = "_it";
			break;
		case 4:
			extra = "_de";
			break;
		case 5: 
			extra = "_fr";
			break;
		case 6:
			extra = "_jp";
			break;
		case 7:
			extra = "_kr";
			break;
		}
		

		String postfix = getTablePostfix(poke_id);
		
		String tm = "tm"+postfix;
		String eggmoves = "eggmoves"+postfix;
		String query = "select distinct m._id,m.move"+extra+",m.type,m.category,m.power,m.accuracy,m.pp,m."+tm+",m.effect,m.prob,m.adj,m.effect_long from moves m inner join " + eggmoves + " ma on m._id = ma.moveid where ma.poke_id=? order by " + tm;
		
		if (DATABASE_LOCALE == 2){
			query = "select distinct m._id,m.move_es,m.type,m.category,m.power,m.accuracy,m.pp,m."+tm+",m.effect_es,m.prob,m.adj from moves m inner join " + eggmoves + " ma on m._id = ma.moveid where ma.poke_id=? order by " + tm;	
		}
		 
		Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(poke_id)});
		cursor.moveToFirst();
		
		
		ArrayList<Move> list = new ArrayList<Move>();
		while (!cursor.isAfterLast()){

			list.add(new Move(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getString(10), DATABASE_LOCALE==2 ? "" : cursor.getString(11)));
			cursor.moveToNext();
		}
		
		cursor.close();
		
		return list;
		
	}
	
	/**
	 * Produces display lines, partly HTML. For each table (learnset then eggmoves) and each egg
	 * group, it adds a bold heading, then the localized names of pokemon in that group whose
	 * gender text contains " male" and that know the move. A name already in the list is not added
	 * again. "none" is added only when the query returned no rows, so a group whose names were all
	 * duplicates gets neither.
	 */
	public ArrayList<String> getEggMoveFathers(String egggroup, int move_id, String poke_id){
		String name = "name";
		switch(DATABASE_LOCALE){
		case 4:
			name = "name_de";
			break;
		case 5: 
			name = "name_fr";
			break;
		case 6:
			name = "name_jp";
			break;
		case 7:
			name = "name_kr";
			break;
		}
		
		String postfix = getTablePostfix(poke_id);
		
		// "Field and Fairy" and "Field, Fairy" both split into {"Field", "Fairy"}.
		String[] groups = egggroup.replace(" and ",", ").split(", ");
		
		String[] tables = new String[]{"learnset"+postfix, "eggmoves"+postfix};
		ArrayList<String> fathers = new ArrayList<String>();
		for (String t : tables){
			for (String g : groups){
				String tableLabel = t;
				if (t.contains("_")){
					// "learnset_sumo" is shown as "learnset (sumo)"; a table with no suffix keeps
					// its name.
					tableLabel = t.replace("_", " (") + ")";
				}
				fathers.add("<br /><b>By " + tableLabel + ", Group '" + g + "':</b><br />");
				String query = "select a." + name + " from " + t + " as q inner join pokemon a on a._id=q.poke_id inner join pokedex b on b.poke_id=q.poke_id where q.moveid=" + move_id + " and b.egggroup like ? and b.gender like '% male%' order by a." + name;
				Cursor cursor = database.rawQuery(query, new String[]{"%" + g + "%"});
				cursor.moveToFirst();
				boolean contained;
				int count = 0;
				while (!cursor.isAfterLast()){
					count++;
					contained = false;
					String father = cursor.getString(0);
					for (String s : fathers){
						if (s.equals(father)){
							contained = true;
							break;
						}
					}
					if (!contained){
						fathers.add(father);
					}
					cursor.moveToNext();
				}
				if (count == 0){
					fathers.add("none");
				}
				fathers.add("<br />");
				
				cursor.close();
			}
		}
		
		return fathers;
	}
	
	
	
	/**
	 * Reads the move name column for the locale, Spanish included. A fixed placeholder string is
	 * returned when the id has no row.
	 */
	public String getLocalizedMoveName(int moveid){
		String extra = "";
		switch(DATABASE_LOCALE){
		case 2: 
			extra = "_es";
			break;
		case 3:
			extra = "_it";
			break;
		case 4:
			extra = "_de";
			break;
		case 5: 
			extra = "_fr";
			break;
		case 6:
			extra = "_jp";
			break;
		case 7:
			extra = "_kr";
			break;
		}
		
		String ret = "jalbetia bug";
		
		String query = "select move" + extra + " from moves where _id=" + moveid + " limit 1";
		Cursor cursor = database.rawQuery(query, new String[0]);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()){
			ret = cursor.getString(0);
		}
		cursor.close();
		return ret;
	}
	
	/**
	 * Gathers every move the pokemon can learn by level, machine, tutor or egg from one table set,
	 * excluding the ids in NO_ZMOVES. Rows are sorted by category ascending and names are
	 * upper-cased in the locale from getLocale.
	 */
	public ArrayList<Move> getBattleMoves(String poke_id)
	{
		String extra = "";
		String desc = "";
		switch(DATABASE_LOCALE){
		case 2: 
			extra = "_es";
			desc = "_es";
			break;
		case 3:
			extra = "_it";
			break;
		case 4:
			extra = "_de";
			break;
		case 5: 
			extra = "_fr";
			break;
		case 6:
			extra = "_jp";
			break;
		case 7:
			extra = "_kr";
			break;
		}
		
		//if poke ID is 5 digits long (and not 8xxxx) then we just want the last 3
		//to match the format of the database
		int idInt = Integer.parseInt(poke_id);
		// Five-digit ids outside 80000–89999 lose their first two characters. For example, 90025
		// becomes "025" and 10025 also becomes "025", while 80025 stays as it is.
		if (idInt >= 10000 && (idInt < 80000 || idInt >= 90000)){
			poke_id = poke_id.substring(2);
		}
		String NO_ZMOVES = "and m._id not in (482,492,617,619,620,625,626,627,630,632,634,636,638,644,645,646,648,650,656,660,661,667,670,672,675,678,684,687,689,691,695)";
		
		String postfix = "";
		
		// Only _swsh or _sumo are used here, whatever the game flags say.
		if (isInSwordShield(poke_id)){
			postfix = "_swsh";
		} else {
			postfix = "_sumo";
		}
			String tm = "tm"+postfix;
			String t = "machines"+postfix;
			String tutor = "tutors"+postfix;
			String query = "select distinct m._id,m.move"+extra+",m.type,m.category,m.power,m.accuracy,m.pp,m."+tm+",m.effect" + desc+",m.prob,m.adj,m.effect_long from moves m where (m._id in (select moveid from learnset"+postfix+" where poke_id=" + poke_id + ") or m._id in (select moveid from "+t+" where poke_id=" + poke_id + ") or m._id in (select moveid from "+tutor+" where poke_id=" + poke_id + ") or m._id in (select moveid from eggmoves" + postfix + " where poke_id=" + poke_id + ")) " + NO_ZMOVES + " order by m.category asc";
			
			Cursor cursor = database.rawQuery(query, new String[0]);
			cursor.moveToFirst();
			
			
			ArrayList<Move> list = new ArrayList<Move>();
			
			while (!cursor.isAfterLast())
			{
					//capitalize for consistency
					list.add(new Move(cursor.getInt(0), cursor.getString(1).toUpperCase(getLocale()), cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getString(10), DATABASE_LOCALE==2 ? "" : cursor.getString(11)));
				
				cursor.moveToNext();
			}

			cursor.close();
		
		
		return list;
	}

	/**
	 * Ids of five characters not starting with 8 are looked up by their last three digits; "90745"
	 * becomes 745. Four ids get fixed ability sets that replace the database values. For locales 2
	 * and above, each non-empty name is converted to its localized form, and names with no match
	 * stay English.
	 */
	public PokeAbilities getPokeAbilities(String poke_id){
		String first = "";
		String second = "";
		String hidden_one = "";
		String hidden_two = "";

		String tempId = poke_id;
		if (tempId.length() == 5 && !tempId.substring(0,1).equals("8")){
			tempId = tempId.substring(2);
		}
		
		int int_id = Integer.parseInt(tempId);
		
		Cursor cursor = database.query("pokeabilities", pokeabilitiesColumns, "poke_id='"+int_id+"'", null, null, null, null);
		cursor.moveToFirst();
		
		if (!cursor.isAfterLast()){
			
			first = cursor.getString(0);
			second = cursor.getString(1);
			hidden_one = cursor.getString(2);
			hidden_two = cursor.getString(3);
			
			// When this holds and the second slot is non-empty, the second and first hidden slots
			// swap. For example, first A, second B, hidden C and hidden two "" end as second C and
			// hidden B. An empty second slot leaves everything as read.
			if (//only hidden two is empty and not already filled with mega ab
					(hidden_two.length() == 0 || (hidden_two.contains("(") && !second.contains("("))) && 
					hidden_one.length() > 0) { //hidden one is not empty
				
				if (second.length() != 0){
					second = cursor.getString(2);
				}
				
				if (second.length() != 0){
					hidden_one = cursor.getString(1);
				}	
			}
			

		}
		cursor.close();
		

		if (poke_id.equals("90745")){
			first = "Keen Eye";
			second = "Vital Spirit";
			hidden_one = "No Guard";
			hidden_two = "";
		} else if (poke_id.equals("90658")){
			first = "Battle Bond";
			second = "";
			hidden_one = "";
			hidden_two = "";
		} else if (poke_id.equals("90898")){
			first = "As One (Ice)";
			second = "";
			hidden_one = "";
			hidden_two = "";
		} else if (poke_id.equals("91898")){
			first = "As One (Shadow)";
			second = "";
			hidden_one = "";
			hidden_two = "";
		}
		
		// Built with the English names first; the localized names are applied afterwards through
		// changeLocalization.
		PokeAbilities p = new PokeAbilities(int_id, first, second, hidden_one, hidden_two);
		
		//if not english, get the name in the selected language
		//NOT localized description
		if (DATABASE_LOCALE >= 2){
			if (first.length() > 0) {
				Cursor cursor1 = database.rawQuery("select " + getAbilitiesColumns()[0] + " from abilities where name=?", new String[]{first});
				cursor1.moveToFirst();
				if (!cursor1.isAfterLast()){
					first = cursor1.getString(0);
				}
				cursor1.close();
			}
			
			if (second.length() > 0) {
				// The lookup uses the name without its Mega or Primal suffix, and the suffix is
				// added back afterwards in English words.
				Cursor cursor2 = database.rawQuery("select " + getAbilitiesColumns()[0] + " from abilities where name=?", new String[]{stripAbilityMega(second)});
				cursor2.moveToFirst();
				if (!cursor2.isAfterLast()){
					second = cursor2.getString(0) + (second.contains("(Mega") ? " (Mega)" : "") + (second.contains("(Primal") ? " (Primal)" : "");
				}
				cursor2.close();
			}
			
			if (hidden_one.length() > 0) {
				Cursor cursor3 = database.rawQuery("select " + getAbilitiesColumns()[0] + " from abilities where name=?", new String[]{hidden_one});
				cursor3.moveToFirst();
				if (!cursor3.isAfterLast()){
					hidden_one = cursor3.getString(0);
				}
				cursor3.close();
			}
			
			if (hidden_two.length() > 0) {
				Cursor cursor4 = database.rawQuery("select " + getAbilitiesColumns()[0] + " from abilities where name=?", new String[]{stripAbilityMega(hidden_two)});
				cursor4.moveToFirst();
				if (!cursor4.isAfterLast()){
					hidden_two = cursor4.getString(0)  + (hidden_two.contains("(Mega") ? " (Mega)" : "") + (hidden_two.contains("(Primal") ? " (Primal)" : "");
				}
				cursor4.close();
			}
			
			p.changeLocalization(first, second, hidden_one, hidden_two);
		}
		
		
		return p;
	}


	
	/**
	 * For locales 2 and above, the localized name is first turned back into the English name, and
	 * an unknown name returns an empty list. The English name is then matched as a substring in
	 * all four ability slots, so "Guard" also matches entries containing "No Guard". Selected
	 * columns follow the order createPokemon reads.
	 */
	public ArrayList<Pokemon> getPokemonWithAbility(String ability){
		String name = "name";
		switch(DATABASE_LOCALE){
		case 4:
			name = "name_de";
			break;
		case 5: 
			name = "name_fr";
			break;
		case 6:
			name = "name_jp";
			break;
		case 7:
			name = "name_kr";
			break;
		}
		
		if (DATABASE_LOCALE >= 2){
			String abquery = "select name from abilities where " + getAbilitiesColumns()[0] + "=?";
			Cursor cursorAb = database.rawQuery(abquery, new String[]{String.valueOf(ability)});
			cursorAb.moveToFirst();
			if (cursorAb.isAfterLast()){
				cursorAb.close();
				return new ArrayList<Pokemon>();
			}
			ability = cursorAb.getString(0);
			cursorAb.close();
		}
		
		String query = "select _id, " + name + ", type_a, type_b from pokemon inner join pokeabilities as a on a.poke_id = _id where a.first like ? or a.second like ? or a.hidden_one like ? or a.hidden_two like ? order by real_id";
		String pattern = "%" + ability + "%";
		Cursor cursor = database.rawQuery(query, new String[]{pattern, pattern, pattern, pattern});
		
		cursor.moveToFirst();
		ArrayList<Pokemon> pokemon = new ArrayList<Pokemon>();
		
		while (!cursor.isAfterLast())
		{

			pokemon.add(createPokemon(cursor));
			cursor.moveToNext();
		}

		cursor.close();
		return pokemon;
	}
	

	public ArrayList<String> getAllAbilityNames(){
		ArrayList<String> ret = new ArrayList<String>();
		
		// Sorted by the localized name column; only the name is returned.
		Cursor cursor = database.query("abilities", getAbilitiesColumns(), null, null, null, null, getAbilitiesColumns()[0]);
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()){
			ret.add(cursor.getString(0));
			cursor.moveToNext();
		}
		
		cursor.close();
		return ret;
	}
	
	/**
	 * Returns an em dash for null or empty input or when no ability matches. The Mega/Primal
	 * suffix is stripped, and the lookup uses the localized name column.
	 */
	public String getAbilityDescription(String name){

		String ret = "—";
		if (name == null || name.length() == 0) return ret;
		
		name = stripAbilityMega(name);
		
		Cursor cursor = database.query("abilities", getAbilitiesColumns(), getAbilitiesColumns()[0] + "=?", new String[]{name}, null, null, null);
		cursor.moveToFirst();
		
		if (!cursor.isAfterLast()){
			ret = cursor.getString(1);
			cursor.close();
		} else {
			cursor.close();
		}

		return ret;

	}
	
	/**
	 * Removes a space and a parenthesized part starting with M or P. "Swift Swim (Primal)" becomes
	 * "Swift Swim", while "As One (Ice)" is kept as it is.
	 */
	private String stripAbilityMega(String x){
		return x.replaceAll(" \\([MP][^\\)]+\\)", "");
	}
		
	/**
	 * Id 10150 reads column second for id 150. Id 11150 first drops to 10150 and then to 150, but
	 * keeps column hidden_two. Any other id, such as 12345, reads hidden_two for 2345. Only values
	 * containing "(" match. With no match, the placeholder text cannot be found in abilities, so
	 * the result is "D:". Otherwise the result is "Name: description", and only Spanish localizes
	 * the description.
	 */
	public String getMegaAbility(int megaid){
		String ret = "";
		String column = "hidden_two";
		//11150 and 11006 are looked up 1000 lower, 10150 and 10006 keep it in the second column
		if (megaid == 11150 || megaid == 11006){ 
			megaid -= 1000;
		} else if (megaid == 10150 || megaid == 10006){
			column = "second";
		}
		megaid -= 10000;
		
		String ability = "some mega ab";
		Cursor cursor = database.rawQuery("select " + column + " from pokeabilities where poke_id=" + megaid + " and " + column + " like '%(%'", new String[0]);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()){
			ability = cursor.getString(0);
		}
		cursor.close();
		
		ability = stripAbilityMega(ability);
		
		String query = "select " + getAbilitiesColumns()[0] + ", description from abilities where name=?"; 
		
		if (DATABASE_LOCALE == 2){
			query = "select name_es, description_es from abilities where name=?";
		}
		
		Cursor cursor2 = database.rawQuery(query, new String[]{String.valueOf(ability)});
		
		cursor2.moveToFirst();
		if (!cursor2.isAfterLast()){
			ret += cursor2.getString(0) + ": ";
			ret += cursor2.getString(1);
		} else {
			ret = "D:";
		}
		cursor2.close();
		
		return ret;
	}
	
	public ArrayList<EVHorde> getEVHordesByRoute(String route){
		ArrayList<EVHorde> ret = new ArrayList<EVHorde>();
		Cursor cursor;
		// Outside ORAS, ev_horde is searched with a substring match on route, localized only for
		// Spanish. The ORAS table has no common column or second pokemon id, so -1 and 0 fill
		// those fields.
		if (!useORAS){
			cursor = database.query("ev_horde", DATABASE_LOCALE == 2 ? evHordeColumns_ES : evHordeColumns_EN, (DATABASE_LOCALE == 2 ? "route_es" : "route") + " like ?", new String[]{"%" + route + "%"}, null, null, "ev_string,common");
			cursor.moveToFirst();
		
			while (!cursor.isAfterLast()){
				ret.add(new EVHorde(cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getInt(5)));
				cursor.moveToNext();
			}
		} else {
			String routename = "route_" + getLangSuffix();
			String query = "select " + routename + ", poke_id, ev_string, ev_type from ev_horde_oras where " + routename + " like ? order by ev_string," + routename;
			cursor = database.rawQuery(query, new String[]{"%" + route + "%"});
			cursor.moveToFirst();
		
			while (!cursor.isAfterLast()){
				ret.add(new EVHorde(cursor.getString(0), -1, cursor.getInt(1), 0, cursor.getString(2), cursor.getInt(3)));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return ret;
	}
	
	public ArrayList<EVHorde> getEVHordesByEVType(int lang, int ev){
		ArrayList<EVHorde> ret = new ArrayList<EVHorde>();
		

		Cursor cursor;
		if (!useORAS){
			// ev is concatenated into the filter. Results are sorted by EV text and then by
			// common, or by route in the ORAS branch.
			cursor = database.query("ev_horde", DATABASE_LOCALE == 2 ? evHordeColumns_ES : evHordeColumns_EN, "ev_type=" + ev, null, null, null, "ev_string,common");
			cursor.moveToFirst();
		
			while (!cursor.isAfterLast()){
				ret.add(new EVHorde(cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getInt(5)));
				cursor.moveToNext();
			}
		} else {
			String route = "route_" + getLangSuffix();
			String query = "select " + route + ", poke_id, ev_string, ev_type from ev_horde_oras where ev_type=" + ev + " order by ev_string," + route;
			cursor = database.rawQuery(query, new String[0]);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()){
				ret.add(new EVHorde(cursor.getString(0), -1, cursor.getInt(1), 0, cursor.getString(2), cursor.getInt(3)));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return ret;
		
	}
	
	/**
	 * The first entry is always "»", followed by distinct route names without ")" in them. In ORAS
	 * a one-row probe checks the localized column first. If that throws, every statement from
	 * Database.EVHordeUpdate runs before the main query. ORAS sorts by the English route column.
	 */
	public ArrayList<String> getEVHordeRoutes(){
		String route = DATABASE_LOCALE == 2 ? "route_es" : "route";
		String table = "ev_horde";
		String order = "route";
		if (useORAS){
			table = "ev_horde_oras";
			route = "route_" + getLangSuffix();
			order = "route_en";
		
			try{
				database.rawQuery("select distinct " + route + " from " + table + " limit 1", new String[0]).close();
			} catch (SQLiteException e){
				System.out.println(e);
				//update if not found
				for (String statement : Database.EVHordeUpdate()){
					database.execSQL(statement);
				}
			}
		}
		
		String query = "select distinct " + route + " from " + table + " where not " + route + " like '%)%' order by " + order;
		Cursor cursor = database.rawQuery(query, new String[0]);
		cursor.moveToFirst();
		
		ArrayList<String> list = new ArrayList<String>();
		list.add("»");
		while (!cursor.isAfterLast()){
			list.add(cursor.getString(0));
			cursor.moveToNext();
		}
		
		cursor.close();
		return list;
	}
	
	public int getNumTeams(){
		int count = 0;
		
		Cursor c = database.rawQuery("select count(*) from teambuilder", new String[0]);
		c.moveToFirst();
		if (!c.isAfterLast()){
			count = c.getInt(0);
		}
		c.close();
		return count;
	}
	
	/**
	 * Rows come back in table order because no ORDER BY is given.
	 */
	public ArrayList<TeamBuild> getTeams(){
		ArrayList<TeamBuild> teams = new ArrayList<TeamBuild>();
		Cursor c = database.query("teambuilder", teamBuilderColumns, null, null, null, null, null);
		c.moveToFirst();
		
		while (!c.isAfterLast()){
			teams.add(buildTeam(c));
			c.moveToNext();
		}
		c.close();
		return teams;
	}
	
	/**
	 * For each team, each slot with an id above 0 gets its base stats and its pokemon with
	 * abilities. index counts empty slots too, so positions stay aligned. Any IndexOutOfBounds or
	 * NullPointer failure discards all of this and returns the plain teams again.
	 */
	public ArrayList<TeamBuild> getFullTeams(){
		ArrayList<TeamBuild> teams = getTeams();
		
		try {
			for(int t = 0; t < teams.size(); t++){
				int index = -1;
				for (int i : teams.get(t).getTeam()){
					index++;
					if (i > 0){
						teams.get(t).updateStats(index,getBaseStat(""+i));
						teams.get(t).updateMember(index, getPokemonByIdWithAbility(i));
					}
				}
			}
		}catch (IndexOutOfBoundsException e){
			Log.w("IOB", e.toString());
			teams = getTeams();
		} catch (NullPointerException e){
			Log.w("NPE", e.toString());
			teams = getTeams();
		}
		
		return teams;
	}
	
	private TeamBuild buildTeam(Cursor cursor){
		
		return new TeamBuild(cursor.getInt(0), cursor.getString(1), 
				cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
				cursor.getInt(5), cursor.getInt(6), cursor.getInt(7),
				cursor.getString(8), cursor.getString(9));
	}
	
	/**
	 * The team array must hold six ids. Name, parseId and notes pass through escapeSql before
	 * being quoted.
	 */
	public void updateTeam(TeamBuild t){
		int[] team = t.getTeam();
		String sql = "UPDATE teambuilder SET name='" + escapeSql(t.getTeamName()) + "', PK1="+team[0]+", PK2="+team[1]+", PK3="+team[2]
				+ ", PK4=" + team[3]+", PK5="+team[4]+", PK6="+team[5]+", parseId='" +escapeSql(t.getParseId())+"', notes='" + escapeSql(t.getNotes())
				+ "' WHERE _id=" + t.getTeamID();
		database.execSQL(sql);
	}
	
	public void updateTeamNotes(TeamBuild t){
		String sql = "UPDATE teambuilder SET notes='" + escapeSql(t.getNotes()) + "' WHERE _id=" + t.getTeamID();
		database.execSQL(sql);
	}
	
	/**
	 * Apostrophes and semicolons are removed from the name before escapeSql. The new id is taken
	 * as the highest _id after the insert. Six empty move rows and six default stat rows are then
	 * created for it. Returns -1 if no row is found.
	 */
	public int addTeam(String name){
		String sql = "INSERT INTO teambuilder('name',PK1,PK2,PK3,PK4,PK5,PK6, parseId, notes) VALUES ('"
				+ escapeSql(name.replace("'","").replace(";","")) + "', 0, 0, 0, 0, 0, 0, '', '')";
		database.execSQL(sql);
		sql = "select _id from teambuilder order by _id desc limit 1";
		Cursor c = database.rawQuery(sql, new String[0]);
		c.moveToFirst();
		int teamid;
		if (!c.isAfterLast()){
			teamid = c.getInt(0);
			c.close();
			
			//create blank move entry
			createEmptyMoves(teamid);
			//create blank stat entry
			createEmptyStats(teamid);
			
		} else {
			System.out.println("no results from teambuilder");
			c.close();
			teamid = -1;
		}
		
		
		return teamid;
	}
	
	/**
	 * Same flow as addTeam(String), but it copies all six slot ids, parseId and notes, and returns
	 * 0 when no row is found.
	 */
	public int addTeam(TeamBuild t){
		int teamid = 0;
		String name = t.getTeamName().replace("'","").replace(";","");
		String sql = "INSERT INTO teambuilder('name',PK1,PK2,PK3,PK4,PK5,PK6, parseId, notes) VALUES ('"
				+ escapeSql(name) + "', "+t.getTeam()[0]+", "+t.getTeam()[1]+", "+t.getTeam()[2]+", "
				+t.getTeam()[3]+", "+t.getTeam()[4]+", "+t.getTeam()[5]+", '"+escapeSql(t.getParseId())
				+ "', '" + escapeSql(t.getNotes()) + "')";
		database.execSQL(sql);
		sql = "select _id from teambuilder order by _id desc limit 1";
		Cursor c = database.rawQuery(sql, new String[0]);
		c.moveToFirst();
		if (!c.isAfterLast()){
			teamid = c.getInt(0);
			c.close();
			
			//create blank move entry
			createEmptyMoves(teamid);
			//create blank stat entry
			createEmptyStats(teamid);
			
		} else {
			System.out.println("no results from teambuilder");
			c.close();
		}
		
		return teamid;
	}
	
	/**
	 * Removes the team row and its move and stat rows, all keyed by the same id.
	 */
	public void deleteTeam(int id){
		database.execSQL("DELETE FROM teambuilder WHERE _id=" +id);
		database.execSQL("DELETE FROM team_moves WHERE team_id=" + id);
		database.execSQL("DELETE FROM team_stats WHERE team_id=" + id);
	}
	
	/**
	 * Returns the name of the first team with that parseId, or "" when there is none.
	 */
	public String alreadyAddedTeam(String parseId){
		String ret = "";
		String sql = "select name from teambuilder where parseId=?";
		
		Cursor c = database.rawQuery(sql, new String[]{String.valueOf(parseId)});
		c.moveToFirst();
		if (!c.isAfterLast()){
			ret = c.getString(0);
		} 
		c.close();
		return ret;
	}
	
	/**
	 * In team_moves, poke_id holds the slot index 0–5, not a pokemon id. Each slot starts with
	 * four zero moves.
	 */
	private void createEmptyMoves(int teamid){
		for (int i = 0; i < 6; i++){
			String sql = "insert into team_moves (team_id, poke_id, move_1, move_2, move_3, move_4) values (" 
					+ teamid + "," + i + ",0,0,0,0)";
			database.execSQL(sql);
		}
	}
	
	/**
	 * Adds empty rows for slots 4 and 5 only.
	 */
	private void fixMissingTwoMoves(int teamid){
		String sql = "insert into team_moves (team_id, poke_id, move_1, move_2, move_3, move_4) values (" 
				+ teamid + ",4,0,0,0,0)";
		database.execSQL(sql);
		sql = "insert into team_moves (team_id, poke_id, move_1, move_2, move_3, move_4) values (" 
				+ teamid + ",5,0,0,0,0)";
		database.execSQL(sql);
	}
	
	/**
	 * moveSlot is concatenated into the column name, so it must be 1–4. pokeId is the slot index.
	 */
	public void updateMove(int teamId, int pokeId, int moveSlot, int moveId){
		String sql = "update team_moves set move_" + moveSlot + "=" + moveId + " where team_id="+teamId+" and poke_id=" + pokeId;
		database.execSQL(sql);
	}
	
	/**
	 * Returns four move ids per slot, sorted by slot. With no rows, it creates them and returns
	 * six lists of zeros. If fewer than five rows were read (last index below 4), empty rows for
	 * slots 4 and 5 are inserted, but the returned list still holds only the rows read.
	 */
	public ArrayList<ArrayList<Integer>> getTeamMoves(int teamid){
		ArrayList<ArrayList<Integer>> ret = new ArrayList<ArrayList<Integer>>();
		String sql = "select move_1, move_2, move_3, move_4, poke_id from team_moves where team_id=" + teamid + " order by poke_id asc limit 6";
		Cursor c = database.rawQuery(sql, new String[0]);
		c.moveToFirst();
		int[] poke_ids = new int[6];
		if (c.isAfterLast()){
			createEmptyMoves(teamid);
			
			for (int index = 0; index < 6; index++){
				ret.add(new ArrayList<Integer>());
				ret.get(index).add(0);
				ret.get(index).add(0);
				ret.get(index).add(0);
				ret.get(index).add(0);
			}
		} else {
			int index = -1;
			while (!c.isAfterLast()){
				index++;
				ret.add(new ArrayList<Integer>());
				ret.get(index).add(c.getInt(0));
				ret.get(index).add(c.getInt(1));
				ret.get(index).add(c.getInt(2));
				ret.get(index).add(c.getInt(3));
				poke_ids[index] = c.getInt(4);
				c.moveToNext();
			}
			
			if (index < 4){
				fixMissingTwoMoves(teamid);
			}
		}
		
		c.close();
		return ret;
	}
	
	/**
	 * Each stored stats string becomes a TeamMember, sorted by slot. With no rows, default rows
	 * are written and six blank members are returned.
	 */
	public ArrayList<TeamMember> getTeamStats(int teamid){
		ArrayList<TeamMember> team = new ArrayList<TeamMember>();
		String sql = "select stats from team_stats where team_id=" + teamid + " order by poke_id asc limit 6";
		
		Cursor c = database.rawQuery(sql, new String[0]);
		c.moveToFirst();
		if (c.isAfterLast()){
			createEmptyStats(teamid);
			for (int index = 0; index < 6; index++){
				team.add(new TeamMember());
			}
		} else {
			while (!c.isAfterLast()){
				team.add(new TeamMember(c.getString(0)));
				c.moveToNext();
			}
		}
		
		c.close();
		return team;
	}
	
	public void updateTeamMemberStats(int teamid, int pokeid, TeamMember member){
		// The text of member.toString() is quoted directly into the statement. pokeid is the slot
		// index. The statement is printed to standard output.
		String sql = "update team_stats set stats='" + member.toString() + "' where team_id=" + teamid + " and poke_id=" + pokeid;
		System.out.println(sql);
		database.execSQL(sql);
	}
	
	public void createEmptyStats(int teamid){
		for (int i = 0; i < 6 ; i++){
			// Each of the six slots gets TeamMember.defaultStats() as its initial text.
			String sql = "insert into team_stats (team_id, poke_id, stats) values (" + teamid + "," + i + ",'" + TeamMember.defaultStats() + "')";
			database.execSQL(sql);
		}
	}
	
	/**
	 * category 1 selects Status moves. 2 selects Special plus '-'. 3 selects all categories but
	 * only moves with pp 1 and _id at least 617. 4 selects the three named categories, and any
	 * other value selects Physical plus '-'. order 1 sorts by accuracy, 2 by pp, 3 by name
	 * ascending, and anything else by power; all but 3 sort descending. type above 0 adds a type
	 * filter.
	 */
	public ArrayList<MoveDexItem> getMoveDexItems(int type, int category, int order){
		ArrayList<MoveDexItem> ret = new ArrayList<MoveDexItem>();
		String moveColumn = "move";
		switch(DATABASE_LOCALE){
		case 2: 
			moveColumn = "move_es";
			break;
		case 3:
			moveColumn = "move_it";
			break;
		case 4:
			moveColumn = "move_de";
			break;
		case 5: 
			moveColumn = "move_fr";
			break;
		case 6:
			moveColumn = "move_jp";
			break;
		case 7:
			moveColumn = "move_kr";
			break;
		}
		
		String conditions = "";
		if (type > 0){
			conditions = " type=" + type + " and";
		}
		
		String categories = "'Physical','-'";
		if (category == 1){
			categories = "'Status'";
		} else if (category == 2){
			categories = "'Special','-'";
		} else if (category == 3){
			categories = "'-','Physical','Status','Special'";
			conditions += " pp==1 and _id>=617 and";
		} else if (category == 4){
			categories = "'Physical','Status','Special'";
		}
		
		String orderColumn = "power";
		
		
		if (order == 1){
			orderColumn = "accuracy";
		} else if (order == 2){
			orderColumn = "pp";
		} else if (order == 3){
			orderColumn = moveColumn;
		}
		
		// conditions starts with a space and ends with "and", so type 10 with category 2 gives
		// "where type=10 and category in ('Special','-')".
		String sql = "select " + moveColumn + ", type, power, accuracy, pp, _id from moves where" + conditions 
				+ " category in (" + categories + ") order by " + orderColumn + (order == 3 ? " asc" : " desc");
		
		Cursor c = database.rawQuery(sql, new String[0]);
		c.moveToFirst(); 
		
		while (!c.isAfterLast()){
			MoveDexItem item = new MoveDexItem();
			item.name = c.getString(0);
			item.type = c.getInt(1);
			item.power = c.getInt(2);
			item.acc = c.getInt(3);
			item.pp = c.getInt(4);
			item.id = c.getInt(5);
			ret.add(item);
			c.moveToNext();
		}
		
		c.close();
		return ret;
	}
	
	/**
	 * A missing row leaves the cached flag. A failed query (for example, no show_ads column)
	 * returns true without touching the cache. An IllegalStateException returns the cached flag.
	 */
	public boolean doShowAds(){
		try{
			String sql = "select show_ads from settings where _id=1";
			Cursor cursor = database.rawQuery(sql, new String[0]);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()){
				SHOW_ADS = cursor.getInt(0)==1 ? true : false;
			}
			cursor.close();
		} catch(SQLiteException e){
			return true;
		} catch(IllegalStateException e){
			return SHOW_ADS;
		}
		
		return SHOW_ADS;
	}
	
	/**
	 * Clears the cached flag before writing, so it stays false even if every step fails. If the
	 * update fails, the show_ads column is added and the update repeated. If that also fails,
	 * settings is dropped and rebuilt with one default row whose show_ads is 0.
	 */
	public void setno(){
		

		try{
			SHOW_ADS = false;
			String sql = "update settings set show_ads=0 where _id=1";
			database.execSQL(sql);
		} catch(SQLiteException e){
			System.out.println(e);
			//add it if can't change it
			try{
				String table = "alter table settings add column show_ads INT";
				String sql = "update settings set show_ads=0 where _id=1";
				database.execSQL(table);
				database.execSQL(sql);
				SHOW_ADS = false;
			} catch(SQLiteException ee){
				//otherwise recreate the settings table
				try{
					System.out.println(ee);
					String table = "drop table settings";
					String add = "create table settings(generation int, _id int, language int, stat_limit int, stat_pref text, first_launch int, bgcolor int, use_oras int, show_ads int)";
					String ins = "insert into settings (generation, _id, language, stat_limit, stat_pref, first_launch, bgcolor, use_oras, show_ads) values(5,1,1,1000,'0,7,0',1,0,1,0)";
					database.execSQL(table);
					database.execSQL(add);
					database.execSQL(ins);
				}catch(SQLiteException eee){
					System.out.println(eee);
				}
			}
		}
	}
	
	/**
	 * A failed insert recreates the table empty and does not repeat the insert. A duplicate _id
	 * violates the primary key that createFavouriteTable declares. SQLiteConstraintException is a
	 * SQLiteException, so that case also empties the table.
	 */
	public void addFavourite(int id, String notes){
		try{
			String insert = "insert into favourites (_id, notes) values (?, ?)";
			database.execSQL(insert, new Object[]{id, String.valueOf(notes)});
		} catch (SQLiteException e){
			System.out.println(e);
			createFavouriteTable();
		}
	}
	
	/**
	 * A failure here also recreates the table, which drops any existing favourites.
	 */
	public void removeFavourite(int id){
		try{
			String remove = "delete from favourites where _id=" + id;
			database.execSQL(remove);
		} catch (SQLiteException e){
			System.out.println(e);
			createFavouriteTable();
		}
	}
			
	/**
	 * Returns false when the id has no row or when the query fails.
	 */
	public boolean isFavourite(int id){
		boolean result = false;
		try{
			String query = "select * from favourites where _id=" + id;
			Cursor c = database.rawQuery(query, new String[0]);
			c.moveToFirst();
			boolean found = false;
			if (!c.isAfterLast()){
				found = true;
			}
			c.close();
			result = found;
		} catch (SQLiteException ee){
			System.out.println(ee);
		}
		return result;
	}
	
	/**
	 * Returns true when the id was added and false when it was removed.
	 */
	public boolean toggleFavourite(int id){
		boolean added;
		if (isFavourite(id)){
			removeFavourite(id);
			added = false;
		} else {
			addFavourite(id, "");
			added = true;
		}
		
		return added;
	}
	
	/**
	 * Drops any existing favourites table first, so every stored favourite is lost.
	 */
	private void createFavouriteTable(){
		try{
			database.execSQL("drop table if exists 'favourites'");
			String extra = "create table if not exists favourites (_id INT primary key, notes TEXT)";
			database.execSQL(extra);
		} catch (SQLiteException ee){
			System.out.println(ee);
		}
	}
	
	public ArrayList<Pokemon> getFavourites(){
		ArrayList<Pokemon> ret = new ArrayList<Pokemon>();
		
		try{
			// Selects id, localized name and types in the order createPokemon reads, sorted by
			// real_id. A failed query returns whatever was collected, usually an empty list.
			String query = "select a._id, b." + getPokemonColumns()[1] + ", b.type_a, b.type_b from pokemon b inner join favourites as a on a._id == b._id order by b.real_id";
			Cursor c = database.rawQuery(query, new String[0]);
			c.moveToFirst();
			
			while (!c.isAfterLast()){
				ret.add(createPokemon(c));
				c.moveToNext();
			}
			
			c.close();
		} catch (SQLiteException ee){
			System.out.println(ee);
		}
		
		return ret;
	}
	
	/**
	 * stat1–stat6 and ev1–ev6 map in order to hp, atk, def, spatk, spdef and spd. Returns null
	 * when the pokemon has no row. If the query fails, the table is recreated empty and null is
	 * returned.
	 */
	public EVCalcItem getEVData(int poke_id){
		EVCalcItem ret = null;
		
		String query = "select level, nature, stat1, stat2, stat3, stat4, stat5, stat6, ev1, ev2, ev3, ev4, ev5, ev6, _id from ev_calc where poke_id = " + poke_id;

		try{
			Cursor c = database.rawQuery(query, new String[0]);
			c.moveToFirst();
			
			if (!c.isAfterLast()){
				ret = new EVCalcItem();
				
				ret.poke_id = poke_id;
				ret.level = c.getInt(0);
				ret.nature = c.getInt(1);
				ret.hp = c.getInt(2);
				ret.atk = c.getInt(3);
				ret.def = c.getInt(4);
				ret.spatk = c.getInt(5);
				ret.spdef = c.getInt(6);
				ret.spd = c.getInt(7);
				
				ret.evhp = c.getInt(8);
				ret.evatk = c.getInt(9);
				ret.evdef = c.getInt(10);
				ret.evspatk = c.getInt(11);
				ret.evspdef = c.getInt(12);
				ret.evspd = c.getInt(13);
				ret.id = c.getInt(14);
				
			}
			
			c.close();
		}catch (SQLiteException e){
			database.execSQL("drop table if exists ev_calc");
			String create = "create table ev_calc (_id INTEGER PRIMARY KEY, poke_id int, level int, nature int, ev1 int, ev2 int, ev3 int, ev4 int, ev5 int, ev6 int, stat1 int, stat2 int, stat3 int, stat4 int, stat5 int, stat6 int)";
			database.execSQL(create);
		}
		return ret;
	}

	/**
	 * Inserts when the pokemon has no row and updates it otherwise; _id is assigned by the INTEGER
	 * PRIMARY KEY. The ev_calc table must already exist, which getEVData ensures after a failure.
	 */
	public void updateEVData(EVCalcItem ev){
		String query = "select * from ev_calc where poke_id = " + ev.poke_id;
		String update;
		Cursor c = database.rawQuery(query, new String[0]);
		c.moveToFirst();
		
		if (c.isAfterLast()){
			update = "insert into ev_calc (poke_id, level, nature, stat1, stat2, stat3, stat4, stat5, stat6, ev1, ev2, ev3, ev4, ev5, ev6)";
			update += " values (" + ev.poke_id + "," + ev.level + "," + ev.nature + ",";
			update += ev.hp + "," + ev.atk + "," + ev.def + "," + ev.spatk + "," + ev.spdef + "," + ev.spd + ",";
			update += ev.evhp + "," + ev.evatk + "," + ev.evdef + "," + ev.evspatk + "," + ev.evspdef + "," + ev.evspd;
			update += ")";
		} else{
			update = "update ev_calc set level=" + ev.level + ",nature="+ev.nature;
			update += ",stat1="+ev.hp+",stat2="+ev.atk+",stat3="+ev.def+",stat4="+ev.spatk+",stat5="+ev.spdef+",stat6="+ev.spd;
			update += ",ev1="+ev.evhp+",ev2="+ev.evatk+",ev3="+ev.evdef+",ev4="+ev.evspatk+",ev5="+ev.evspdef+",ev6="+ev.evspd;
			update += " where poke_id=" + ev.poke_id;
		}
		c.close();
		database.execSQL(update);
	}

	public void updateVote(String id, int vote, int type){
		// The id is bound as text, and vote and type are bound as given.
		database.execSQL("INSERT OR REPLACE INTO votes (id, vote, type) values (?,?,?)", new Object[]{String.valueOf(id), vote, type});
	}
	
	//the type parameter is not used
	public void removeVote(String id, int type){
		database.execSQL("delete from votes where id=?", new Object[]{String.valueOf(id)});
	}
	
	/**
	 * Returns 0 when the id has no vote. Only the id is used to find the row.
	 */
	public int getVote(String id, int type){
		int ret = 0;
		Cursor c = database.rawQuery("select vote from votes where id=? limit 1", new String[]{String.valueOf(id)});
		c.moveToFirst();
		
		if (!c.isAfterLast()){
			ret = c.getInt(0);
		}
		
		c.close();
		return ret;
	}
	
	/**
	 * Maps each id to its vote; if an id appears twice, the later row replaces the earlier one.
	 */
	public HashMap<String, Integer> getAllVotes(){
		HashMap<String, Integer> ret = new HashMap<String, Integer>();
		Cursor c = database.rawQuery("select id, vote from votes", new String[0]);
		c.moveToFirst();
		
		while (!c.isAfterLast()){
			ret.put(c.getString(0), c.getInt(1));
			c.moveToNext();
		}
		
		c.close();
		return ret;
	}
	
	public void setUser(String user){
		// The name is bound as a parameter and also printed to standard output.
		database.execSQL("update settings set username=? where _id=1", new Object[]{String.valueOf(user)});
		System.out.println("DATABASE USER: " + user);
	}
	
	/**
	 * Returns "" when settings row 1 is missing.
	 */
	public String getUser(){
		String ret = "";
		Cursor c = database.rawQuery("select username from settings where _id=1", new String[0]);
		c.moveToFirst();
		
		if (!c.isAfterLast()){
			ret = c.getString(0);
			System.out.println("DATABASE USER FOUND: " + ret);
		}
		c.close();
		System.out.println("DATABASE USER: " + ret);
		return ret;
		
	}
	
	public void saveVoteFilter(String f){
		// The filter text passes through escapeSql before being quoted.
		database.execSQL("update settings set voteFilters='" + escapeSql(f) + "' where _id=1");
	}
	
	public String getVoteFilters(){
		String ret = "";
		Cursor c = database.rawQuery("select voteFilters from settings where _id=1", new String[0]);
		c.moveToFirst();
		
		if (!c.isAfterLast()){
			ret = c.getString(0);
		}
		c.close();
		return ret;
	}
	
	/**
	 * Null gives "". The replacements run in order. For example, "it's a 'x'; DROP TABLE t"
	 * becomes it`s a `x", drop,table t. Keyword matches ignore case, and the replacement is always
	 * lower case. The last rule inserts a comma between a "from <name>" and the following "where
	 * ".
	 */
	public static String escapeSql(String s){
		if (s==null) {
			return "";
		}
		return s
				.replaceAll("'([a-zA-Z]+)","`$1") //fine's -> fine`s
				.replaceAll("'","\"") //remaining single quotes -> double quotes
				.replaceAll(";",",") //replace semicolons
				.replaceAll("(?i)drop table(?-i)","drop,table")
				.replaceAll("(?i)alter table(?-i)","alter,table")
				.replaceAll("(?i)delete from(?-i)","delete,from")
				.replaceAll("(?i)truncate(?-i) ([a-zA-Z_]+)","truncate,$1")
				.replaceAll("(?i)from ([a-zA-Z_]+) where(?-i) ","from $1,where ");
	}
}
