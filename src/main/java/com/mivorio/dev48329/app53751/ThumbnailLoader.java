package com.mivorio.dev48329.app53751;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Decodes one entry thumbnail off the UI thread. It holds the view weakly, so a destroyed row can
 * still be collected.
 */
final class ThumbnailLoader extends AsyncTask<Uri, Void, Bitmap> {
	final RssEntryAdapter adapter;
	private Uri uri;
	private final WeakReference<ImageView> imageViewRef;

	ThumbnailLoader(RssEntryAdapter adapter, ImageView view) {
		this.adapter = adapter;
		imageViewRef = new WeakReference<ImageView>(view);
	}

	@Override
	protected final Bitmap doInBackground(Uri... uris) {
		return loadBitmap(uris);
	}
	
	private Bitmap loadBitmap(Uri... uris) {
        // onPostExecute needs the URI as the cache key, so it is kept in a field.
        uri = uris[0]; //Set field for use later

        //Load bitmap from file resolved by uri
        Bitmap bitmap = null;
        BufferedInputStream is = null;
        try {
            ContentResolver resolver = adapter.context.getContentResolver();
    		// If decoding throws, the stream is closed and null is returned, which shows the
    		// default image.
    		is = new BufferedInputStream(resolver.openInputStream(uri), 4096);
    		bitmap = BitmapFactory.decodeStream(is);
    		is.close();
        } catch (Exception e) {
        	try {
        		if (is != null)
        			is.close();
        	} catch (Exception e2) {
        	}
        }
		return bitmap;
    }

	@Override
	protected final void onPostExecute(Bitmap bitmap) {
		//Add to cache
		if (bitmap != null)
			RssEntryAdapter.imageCache.put(uri.toString(), new SoftReference<Bitmap>(bitmap));
		
		//Display
		if (imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				ThumbnailLoader task = (ThumbnailLoader)imageView.getTag();
				//Make sure it's still tied to the same view before we render the image
				if (this == task) {
					if (bitmap != null)
						imageView.setImageBitmap(bitmap);
					else
						imageView.setImageResource(R.drawable.rss_feed_default);
					imageView.setTag(null);
				}
			}
		}
	}
}
