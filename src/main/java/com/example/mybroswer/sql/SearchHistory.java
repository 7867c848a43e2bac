/*
 * Holds one row of History or BookMark as read by SearchHistoryDao.findall: its id plus the URL
 * and time strings stored as text.
 */
package com.example.mybroswer.sql;

/******
 * 设置浏览记录类
 *********/
public class SearchHistory {

	private int id;
	private String searchurl;
	private String searchtime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSearchurl() {
		return searchurl;
	}

	public void setSearchurl(String searchurl) {
		this.searchurl = searchurl;
	}

	public String getSearchtime() {
		return searchtime;
	}

	public void setSearchtime(String searchtime) {
		this.searchtime = searchtime;
	}



	/**
	 * Argument order matches the table columns id, searchurl, searchtime.
	 */
	public SearchHistory(int id, String searchurl, String searchtime){

		super();
		this.id = id;
		this.searchurl = searchurl;
		this.searchtime = searchtime;
	}

}
