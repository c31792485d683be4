/*
 * Collects one feed entry's fields as a parser reports them through setValue. save then inserts
 * them as a row at EntryColumns.ENTRIES_URI for the channel id given at construction. Before
 * inserting, save fills an empty description or content from encoded, and a missing pubdate from
 * updated. It also derives a plain-text summary of at most 300 characters, and writes any
 * downloaded thumbnail as JPEG to the new row. Call reset between entries; the feed-level base set
 * by feed_xmlbase survives it.
 */
package com.mivorio.dev48329.app53751;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class FeedItemWriter {
	private String title;
	private String link;
	private String mediaLink;
	private String description;
	private String content;
	private String pubDate;
	private String updated;
	private String thumb;
	private boolean ready;
	private ContentResolver resolver;
	private long channelId;
	/**
	 * Taken once at construction, so every entry lacking a pubdate gets this same value, and save
	 * detects "no pubdate" by equality with it.
	 */
	private String defaultDate = "";
	private String encoded;
	private String xmlBase;
	/**
	 * Set only by the feed_xmlbase key and never cleared by reset, so it applies to every later
	 * entry.
	 */
	private String feedXmlBase;


	FeedItemWriter(ContentResolver r, long id) {
		this.resolver = r;
		this.channelId = id;

		defaultDate = DateUtils.now();

		reset();

		feedXmlBase = "";
	}

	/**
	 * xmlBase is cleared here so an item-level base does not carry into the next entry, while
	 * pubDate returns to defaultDate.
	 */
	public final void reset() {
		this.title = "";
		this.link = "";
		this.mediaLink = "";
		this.thumb = "";
		this.description = "";
		this.content = "";
		this.pubDate = this.defaultDate;
		this.updated = "";
		this.encoded = "";
		this.xmlBase = "";

		this.ready = true;
	}

	public final void save() {
		Bitmap bm = null;
		if (this.ready) {
			ContentValues entry = new ContentValues();
			// encoded fills description and content only when each is empty, so explicit values
			// win.
			if ((this.description == null || this.description.equals("")) && encoded != null && !encoded.equals("")) {
				this.description = this.encoded;
			}

			if ((this.content == null || this.content.equals("")) && encoded != null && !encoded.equals("")) {
				this.content = this.encoded;
			}

			// A pubDate still equal to defaultDate means none was set, so a non-empty updated
			// value replaces it.
			if (pubDate.equals(this.defaultDate) && updated != null && !updated.equals("")) {
				this.pubDate = this.updated;
			}

			entry.put("title", this.title);
			entry.put("link", this.link);
			entry.put("media_link", this.mediaLink);
			entry.put("description", this.description);
			entry.put("content", this.content);
			entry.put("channel_id", this.channelId);
			entry.put("pubdate", this.pubDate);
			entry.put("updated", this.updated);
			entry.put("thumb", this.thumb);

			// The summary is taken from description, or from content when description is empty,
			// and is reduced to the body text with markup stripped.
			String summ = this.description;
			if (summ == null || summ.equals("")) {
				summ = this.content;
			}
			Document html = Jsoup.parse(summ);
			if (html == null) {
				html = Jsoup.parseBodyFragment(summ);
			}
			
			if (html != null) {
				summ = html.body().text();
			}
			// For example, a 450-character text keeps characters 0 to 299.
			if (summ.length() > 300) {
				summ = summ.substring(0, 300);
			}
			entry.put("summary", summ);

			// The URL is opened twice because the first decode reads only the bounds and consumes
			// the stream.
			if (this.thumb != null && !this.thumb.equals("")) {
				InputStream stream = null;
				BufferedInputStream buffer = null;
				try {
					stream = (InputStream) new URL(this.thumb).getContent();
					buffer = new BufferedInputStream(stream, 4096);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// With inJustDecodeBounds set, decodeStream fills outWidth and outHeight
					// without allocating pixels.
					options.inJustDecodeBounds = true;
					bm = BitmapFactory.decodeStream(new SafeSkipInputStream(buffer), null, options);
					// A dimension of -1 means the header could not be read. In that case options
					// is nulled, so the second decode uses defaults.
					if (options != null && options.outWidth != -1 && options.outHeight != -1) {
						int RATIO_TARGET = 100;
						// the height is used unless it is closer to the target than the width
						final boolean scaleByHeight = 
								!(Math.abs(options.outHeight - RATIO_TARGET) < Math.abs(options.outWidth - RATIO_TARGET));


						// Only images of at least 40000 pixels, such as 200x200, are downsampled;
						// smaller ones keep the default sample size.
						if (options != null && options.outWidth * options.outHeight >= 40000) {

							// For a 640x480 image, the height is closer to 100 (380 against 540),
							// so the width is used. 640/100 = 6, and the largest power of two not
							// above 6 is 4, so inSampleSize becomes 4.
							int ratioScaleFactor =
									(scaleByHeight)
									? (options.outHeight / RATIO_TARGET)
											: (options.outWidth / RATIO_TARGET);
							// largest power of two not above the scale factor
							int roundedRatio = (int) Math.pow(
									2.0,
									Math.floor(
											Math.log(ratioScaleFactor) /
											Math.log(2.0)
											)
									);

							options.inSampleSize = roundedRatio;
						}

						// Cleared so the second decode returns real pixels at the chosen sample
						// size.
						options.inJustDecodeBounds = false;
					} else {
						options = null;
					}
					buffer.close();

					if (stream != null) {
						stream.close();
					}

					stream = (InputStream) new URL(this.thumb).getContent();
					buffer = new BufferedInputStream(stream, 4096);
					bm = BitmapFactory.decodeStream(new SafeSkipInputStream(buffer), null, options);
					// A failed full decode blanks the thumb column, but the row is still inserted.
					if (bm == null) {
						entry.put("thumb", "");
					}
					buffer.close();
					if (stream != null) {
						stream.close();
					}
				} catch (Exception e) {
					// Any failure while fetching or decoding stores an empty thumb, closes the open
					// streams, and the row is still inserted.
					entry.put("thumb", "");
					try {
						if (buffer != null)
							buffer.close();
						if (stream != null)
							stream.close();
					} catch (Exception e2) {
					}
				}
			}

			// The row is inserted first, and its returned URI is then opened for writing the
			// bitmap as JPEG at quality 50. Failures there are ignored and the row keeps its
			// fields.
			Uri uri = resolver.insert(EntryColumns.ENTRIES_URI, entry);
			if (bm != null) {
				try {
					OutputStream os = resolver.openOutputStream(uri, "w");
					bm.compress(Bitmap.CompressFormat.JPEG, 50, os);
					os.flush();
					os.close();
				} catch (Exception e) {
				}
			}
		}
		
	}

	/**
	 * Keys are compared with ==, so a key matches only when it is the same string instance as the
	 * literal here; otherwise the value is dropped.
	 */
	public final void setValue(String k, String v) {
		if (k == "title") {
			this.title = v;
		} else if (k == "link") {
			if (v != null && v.startsWith("/")) {
				v = v.substring(1);
			}
			if (v != null) {
				if (!this.xmlBase.equals("") && v.indexOf("http://") == -1 && v.indexOf("https://") == -1) {
					v = this.xmlBase + "/" + v;
				}
				this.link = v;
			}
			// NUL characters are stripped, and a null value keeps the previous link.
			this.link = this.link.replaceAll("\0", "");
		} else if (k == "media_link") {
			if (v != null && v.startsWith("/")) {
				v = v.substring(1);
			}
			if (v != null) {
				if (!this.xmlBase.equals("") && v.indexOf("http://") == -1 && v.indexOf("https://") == -1) {
					v = this.xmlBase + "/" + v;
				}
				this.mediaLink = v;
			}
			this.mediaLink = this.mediaLink.replaceAll("\0", "");
		} else if (k == "description") {
			// Repeated description or content values are joined with a single space rather than
			// replaced.
			if (!this.description.equals("")) {
				this.description += " ";
			}
			this.description += v;
		} else if (k == "content") {
			if (!this.content.equals("")) {
				this.content += " ";
			}
			this.content += v;
		} else if (k == "pubdate") {
			this.pubDate = DateUtils.normalizeDate(v);
		} else if (k == "updated") {
			this.updated = DateUtils.normalizeDate(v);
		} else if (k == "thumb") {
			this.thumb = v;
		} else if (k == "encoded") {
			this.encoded = v;
		} else if (k == "xmlbase") {
			// One leading and one trailing slash are trimmed, then the value starts from the feed
			// base or is appended to the current base. For example, feed base site and /news/ give
			// site/news, and a later a gives site/news/a.
			if (v.startsWith("/")) {
				v = v.substring(1);
			}
			if (v.endsWith("/")) {
				v = v.substring(0, v.length() - 1);
			}
			if (this.xmlBase.equals("")) {
				if (!this.feedXmlBase.equals("")) {
					this.xmlBase = this.feedXmlBase + "/" + v;
				} else {
					this.xmlBase = v;
				}
			} else {
				this.xmlBase += "/" + v;
			}
		} else if (k == "feed_xmlbase") {
			// The last segment is dropped when it contains a dot, so site/feeds/rss.xml becomes
			// site/feeds. site/feeds/ only loses its trailing slash.
			int i = v.lastIndexOf("/");
			if (i != -1) {
				if (v.indexOf(".", i) != -1) {
					v = v.substring(0, i);
				}
			}
			if (v.endsWith("/")) {
				v = v.substring(0, v.length() - 1);
			}
			this.feedXmlBase = v;
		}
	}

}
