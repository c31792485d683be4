/*
 * Maps four URI forms to the channel and entry tables and serves queries and updates on them
 * through FeedDatabaseHelper. A row URI narrows the query to its _id, and entry lists default to
 * newest pubdate first. insert looks a row up before writing it, so a repeated insert returns the
 * row already stored. Each new entry also gets a cache-file path in _data, which openFile uses to
 * open that entry's file. Deletes are refused.
 */
package com.mivorio.dev48329.app53751;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the channels and entries of FeedDatabaseHelper. A feed or an entry already stored is
 * not stored again: insert returns its row. Each entry's thumbnail is the file named in _data.
 */
public final class RSSFeedProvider extends ContentProvider {
	private static final String AUTHORITY = "com.mivorio.dev48329.app53751.provider.RSSFeed";
	/**
	 * These are the codes UriMatcher returns; each row form ends in a numeric id.
	 */
	private static final int CHANNELS = 1, CHANNEL_ID = 2, ENTRIES = 3, ENTRY_ID = 4;
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(AUTHORITY, "channels", CHANNELS);
		matcher.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
		matcher.addURI(AUTHORITY, "entries", ENTRIES);
		matcher.addURI(AUTHORITY, "entries/#", ENTRY_ID);
	}

	private FeedDatabaseHelper helper;

	@Override
	public boolean onCreate() {
		// Building the helper trims old entries, once at each start of the app.
		helper = new FeedDatabaseHelper(getContext());
		return true;
	}

	private static String table(Uri uri) {
		switch (matcher.match(uri)) {
			case CHANNELS:
			case CHANNEL_ID:
				return "rssfeed_channel";
			case ENTRIES:
			case ENTRY_ID:
				return "rssfeed_entry";
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private static Uri listUri(Uri uri) {
		// Cursors and change notices both use the list URI, so row queries and list queries share
		// one notice.
		return table(uri).equals("rssfeed_channel") ? ChannelColumns.CONTENT_URI : EntryColumns.ENTRIES_URI;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = table(uri);
		int match = matcher.match(uri);
		if (match == CHANNEL_ID || match == ENTRY_ID) {
			// Example: entries/7 with selection channel_id=? and args {3} becomes (channel_id=?)
			// AND (_id=?) with args {3, 7}.
			selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
		}
		if (sortOrder == null && match == ENTRIES)
			sortOrder = "pubdate DESC";
		Cursor c = helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), listUri(uri));
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		long id;
		if (matcher.match(uri) == CHANNELS) {
			// The same title or the same link counts as the same channel. Both values must be
			// present, because a null bind argument makes rawQuery throw.
			id = findRow(db, "SELECT _id FROM rssfeed_channel WHERE title=? OR link=?",
					values.getAsString("title"), values.getAsString("link"));
			if (id == -1)
				id = db.insertOrThrow("rssfeed_channel", null, values);
		} else if (matcher.match(uri) == ENTRIES) {
			// An entry counts as a repeat only when channel, title and link all match.
			id = findRow(db, "SELECT _id FROM rssfeed_entry WHERE channel_id=? AND title=? AND link=?",
					values.getAsString("channel_id"), values.getAsString("title"), values.getAsString("link"));
			if (id == -1) {
				id = db.insertOrThrow("rssfeed_entry", null, values);
				File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev48329.app53751/cache");
				dir.mkdirs();
				ContentValues data = new ContentValues();
				// Only the path is stored: id 12 gives 12.jpg in the cache directory, and no file
				// is written here.
				data.put("_data", new File(dir, id + ".jpg").getPath());
				db.update("rssfeed_entry", data, "_id=?", new String[] {Long.toString(id)});
			}
		} else {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Sent for repeated inserts too.
		getContext().getContentResolver().notifyChange(uri, null);
		// The row URI is returned whether the row is new or was found.
		return ContentUris.withAppendedId(uri, id);
	}

	/** The _id of the first row of the query, or -1. */
	private static long findRow(SQLiteDatabase db, String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getLong(0) : -1;
		} finally {
			c.close();
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
		// Notifies the list URI, even when the update came through a row URI, to reach the cursors
		// registered in query.
		getContext().getContentResolver().notifyChange(listUri(uri), null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// openFileHelper opens the file named in the row's _data column.
		return openFileHelper(uri, mode);
	}
}
