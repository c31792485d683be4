/*
 * Stream wrapper whose skip continues until n bytes are skipped or the stream ends. When the inner
 * skip makes no progress, it reads one byte to advance, and it returns the count actually skipped.
 */
package com.mivorio.dev48329.app53751;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SafeSkipInputStream extends FilterInputStream {
	public SafeSkipInputStream(InputStream in) {
		super(in);
	}

	@Override
	public final long skip(long n) throws IOException {
		long total = 0;
		while (total < n) {
			long amt = in.skip(n - total);
			if (amt == 0) {
				if (read() < 0) {
					break;
				}
				amt = 1;
			}
			total += amt;
		}
		return total;
	}
}
