/*
 * Defines newspaper display names as public static String constants in two blocks: one block is
 * final, the other is not. Nothing in this class reads the names. getNewsPaperMap builds a map and
 * returns nothing.
 */
package com.elroren.util;

import java.util.HashMap;

public class  AplicationSettings {
	
	public static final String HINDUSTHAN = "हिन्दुस्तान";
	public static final String JANSATTA = "जनसत्ता";
	public static final String NAVBHART_TIMES = "नवभारत टाइम्स";
	public static final String PATRIKA = "पत्रिका";
	public static final String HW_HINDI = "HW हिंदी";

	public static final String ABP_NEWS = "ABP \u0928\u094d\u092f\u0942\u095b";
	public static final String DAINIK_JAGARAN = "दैनिक जागरण";
	public static final String AMAR_UJALA = "अमर उजाला";
	public static final String THE_WIRE = "द वायर";
	public static final String NEWS_ROOM_POST = "\u0928\u094d\u092f\u0942\u095b \u0930\u0942\u092e \u092a\u094b\u0938\u094d\u091f";

	/**
	 * These five fields lack final, so any code can reassign them at runtime, unlike the names
	 * above.
	 */
	public static String SAKAL = "सकाळ";
	public static String IBN_LOKMAT = "IBN_LOKMAT";
	public static String DIVYA_MARATHI = "दिव्य मराठी";
	public static String ABP_MAJHA = "ABP माझा";
	public static String LOKSATTA = "लोकसत्ता";
	

	public void getNewsPaperMap(String selectedNewspaper) {
		new HashMap<String, String>();
	}

}
