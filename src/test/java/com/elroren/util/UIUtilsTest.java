/*
 * Covers the off-line file, which keeps one item list for each category index, and the WebView
 * font size, which is chosen from a screen-class flag, the orientation and the pixel size.
 */
package com.elroren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;

import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.NewsIteam;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {

	@Test
	public void offlineFileKeepsEachCategorysList() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Before anything is stored, an index reads as an empty list, not as null or an error.
		assertTrue(UIUtils.getNewsObjectfromIndex(context, 0).isEmpty());
		// An empty paper is saved before the topic list is set; the reads below show that index 0
		// stays empty after this.
		UIUtils.saveNewsObject(context, new NewsPaper());

		NewsIteam item = new NewsIteam();
		item.setTitle("खबर");
		ArrayList<NewsIteam> list = new ArrayList<NewsIteam>();
		list.add(item);
		UIUtils.setNewsObjectwithTopic(context, 1, list);

		ArrayList<NewsIteam> stored = UIUtils.getNewsObjectfromIndex(context, 1);
		assertEquals("खबर", stored.get(0).getTitle());
		assertTrue(UIUtils.getNewsObjectfromIndex(context, 0).isEmpty());
		// An index past every stored category, here 99, also reads as empty.
		assertTrue(UIUtils.getNewsObjectfromIndex(context, 99).isEmpty());
	}

	@Test
	public void fontSizeFollowsScreenClassOrientationAndSize() {
		int landscape = Configuration.ORIENTATION_LANDSCAPE;
		int portrait = Configuration.ORIENTATION_PORTRAIT;
		// In landscape with the flag true, 1280 by 1200 gives 18 pt; one pixel less in height
		// gives 20 and one pixel less in width gives 16, so both edges matter at these bounds.
		assertEquals(18, UIUtils.getWebViewFontSizeInPt(true, landscape, 1280, 1200));
		assertEquals(20, UIUtils.getWebViewFontSizeInPt(true, landscape, 1280, 1199));
		assertEquals(16, UIUtils.getWebViewFontSizeInPt(true, landscape, 1279, 1200));
		// In portrait, 1200 by 1800 gives 28 pt, and a height of 1799 gives 30.
		assertEquals(28, UIUtils.getWebViewFontSizeInPt(true, portrait, 1200, 1800));
		assertEquals(30, UIUtils.getWebViewFontSizeInPt(true, portrait, 1200, 1799));
		// With the flag false, 720 by 1280 gives 40 pt in portrait, and the rotated 1280 by 720
		// gives 28 in landscape.
		assertEquals(40, UIUtils.getWebViewFontSizeInPt(false, portrait, 720, 1280));
		assertEquals(28, UIUtils.getWebViewFontSizeInPt(false, landscape, 1280, 720));
	}
}
