/*
 * Long-press listener that passes the pressed row's position to Youtube6830.shareItem. It returns
 * true so the long press is consumed and no ordinary click follows.
 */
package com.mivorio.dev48329.app53751;

import android.view.View;
import android.widget.AdapterView;

final class YoutubeItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final Youtube6830 youtube;

	YoutubeItemLongClickListener(Youtube6830 youtube) {
		this.youtube = youtube;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		this.youtube.shareItem(position);
		return true;
	}
}
