/*
 * Feeds ABPNewsRssParser small RSS documents and checks the items it builds. Text is trimmed,
 * CDATA is kept as HTML, the thumbnail becomes the detail image link too, the linked flag is set
 * only when there is a link, and empty elements read as empty strings. A document without a
 * channel gives null, not an empty list.
 */
package com.elroren.xmlpullparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ABPNewsRssParserTest {

	/**
	 * Wraps the body in an rss root that declares the media prefix, so media:thumbnail parses as a
	 * namespaced element.
	 */
	private static InputStream rss(String body) {
		return new ByteArrayInputStream(("<rss xmlns:media=\"m\">" + body + "</rss>").getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void readsItemsOfTheChannel() throws Exception {
		ArrayList<NewsIteam> items = new ABPNewsRssParser().read(rss("<channel><title>ABP</title>"
				+ "<item><title>\n\tपहली खबर </title><link> https://www.abplive.com/a\n</link>"
				+ "<pubDate>Fri, 11 Dec 2026</pubDate><description><![CDATA[<p>विवरण</p>]]></description>"
				+ "<media:thumbnail url=\"https://feeds.abplive.com/a.jpg\"/><category>x</category></item>"
				+ "<item><title>दूसरी</title><description>बिना लिंक</description><media:thumbnail url=\"\"/></item>"
				+ "<item><title></title><description/></item></channel>"));

		assertEquals(3, items.size());
		NewsIteam linked = items.get(0);
		// Newlines, tabs and spaces around the title and the link are trimmed.
		assertEquals("पहली खबर", linked.getTitle());
		assertEquals("https://www.abplive.com/a", linked.getWebPageLink());
		assertTrue(linked.isURLbasedDetailPage());
		assertEquals("Fri, 11 Dec 2026", linked.getPubDate());
		assertEquals("<p>विवरण</p>", linked.getDescription());
		assertEquals("https://feeds.abplive.com/a.jpg", linked.getThumbImageLink());
		// The thumbnail url is copied to the detail image link.
		assertEquals("https://feeds.abplive.com/a.jpg", linked.getDetailPageImageLink());

		NewsIteam feedOnly = items.get(1);
		assertFalse(feedOnly.isURLbasedDetailPage());
		// An empty url attribute leaves the thumbnail null and the detail link at its empty
		// default; with no link the item is not linked, and its content stays null.
		assertNull(feedOnly.getThumbImageLink());
		assertEquals("", feedOnly.getDetailPageImageLink());
		assertNull(feedOnly.getContent());
		// An empty title and a self-closing description both read as empty strings, not null.
		assertEquals("", items.get(2).getTitle());
		assertEquals("", items.get(2).getDescription());
	}

	@Test
	public void rssWithoutChannelGivesNull() throws Exception {
		// A title outside any channel is ignored, and with no channel the result is null.
		assertNull(new ABPNewsRssParser().read(rss("<title>no channel</title>")));
	}
}
