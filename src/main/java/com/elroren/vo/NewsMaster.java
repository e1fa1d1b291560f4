/*
 * Holds a raw, untyped list of newspapers, which BaseVO's reflective toString prints.
 */
package com.elroren.vo;

import java.util.ArrayList;

public class NewsMaster extends BaseVO{
	ArrayList allNewsPapers;

	public ArrayList getAllNewsPapers() {
		return allNewsPapers;
	}

	public void setAllNewsPapers(ArrayList allNewsPapers) {
		this.allNewsPapers = allNewsPapers;
	}
	
	

	
}
