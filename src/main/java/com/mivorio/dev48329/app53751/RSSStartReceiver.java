/*
 * Shows the Youtube6830 loading indicator when a broadcast's URL extra equals the activity's
 * static feedUrl. Broadcasts without that URL are ignored.
 */
package com.mivorio.dev48329.app53751;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RSSStartReceiver extends BroadcastReceiver {
	final Youtube6830 activity;

	public RSSStartReceiver(Youtube6830 youtube) {
		activity = youtube;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("URL");
		if (url != null && url.equals(Youtube6830.feedUrl)) {
			activity.showLoading();
		}
	}
}
