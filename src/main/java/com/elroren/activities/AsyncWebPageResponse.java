package com.elroren.activities;

/**
 * Called back with the HTML that a web page task cut out of an article page.
 */
public interface AsyncWebPageResponse {
	void processFinish(String output);
}
