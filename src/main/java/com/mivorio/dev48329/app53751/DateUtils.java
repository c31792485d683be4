package com.mivorio.dev48329.app53751;

import java.text.ParseException;
import java.util.Date;

/**
 * Dates as stored text: UTC, in a form that sorts as time when compared as text.
 */
final class DateUtils {
	/**
	 * Zero-padded and largest unit first, which is what makes stored text compare in time order.
	 */
	private static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * RFC 822 (RSS) first, then ISO 8601 (Atom) with and without milliseconds. XXX reads an offset
	 * such as +05:30 whole, where X reads its hours only; X still takes +0100.
	 */
	private static final String[] FEED_FORMATS = {
		"EEE, dd MMM yyyy HH:mm:ss z",
		"dd MMM yyyy HH:mm:ss z",
		"yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
		"yyyy-MM-dd'T'HH:mm:ssXXX",
		"yyyy-MM-dd'T'HH:mm:ss.SSSX",
		"yyyy-MM-dd'T'HH:mm:ssX"
	};

	private DateUtils() {
	}

	static String now() {
		return DateFormatCache.getDateFormat(STORED_FORMAT, false).format(new Date());
	}

	/** Reads stored text back; null when it can't. */
	static Date parse(String s) {
		try {
			return DateFormatCache.getDateFormat(STORED_FORMAT, false).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Turns an RSS or Atom date into stored text; "" when it is no date. */
	static String normalizeDate(String s) {
		// Leading whitespace from feed text would make every pattern fail.
		s = s.trim();
		// The first pattern that parses wins, so the order of FEED_FORMATS decides which reading
		// applies.
		for (String format : FEED_FORMATS) {
			try {
				Date d = DateFormatCache.getDateFormat(format, false).parse(s);
				return DateFormatCache.getDateFormat(STORED_FORMAT, false).format(d);
			} catch (ParseException e) {
			}
		}
		// Empty text rather than null when no pattern matches.
		return "";
	}
}
