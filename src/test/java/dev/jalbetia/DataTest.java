package dev.jalbetia;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import model.BaseStats;
import model.Pokemon;
import model.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data layer on the shipped database, called as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

	private Context context;
	private PokeDataSource db;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		PokeDataSource.DATABASE_LOCALE = 1;
		db = new PokeDataSource(context);
		db.open();
	}

	@After
	public void tearDown() {
		db.close();
	}

	@Test
	public void openBuildsTheDatabaseAndLoadsTypes() {
		assertTrue(context.getDatabasePath("pokedex.db").exists());
		assertTrue(PokeDataSource.useSUMO);
		assertEquals("Fire", Types.getType(Types.FIRE));
		Pokemon p = db.getPokemonById("006");
		assertEquals("Charizard", p.getName());
	}

	@Test
	public void battlePoolsHoldEightEach() {
		for (int cat : new int[] { 0, 1, 2, 4 }) {
			ArrayList<BaseStats> pool = db.getBattleBaseStats(0, "total", "desc", 7, cat);
			assertTrue("cup " + cat + ": " + pool.size(), pool.size() >= 8);
		}
	}
}
