/*
 * Keeps one news list in an eagerly created process-wide singleton. setData stores the given
 * reference, and getData returns that same reference.
 */
package com.elroren.vo;

import com.elroren.xmlpullparser.NewsIteam;

import java.util.ArrayList;

public class DataHolder {
	private ArrayList<NewsIteam> data;
	private static final DataHolder holder = new DataHolder();
	public ArrayList<NewsIteam> getData() {
		return data;
	}

	public void setData(ArrayList<NewsIteam> data) {
		this.data = data;
	}

	public static DataHolder getInstance() {
		return holder;
	}
}
