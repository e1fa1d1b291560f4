package com.elroren.images;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
	/**
	 * Copies in 1024-byte chunks until read returns -1; a read or write error ends the copy and
	 * goes on to the caller. Neither stream is closed.
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		byte[] bytes = new byte[1024];
		for (;;) {
			int count = is.read(bytes, 0, 1024);
			if (count == -1)
				break;
			os.write(bytes, 0, count);
		}
	}
}
