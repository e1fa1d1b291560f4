/*
 * A newspaper name with its category list that can be passed between Android components as a
 * Parcelable. The Parcel constructor must read the fields in the order writeToParcel writes them:
 * name first, then the list.
 */
package com.elroren.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewsPaper extends BaseVO implements Parcelable {
	String newsPaperName;
	ArrayList<NewsCategory> newsCategories;

	public String getNewsPaperName() {
		return newsPaperName;
	}

	public void setNewsPaperName(String newsPaperName) {
		this.newsPaperName = newsPaperName;
	}

	public ArrayList<NewsCategory> getNewsCategories() {
		return newsCategories;
	}

	public void setNewsCategories(ArrayList<NewsCategory> newsCategories) {
		this.newsCategories = newsCategories;
	}

	public NewsPaper(Parcel in) {
		newsPaperName = in.readString();
		// A null loader means the default class loader is used to rebuild the list's elements,
		// which writeList stored as Serializable.
		newsCategories = in.readArrayList(null);

	}

	@Override
	public void writeToParcel(Parcel parcelout, int flags) {
		parcelout.writeString(newsPaperName);
		parcelout.writeList(newsCategories);

	}

	public NewsPaper(){
		
	}
	/**
	 * Android's Parcelable contract needs this static CREATOR field, which the framework uses to
	 * rebuild instances and arrays.
	 */
	public static Parcelable.Creator<NewsPaper> CREATOR = new Parcelable.Creator<NewsPaper>() {
		public NewsPaper createFromParcel(Parcel in) {
			return new NewsPaper(in);
		}

		public NewsPaper[] newArray(int size) {
			return new NewsPaper[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

}
