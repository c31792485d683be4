/*
 * Lists the entries of one feed channel and keeps them fresh. onCreate rewrites the static feedUrl
 * so that its v parameter is 2, builds the action bar and registers RSSStartReceiver. It then runs
 * refreshFeed(false) and queries the channel's entries into an RssEntryAdapter. refreshFeed uses
 * last_update to decide whether a refresh is due; if it is, it registers an RSSResponseReceiver
 * and starts RssService, and that receiver later ends the loading state and requeries. onPause
 * drops both receivers and stops the service, and onResume registers again and re-checks the feed.
 */
package com.mivorio.dev48329.app53751;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Youtube6830 extends ListActivity {
	ActionType linkAction = ActionType.SHOW_RSS_CONTENT; //Default
	int sectionId = -1;
	/**
	 * Static so that both receivers can compare broadcast URLs against it; onCreate sets and
	 * normalizes it.
	 */
	static String feedUrl;
	Cursor cursor = null;
	/**
	 * Stays -1 until refreshFeed reads back the channel row.
	 */
	long channelId = -1;
	PullToRefreshListView pullRefreshList;
	com.markupartist.android.widget.e refreshItem;
	private RSSStartReceiver startReceiver;
	/**
	 * Set while a refresh started by refreshFeed waits for its processed broadcast; refreshFeed
	 * returns early while it is non-null.
	 */
	private RSSResponseReceiver responseReceiver;
	private boolean showHeader = true;
	private boolean mediaSupport = true;
	private boolean youTubeFeed = true;
	/**
	 * Carries the list scroll state from onRestoreInstanceState to onResume, which applies it
	 * once.
	 */
	private Parcelable listState = null;

	// Shifts list positions to cursor rows, past the header rows
	private int headerOffset = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.rss_list_youtube6830);
		feedUrl = getString(R.string.Youtube6830_rss_feed_url);
		pullRefreshList = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		// Starts the offset at -1, so list position 1 maps to cursor row 0; an added ad header
		// below lowers it to -2.
		--headerOffset;
		pullRefreshList.setOnRefreshListener(new YoutubeRefreshCallback(this));

		// Forces v=2 on the feed URL. An existing v with another value is rewritten in either its
		// ?v= or &v= form, and a missing v is appended with Uri.Builder. A later onCreate finds v
		// already equal to 2 and leaves the URL alone.
		if (youTubeFeed && feedUrl != null && !feedUrl.equals("")) {
			Uri u = Uri.parse(feedUrl);
			if (u != null) {
				String v = u.getQueryParameter("v");
				if (v != null) {
					if (!v.equals("2")) {
						feedUrl = feedUrl.replaceAll("\\?v=[^\\&]*", "?v=2");
						feedUrl = feedUrl.replaceAll("&v=[^\\&]*", "&v=2");
					}
				} else {
					Uri.Builder b = u.buildUpon();
					if (b != null) {
						b.appendQueryParameter("v", "2");
						Uri uri = b.build();
						if (uri != null) {
							String s = uri.toString();
							if (s != null && !s.equals("")) {
								feedUrl = s;
							}
						}
					}
				}
			}
		}
		if (sectionId == -1)
			sectionId = ActionBarHelper.findActivityIndex(this);
		ActionBarHelper.setupActionBar(this, sectionId, MivorioDashboardActivity.getDashboardIntent(this));
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			refreshItem = bar.c(R.id.item_refresh).a(R.drawable.ic_title_refresh_default);
			if (refreshItem != null) {
				refreshItem.a(new YoutubeRefreshMenuListener(this));
				bar.a(refreshItem);
			}
		}
		registerStartReceiver();
		// Must run before the entry query below, because it sets channelId from the channel row;
		// without it the query would filter on channel_id = -1.
		refreshFeed(false);
		PageViewTracker.trackPageView(this, ActionBarHelper.getActivityTitle(this, sectionId));

		if (feedUrl != null && !feedUrl.equals("")) {
			ContentResolver cr = getContentResolver();

			// Construct the query for the entries of this channel.
			String[] ps = {"_id", "title", "summary", "description", "content", "link", "media_link", "pubdate", "_data", "thumb"};
			String w = "channel_id = " + Long.toString(channelId);

			// Releases a cursor left from an earlier query before replacing it; on first creation
			// cursor is still null.
			if (cursor != null) {
				stopManagingCursor(cursor);
				cursor.deactivate();
				cursor = null;
			}

			// Perform the query
			cursor = cr.query(EntryColumns.ENTRIES_URI, ps, w, null, null);
			startManagingCursor(cursor);

			ListView lv = null;
			if (pullRefreshList != null)
				lv = pullRefreshList.getRefreshableView();
			RssEntryAdapter adapter = (mediaSupport || youTubeFeed) ? new RssEntryAdapter(this, cursor, lv, showHeader) : new RssEntryAdapter(this, cursor, lv, showHeader, (byte) 0);
			if (showHeader) {
				final View headerView = HeaderViewFactory.createAdView(getLayoutInflater());
				if (headerView != null) {
					if (lv != null)
						lv.addHeaderView(headerView);
					if (HeaderViewFactory.isSmallScreen(this))
						HeaderViewFactory.slideOutAfterDelay(headerView, HeaderViewFactory.getDelayMillis());
					--headerOffset;
				}
			}
			setListAdapter(adapter);
		}
		if (pullRefreshList != null) {
			ListView lv = pullRefreshList.getRefreshableView();
			lv.setOnItemLongClickListener(new YoutubeItemLongClickListener(this));
		}
	}

	/**
	 * Does nothing when no receiver is registered; clearing the field lets refreshFeed start a new
	 * refresh.
	 */
	protected final void unregisterResponseReceiver() {
		if (responseReceiver != null) {
			unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}

	private void registerStartReceiver() {
		// The null check stops onCreate and the onResume that follows it from registering two
		// receivers.
		if (startReceiver == null) {
			IntentFilter filter = new IntentFilter("com.mivorio.dev48329.app53751.intent.action.FEED_STARTING");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			startReceiver = new RSSStartReceiver(this);
			registerReceiver(startReceiver, filter);
		}
	}

	public final void refreshFeed(boolean forceRefresh) {
		// A refresh is already in flight, and its receiver will finish it.
		if (responseReceiver != null)
			return;
		if (feedUrl != null && !feedUrl.equals("")) {
			ContentResolver cr = this.getContentResolver();
			ContentValues values = new ContentValues();
			values.put("title", feedUrl);
			values.put("link", feedUrl);
			// The insert returns a row Uri, which is queried back; its id becomes channelId.
			Uri u = cr.insert(ChannelColumns.CONTENT_URI, values);
			boolean update = false;
			String strNow = DateUtils.now();
			Cursor c = cr.query(u, null, null, null, null);
			if (c != null && c.moveToFirst()) {
				channelId = ContentUris.parseId(u);
				if (forceRefresh) {
					update = true;
				} else {
					// A null or empty last_update forces a refresh, and so does a value that
					// DateUtils cannot parse.
					int i = c.getColumnIndexOrThrow("last_update"); 
					String s = c.getString(i);
					if (s == null || s.equals("")) {
						update = true;
					} else {
						Date d = DateUtils.parse(s);
						if (d != null) {
							Calendar cal= Calendar.getInstance();
							cal.setTime(d);
							// A refresh is due once the last update plus five minutes is before
							// now.
							cal.add(Calendar.MINUTE, 5);
							Date nextUpdate = cal.getTime();
							Date now = DateUtils.parse(strNow);

							// comp starts at -1, so a current time that cannot be parsed also
							// triggers a refresh. Example: a last_update of 10:00 gives a
							// nextUpdate of 10:05; at 10:03 comp is positive and nothing happens,
							// and at 10:06 it is negative and update is set.
							int comp = -1;
							if (nextUpdate != null && now != null)
								comp = nextUpdate.compareTo(now);
							if (comp < 0) {
								update = true;
							}
						} else {
							update = true;
						}
					}
				}
			}
			if (c != null)
				c.close();
			if (update) {
				// Only non-forced refreshes start the list's refresh animation from here.
				if (!forceRefresh) {
					if (pullRefreshList != null) {
						pullRefreshList.startRefreshing();
					}
				}
				final IntentFilter filter = new IntentFilter("com.mivorio.dev48329.app53751.intent.action.FEED_PROCESSED");
				filter.addCategory(Intent.CATEGORY_DEFAULT);
				// The response receiver is registered before the service starts, so the processed
				// broadcast cannot arrive unheard.
				responseReceiver = new RSSResponseReceiver(this);
				registerReceiver(responseReceiver, filter);
				final ContentValues v = new ContentValues();
				// Clearing last_update marks the refresh as pending. If onPause stops the service
				// and drops the receiver first, the next refreshFeed sees an empty value and
				// refreshes again. RSSResponseReceiver writes the new time on completion.
				v.put("last_update", "");
				cr.update(ChannelColumns.CONTENT_URI, v, "_id=?", new String[] {channelId + ""});
				final Intent i = new Intent(this, RssService.class);
				i.putExtra("URL", feedUrl);
				i.putExtra("CHANNEL_ID", channelId);
				i.putExtra("MEDIA_SUPPORT", mediaSupport);
				i.putExtra("YOU_TUBE_FEED", youTubeFeed);
				if (refreshItem != null)
					refreshItem.a(false);
				startService(i);
			} else {
				unregisterResponseReceiver();
			}
		}
	}

	/**
	 * Returns the first non-empty value of content, description and summary, or an empty string
	 * when all of them are null or empty.
	 */
	private static String itemText(Cursor c) {
		String text = c.getString(c.getColumnIndexOrThrow("content"));
		if (text == null || text.equals("")) {
			text = c.getString(c.getColumnIndexOrThrow("description"));
		}
		if (text == null || text.equals("")) {
			text = c.getString(c.getColumnIndexOrThrow("summary"));
			if (text == null)
				text = "";
		}
		return text;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = null;
		boolean showContent = false;
		boolean openInApp = false;
		boolean openInBrowser = false;

		// Shifts the list position past the header rows. With headerOffset at -2, positions 0 and
		// 1 give negative indexes and are ignored, and position 2 reads cursor row 0.
		int index = position + headerOffset;
		if (index >= 0) {
			cursor.moveToPosition(index);
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));

			if (youTubeFeed) {
				String mediaLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
				if (mediaLink == null || mediaLink.equals(""))
					mediaLink = link;
				Uri u = Uri.parse(link);
				// A v parameter on the link is taken as a video id for a vnd.youtube intent, which
				// is kept only if some activity resolves it; otherwise the plain link is viewed.
				// Links without v open media_link, or link when media_link is empty.
				String id2 = u.getQueryParameter("v");
				if (id2 != null) {
					i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id2));
					i.putExtra("VIDEO_ID", id2);
					List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
					if (resolveInfos.size() == 0)
						i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				} else {
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaLink));
				}
			} else {
				switch (linkAction) {
					case SHOW_RSS_CONTENT:
						showContent = true;
						break;
					case OPEN_LINK_IN_APP:
						openInApp = true;
						break;
					case OPEN_LINK_IN_BROWSER:
						openInBrowser = true;
						break;
				}

				// SHOW_RSS_CONTENT and OPEN_LINK_IN_APP both open RSSContentActivity and differ
				// only in the OPEN_LINK_IN_APP extra. POSITION is the cursor row, not the list
				// position.
				if (showContent || openInApp) {
					i = new Intent(this, RSSContentActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
					i.putExtra("link", link);
					i.putExtra("description", itemText(cursor));
					i.putExtra("OPEN_LINK_IN_APP", openInApp);
					i.putExtra("POSITION", index);
					i.putExtra("CHANNELID", channelId);
				} else if (openInBrowser) {
					try {
						UrlOpener.openUrl(this, link);
					} catch (ActivityNotFoundException anf) {
						Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
					}
				}
			}

			if (i != null) {
				try {
					startActivity(i);
				} catch (ActivityNotFoundException anf) {
					// Only YouTube items retry with the plain link, and any failure of that retry
					// is dropped.
					if (youTubeFeed) {
						Intent wi = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
						try {
							startActivity(wi);
						} catch (Exception e) {}
					}
				}
			}
		}
		super.onListItemClick(l, v, position, id);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
			// Dialog 0 is the About dialog requested from the options menu; if AboutDialogFactory
			// throws NameNotFoundException, null is returned.
			case 0:
				try {
					dialog = AboutDialogFactory.create(this);
				} catch (PackageManager.NameNotFoundException e) {
				}
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.rss_list_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case R.id.refresh:
				refreshFeed(true);
				handled = true;
				break;
			case R.id.about:
				showDialog(0);
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.b(sectionId);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (pullRefreshList != null)
			listState = (pullRefreshList.getRefreshableView()).onSaveInstanceState();
		bundle.putParcelable("listState", listState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		listState = savedInstanceState.getParcelable("listState");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerStartReceiver();
		// The saved state is applied once after a restore and then cleared, so later resumes keep
		// the current scroll position.
		if (listState != null) {
			if (pullRefreshList != null)
				(pullRefreshList.getRefreshableView()).onRestoreInstanceState(listState);
			listState = null;
		}
		refreshFeed(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (startReceiver != null) {
			unregisterReceiver(startReceiver);
			startReceiver = null;
		}
		// With the service stopped and the response receiver gone, an unfinished refresh leaves
		// last_update empty, so the next resume refreshes again.
		unregisterResponseReceiver();
		this.hideLoading();
		Intent i = new Intent(this, RssService.class);
		stopService(i);
	}

	protected final void hideLoading() {
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.d(View.GONE);
		}
		// Also completes the pull list's refresh, which refreshFeed may have started.
		if (pullRefreshList != null)
			pullRefreshList.onRefreshComplete();
	}

	protected final void showLoading() {
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.d(View.VISIBLE);
		}
	}

	protected final void shareItem(int pos) {
		// Takes a list position and applies the same header shift as onListItemClick, so header
		// rows are ignored.
		pos += headerOffset;
		if (pos >= 0) {
			cursor.moveToPosition(pos);

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			String s;
			// The title is shared, followed by ": " and the link when the link is non-empty.
			if (!link.equals(""))
				s = title + ": " + link;
			else
				s = title;
			i.putExtra(Intent.EXTRA_TEXT, s);
			startActivity(Intent.createChooser(i, getString(R.string.share_using)));
		}
	}
}
