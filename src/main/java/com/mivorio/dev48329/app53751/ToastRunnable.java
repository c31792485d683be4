/*
 * Runnable that shows the stored message as a short toast, with the RssService as its context,
 * each time it runs.
 */
package com.mivorio.dev48329.app53751;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final RssService service;
	String message;
	
	public ToastRunnable(RssService service, String message) {
		this.service = service;
		this.message = message;
	}
	
	@Override
	public final void run() {
		Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
	}
}
