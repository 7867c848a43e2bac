/*
 * Reads and writes the History and BookMark tables through one SQLiteHelper. The add methods
 * insert a URL and time, deleteall empties a named table and returns the count, and findall maps
 * each row of a named table to a SearchHistory.
 */
package com.example.mybroswer.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/********
 * 数据库增删改查
 *********/

public class SearchHistoryDao {
	private  SQLiteHelper helper ;


	public SearchHistoryDao(Context context){
		helper = new SQLiteHelper(context);
	}

	public void add_History(String currenturl, String currenttime){
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into History(searchurl,searchtime) values(?,?)";
		// Values are bound as ? parameters, so quotes in a URL need no escaping.
		Object obj[] ={currenturl,currenttime};
		db.execSQL(sql, obj);
	}

	public void add_BookMark(String currenturl, String currenttime){
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into BookMark(searchurl,searchtime) values(?,?)";
		Object obj[] ={currenturl,currenttime};
		db.execSQL(sql, obj);
	}

	public int deleteall(String tablename){
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null where clause removes every row of the named table.
		int number = db.delete(tablename, null, null);
		db.close();
		return number;
	}

	public List<SearchHistory> findall(String tablename){
		SQLiteDatabase db =helper.getReadableDatabase();
		List<SearchHistory> searchHistorys = new ArrayList<>();
		System.out.println(tablename);
		// There is no selection or ordering, so all rows come back; columns are then found by
		// name, so projection order is irrelevant.
		Cursor cursor = db.query(tablename,new String[] { "searchtime", "searchurl","id" },null, null, null, null, null);
		System.out.println(cursor.getColumnCount());
		while (cursor.moveToNext()){
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String  searchurl = cursor.getString(cursor.getColumnIndex("searchurl"));
			String  searchtime = cursor.getString(cursor.getColumnIndex("searchtime"));
			SearchHistory p = new SearchHistory(id,searchurl,searchtime);
			searchHistorys.add(p);
		}
		cursor.close();
		db.close();
		return searchHistorys;
	}
}
