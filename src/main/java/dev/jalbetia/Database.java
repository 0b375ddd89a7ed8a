package dev.jalbetia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's SQLite database. It is built once from the SQL script shipped in the assets
 * (schema and data); after that it is only opened.
 */
public class Database extends SQLiteOpenHelper {

	private static final String DB_NAME = "pokedex.db";
	private static final String DB_SCRIPT = "database/pokedex.sql";
	private static final int DB_VERSION = 1;

	private final Context context;

	public Database(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * Runs the shipped script into a new database file, unless the file already exists.
	 */
	public void createDataBase() throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		if (file.exists()) return;
		file.getParentFile().mkdirs();
		File temp = new File(file.getPath() + ".tmp");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(temp, null);
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DB_SCRIPT), "UTF-8"));
		try {
			db.beginTransaction();
			// One statement may span lines; it ends with a line that ends in ';'.
			StringBuilder statement = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				if (statement.length() == 0 && (line.trim().isEmpty() || line.startsWith("--"))) continue;
				statement.append(line).append('\n');
				if (line.trim().endsWith(";")) {
					db.execSQL(statement.toString());
					statement.setLength(0);
				}
			}
			db.setVersion(DB_VERSION);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
			reader.close();
		}
		// Only a complete database takes the real name, so a failed build is tried again.
		if (!temp.renameTo(file)) throw new IOException("Unable to move database into place");
	}

	/**
	 * Adds the localized route columns of ev_horde_oras to a database that lacks them, filled
	 * with the English names.
	 */
	public static String[] EVHordeUpdate() {
		String[] suffixes = { "it", "de", "fr", "ja", "kr" };
		String[] statements = new String[suffixes.length * 2];
		for (int i = 0; i < suffixes.length; i++) {
			statements[2 * i] = "alter table ev_horde_oras add column route_" + suffixes[i] + " TEXT";
			statements[2 * i + 1] = "update ev_horde_oras set route_" + suffixes[i] + " = route_en";
		}
		return statements;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// createDataBase builds the database before it is first opened.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
