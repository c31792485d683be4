/*
 * Tests the feed content provider and FeedItemWriter directly through the ContentResolver. It
 * checks that channels and entries are deduplicated and that entries come back newest first. It
 * also checks that starting the provider trims old entries along with their thumbnail files. A
 * separate test checks that DateUtils turns the date formats feeds use into sortable UTC text.
 * channel, entry, save and titles are small helpers over the resolver that the tests combine.
 */
package com.mivorio.dev48329.app53751;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedStorageTest {
	ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	Uri channel(String title, String link) {
		ContentValues v = new ContentValues();
		v.put("title", title);
		v.put("link", link);
		return cr.insert(ChannelColumns.CONTENT_URI, v);
	}

	Uri entry(long channel, String title, String link) {
		ContentValues v = new ContentValues();
		v.put("channel_id", channel);
		v.put("title", title);
		v.put("link", link);
		return cr.insert(EntryColumns.ENTRIES_URI, v);
	}

	void save(FeedItemWriter w, String title, String date) {
		// reset before each item so values from the previous save do not carry over; the link is
		// built from the title, so equal titles give equal links.
		w.reset();
		w.setValue("title", title);
		w.setValue("link", "http://b/" + title);
		w.setValue("pubdate", date);
		w.save();
	}

	List<String> titles(long channel) {
		List<String> titles = new ArrayList<String>();
		// No sort order is passed, so the order asserted below is the provider's own default.
		Cursor c = cr.query(EntryColumns.ENTRIES_URI, new String[] {"title"}, "channel_id = " + channel, null, null);
		while (c.moveToNext())
			titles.add(c.getString(0));
		return titles;
	}

	@Test
	public void entriesAreKeptOnceNewestFirstWithThumbnailsAndTrimmedAtStart() throws Exception {
		String url = "http://feed/uploads";
		Uri u = channel(url, url);
		// Inserting the same title and link again returns the existing row's URI instead of adding
		// a second row.
		assertEquals(u, channel(url, url));
		assertEquals(1, cr.query(ChannelColumns.CONTENT_URI, null, null, null, null).getCount());
		long ch = ContentUris.parseId(u);
		FeedItemWriter w = new FeedItemWriter(cr, ch);
		save(w, "old", "Mon, 02 May 2011 17:20:31 GMT");
		save(w, "new", "2011-05-03T08:00:00.000Z");
		save(w, "old", "Mon, 02 May 2011 17:20:31 GMT");
		// The two dates come in different formats; new, dated a day later, is listed first, and
		// the repeated old item is stored only once.
		assertEquals(Arrays.asList("new", "old"), titles(ch));

		// Same channel, title and link as the saved old item, so this resolves to that row, whose
		// URI then opens its thumbnail stream.
		Uri old = entry(ch, "old", "http://b/old");
		// written as FeedItemWriter does (closing needs java.io opened to Robolectric under JDK 17)
		cr.openOutputStream(old, "w").write(new byte[] {1, 2, 3});
		assertEquals(3, cr.openInputStream(old).available());
		Cursor c = cr.query(old, new String[] {"_data"}, null, null, null);
		c.moveToFirst();
		// The path of the file the stream wrote, kept to check that the trim deletes it.
		File thumb = new File(c.getString(0));

		for (int i = 0; i < 200; i++)
			save(w, "t" + i, String.format("2012-01-01T00:%02d:%02dZ", i / 60, i % 60));
		// Setting up a fresh provider triggers the trim checked below, which keeps the newest 100
		// entries (t199 down to t100) and removes the dropped old entry's thumbnail file.
		Robolectric.setupContentProvider(RSSFeedProvider.class, "com.mivorio.dev48329.app53751.provider.RSSFeed");
		List<String> kept = titles(ch);
		assertEquals(100, kept.size());
		assertEquals("t199", kept.get(0));
		assertEquals("t100", kept.get(99));
		assertFalse(thumb.exists());
	}

	@Test
	public void datesAreStoredAsSortableUtcText() {
		assertEquals("2011-05-02 17:20:31", DateUtils.normalizeDate("Mon, 02 May 2011 17:20:31 GMT"));
		// Surrounding whitespace is ignored, and +0200 takes two hours off; below, +05:30 takes
		// 17:20 to 11:50 and +0100 with milliseconds takes one hour off.
		assertEquals("2011-05-02 15:20:31", DateUtils.normalizeDate(" Mon, 02 May 2011 17:20:31 +0200\n"));
		assertEquals("2011-05-02 17:20:31", DateUtils.normalizeDate("2011-05-02T17:20:31.000Z"));
		assertEquals("2011-05-02 11:50:31", DateUtils.normalizeDate("2011-05-02T17:20:31+05:30"));
		assertEquals("2011-05-02 16:20:31", DateUtils.normalizeDate("2011-05-02T17:20:31.000+0100"));
		// Unparseable text normalizes to an empty string, while parse returns null for it.
		assertEquals("", DateUtils.normalizeDate("yesterday"));
		assertNull(DateUtils.parse("yesterday"));
		// now() must parse back to the current time within two seconds.
		assertEquals(new Date().getTime(), DateUtils.parse(DateUtils.now()).getTime(), 2000);
	}

	@Test
	public void feedsAndEntriesAreMatchedToTheirOwnRows() {
		Uri a = channel("http://a", "http://a"), b = channel("http://b", "http://b");
		assertNotEquals(a, b);
		assertEquals(b, channel("http://b", "http://b"));
		ContentValues v = new ContentValues();
		v.put("last_update", "2011-05-02 17:20:31");
		// The update selects by _id only, so channel a's last_update is checked below to stay
		// null.
		cr.update(ChannelColumns.CONTENT_URI, v, "_id=?", new String[] {"" + ContentUris.parseId(b)});
		Cursor c = cr.query(b, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("2011-05-02 17:20:31", c.getString(c.getColumnIndexOrThrow("last_update")));
		c = cr.query(a, new String[] {"last_update"}, null, null, null);
		c.moveToFirst();
		assertNull(c.getString(0));

		long ca = ContentUris.parseId(a), cb = ContentUris.parseId(b);
		Cursor list = cr.query(EntryColumns.ENTRIES_URI, null, "channel_id = " + ca, null, null);
		boolean[] changed = {false};
		// The observer on a cursor filtered by channel must fire when an entry is inserted, so a
		// list showing that channel is told to refresh.
		list.registerContentObserver(new ContentObserver(null) {
			@Override
			public void onChange(boolean self) {
				changed[0] = true;
			}
		});
		Uri e = entry(ca, "x", "http://x");
		assertTrue(changed[0]);
		// Entries match on channel, title and link together: the exact repeat returns the same
		// URI, changing any one of the three creates a new row, and channel a ends with three.
		assertEquals(e, entry(ca, "x", "http://x"));
		assertNotEquals(e, entry(cb, "x", "http://x"));
		assertNotEquals(e, entry(ca, "x", "http://y"));
		assertNotEquals(e, entry(ca, "y", "http://x"));
		assertEquals(3, titles(ca).size());
	}
}
