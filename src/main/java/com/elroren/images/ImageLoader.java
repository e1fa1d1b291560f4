package com.elroren.images;

import android.content.Context;

/**
 * The adapters and the detail page create one; their images are loaded through Picasso.
 */
public class ImageLoader {

	/**
	 * Holds no state, so creating one per adapter or page costs nothing.
	 */
	public ImageLoader(Context context) {
	}
}
