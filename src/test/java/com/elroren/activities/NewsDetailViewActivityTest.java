/*
 * Checks what the detail fragment's WebView receives for three kinds of item. A feed-only item
 * gets HTML built from its title, detail image and description, with script removed. A linked item
 * of a paper with a cutting rule gets the article body cut out of the fetched page, without some
 * of the page's blocks. A linked item of a paper without a rule loads the live URL, and its
 * WebViewClient answers ad hosts with an empty resource.
 */
package com.elroren.activities;

import static com.elroren.activities.NewsDetailViewPageActivityTest.item;
import static com.elroren.activities.NewsDetailViewPageActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.elroren.TestHost;
import com.elroren.stubs.NewsServer;
import com.elroren.util.AplicationSettings;
import com.elroren.xmlpullparser.NewsIteam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailViewActivityTest {

	/**
	 * Opens the pager at row 0 with only this item; the detail fragment is the manager's first,
	 * and R.id.desc is its WebView.
	 */
	private static WebView page(String paperName, NewsIteam item) {
		NewsDetailViewPageActivity pages = open(paperName, 0, item);
		Fragment detail = pages.getSupportFragmentManager().getFragments().get(0);
		return detail.getView().findViewById(R.id.desc);
	}

	private static String html(WebView web) {
		// Null until loadDataWithBaseURL is called, so the linked tests can poll for the HTML and
		// the live-page test can show that none was loaded.
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
		return loaded == null ? null : loaded.data;
	}

	@Test
	public void feedOnlyItemShowsItsSanitizedDescription() {
		NewsIteam item = item("योजना", "<p>नई योजना</p><script>alert('x')</script>", null);
		// A non-empty detail image link is what brings in the img element checked below; the
		// default empty string would mean no image.
		item.setDetailPageImageLink("https://img.patrika.com/a.jpg");
		String html = html(page(AplicationSettings.PATRIKA, item));
		assertTrue(html.contains("<h3>योजना</h3>"));
		assertTrue(html.contains("<img id=\"resizeImage\" src=https://img.patrika.com/a.jpg"));
		assertTrue(html.contains("<p>नई योजना</p>"));
		assertFalse(html.contains("script"));
	}

	@Test
	public void linkedItemShowsTheBodyCutOutOfItsArticlePage() throws Exception {
		// Only NewsServer is started here, for the article fetch; Picasso's provider is not set
		// up.
		NewsServer.start();
		WebView jagran = page(AplicationSettings.DAINIK_JAGARAN,
				item("संसद", "सत्र", "https://www.jagran.com/news/national-parliament-session.html"));
		// The article is fetched on a background task, so the HTML arrives only after the main
		// looper runs the task's result.
		TestHost.waitFor(() -> html(jagran) != null);
		assertTrue(html(jagran).contains("पहले दिन कई विधेयक पेश किए गए"));
		// In the cut-out body the image keeps a quoted src, unlike the img written for a feed-only
		// item.
		assertTrue(html(jagran).contains("src=\"https://img.jagran.com/parliament-large.jpg\""));
		assertFalse(html(jagran).contains("विज्ञापन"));

		WebView jansatta = page(AplicationSettings.JANSATTA,
				item("बजट", "चर्चा", "https://www.jansatta.com/national/budget-debate"));
		TestHost.waitFor(() -> html(jansatta) != null);
		assertTrue(html(jansatta).contains("लोकसभा में बजट पर दिन भर चर्चा हुई"));
		// Both a text block and markup names are expected to be gone from the cut-out body.
		assertFalse(html(jansatta).contains("यह भी पढ़ें"));
		assertFalse(html(jansatta).contains("readfilter"));
		assertFalse(html(jansatta).contains("tags"));
	}

	@Test
	public void linkedItemWithoutARuleLoadsTheLivePageWithoutAds() throws Exception {
		NewsServer.start();
		String link = "https://navbharattimes.indiatimes.com/metro/new-line/articleshow/101.cms";
		WebView live = page(AplicationSettings.NAVBHART_TIMES, item("मेट्रो", "लाइन", link));
		// With no rule the item's link is loaded directly, so the test polls the last loaded URL
		// instead of the HTML.
		TestHost.waitFor(() -> shadowOf(live).getLastLoadedUrl() != null);
		assertEquals(link, shadowOf(live).getLastLoadedUrl());
		assertNull(html(live));

		// init fills AdBlocker's static host set, which the client's shouldInterceptRequest
		// consults.
		AdBlocker.init(live.getContext());
		WebViewClient client = shadowOf(live).getWebViewClient();
		// An ad host gets the empty resource, whose stream reads -1 at once; the article's own
		// link gets null, which lets the WebView load it normally.
		assertEquals(-1, client.shouldInterceptRequest(live, "https://ads.doubleclick.net/ad.js").getData().read());
		assertNull(client.shouldInterceptRequest(live, link));
	}
}
