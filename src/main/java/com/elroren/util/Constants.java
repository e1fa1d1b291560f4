/*
 * Holds one nested enum of app-side newspaper identifiers inside a constants interface.
 */
package com.elroren.util;

public interface Constants {
	
	public static enum NewspaperName {
		APP_MAHARASHTRA_TIMES, APP_APB_MAJHA, APP_LOKSATTA, APP_DIVYA_MARATHI, APP_SAKAL;
	}

}
