package com.elroren.vo;

import com.elroren.xmlpullparser.NewsIteam;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A serializable bean that pairs a category's name and feed link with its parsed news items. Its
 * fields are package-private, so other classes in this package can set them directly.
 */
public class NewsCategory implements Serializable{
	String CategoryName;
	String CategoryFeedLink;
	ArrayList<NewsIteam> newsList;
	
	
	 
	public ArrayList<NewsIteam> getNewsList() {
		return newsList;
	}
	public void setNewsList(ArrayList<NewsIteam> newsList) {
		this.newsList = newsList;
	}
	public String getCategoryFeedLink() {
		return CategoryFeedLink;
	}
	public void setCategoryFeedLink(String categoryFeedLink) {
		this.CategoryFeedLink = categoryFeedLink;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public void setCategoryName(String categoryName) {
		this.CategoryName = categoryName;
	}
	
	
	

}
