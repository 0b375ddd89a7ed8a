/*
 * Exercises PokeDataSource and the model and utility classes that read from it, against the
 * database that open creates as pokedex.db in the test app's database directory. setUp gives each
 * test a freshly opened data source with the static locale set to 1, and tearDown resets that
 * locale and closes the source. This matters because some tests switch to locale 2 (Spanish) or 3
 * partway through. Game-dependent queries are steered through saveSettings by the game helper. Two
 * tests rebuild a table with raw SQL to imitate an older schema, then close and reopen the data
 * source so it works on the altered file.
 */
package dev.jalbetia;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import battle.BattleMove;
import battle.BattleUtils;
import model.BaseStats;
import model.EVCalcItem;
import model.EVHorde;
import model.Effectiveness;
import model.Evolutions;
import model.Learnset;
import model.Move;
import model.Nature;
import model.Pokemon;
import model.PokemonList;
import model.QrObject;
import model.Routes;
import model.SearchItem;
import model.SearchList;
import model.SumoPokemon;
import model.TeamBuild;
import model.TeamMember;
import model.Types;
import model.ZMove;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Constants;
import utils.ItemHelper;
import utils.Localization;

/** The data layer on the shipped database, called as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

	/**
	 * The Robolectric application, used both to build the data source and to find the database
	 * file's path for raw SQL.
	 */
	private Context context;
	/**
	 * One instance per test; tests that close and reopen it keep using this same object.
	 */
	private PokeDataSource db;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// DATABASE_LOCALE is static, so it is set before the data source is built; under 1 the
		// queries return the English names these assertions expect.
		PokeDataSource.DATABASE_LOCALE = 1;
		db = new PokeDataSource(context);
		db.open();
	}

	@After
	public void tearDown() {
		// Reset again after each test so a locale of 2 or 3 set mid-test cannot reach the next
		// test through the static field.
		PokeDataSource.DATABASE_LOCALE = 1;
		db.close();
	}

	/**
	 * Switches the game by saving settings whose first four values equal the fresh defaults {1,
	 * 1000, 7, 0}, so only the fifth value changes; callers pass 0 for X/Y, 1 for ORAS and 3 for
	 * Sword/Shield, while 2 is the default.
	 */
	private void game(int useOras) {
		db.saveSettings(new int[] { 1, 1000, 7, 0, useOras }, "");
	}

	@Test
	public void openBuildsTheDatabaseOnceAndLoadsTypes() {
		// open must have created the database file where the raw-SQL tests later reopen it.
		assertTrue(context.getDatabasePath("pokedex.db").exists());
		assertTrue(PokeDataSource.useSUMO);
		assertEquals("Fire", Types.getType(Types.FIRE));
		assertEquals(18, Types.getTypes().size());
		// A favourite written before close must still be there after the second open, so reopening
		// does not rebuild the file over user data.
		db.addFavourite(6, "");
		db.close();
		db.open();
		assertTrue("a second open keeps the database", db.isFavourite(6));
	}

	@Test
	public void pokemonByIdNameAndListWithAbilities() {
		// Ids are zero-padded strings here, while the team test passes an int to another
		// getPokemonById.
		Pokemon p = db.getPokemonById("006");
		assertEquals("Charizard", p.getName());
		assertEquals(Types.FLYING, p.getTypeB());
		assertEquals("25", db.getPokemonByName("Pikachu").getId());
		// An unknown name yields null rather than an empty Pokémon.
		assertNull(db.getPokemonByName("Missingno"));
		// The shipped list holds 60 entries, one of them the blank first entry the species loop
		// below skips.
		assertEquals(60, db.getPokemon().size());
		assertEquals("Overgrow", db.getPokemonWithAbilities().get(1).getAbility().first);
		// two abilities and a hidden one come out in their places
		Pokemon g = db.getPokemonByIdWithAbility(58);
		assertEquals("Flash Fire", g.getAbility().second);
		assertEquals("Justified", g.getAbility().hidden_one);
	}

	@Test
	public void typeAndDetailsTextOfPartialEntries() {
		// Only one type is set and the other is 0, so the combined string is just "Fire" with no
		// separator.
		assertEquals("Fire", new Pokemon("Test", "1", 0, Types.FIRE).getTypesTogetherString());
		// The JSON gives only id, details, details_es and group; getDetailsHTML for English must
		// still end with the English text followed by two line breaks.
		String json = "{\"id\":\"6\",\"details\":\"Breathes fire!\",\"details_es\":\"Escupe fuego!\",\"group\":\"1\"}";
		assertTrue(new SumoPokemon(json, db).getDetailsHTML(PokeDataSource.LANG_ENGLISH).endsWith("Breathes fire!<br /><br />"));
	}

	@Test
	public void typeColorsKeepTheAlphaAskedFor() {
		// The default is full alpha FF; the two-argument form replaces only the alpha byte,
		// 0x80EE8130 here, and the repeated call checks that later default calls are back at FF.
		assertEquals(0xFFEE8130, Constants.typeColors(Types.FIRE));
		assertEquals(0x80EE8130, Constants.typeColors(Types.FIRE, "80"));
		assertEquals(0xFFEE8130, Constants.typeColors(Types.FIRE));
	}

	@Test
	public void searchesTakeAnyTypedText() {
		// the new-strategy search, typed letter by letter, and the Pokémon list's search
		SearchList search = new SearchList(db.getPokemon(), new ArrayList<Move>(), new String[0], new ArrayList<String>(), new ArrayList<SearchItem>());
		// '[' and '(' are regex metacharacters; a lone '[' must not throw, and '[a' must still
		// match names starting with A.
		search.findList("[");
		assertTrue(search.findList("[a").get(0).getName().startsWith("A"));
		PokemonList.setList(db.getPokemon());
		// A lone '(' returns all 60 entries rather than failing.
		assertEquals(60, PokemonList.findPokemonList("(").size());
	}

	@Test
	public void baseStatsAndBattlePools() {
		// getBaseStat takes the padded id; Charizard's total is 534 with 109 Sp. Atk.
		BaseStats bs = db.getBaseStat("006");
		assertEquals(534, bs.total);
		assertEquals(109, bs.spatk);
		// Four cup categories are checked; 3 is not among them.
		for (int cat : new int[] { 0, 1, 2, 4 }) {
			ArrayList<BaseStats> pool = db.getBattleBaseStats(0, "total", "desc", 7, cat);
			assertTrue("cup " + cat + ": " + pool.size(), pool.size() >= 13); // a battle draws 12, never index 0
		}
		// Sorted by weight, descending, Groudon at 950 heads the list.
		ArrayList<BaseStats> all = db.getFullBaseStats(0, "weight", "desc", 800, 7);
		assertEquals("Groudon", all.get(0).name);
		assertEquals(950f, all.get(0).weight, 0.01f);
		// generation 0 (Kanto) leaves the later Pokémon out
		for (BaseStats b : db.getFullBaseStats(0, "hp", "desc", 800, 0)) assertTrue(Integer.parseInt(b.id) <= 151);
	}

	@Test
	public void pokedexEntryWithFormFallbackRoutesAndSpanish() {
		List<Routes> routes = db.getRoutes("Pikachu", "025", context); // newest generation first
		// Since the newest generation comes first, the last entry is the oldest game's route text.
		assertEquals("Viridian Forest, Power Plant", routes.get(routes.size() - 1).getroutes());
		assertEquals("Flame Pokémon", db.getPokedex("006").species);
		// The Gigantamax id 90006 has no entry of its own here and falls back to species 6.
		assertEquals(6, db.getPokedex("90006").poke_id);
		// The static locale takes effect on the next query, without reopening the data source.
		PokeDataSource.DATABASE_LOCALE = 2;
		assertEquals("Pokémon Llama", db.getPokedex("006").species);
	}

	@Test
	public void evolutionsIncludingTheSelfRow() {
		// Asking from the middle stage, id 2, returns the whole family starting from the base
		// form, not only later stages.
		List<Evolutions> evo = db.getAllEvolutionsOfPokemon("2");
		assertEquals(9, evo.size());
		assertEquals("1", evo.get(0).getpokeid());
		assertEquals("Bulbasaur", evo.get(0).getname());
		// A Pokémon with no evolutions gets an empty list, and addSelfEvolution supplies the
		// single row naming itself.
		assertTrue(db.getAllEvolutionsOfPokemon("150").isEmpty());
		List<Evolutions> self = db.addSelfEvolution("150");
		assertEquals(1, self.size());
		assertEquals("Mewtwo", self.get(0).getname());
	}

	/**
	 * Returns the learn level of a move, or -99 when it is absent, a value kept apart from the
	 * real -1 that getLearnset gives move 518 on id 7.
	 */
	private int level(List<Learnset> l, int move) {
		for (Learnset x : l) if (x.moveid == move) return x.level;
		return -99;
	}

	private boolean hasMove(List<Move> l, int id) {
		for (Move m : l) if (m.id == id) return true;
		return false;
	}

	@Test
	public void learnsetsMachinesAndEggMovesPerGame() {
		// getLearnset takes the bare id and the padded id; under the default game Charmander
		// learns move 53 at 37, and at 24 after game(3).
		assertEquals(37, level(db.getLearnset("4", "4"), 53));
		assertEquals(-1, level(db.getLearnset("7", "7"), 518));
		ArrayList<Move> tms = db.getSortedMachines("006");
		assertTrue(hasMove(tms, 53));
		assertFalse("Dig is no TM in Sun/Moon", hasMove(tms, 91));
		assertTrue("Surf is TM94 in Sun/Moon", hasMove(db.getSortedMachines("009"), 57));
		assertEquals("TM75", tms.get(0).tm); // Swords Dance, the first by type
		// The regex strips everything up to the bold heading's break and the closing italic tag,
		// leaving the plain location sentence.
		assertEquals("Obtained on Akala Island.", tms.get(0).getLocationHtml(context, 1).replaceAll(".*</b><br />|</i>", ""));
		assertTrue(hasMove(db.getSortedEggMoves("004"), 44));
		// The fathers text for egg move 44 in Charmander's Monster and Dragon groups names
		// Squirtle.
		assertTrue(db.getEggMoveFathers("Monster and Dragon", 44, "4").contains("Squirtle"));
		game(3); // Sword/Shield: its own tables where the Pokémon is there, else Sun/Moon's
		assertEquals(24, level(db.getLearnset("4", "4"), 53));
		// In Sword/Shield, Bulbasaur learns move 75 at level 19.
		assertEquals(19, level(db.getLearnset("1", "1"), 75));
		ArrayList<Move> swsh = db.getSortedMachines("006");
		assertTrue(hasMove(swsh, 19) && hasMove(swsh, 53)); // a TM and a TR
		game(1); // ORAS: Surf is HM03 there
		assertTrue(hasMove(db.getSortedMachines("009"), 57));
		game(0); // X/Y: base tables
		assertTrue(hasMove(db.getSortedMachines("009"), 57));
		// With the X/Y base tables, more than four Pokémon learn move 57.
		assertTrue(db.getPokemonWithMove(57).size() > 4);
	}

	@Test
	public void movesMoveDexAndLocalizedNames() {
		// getMovesMap is keyed by move id; its argument picks the language, 1 here and 2 for
		// Spanish below.
		assertEquals("Flamethrower", db.getMovesMap(1).get(53).move);
		assertEquals(2, db.getMoves(new int[] { 53, 85 }, 1).size());
		ArrayList<Move> battle = db.getBattleMoves("6");
		// Move 691 is the Fire Z-Move, as the move dex check two lines down shows, and Charizard's
		// battle moves leave it out.
		assertTrue(hasMove(battle, 53) && !hasMove(battle, 691));
		assertEquals(18, db.getMoveDexItems(0, 3, 0).size()); // a Z-Move for each type
		// Filtering the Z-Move category by Fire gives move 691 first.
		assertEquals(691, db.getMoveDexItems(Types.FIRE, 3, 0).get(0).id);
		PokeDataSource.DATABASE_LOCALE = 2;
		assertEquals("Lanzallamas", db.getLocalizedMoveName(53));
		assertTrue(hasMove(db.getSortedMachines("006"), 53)); // the Spanish query has no effect_long
		assertEquals("Lanzallamas", db.getMovesMap(2).get(53).move);
	}

	@Test
	public void everySpeciesHasQrCodesSunMoonMovesAndFourBattleMovesAndMovesTheirZMove() {
		// Each species must have QR codes, a non-empty default learnset and at least four distinct
		// battle moves that BattleMove.fails does not reject.
		for (Pokemon p : db.getPokemon()) {
			int n = Integer.parseInt(p.getId());
			if (n < 1 || n > 999) continue; // the list's blank first entry; forms share their species' rows
			String id = p.getIdString();
			// getIdString gives the padded id used by QrObject and as getLearnset's second
			// argument.
			assertFalse(id, new QrObject(id, context).getCodes().isEmpty());
			assertFalse(id, db.getLearnset(p.getId(), id).isEmpty()); // Sun/Moon is the default game
			HashSet<Integer> pool = new HashSet<>();
			for (Move m : db.getBattleMoves(p.getId())) {
				if (!BattleMove.fails(BattleUtils.readMove(context, m.id))) pool.add(m.id); // as the battle draws them
			}
			// A HashSet counts each move id once, so duplicate rows cannot make up the four.
			assertTrue(id + ": " + pool, pool.size() >= 4);
		}
		assertEquals(1, level(db.getLearnset("63", "063"), 100)); // Abra: Teleport
		// ZMove 94's HTML in language 1 must name the Z-Move it becomes and its power.
		assertTrue(new ZMove(94).getHTML(context, db, 1).contains("Shattered Psyche (175 Power)"));
		assertEquals("Hau'oli City, Route 2", db.getRoutes("Abra", "063", context).get(0).getroutes());
	}

	@Test
	public void abilitiesMegasAndGigantamax() {
		// Four Pokémon have Levitate; after the locale switch, the same four are found by its
		// Spanish name.
		assertEquals(4, db.getPokemonWithAbility("Levitate").size());
		assertEquals(52, db.getAllAbilityNames().size());
		assertTrue(db.getAbilityDescription("Blaze").startsWith("Powers up"));
		// The mega id is the species id plus 10000, here 10006; its ability text starts with the
		// ability name and a colon.
		assertTrue(db.getMegaAbility(10006).startsWith("Tough Claws: "));
		assertEquals("10006", db.getAllMegaPokemon().get(0).getId());
		// The Gigantamax form, 90006, keeps the species name and the same 534 total.
		assertEquals("90006", db.getAllGigaPokemon().get(0).getId());
		assertEquals("Charizard", db.getAllGigaPokemon().get(0).getName());
		assertEquals(534, db.getBaseStat("90006").total);
		PokeDataSource.DATABASE_LOCALE = 2;
		assertEquals("Mar Llamas", db.getPokeAbilities("6").first);
		assertEquals(4, db.getPokemonWithAbility("Levitación").size());
	}

	@Test
	public void naturesFollowTheBonusOrder() {
		ArrayList<Nature> n = db.getAllNatures();
		// The list order must match the nature index that calculateNatureBonus takes, since i is
		// used for both.
		assertEquals(25, n.size());
		int[] stat = { 1, 2, 5, 3, 4 }; // calculateNatureBonus: atk, def, speed, spatk, spdef
		for (int i = 0; i < 25; i++) {
			Nature x = n.get(i);
			int[] v = { x.atk, x.def, x.speed, x.spatk, x.spdef };
			// Each stored column value is in tenths: a stored 1 gives a bonus of 1.1, -1 gives 0.9
			// and 0 gives 1.0.
			for (int s = 0; s < 5; s++) assertEquals(1f + v[s] / 10f, Nature.calculateNatureBonus(i, stat[s]), 0.001f);
		}
	}

	@Test
	public void eggGroups() {
		// A null second group means a single group: 8 Pokémon in Field, 2 when Fairy is added as
		// the second.
		assertEquals(8, db.getShortPokedexByEggGroups("Field", null).size());
		assertEquals(2, db.getShortPokedexByEggGroups("Field", "Fairy").size());
		// getPokedexByEggGroups with language 1 finds four Pokémon in Monster and Dragon.
		assertEquals(4, db.getPokedexByEggGroups("Monster", "Dragon", 1).size());
	}

	@Test
	public void effectivenessLookups() {
		// The instance is discarded; building it loads the table that the following static lookups
		// read.
		new Effectiveness(db.getEffectiveness());
		assertEquals(2f, Effectiveness.getModifier(Types.FIRE, Types.GRASS), 0);
		assertEquals(1f, Effectiveness.getModifier(Types.FIRE, Types.NORMAL), 0);
		assertEquals(0f, Effectiveness.getModifier(Types.NORMAL, Types.GHOST), 0);
		// The two defending types multiply: Ice against Dragon and Flying is 2 × 2 = 4.
		assertEquals(4f, Effectiveness.getDualModifier(Types.ICE, Types.DRAGON, Types.FLYING), 0);
		// A repeated type counts once, and a second type of 0 means none, so both give the
		// single-type 2.
		assertEquals(2f, Effectiveness.getDualModifier(Types.FIRE, Types.GRASS, Types.GRASS), 0);
		assertEquals(2f, Effectiveness.getDualModifier(Types.FIRE, Types.GRASS, 0), 0);
		// getAllModifiers is keyed by type name; Grass gets 0.25 here.
		assertEquals(0.25f, Effectiveness.getAllModifiers(Types.FIRE, Types.FLYING, Types.FIRE).get("Grass"), 0);
		// The types Normal cannot hit include Ghost, matching the 0 above.
		assertTrue(Effectiveness.getAttackerResistanceTypes(Types.NORMAL).contains(Types.GHOST));
	}

	@Test
	public void evHordesByRouteAndEvIncludingTheColumnUpdate() {
		List<EVHorde> h = db.getEVHordesByRoute("Route 14");
		assertEquals(93, h.get(0).poke_id_1);
		// EV type 1 with value 5 matches one horde.
		assertEquals(1, db.getEVHordesByEVType(1, 5).size());
		assertEquals(3, db.getEVHordeRoutes().size());
		game(1);
		// a database from before the localized route columns: the route list adds them
		SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("pokedex.db").getPath(), null, 0);
		// Rebuilding the ORAS table from only these five columns drops the localized route
		// columns, leaving the layout of an older database.
		raw.execSQL("create table old as select route_en, route_es, poke_id, ev_string, ev_type from ev_horde_oras");
		raw.execSQL("drop table ev_horde_oras");
		raw.execSQL("alter table old rename to ev_horde_oras");
		raw.close();
		// Close and reopen so the data source sees the altered table.
		db.close();
		db.open();
		PokeDataSource.DATABASE_LOCALE = 3;
		// Under locale 3 the route list still yields Route 112 second, and the lookups by route
		// and by EV type work after it.
		assertEquals("Route 112", db.getEVHordeRoutes().get(1));
		assertEquals(66, db.getEVHordesByRoute("112").get(0).poke_id_1);
		assertEquals(-1, db.getEVHordesByEVType(1, 2).get(0).common);
	}

	@Test
	public void teamsSaveLoadAndDelete() {
		// The name holds single quotes, which the insert must store intact.
		int id = db.addTeam("Team 'A'");
		assertEquals(1, db.getNumTeams());
		TeamBuild t = db.getTeams().get(0);
		t.updateMember(0, db.getPokemonById(6));
		t.setNotes("notes");
		// updateTeam writes the members and notes, while the move and the ability index are
		// written through their own calls.
		db.updateTeam(t);
		db.updateMove(id, 0, 1, 53);
		TeamMember m = new TeamMember();
		m.setAbilityIndex(2);
		db.updateTeamMemberStats(id, 0, m);
		TeamBuild full = db.getFullTeams().get(0);
		assertEquals(6, full.getTeam()[0]);
		assertEquals("notes", full.getNotes());
		assertEquals(Integer.valueOf(53), db.getTeamMoves(id).get(0).get(0));
		assertEquals(2, db.getTeamStats(id).get(0).getAbilityIndex());
		// alreadyAddedTeam returns the name of the team holding that key, or an empty string when
		// none does.
		assertEquals("", db.alreadyAddedTeam("abc"));
		// The ninth constructor argument is the key "abc" that alreadyAddedTeam then finds.
		int cloud = db.addTeam(new TeamBuild(0, "Cloud", 25, 0, 0, 0, 0, 0, "abc", ""));
		assertEquals("Cloud", db.alreadyAddedTeam("abc"));
		TeamBuild c = db.getTeams().get(1);
		c.setNotes("more");
		// updateTeamNotes alone must persist notes for a team added from a TeamBuild.
		db.updateTeamNotes(c);
		assertEquals("more", db.getTeams().get(1).getNotes());
		// A team added this way gets six move lists, one per slot.
		assertEquals(6, db.getTeamMoves(cloud).size());
		// Deleting the first team leaves Cloud alone at index 0.
		db.deleteTeam(id);
		assertEquals(1, db.getNumTeams());
		assertEquals("Cloud", db.getTeams().get(0).getTeamName());
	}

	@Test
	public void settingsUserVotesAndAds() {
		// Defaults of a fresh database; the last value, 2, is the game slot that game() overrides.
		assertArrayEquals(new int[] { 1, 1000, 7, 0, 2 }, db.getSettings());
		// isFirstLaunch is true only on its first call, which clears it.
		assertTrue(db.isFirstLaunch());
		assertFalse(db.isFirstLaunch());
		db.saveStatPref(new int[] { 3, 2, 1 });
		assertArrayEquals(new int[] { 3, 2, 1 }, db.getStatPref());
		// The saved game slot 3 sets the static useSWSH flag.
		assertFalse(db.saveSettings(new int[] { 2, 600, 3, 1, 3 }, "12345"));
		assertTrue(PokeDataSource.useSWSH);
		// saveLanguage rewrites only the first settings value.
		db.saveLanguage(1);
		assertEquals(1, db.getSettings()[0]);
		db.setUser("ash");
		assertEquals("ash", db.getUser());
		db.saveVoteFilter("1,2");
		assertEquals("1,2", db.getVoteFilters());
		db.updateVote("x1", 1, 0);
		// A second vote on the same key and type overwrites the first, so one row remains with -2.
		db.updateVote("x1", -2, 0);
		assertEquals(-2, db.getVote("x1", 0));
		assertEquals(1, db.getAllVotes().size());
		db.removeVote("x1", 0);
		// A removed vote reads back as 0, the same as one never cast.
		assertEquals(0, db.getVote("x1", 0));
		assertTrue(db.doShowAds());
		db.disableAds();
		assertFalse(db.doShowAds());
		// a settings table from before show_ads: shown until disableAds adds the column
		SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("pokedex.db").getPath(), null, 0);
		raw.execSQL("create table old as select _id, language, stat_limit, generation, first_launch, stat_pref, bgcolor, use_oras, username, voteFilters from settings");
		raw.execSQL("drop table settings");
		raw.execSQL("alter table old rename to settings");
		raw.close();
		db.close();
		db.open();
		// Without the column, ads show; disableAds must add it before storing the flag, and the
		// user name survives the rebuild.
		assertTrue(db.doShowAds());
		db.disableAds();
		assertFalse(db.doShowAds());
		assertEquals("ash", db.getUser());
	}

	@Test
	public void favouritesAndEvCalculator() {
		// toggleFavourite returns the new state: true when it adds 25, false when it removes it.
		assertTrue(db.toggleFavourite(25));
		db.addFavourite(6, "");
		assertEquals("Charizard", db.getFavourites().get(0).getName());
		assertFalse(db.toggleFavourite(25));
		db.removeFavourite(6);
		assertTrue(db.getFavourites().isEmpty());
		// No EV row yet gives null; the first updateEVData inserts, the second updates the same
		// poke_id, and fields not changed, like evspatk, keep their values.
		assertNull(db.getEVData(6));
		EVCalcItem e = new EVCalcItem();
		e.poke_id = 6;
		e.level = 50;
		e.evspatk = 252;
		db.updateEVData(e);
		e.level = 100;
		db.updateEVData(e);
		assertEquals(100, db.getEVData(6).level);
		assertEquals(252, db.getEVData(6).evspatk);
	}

	@Test
	public void localizationInSpanish() {
		// The language is static, so the later English constructor changes what the earlier
		// instance l returns.
		Localization l = new Localization(2, context);
		assertEquals("Medio Lento", l.translateshit("Medium Slow"));
		assertEquals("Monstruo y Planta", l.translateEggGroup("Monster and Grass"));
		assertEquals("Firme", l.translateNature("Adamant"));
		assertEquals(2, Localization.getLanguage());
		new Localization(1, context);
		assertEquals("Medium Slow", l.translateshit("Medium Slow"));
	}

	@Test
	public void itemHelperNames() {
		// 553 items in all, indexed 0 to 552.
		assertEquals("Swift Wing", ItemHelper.getAll(context).get(552).getName());
		assertEquals(553, ItemHelper.getAllStrings(context).size());
		assertEquals("Cheri Berry", ItemHelper.getBerries(context).get(0).getName());
		assertEquals("Beast Ball", ItemHelper.getBalls(context).get(24).getName());
		assertEquals("Swift Wing", ItemHelper.getBoost(context).get(14).getName());
		// getBoost, getHeld and getKey are their own lists with their own indexes, unlike
		// getAll's.
		assertEquals(262, ItemHelper.getHeld(context).size());
		assertEquals("Escape Rope", ItemHelper.getMisc(context).get(0).getName());
		assertEquals("Leftovers", ItemHelper.getAll(context).get(127).getName());
		assertEquals("Restores a little of the holder's HP every turn.", ItemHelper.getDescription(context, 127));
		assertEquals("Normalium Z", ItemHelper.getHeld(context).get(209).getName());
		// getLocation takes a game key, "sumo" here, and an item index.
		assertEquals("Obtained by clearing Captain Ilima's trial in Verdant Cavern.", ItemHelper.getLocation(context, "sumo", 460));
		assertEquals("Restores 20 HP to one Pokémon.", ItemHelper.getDescription(context, 266));
		assertEquals("Eaten by its holder, it cures paralysis.", ItemHelper.getDescription(context, 316));
		assertEquals("Not available in Sun and Moon.", ItemHelper.getLocation(context, "sumo", 397)); // Mach Bike
		assertEquals("Z-Ring", ItemHelper.getKey(context).get(54).getName());
		ArrayList<String> names = ItemHelper.getAllStrings(context);
		// The set has the same size as the list, so no two names repeat.
		assertEquals(553, new java.util.HashSet<>(names).size());
		// Up to SUMO_MAX_BOOST inclusive, no item may show a placeholder: the regex catches an
		// "Item n" name, "No description." or a location of "Unknown".
		for (int i = 0; i <= ItemHelper.SUMO_MAX_BOOST; i++) {
			String text = names.get(i) + "|" + ItemHelper.getDescription(context, i)
					+ "|" + ItemHelper.getLocation(context, "sumo", i);
			assertFalse(text, text.matches("Item \\d+\\|.*|.*No description\\..*|.*\\|Unknown"));
		}
	}
}
