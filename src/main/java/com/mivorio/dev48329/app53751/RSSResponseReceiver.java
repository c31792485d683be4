/*
 * Handles feed broadcasts for a Youtube6830 activity. A FEED_STARTING action shows loading, and so
 * does another action that carries STARTING true and a URL equal to the static feedUrl. A
 * non-starting broadcast for that URL ends the refresh: it hides loading, requeries the cursor,
 * unregisters this receiver and writes the current time to the channel's last_update.
 */
package com.mivorio.dev48329.app53751;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

public class RSSResponseReceiver extends BroadcastReceiver {
	final Youtube6830 activity;

	public RSSResponseReceiver(Youtube6830 youtube) {
		activity = youtube;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("URL");
		boolean starting = intent.getBooleanExtra("STARTING", false);
		if (intent.getAction().equals("com.mivorio.dev48329.app53751.intent.action.FEED_STARTING")) {
			activity.showLoading();
		} else {
			if (url != null && url.equals(Youtube6830.feedUrl)) {
				if (starting) {
					activity.showLoading();
				} else {
					activity.hideLoading();
					activity.cursor.requery();
					activity.refreshItem.a(true);
					// Unregistering clears responseReceiver, which lets refreshFeed start the next
					// refresh.
					activity.unregisterResponseReceiver();
					String strNow = DateUtils.now();
					ContentResolver cr = activity.getContentResolver();
					ContentValues values = new ContentValues();
					values.put("last_update", strNow);
					cr.update(ChannelColumns.CONTENT_URI, values, "_id=?", new String[] {activity.channelId + ""});
				}
			}
		}
	}
}
