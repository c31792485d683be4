/*
 * Exercises the Youtube6830 list screen against a local server that acts as HTTP proxy for every
 * request. The server answers thumbnail paths with a 6x4 PNG and every other path with one Atom
 * feed of six entries. fetch runs the single service intent the screen started and idles the main
 * looper so the results reach the list. settle waits out the pull-to-refresh animation, which runs
 * on wall-clock time. The tests cover the first load, refetching on resume, the three refresh
 * triggers, tap and long-press intents, the about dialog, and the pull gesture's states on a bare
 * PullToRefreshListView.
 */
package com.mivorio.dev48329.app53751;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Youtube6830Test {
	/**
	 * The first entry's link after the feed's &amp; is unescaped; the tap and share intents must
	 * carry it.
	 */
	static final String LINK = "http://www.youtube.com/watch?v=aaa&feature=youtube_gdata";
	Application app = RuntimeEnvironment.getApplication();
	HttpServer server;
	/**
	 * Appended on the server's handler thread and read on the test thread, hence volatile; it
	 * collects each requested URI followed by a space.
	 */
	volatile String asked = "";

	/**
	 * Formats the time ms before now in the feed's UTC style, so ages such as 3 minutes ago hold
	 * whatever the clock reads.
	 */
	static String ago(long ms) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(System.currentTimeMillis() - ms));
	}

	/**
	 * One Atom entry whose href uses &amp;, which must be unescaped to match LINK.
	 */
	static String entry(String id, String title, long ago) {
		return "<entry><published>" + ago(ago) + "</published><title>" + title + "</title>"
				+ "<link rel='alternate' type='text/html' href='http://www.youtube.com/watch?v=" + id
				+ "&amp;feature=youtube_gdata'/><media:group><media:description>About " + title
				+ "</media:description><media:thumbnail url='http://i.ytimg.com/vi/" + id + "/0.jpg'/></media:group></entry>";
	}

	@Before
	public void serve() throws Exception {
		String f = "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'>"
				+ entry("aaa", "Rocks", 180000) + entry("bbb", "Gems", 7200000);
		for (int i = 4; i < 8; i++)
			f += entry("c" + i, "Old" + i, 86400000L * i);
		String feed = f + "</feed>";
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			asked += x.getRequestURI() + " ";
			// Thumbnail URLs name another host but arrive here through the proxy, so only the path
			// decides the response.
			boolean thumb = x.getRequestURI().getPath().startsWith("/vi/");
			byte[] b = thumb ? png.toByteArray() : feed.getBytes("UTF-8");
			x.getResponseHeaders().set("Content-Type", thumb ? "application/octet-stream" : "application/atom+xml");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		// Set in @Before so the fetch the screen starts during setup already goes through this
		// server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@After
	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** Runs the one fetch the screen started, if any, and lets its broadcasts arrive. */
	boolean fetch() {
		Intent i = shadowOf(app).getNextStartedService();
		// No second intent may be queued, so each trigger starts exactly one fetch.
		assertNull(shadowOf(app).peekNextStartedService());
		// null means the screen started no fetch.
		if (i == null)
			return false;
		assertEquals("http://gdata.youtube.com/feeds/api/users/mivorio/uploads?v=2", i.getStringExtra("URL"));
		Robolectric.buildIntentService(RssService.class, i).create().get().onHandleIntent(i);
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	static <T extends View> T find(View v, Class<T> c) {
		if (c.isInstance(v))
			return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++) {
			T t = find(((ViewGroup)v).getChildAt(i), c);
			if (t != null)
				return t;
		}
		return null;
	}

	/** PullScrollAnimator times itself by the wall clock: lets it run to its end. */
	static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		// A real sleep lets wall-clock time pass for the animator; idling for a second then runs
		// the frames it has posted.
		Thread.sleep(250);
		shadowOf(Looper.getMainLooper()).idleFor(1, SECONDS);
	}

	static String text(View row, int id) {
		return ((TextView)row.findViewById(id)).getText().toString();
	}

	@Test
	public void fetchesOnOpenAndListsEntries() throws Exception {
		Youtube6830 a = Robolectric.buildActivity(Youtube6830.class).setup().get();
		// The list is already refreshing before the fetch runs, since setup started the service.
		assertEquals(PullToRefreshBase.REFRESHING, a.pullRefreshList.state);
		assertTrue(fetch());
		// asked is the failure message, so a failure shows every request made.
		assertTrue(asked, asked.contains("/feeds/api/users/mivorio/uploads?v=2 ") && asked.contains("/vi/aaa/0.jpg"));
		ListView lv = a.getListView();
		// Eight rows are the six entries plus two header rows, so child 2 is the first entry,
		// Rocks.
		assertEquals(8, lv.getCount());
		View row = lv.getChildAt(2);
		ImageView thumb = row.findViewById(R.id.thumbnail);
		// Polls up to 100 times, 20 ms apart, until the thumbnail's tag is cleared, which this
		// test takes as the image having been applied.
		for (int i = 0; i < 100 && thumb.getTag() != null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A width of 6 shows that the served 6x4 image is the one displayed.
		assertEquals(6, ((BitmapDrawable)thumb.getDrawable()).getBitmap().getWidth());
		// Ages come from the published times: 180000 ms reads as 3 minutes ago.
		assertEquals("Rocks|About Rocks|3 minutes ago", text(row, R.id.entry_title) + "|" + text(row, R.id.entry_description) + "|" + text(row, R.id.entry_date));
		assertEquals("Gems|2 hours ago", text(lv.getChildAt(3), R.id.entry_title) + "|" + text(lv.getChildAt(3), R.id.entry_date));
		assertEquals(View.GONE, find(a.findViewById(R.id.actionbar), ProgressBar.class).getVisibility());
		settle();
		assertEquals(PullToRefreshBase.PULL_TO_REFRESH, a.pullRefreshList.state);
		// Once settled, the header is hidden again, with its top padding pulled up by its full
		// height.
		assertEquals(-a.pullRefreshList.headerHeight, a.pullRefreshList.header.getPaddingTop());
		View ad = (View)a.findViewById(R.id.adView).getParent();
		assertEquals(View.VISIBLE, ad.getVisibility());
		// The ad container is visible at first and gone after 21 seconds of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(21, SECONDS);
		assertEquals(View.GONE, ad.getVisibility());

		ActivityController<Youtube6830> again = Robolectric.buildActivity(Youtube6830.class).setup();
		// A second screen opened right after a fetch starts no new one and lists the stored rows.
		assertFalse(fetch());
		assertEquals(8, again.get().getListView().getCount());
		ContentValues old = new ContentValues();
		old.put("last_update", "2000-01-01 00:00:00");
		// Backdating every channel's last_update makes the data stale, so the next resume fetches
		// again.
		app.getContentResolver().update(ChannelColumns.CONTENT_URI, old, null, null);
		again.pause().resume();
		assertTrue(fetch());
		// an open channel cursor stays registered for changes until it is closed
		assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(ChannelColumns.CONTENT_URI).size());
	}

	static void touch(View v, int action, float y) {
		// Down time 0 and x 100 are fixed; only the action and y vary.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void pullBarAndMenuEachRefresh() {
		Youtube6830 a = Robolectric.buildActivity(Youtube6830.class).setup().get();
		assertTrue(fetch());
		// Down at 10, then moves to 40 and 300, pull far enough that the release at 300 starts a
		// refresh.
		for (float y : new float[] {10, 40, 300})
			touch(a.pullRefreshList, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
		touch(a.pullRefreshList, MotionEvent.ACTION_UP, 300);
		assertTrue(fetch());
		find(a.findViewById(R.id.actionbar), ImageButton.class).performClick();
		assertTrue(fetch());
		ListView lv = a.getListView();
		// The menu refresh must keep the scroll position, so the first visible row stays 4 after
		// the fetch.
		lv.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(a).clickMenuItem(R.id.refresh);
		assertTrue(fetch());
		assertEquals(4, lv.getFirstVisiblePosition());
	}

	@Test
	public void tapOpensVideoAndLongPressShares() {
		Youtube6830 a = Robolectric.buildActivity(Youtube6830.class).setup().get();
		fetch();
		ListView lv = a.getListView();
		// With no player app installed, the tap opens the watch link itself.
		lv.performItemClick(lv.getChildAt(2), 2, lv.getItemIdAtPosition(2));
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + LINK, i.getAction() + " " + i.getDataString());
		ComponentName tube = new ComponentName("tube", "tube.Player");
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addCategory(Intent.CATEGORY_DEFAULT);
		f.addDataScheme("vnd.youtube");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(tube);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(tube, f);
		// Once an activity is registered for the filter's scheme, the same tap sends that scheme
		// plus the video id, aaa taken from v=aaa.
		lv.performItemClick(lv.getChildAt(2), 2, lv.getItemIdAtPosition(2));
		assertEquals("vnd.youtube:aaa", shadowOf(app).getNextStartedActivity().getDataString());

		View row = lv.getChildAt(2);
		// Pressing on the row and holding for two seconds of looper time is a long press, which
		// opens a chooser wrapping a share of title and link.
		touch(lv, MotionEvent.ACTION_DOWN, row.getTop() + 5);
		shadowOf(Looper.getMainLooper()).idleFor(2, SECONDS);
		i = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		i = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " Rocks: " + LINK, i.getAction() + " " + i.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuAboutShowsVersion() {
		Youtube6830 a = Robolectric.buildActivity(Youtube6830.class).setup().get();
		shadowOf(a).clickMenuItem(R.id.about);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Version 1.0", ((TextView)d.findViewById(R.id.app_version)).getText().toString());
	}

	@Test
	public void pullGestureStates() throws Exception {
		// Built on its own, outside any activity, to test the gesture alone.
		PullToRefreshListView p = new PullToRefreshListView(app, null);
		int[] calls = {0};
		p.setOnRefreshListener(() -> calls[0]++);
		TextView label = p.header.findViewById(R.id.pull_to_refresh_text);
		int h = p.headerHeight;
		assertTrue(h > 0);
		String seen = "";
		// Down at 0, then moves to 30, 60, past 2*h+4, back to 60 and past again, then up (y -1
		// marks the up event). State reads 1 only past the threshold, and the listener runs once,
		// on the up.
		for (float y : new float[] {0, 30, 60, 60 + 2 * h + 4, 60, 60 + 2 * h + 4, -1}) {
			touch(p, y == 0 ? MotionEvent.ACTION_DOWN : y < 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, y);
			seen += p.state + label.getText().toString() + calls[0] + ",";
		}
		assertEquals("0Pull to refresh…0,0Pull to refresh…0,0Pull to refresh…0,1Release to refresh…0,"
				+ "0Pull to refresh…0,1Release to refresh…0,2Loading…1,", seen);
		settle();
		// While refreshing, the header settles fully shown with top padding 0.
		assertEquals(0, p.header.getPaddingTop());
		touch(p, MotionEvent.ACTION_DOWN, 0);
		touch(p, MotionEvent.ACTION_MOVE, 2 * h + 40);
		// A new pull during a refresh leaves the state at 2.
		assertEquals(2, p.state);
		p.onRefreshComplete();
		touch(p, MotionEvent.ACTION_DOWN, 0);
		touch(p, MotionEvent.ACTION_MOVE, 30);
		touch(p, MotionEvent.ACTION_MOVE, 30 + h);
		// The header follows the finger, so its padding is above -h mid-pull.
		assertTrue(p.header.getPaddingTop() > -h);
		touch(p, MotionEvent.ACTION_UP, 30 + h);
		settle();
		// A pull of only h, below the threshold, springs back hidden on release without calling
		// the listener again.
		assertEquals(-h + "Pull to refresh…1", p.header.getPaddingTop() + label.getText().toString() + calls[0]);
	}
}
