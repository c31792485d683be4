/*
 * Handles each intent on the IntentService worker thread, one at a time. It broadcasts
 * FEED_STARTING, builds a parse tree from an Atom or media item parser, and hands the feed's
 * stream, the tree and a FeedItemWriter for the channel to b.a. An exception turns into a toast,
 * and FEED_PROCESSED with the same URL follows in either case.
 */
package com.mivorio.dev48329.app53751;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.a.a.a.a;
import com.a.a.a.b;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches one feed per intent off the main thread and stores its items through FeedItemWriter.
 * It broadcasts FEED_STARTING first and always ends with FEED_PROCESSED.
 */
public class RssService extends IntentService {

	public RssService() {
		super("RssService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra("URL");
		long channelId = intent.getLongExtra("CHANNEL_ID", -1);
		boolean mediaSupport = intent.getBooleanExtra("MEDIA_SUPPORT", false);
		boolean youTubeFeed = intent.getBooleanExtra("YOU_TUBE_FEED", false);

		Intent starting = new Intent("com.mivorio.dev48329.app53751.intent.action.FEED_STARTING");
		starting.putExtra("URL", url);
		sendBroadcast(starting);
		try {
			ArrayList<a> tree = new ArrayList<a>();
			// YouTube feeds take the Atom parser; all others take the media parser, which also
			// gets the media flag.
			ItemParser itemParser = youTubeFeed ? new AtomItemParser() : new MediaItemParser(mediaSupport);
			new FeedParserBuilder().buildMappings(tree, itemParser, mediaSupport, youTubeFeed);
			InputStream in = new URL(url).openStream();
			try {
				b.a(in, tree, new FeedItemWriter(getContentResolver(), channelId));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A toast needs the main thread, so it is posted to the main looper.
			new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, "Error loading feed"));
		}
		Intent processed = new Intent("com.mivorio.dev48329.app53751.intent.action.FEED_PROCESSED");
		processed.putExtra("URL", url);
		processed.putExtra("STARTING", false);
		sendBroadcast(processed);
	}
}
