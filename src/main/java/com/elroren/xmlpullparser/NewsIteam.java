package com.elroren.xmlpullparser;

import com.elroren.vo.BaseVO;

/**
 * One news item of a feed. Serializable through BaseVO, since the off-line file and NewsCategory
 * store it. The detail image link starts empty and the content null, which the detail page reads
 * as "no image" and "use the description".
 */
public class NewsIteam extends BaseVO {
	/**
	 * These fields are serialized with the item. Renaming or retyping one changes the stored form
	 * that the off-line file holds.
	 */
	String title;
	String webPageLink;
	/**
	 * True when the detail page comes from webPageLink rather than from the feed text. It is set
	 * when the item has a link.
	 */
	boolean URLbasedDetailPage;
	String pubDate;
	String description;
	String thumbImageLink;
	String detailPageImageLink = "";
	/**
	 * Null means the detail page shows the description instead.
	 */
	String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWebPageLink() {
		return webPageLink;
	}

	public void setWebPageLink(String webPageLink) {
		this.webPageLink = webPageLink;
	}

	public boolean isURLbasedDetailPage() {
		return URLbasedDetailPage;
	}

	public void setURLbasedDetailPage(boolean URLbasedDetailPage) {
		this.URLbasedDetailPage = URLbasedDetailPage;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbImageLink() {
		return thumbImageLink;
	}

	public void setThumbImageLink(String thumbImageLink) {
		this.thumbImageLink = thumbImageLink;
	}

	public String getDetailPageImageLink() {
		return detailPageImageLink;
	}

	public void setDetailPageImageLink(String detailPageImageLink) {
		this.detailPageImageLink = detailPageImageLink;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
