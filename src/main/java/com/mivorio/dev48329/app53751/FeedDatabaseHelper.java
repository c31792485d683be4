/*
 * Manages the rssfeed.db SQLite database at schema version 2, with a channel table and an entry
 * table linked by channel_id. Constructing the helper opens a writable database and trims old
 * entries per channel, so any create or upgrade step runs before trimming. Trimming and a full
 * rebuild on upgrade also delete files on disk that entries refer to.
 */
package com.mivorio.dev48329.app53751;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class FeedDatabaseHelper extends SQLiteOpenHelper {
	FeedDatabaseHelper(Context context) {
		super(context, "rssfeed.db", null, 2);
		// getWritableDatabase inside this call triggers onCreate or onUpgrade first, on every
		// construction.
		trimOldEntries();
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,"+
			"link TEXT UNIQUE,last_update TEXT);");
		db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"+
			"title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,"+
			"thumb TEXT,has_been_read boolean,media_link TEXT,_data TEXT);");
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		assert newVersion == 2;
		// Version 1 to 2 only adds media_link; an SQLException is swallowed so the upgrade still
		// completes.
		if (oldVersion == 1 && newVersion == 2) {
			try {
				db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
			} catch (SQLException e) {
			}
		} else {
			// Any other version pair drops both tables, clears cached files and recreates the
			// schema, losing all stored channels and entries.
			db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
			db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
			deleteCachedFiles();
			onCreate(db);
		}
	}
	
	/**
	 * Calls delete on each name listed directly in the external cache folder; a path that is not a
	 * directory is skipped.
	 */
	private static void deleteCachedFiles() {
		//_data DATA file names
		String path = Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev48329.app53751/cache";
		File dir = new File(path);
		if (dir.isDirectory()) {
			String[] files = dir.list();
			for (int i = 0; i < files.length; i++) {
				File file = new File(dir, files[i]);
				file.delete();
			}
		}
	}
	
	private void trimOldEntries() {
		Cursor cursor = null;
		Cursor cursor2 = null;
		SQLiteDatabase db = getWritableDatabase();
		cursor = db.rawQuery("SELECT * FROM rssfeed_channel", null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				long channelId = cursor.getLong(0); //Channel id should always be the first column
		        SQLiteStatement statement = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id="+channelId);
		        long count = statement.simpleQueryForLong();
		        statement.close();
		        // Over 200 entries, all but the 100 newest are removed: 250 leaves 100, 180 keeps
		        // all. pubdate is TEXT, so "newest" follows string order.
		        if (count > 200) {
	        		// LIMIT -1 OFFSET 100 selects every row after the first 100; SQLite reads a
	        		// negative limit as no limit.
	        		cursor2 = db.rawQuery("SELECT * FROM rssfeed_entry WHERE "+
	        			EntryColumns._ID+" in( SELECT "+EntryColumns._ID+" FROM rssfeed_entry" +
	        			" WHERE channel_id="+channelId+" ORDER BY pubdate DESC LIMIT -1 OFFSET 100)",
	        			null);

	        		//Clean out old DATA files to save space
	        		if (cursor2.moveToFirst()) {
	        			do {
	        				// Rows whose _data path is null or whose file is absent are skipped.
	        				int index = cursor2.getColumnIndex("_data");
	        				if (index != -1) {
	        					String filePath = cursor2.getString(index);
	        					if (filePath != null) {
	        						File file = new File(filePath);
	        						if (file.exists())
	        							file.delete();
	        					}
	        				}
	        			} while (cursor2.moveToNext());
	        		}
	        		cursor2.close();

	        		// Must match the subquery above so the deleted rows are the ones whose files
	        		// were just removed.
	        		String stmt = "DELETE FROM rssfeed_entry WHERE "+
	        			EntryColumns._ID+" in( SELECT "+EntryColumns._ID+" FROM rssfeed_entry" +
	        			" WHERE channel_id="+channelId+" ORDER BY pubdate DESC LIMIT -1 OFFSET 100)";
	        		db.execSQL(stmt);
		        }
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		// Each cursor2 is closed once its files are removed; closing it again is harmless.
		if (cursor2 != null)
			cursor2.close();
	}
}
