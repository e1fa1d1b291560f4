/*
 * Provides Android helpers for WebView font sizing, resource strings and a private-storage cache
 * of news lists. getWebViewFontSizeInPt(Context) reads the display metrics and orientation, then
 * hands them to a pure overload that picks the point size. News lists keyed by integer index live
 * in one serialized HashMap file in the app's private "data" directory. setNewsObjectwithTopic
 * loads that map, seeding empty lists on first use, replaces one entry and rewrites the whole
 * file. getNewsObjectfromIndex only reads the map, and a NewsPaper is written to a second file.
 */
package com.elroren.util;

import android.content.Context;
import android.content.res.Configuration;

import com.elroren.activities.R;
import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.NewsIteam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class UIUtils {
	public static String TIMES_OF_INDIA = "Times of India";
	public static String NAVBHARAT_TIMES = "Navbharat Times";

	public static String DANAIK_JAGRAN = "Dainik Jagran";
	public static String DAINIK_BHASKAR = "Dainik Bhaskar";

	public static String[] getNewsPaperName(Context context,
			String NewspaperName) {

		// Every caller gets the same mt_times array, because the NewspaperName argument plays no
		// part in the lookup.
		return context.getResources().getStringArray(R.array.mt_times);
	}

	public static int getWebViewFontSizeInPt(Context context) {

		int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		int orientation = context.getResources().getConfiguration().orientation;

		return getWebViewFontSizeInPt(isScreenLayoutSizeBig(context),
				orientation, widthPixels, heightPixels);
		
	}

	/**
	 * Only the large and xlarge screen size classes count as big; small and normal return false.
	 */
	public static boolean isScreenLayoutSizeBig(Context context) {
		boolean isXLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

		boolean isLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;

		return (isXLarge || isLarge);
	}

	public static int getWebViewFontSizeInPt(boolean isPadScreen,
			int screenOrientation, int widthInPixels, int heightInPixels) {

		// font size depends on screen class, orientation and resolution
		int fontSize = 28;

		// For example, a pad in landscape at 1920x1200 gets 18, at 1280x800 gets 20 and at
		// 1024x768 gets 16. A pad in portrait gets 28 at a height of 1800 or more, otherwise 30. A
		// phone in landscape keeps the default 28, and a phone in portrait gets 40.
		if (isPadScreen) {
			if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {

				if (widthInPixels >= 1280) {
					if (heightInPixels >= 1200) {
						fontSize = 18;
					} else {
						fontSize = 20;
					}
				} else {// narrower than 1280 pixels
					fontSize = 16;
				}

			} else {
				// portrait

				if (heightInPixels >= 1800) {
					fontSize = 28;
				} else {
					fontSize = 30;
				}
			}

		} else {
			// mobile screens
			if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {

			} else {
				fontSize = 40;
			}

		}

		return fontSize;
	}

	/**
	 * The map file is the only file getNewsObjectFromFile reads; the paper file is only ever
	 * written in this class.
	 */
	private static final String newsHashMapFileName = "testStats.txt";
	private static final String newsPaperFileName = "newsPaper.txt";

	public static String getDisplayText(Context context, int stringResource) {
		return context.getResources().getString(stringResource);
	}
	/**
	 * Loads the stored map, or on null or empty seeds one empty list per name in the resource
	 * array (keys 0 to length-1) and writes it back.
	 */
	private static HashMap<Integer, ArrayList<NewsIteam>> getNewsHashMap( Context context) throws Exception  {
		// If the stored object is not a HashMap, this cast throws ClassCastException;
		// setNewsObjectwithTopic catches it in its general catch.
		HashMap<Integer, ArrayList<NewsIteam>> newsHashMap = (HashMap<Integer, ArrayList<NewsIteam>>) getNewsObjectFromFile(context);
		
			if (newsHashMap==null || newsHashMap.size()==0) {
				newsHashMap =  new HashMap<Integer, ArrayList<NewsIteam>>();
				// The key count follows the resource array length: for example, 5 names give keys
				// 0 to 4, each mapped to an empty list.
				String[] newsPaperNames = getNewsPaperName(context,"नवभारत टाइम्स");
				
			for (int i = 0; i < newsPaperNames.length; i++) {
				
				newsHashMap.put(i, new ArrayList<NewsIteam>());
				 
			}
			saveNewsObjectToFile(context, newsHashMapFileName, newsHashMap);
			}
		return newsHashMap;
	}
	
	public static void setNewsObjectwithTopic(Context context,int id,ArrayList<NewsIteam> list){
		  try
		  {
			  
			  // This is a read-modify-write of the whole map, so every other index's list is
			  // carried over unchanged into the rewritten file.
			  HashMap<Integer, ArrayList<NewsIteam>> newsHashMap =getNewsHashMap(context);
			  newsHashMap.put(id, list);
			  saveNewsObjectToFile(context, newsHashMapFileName, newsHashMap);
			  
			}catch (Exception e)
			{
				// Any load, cast or write failure is only printed, and the caller gets no signal
				// that the list was not stored.
				e.printStackTrace();
			}
		
	}
	/**
	 * Keeps the paper in a file of its own, apart from the news map.
	 */
	public static void saveNewsObject(Context context,NewsPaper newspaperVO){
		try
		{
		  saveNewsObjectToFile(context, newsPaperFileName, newspaperVO);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads without seeding. A missing file or an absent key both yield a fresh empty list, so
	 * callers never receive null.
	 */
	public static ArrayList getNewsObjectfromIndex(Context context,int inx) throws Exception{
		
		HashMap<Integer, ArrayList<NewsIteam>> newsHashMap = (HashMap<Integer, ArrayList<NewsIteam>>) getNewsObjectFromFile(context);
		
		 if(newsHashMap==null)
		 return new ArrayList<NewsIteam>();
		 
		 ArrayList<NewsIteam> list=newsHashMap.get(inx);
		 if(list==null)
		 list=new ArrayList<NewsIteam>();
		 
		 return list;
		
	}

	/**
	 * Always reads the news-map file, whatever the caller expects it to hold. Try-with-resources
	 * closes both streams on every path.
	 */
	public static Object getNewsObjectFromFile(Context context) throws Exception {

		try {
			File file = new File(context.getDir("data", Context.MODE_PRIVATE),
					newsHashMapFileName);

			try (FileInputStream fileIn = new FileInputStream(file);
					ObjectInputStream in = new ObjectInputStream(fileIn)) {
				return in.readObject();
			}
		} catch (ClassNotFoundException classNotFoundException) {
			throw new Exception(
					"ClassNotFoundException not found while reading file "
							+ newsHashMapFileName, classNotFoundException);
		} catch (FileNotFoundException fileNotFoundException) {
			// A file that does not exist yet is the normal first-run case, and callers read the
			// null as an empty cache.
			return null;
		} catch (IOException ioException) {
			// IO failures, including a corrupt or truncated stream, are wrapped in a plain
			// Exception with the file name.
			throw new Exception("Error while reading " + newsHashMapFileName,
					ioException);
		}
	}

	/**
	 * Replaces the whole named file with one serialized object.
	 */
	public static void saveNewsObjectToFile(Context context, String fileName, Object object)
			throws Exception {
		try {
			// The writer uses the same private "data" directory as the reader, so a map saved
			// under newsHashMapFileName is what getNewsObjectFromFile returns.
			File file = new File(context.getDir("data", Context.MODE_PRIVATE),
					fileName);

			if (!file.exists()) {
				file.createNewFile();
			}

			// The FileOutputStream is opened without append, so the file's previous contents are
			// truncated before writing.
			try (FileOutputStream fileOut = new FileOutputStream(file);
					ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
				out.writeObject(object);
				out.flush();
			}
		} catch (FileNotFoundException fileNotFoundException) {
			throw new Exception("File " + fileName + " not found",
					fileNotFoundException);
		} catch (IOException ioException) {
			throw new Exception("Error while reading " + fileName,
					ioException);
		}
	}
	
	
}
