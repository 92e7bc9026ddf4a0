/*
 * Gzip helpers over byte arrays: compress always gzips, while decompress inflates only data that
 * begins with the gzip header and passes other data through unchanged.
 */
package com.alvatro.lawyer.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
	/**
	 * Returns null if writing fails; close() writes the gzip trailer, so it must come before
	 * toByteArray().
	 */
	public static byte[] compress(byte[] data) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
			gzipStream.write(data);
			gzipStream.close();
			return outputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Returns the input unchanged when it does not start with the gzip magic number. */
	public static byte[] decompress(byte[] data) {
		if (data == null || data.length == 0)
			return null;
		try {
			ByteArrayOutputStream dataOutputStream = new ByteArrayOutputStream();
			ByteArrayInputStream dataInputStream = new ByteArrayInputStream(data);
			// The first two bytes are combined little-endian, so a stream starting 0x1f 0x8b gives
			// 0x8b1f, the value of GZIP_MAGIC. A one-byte input throws here and returns null.
			int head = (data[0] & 0xff) | ((data[1] & 0xff) << 8);

			if (head == GZIPInputStream.GZIP_MAGIC) {
				try (GZIPInputStream gzipInputStream = new GZIPInputStream(dataInputStream)) {
					byte[] buf = new byte[256];
					int num = -1;
					while ((num = gzipInputStream.read(buf)) >= 0) {
						dataOutputStream.write(buf, 0, num);
					}
				}
				return dataOutputStream.toByteArray();
			}
		} catch (Exception e) {
			// Corrupt gzip data also ends here and returns null rather than the input.
			e.printStackTrace();
			return null;
		}
		return data;
	}
}
