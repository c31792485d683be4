package com.mivorio.dev48329.app53751;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cursor adapter for feed entries. The first constructor uses the media row layout with
 * thumbnails; the byte-taking constructor uses the plain row layout and never loads thumbnails.
 */
public final class RssEntryAdapter extends CursorAdapter {
	// placeholder for inline title images and the thumbnail cache
	static ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);
	/**
	 * Maps an entry URI string to its decoded thumbnail. Soft references let the VM reclaim
	 * bitmaps under memory pressure, so a cleared entry is dropped on lookup.
	 */
	static final ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = 
	    new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);
	static Html.ImageGetter imageGetter = new PlaceholderImageGetter();
	private boolean hasThumbnails = false;
	private final LayoutInflater inflater;
	private int layoutId;
	private int idColumn;
	private int titleColumn;
	private int summaryColumn;
	private int linkColumn;
	private int contentColumn;
	private int pubdateColumn;
	private int thumbColumn;
	private int titleViewId;
	private int descriptionViewId;
	private int dateViewId;
	private int thumbnailViewId;
	Context context;
	private ListView listView;
	private boolean hasHeader;
	
	/**
	 * Throws IllegalArgumentException if the cursor lacks any of the listed columns. The last
	 * argument tells the adapter that the list has a header row after the pull-to-refresh row at
	 * position 0.
	 */
	public RssEntryAdapter(Context context, Cursor c, ListView listView, boolean hasHeader) {
		super(context, c, true);
		this.context = context;
		
		inflater = LayoutInflater.from(context);		
		layoutId = R.layout.rss_media_entry_row;

		idColumn = c.getColumnIndexOrThrow("_id");
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubdateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");
		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId= R.id.entry_date;
		thumbnailViewId= R.id.thumbnail;
		hasThumbnails = true;
		this.listView = listView;
		this.hasHeader = hasHeader;
	}
	
	/**
	 * The byte argument only selects this overload. The thumbnail view id is never set here and
	 * hasThumbnails stays false.
	 */
	public RssEntryAdapter(Context context, Cursor c, ListView listView, boolean hasHeader, byte empty) {
		super(context, c, true);
		this.context = context;
		
		this.inflater = LayoutInflater.from(context);		
		this.layoutId = R.layout.rss_entry_row;
		this.idColumn = c.getColumnIndexOrThrow("_id");
		this.titleColumn = c.getColumnIndexOrThrow("title");
		this.summaryColumn = c.getColumnIndexOrThrow("summary");
		this.linkColumn = c.getColumnIndexOrThrow("link");
		this.contentColumn = c.getColumnIndexOrThrow("content");
		this.pubdateColumn = c.getColumnIndexOrThrow("pubdate");
		this.thumbColumn = c.getColumnIndexOrThrow("thumb");
		this.titleViewId = R.id.entry_title;
		this.descriptionViewId = R.id.entry_description;
		this.dateViewId= R.id.entry_date;
		this.listView = listView;
		this.hasHeader = hasHeader;
	}
	
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Attaching to the parent is left to the ListView, so attachToRoot must stay false.
		View ret = inflater.inflate(layoutId, parent, false);
		if (ret != null) {
			ViewHolder tag = new ViewHolder();
			tag.titleView = (TextView)ret.findViewById(titleViewId);
			tag.descriptionView = (TextView)ret.findViewById(descriptionViewId);
			tag.dateView = (TextView)ret.findViewById(dateViewId);
			// Without thumbnails the layout may have no thumbnail view, so no lookup is made.
			if (hasThumbnails)
				tag.thumbnailView = (ImageView)ret.findViewById(thumbnailViewId);
			else
				tag.thumbnailView = null;

			ret.setTag(tag);
		}
		return ret;
	}
	
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		if (view == null || cursor == null)
			return;
		
		ViewHolder tag = (ViewHolder)view.getTag();
		if (tag != null) {
			// onContentChanged reads this id from the first visible row to restore the scroll
			// position.
			tag.entryId = cursor.getInt(idColumn);

			//Display thumbnail if available
			if (hasThumbnails && tag.thumbnailView != null) {
				// Reset any exising task associated with this view. If
				// we don't do this, an image could end up in the
				// wrong view when scrolling
				tag.thumbnailView.setTag(null);
				try {
					// The entry URI doubles as the cache key and as the source the loader opens.
					Uri filePath = ContentUris.withAppendedId(EntryColumns.ENTRIES_URI, cursor.getInt(idColumn));
					Bitmap thumb = null; //Default to no thumbnail
					if (filePath != null) {
						String key = filePath.toString();
						
						//Look in bitmap cache for already loaded images
						SoftReference<Bitmap> ref = imageCache.get(key);
						if (ref != null) {
							thumb = ref.get();
							// A reference the collector cleared is removed so the map does not
							// fill with empty entries.
							if (thumb == null)
								imageCache.remove(key);
						}
						if (thumb != null) {
							tag.thumbnailView.setImageBitmap(thumb);
							// A cached hit clears the view's tag, so any loader still running for
							// the view will not overwrite this image.
							tag.thumbnailView.setTag(null);
						} else {
							//Not in cache, start a background task to load it
							//Check to see if there is a thumbnail first
							String url = cursor.getString(thumbColumn);
							if (url == null || url.equals("")) {
								//No thumbnail so use default
								tag.thumbnailView.setImageResource(R.drawable.rss_feed_default);
							} else {
								// Blanks the recycled view so the previous row's image is not
								// shown while loading.
								tag.thumbnailView.setImageBitmap(null);
								ThumbnailLoader thumbnailTask = new ThumbnailLoader(this, tag.thumbnailView);
								// The tag marks which task owns the view; ThumbnailLoader draws
								// only if it is still this task.
								tag.thumbnailView.setTag(thumbnailTask);
								thumbnailTask.execute(new Uri[]{filePath});
							}
						}
					}
				} catch (Exception e) {
					
				}
			}
			
			if (tag.titleView != null) {
				// Inline images in the title are replaced by the transparent placeholder, so
				// nothing is fetched.
				String text = cursor.getString(titleColumn);
				//Html decode title
				if (text != null)
					tag.titleView.setText(Html.fromHtml(text, imageGetter, null));
				else
					tag.titleView.setText("");
			}
	
			if (tag.descriptionView != null) {
				String text = cursor.getString(summaryColumn);
				if (text != null) {
					//Don't display if identical to title or empty
					if (text.equals(cursor.getString(titleColumn)) || text.equals("")) {
						//Doesn't add anything so don't show it
						tag.descriptionView.setVisibility(View.GONE);
					} else {
						//Strip leading whitespace if any and show it
						text = text.replaceAll("^\\s+", "");
						tag.descriptionView.setText(text);
						// A recycled view may have been hidden by an earlier row, so visibility is
						// restored here.
						if (tag.descriptionView.getVisibility() != View.VISIBLE)
							tag.descriptionView.setVisibility(View.VISIBLE);
					}
				} else {
					//Empty description so don't show it
					tag.descriptionView.setVisibility(View.GONE);
				}
			}
			
			if (tag.dateView != null) {
				String text = cursor.getString(pubdateColumn);
				if (text != null && !text.equals("")) {
					Date then = DateUtils.parse(text);
					Date now = new Date();
					if (then != null) {
						String dateText = null;
						if (this.context != null) {
							// Elapsed milliseconds. Example: 90000 falls in the minute range and
							// gives 1 minute.
							long diff = now.getTime() - then.getTime();
							if (diff >= 0) {//Positive means it's not in the future
								//Count of days, hours, minutes and seconds (to the millesecond) between now and then
								while (true) {
									if (diff < 60000) { //Less than a minute old
										long seconds = diff / 1000;
										dateText = this.context.getResources().getQuantityString(R.plurals.seconds_ago, (int)seconds, seconds);
										break;
									} else if (diff < 3600000) { //Less than an hour old
										long minutes = diff / 60000;
										if (minutes >= 0) {
											dateText = this.context.getResources().getQuantityString(R.plurals.minutes_ago, (int)minutes, minutes);
										}
										if (dateText != null)
											break;
									} else if (diff < 86400000) { //Less than a day old
										long hours = diff / 3600000;
										if (hours >= 0) {
											dateText = this.context.getResources().getQuantityString(R.plurals.hours_ago, (int)hours, hours);
										}
										if (dateText != null)
											break;
									} else if (diff < 259200000) { //Less than a few days old
										// Example: 100000000 ms gives 1 day plus the short publish
										// time.
										long days = diff / 86400000;
										if (days >= 0) {
											dateText = this.context.getResources().getQuantityString(R.plurals.days_ago, (int)days, days)
												+ " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(then);
										}
										if (dateText != null)
											break;
									}
									// Falling through here leaves dateText null, and the absolute
									// date is used below.
									break;
								}
			
								if (dateText == null)
									dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(then)
										 + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(then);
							} else {
								//Date in future so show the full date
								dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(then)
									 + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(then);
							}
						} else {
							dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(then)
								 + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(then);
						}
						tag.dateView.setText(dateText);
					} else {
						//Problems parsing date, don't show it I guess
						tag.dateView.setText("");
	
					}
				} else {
					//No date, don't show it
					tag.dateView.setText("");
				}
			}
		}
	}
	
	@Override
	protected final void onContentChanged() {
		// The first visible entry id is captured before the cursor is swapped. After the swap, the
		// old rows no longer match the data.
		int entryId = -1;//Get the current position before changing the data
		int position = 0;
		if (listView != null) {
			position = listView.getFirstVisiblePosition();
			--position;//Adjust for the pull-to-refresh list's own header row
			if (hasHeader)
				--position;//Adjust for header view
			if (position >= 0) {
				View v = listView.getChildAt(0);
				if (v != null) {
					ViewHolder tag = (ViewHolder)v.getTag();
					if (tag != null)
						entryId = tag.entryId;
				}
			}
		}
		
		// Requeries the cursor because auto-requery was enabled in the constructor.
		super.onContentChanged();//Update data

		if (entryId != -1 && listView != null) {//Scroll back to current position using the id of the first entry
			Cursor cursor = this.getCursor();
			if (cursor != null && !cursor.isClosed()) {
				if (cursor.moveToFirst()) {
					int i = 0;
					do {
						if (cursor.getInt(idColumn) == entryId) {
							// i is the entry's new index, and position is its old one. Example: if
							// 3 rows were inserted above it, the offset is 3 and the list moves
							// down 3 rows, keeping the same pixel top.
							if (i != position) {
								int offset = i - position; 
								View v = listView.getChildAt(0);
								int top = v == null ? 0 : v.getTop();
								listView.setSelectionFromTop(listView.getFirstVisiblePosition() + offset, top);
							}
							break;
						}
						++i;
					} while (cursor.moveToNext());
				}
			}
		}
	}
}
