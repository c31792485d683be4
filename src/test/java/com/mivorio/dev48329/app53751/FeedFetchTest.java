/*
 * Runs RssService end to end against a local HTTP server and reads back what it stored through the
 * content provider. Before each test, serve starts the server with one Atom feed, one RSS feed and
 * a small PNG thumbnail. After each test, stop shuts it down and clears the proxy properties that
 * one test sets. run drives the service handler on the test thread, then drains the main looper so
 * posted toasts and broadcasts land. rows renders the stored entries as pipe-joined strings so
 * each test compares whole rows at once.
 */
package com.mivorio.dev48329.app53751;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import com.a.a.a.a;
import com.a.a.a.b;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedFetchTest {
	/**
	 * Opening of the Atom feed with its media and yt namespaces declared; the feed element is left
	 * open so callers append entries and the closing tag.
	 */
	static final String ATOM = "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'"
			+ " xmlns:yt='http://gdata.youtube.com/schemas/2007'><title>Uploads</title>";
	/**
	 * Instance fields are set again for each test, which gets a fresh Robolectric application.
	 */
	Application app = RuntimeEnvironment.getApplication();
	ContentResolver cr = app.getContentResolver();
	HttpServer server;
	String base;

	@Before
	public void serve() throws Exception {
		// An 8x8 PNG encoded once per test and served for any path ending in t.png.
		Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system pick a free port, which base then records, so no fixed port is
		// needed.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		String t = base + "t.png";
		// The first entry has two media:content elements, a description with escaped markup and a
		// thumbnail; the second has only a title and a published time, so its expected row shows
		// which columns stay empty.
		String yt = ATOM + "<entry><published>2011-05-02T17:20:31.000Z</published><updated>2011-05-09T10:00:00.000Z</updated>"
				+ "<title>Clip one</title><link rel='alternate' type='text/html' href='http://v/watch?v=abc'/>"
				+ "<link rel='self' type='application/atom+xml' href='http://v/self'/><media:group>"
				+ "<media:content url='http://m/abc.3gp' yt:format='1'/><media:content url='http://m/abc.swf' yt:format='5'/>"
				+ "<media:description>First &lt;b&gt;clip&lt;/b&gt;</media:description><media:thumbnail url='" + t + "'/>"
				+ "<yt:uploaded>2011-05-02T17:00:00.000Z</yt:uploaded></media:group></entry>"
				+ "<entry><published>2011-05-01T08:00:00.000Z</published><title>Clip two</title></entry></feed>";
		// One RSS item that carries both description and content:encoded, a thumbnail, and a
		// pubDate with a +0200 offset.
		String rss = "<rss version='2.0' xmlns:content='http://purl.org/rss/1.0/modules/content/' xmlns:media='http://search.yahoo.com/mrss/'>"
				+ "<channel><title>Blog</title><link>http://b/</link><item><title>Post</title><link>http://b/post</link>"
				+ "<description>Short</description><pubDate>Mon, 02 May 2011 17:20:31 +0200</pubDate>"
				+ "<content:encoded><![CDATA[<p>Full text</p>]]></content:encoded><media:thumbnail url='" + t + "'/><media:content medium='video'/></item></channel></rss>";
		server.createContext("/", ex -> {
			String p = ex.getRequestURI().getPath();
			// Dispatches on the path suffix: thumbnail, Atom uploads, RSS, and anything else gets
			// a non-XML body for the failure test.
			byte[] body = p.endsWith("t.png") ? png.toByteArray() : p.endsWith("uploads") ? yt.getBytes()
					: p.endsWith("rss") ? rss.getBytes() : "not xml".getBytes();
			ex.getResponseHeaders().set("Content-Type", p.endsWith("png") ? "application/octet-stream" : "text/xml");
			// Paths ending in missing get a 404, while the bad path gets a 200 whose body is not
			// XML, so both failure routes are reached.
			ex.sendResponseHeaders(p.endsWith("missing") ? 404 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
		// One test routes all HTTP through this server as a proxy; clearing the properties keeps
		// that from reaching later tests in the same JVM.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	void run(Intent i) {
		// Calling onHandleIntent directly runs the fetch on the test thread, so it has finished
		// when run returns.
		Robolectric.buildIntentService(RssService.class, i).create().get().onHandleIntent(i);
		// Toasts and broadcasts posted to the main looper arrive only once it is idled.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Builds a service intent for a path on the local server, tied by CHANNEL_ID to an existing
	 * channel row.
	 */
	Intent intent(String path, long channel) {
		return new Intent(app, RssService.class).putExtra("URL", base + path).putExtra("CHANNEL_ID", channel)
				.putExtra("MEDIA_SUPPORT", true).putExtra("YOU_TUBE_FEED", false);
	}

	/**
	 * Inserts a channel row and returns its id, the same id that rows later filters entries by.
	 */
	long channel(String url) {
		ContentValues v = new ContentValues();
		v.put("title", url);
		v.put("link", url);
		return ContentUris.parseId(cr.insert(ChannelColumns.CONTENT_URI, v));
	}

	/** Rows of a channel, newest first: title|link|media_link|summary|content|pubdate, then |img if a thumbnail was written. */
	List<String> rows(long channel) {
		List<String> rows = new ArrayList<String>();
		// _data holds the path of the entry's thumbnail file; a missing or empty file has length 0
		// and adds no img marker.
		Cursor c = cr.query(EntryColumns.ENTRIES_URI, new String[] {"title", "link", "media_link", "summary", "content", "pubdate", "_data"},
				"channel_id = " + channel, null, null);
		while (c.moveToNext()) {
			String row = c.getString(0);
			for (int i = 1; i < 6; i++)
				row += "|" + c.getString(i);
			rows.add(row + (new File(c.getString(6)).length() > 0 ? "|img" : ""));
		}
		return rows;
	}

	@Test
	public void youTubeFeedOfTheScreenIsStoredAndShown() throws Exception {
		// With the proxy set to the local server, the screen's fetch of its fixed feed address is
		// answered here, so no network is needed.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		Youtube6830 screen = Robolectric.buildActivity(Youtube6830.class).setup().get();
		// Opening the screen starts the service, and the test runs that intent itself.
		Intent i = shadowOf(app).getNextStartedService();
		run(i);
		// Expected results: the format 5 swf URL is stored as media_link rather than the 3gp one,
		// escaped markup in the description becomes plain text, and the Z time is stored as UTC
		// text. The second entry has no link, media or summary, so those columns are empty.
		assertEquals(List.of("Clip one|http://v/watch?v=abc|http://m/abc.swf|First clip||2011-05-02 17:20:31|img",
				"Clip two|||||2011-05-01 08:00:00"), rows(screen.channelId));
		assertEquals(2, screen.cursor.getCount());
	}

	@Test
	public void rssFeedIsStored() throws Exception {
		long ch = channel(base + "rss");
		run(intent("rss", ch));
		// The +0200 pubDate is stored two hours earlier (17:20:31 becomes 15:20:31),
		// content:encoded fills content, and media_link stays empty.
		assertEquals(List.of("Post|http://b/post||Short|<p>Full text</p>|2011-05-02 15:20:31|img"), rows(ch));
	}

	@Test
	public void parserFollowsPathsNamespacesAndMissingAttributes() throws Exception {
		long ch = channel("atom");
		ArrayList<a> tree = new ArrayList<a>();
		// buildMappings fills the list passed to it, and that list then goes to b.a together with
		// the feed stream and a writer for this channel.
		new FeedParserBuilder().buildMappings(tree, new AtomItemParser(), false, true);
		// xml:base on the feed and on each entry sets what relative hrefs are resolved against.
		// A's untyped link and B's alternate link are relative, while C's is absolute.
		String feed = ATOM.replace("<feed ", "<feed xml:base='http://s/blog/index.html' ")
				+ "<entry xml:base='posts/'><title>A</title><media:title>wrong</media:title><link href='a.html'/><link rel='alternate'/>"
				+ "<published>2011-05-02T17:20:31.000Z</published></entry>"
				+ "<entry xml:base='more'><title>B</title><link rel='alternate' href='b.html'/><link rel='self' type='application/atom+xml' href='x'/>"
				+ "<published>2011-05-01T17:20:31Z</published></entry>"
				+ "<entry xml:base='c'><title>C</title><link rel='alternate' href='https://t/c.html'/><media:group>"
				+ "<media:content url='https://m/c.swf' yt:format='5'/></media:group>"
				+ "<published>2011-04-30T17:20:31Z</published></entry></feed>";
		b.a(new ByteArrayInputStream(feed.getBytes()), tree, new FeedItemWriter(cr, ch));
		// Expected rows: posts/ layered on blog/index.html turns a.html into blog/posts/a.html,
		// and more turns b.html into blog/more/b.html. C's absolute link is kept. media:title does
		// not replace title, A's alternate link with no href leaves a.html in place, the self link
		// is ignored, and only C gets a media_link.
		assertEquals(List.of("A|http://s/blog/posts/a.html||||2011-05-02 17:20:31", "B|http://s/blog/more/b.html||||2011-05-01 17:20:31",
				"C|https://t/c.html|https://m/c.swf|||2011-04-30 17:20:31"), rows(ch));
	}

	@Test
	public void failedFetchShowsToastAndStillEnds() {
		// missing answers 404 and bad answers 200 with a non-XML body; both must still end in the
		// error toast and a finished broadcast.
		for (String path : new String[] {"missing", "bad"}) {
			// Broadcasts pile up on the application across iterations, so they are cleared per
			// path to keep indexes 0 and 1 on this run.
			shadowOf(app).clearBroadcastIntents();
			run(intent(path, channel(path)));
			assertEquals("Error loading feed", ShadowToast.getTextOfLatestToast());
			List<Intent> sent = shadowOf(app).getBroadcastIntents();
			assertEquals("com.mivorio.dev48329.app53751.intent.action.FEED_STARTING", sent.get(0).getAction());
			assertEquals("com.mivorio.dev48329.app53751.intent.action.FEED_PROCESSED", sent.get(1).getAction());
			assertEquals(base + path, sent.get(1).getStringExtra("URL"));
			// The default of true makes the assertion fail if the extra is absent.
			assertFalse(sent.get(1).getBooleanExtra("STARTING", true));
			// Reset so that a run showing no toast cannot pass on the previous iteration's toast.
			ShadowToast.reset();
		}
	}
}
