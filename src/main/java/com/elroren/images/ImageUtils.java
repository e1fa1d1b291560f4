package com.elroren.images;

import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
	/**
	 * Copies in 1024-byte chunks until read returns -1; any exception ends the copy silently and
	 * neither stream is closed.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		try {
			byte[] bytes = new byte[1024];
			for (;;) {
				int count = is.read(bytes, 0, 1024);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {

		}
	}
}
