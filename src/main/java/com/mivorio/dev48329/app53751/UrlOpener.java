package com.mivorio.dev48329.app53751;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an address in the app that views it. ActivityNotFoundException reaches the caller when no
 * app can.
 */
final class UrlOpener {
	static void openUrl(Context context, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// A context that is not an Activity has no task to add to, so the new screen needs
		// NEW_TASK.
		if (!(context instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
