/*
 * Parses an RSS stream into a list of NewsIteam with Android's XmlPullParser. read sets up the
 * parser with namespace processing off, so "media:thumbnail" is matched as a literal name.
 * readFeed then finds the channel under rss, readIteam collects the items, and
 * readIteamChildFields fills one NewsIteam per item. Each of these methods expects the parser on
 * its start tag and leaves it on the matching end tag, which is what lets the enclosing loops
 * carry on with next().
 */
package com.elroren.xmlpullparser;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ABPNewsRssParser {
	// We don't use namespaces
	private static final String ns = null;

	/**
	 * These ids only choose which element name readTag passes to readBasicTag.
	 */
	private static final int TAG_TITLE = 1;
	private static final int TAG_PAGELINK = 2;
	private static final int TAG_PUBDATE = 3;
	private static final int TAG_DESCRIPTION = 4;
	private static final int TAG_IMAGE = 5;

	/**
	 * For example, on <a><b/>x</a> the depth goes 1, then 2 at <b>, back to 1 at </b>, unchanged
	 * at the text, and 0 at </a>. The parser is left on </a>.
	 */
	private static void skip(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			default:
				break;
			}
		}
	}

	public ArrayList<NewsIteam> read(InputStream in)
			throws XmlPullParserException, IOException, ParseException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, "UTF-8");
			// nextTag skips leading whitespace and stops on the root start tag, which readFeed
			// then requires to be rss.
			parser.nextTag();
			return readFeed(parser);

		} finally {
			in.close();
		}
	}

	private ArrayList<NewsIteam> readFeed(XmlPullParser parser)
			throws XmlPullParserException, IOException, ParseException {
		parser.require(XmlPullParser.START_TAG, ns, "rss");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Looks for the channel tag
			if (name.equals("channel")) {
				// Only the first channel is read, and the method returns as soon as it is done.
				return readIteam(parser);
			} else {
				skip(parser);

			}
		}
		// A feed with no channel under rss yields null rather than an empty list.
		return null;
	}

	private ArrayList<NewsIteam> readIteam(XmlPullParser parser)
			throws XmlPullParserException, IOException, ParseException {
		ArrayList<NewsIteam> list = new ArrayList<NewsIteam>();

		parser.require(XmlPullParser.START_TAG, ns, "channel");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Collects every item tag
			if (name.equals("item")) {
				list.add(readIteamChildFields(parser));
			} else {
				skip(parser);
			}
		}
		return list;
	}

	// Parses the fields of an item; unknown tags are skipped.
	private NewsIteam readIteamChildFields(XmlPullParser parser)
			throws XmlPullParserException, IOException, ParseException {

		parser.require(XmlPullParser.START_TAG, ns, "item");

		NewsIteam newsItem = new NewsIteam();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("title")) {
				// Tabs and newlines are removed, then the text is trimmed: for example,
				// "\n\tHeadline \n" becomes "Headline".
				newsItem.setTitle(readTag(parser, TAG_TITLE)
						.replaceAll("\\t|\\n", "").trim());
			} else if (name.equals("link")) {
				newsItem.setWebPageLink(readTag(parser, TAG_PAGELINK)
						.replaceAll("\\t|\\n", "").trim());
				// Any item with a link element is flagged this way, even when the link text is
				// empty.
				newsItem.setURLbasedDetailPage(true);
			} else if (name.equals("pubDate")) {
				// The date text is stored raw, without the cleanup or trimming the other fields
				// get.
				newsItem.setPubDate(readTag(parser, TAG_PUBDATE));
			} else if (name.equals("description")) {
				newsItem.setDescription(readTag(parser, TAG_DESCRIPTION)
						.replaceAll("\\t|\\n", "").trim());
			} else if (name.equals("media:thumbnail")) {
				String itemURL = readThumbnail(parser);
				// Only a non-empty url is stored, and that one value serves as both the thumbnail
				// and the detail-page image.
				if (itemURL == null?false:itemURL.length()>0) {
					newsItem.setThumbImageLink(itemURL);
					newsItem.setDetailPageImageLink(itemURL);
				}
			} else {
				skip(parser);
			}
		}
		return newsItem;
	}

	private String readThumbnail(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "media:thumbnail");
		String thumbnailUrl = parser.getAttributeValue(null, "url");
		// This moves to the end tag, which suits a self-closing thumbnail element. Text inside the
		// element would make nextTag throw.
		parser.nextTag();
		return thumbnailUrl;
	}

	/**
	 * Rebuilds the markup between the current start tag and its matching end tag. On <d>a<b
	 * x="1">c</b></d> it returns a<b x="1" >c</b>. Attribute values are copied without escaping.
	 */
	public static String getInnerXml(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		StringBuilder sb = new StringBuilder();
		int depth = 1;

		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				// The closing tag of the starting element brings the depth to 0 and is left out.
				if (--depth > 0)
					sb.append("</" + parser.getName() + ">");

				break;
			case XmlPullParser.START_TAG:
				depth++;
				String attributes = "";
				for (int j = 0; j < parser.getAttributeCount(); j++)
					attributes = attributes + parser.getAttributeName(j) + "=\""
							+ parser.getAttributeValue(j) + "\" ";
				sb.append("<" + parser.getName() + " " + attributes + ">");
				break;
			default:
				sb.append(parser.getText());
				break;
			}

		}
		return sb.toString();
	}

	// Extracts the text of the tag that belongs to the given tag type.
	private String readTag(XmlPullParser parser, int tagType)
			throws IOException, XmlPullParserException {
		switch (tagType) {
		case TAG_TITLE:
			return readBasicTag(parser, "title");
		case TAG_PAGELINK:
			return readBasicTag(parser, "link");
		case TAG_PUBDATE:
			return readBasicTag(parser, "pubDate");
		case TAG_DESCRIPTION:
			return readBasicTag(parser, "description");
		// This case reads the thumbnail's text, while item parsing takes the url attribute through
		// readThumbnail instead.
		case TAG_IMAGE:
			return readBasicTag(parser, "media:thumbnail");
		}
		throw new IllegalArgumentException("Unknown tag type: " + tagType);
	}

	// Reads the text between the start and end tag of the given name.
	// Throws an exception if the parser is not on those tags.
	private String readBasicTag(XmlPullParser parser, String targetName)
			throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, targetName);
		String text = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, targetName);
		return text;
	}

	// Reads the text of a tag and moves on to the end tag. Returns an
	// empty string if the tag has no text.
	private String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String result = "";
		// For an empty element such as <title/>, next() lands directly on the end tag, so
		// readBasicTag's END_TAG check still passes. A child element before any text would make
		// that check fail.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
}
