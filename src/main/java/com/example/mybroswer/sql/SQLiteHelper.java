/*
 * Creates and versions SearchHistory.db, which holds History and BookMark tables of identical
 * shape: an autoincrement id, URL text and time text.
 */
package com.example.mybroswer.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*************
 *数据库操作部分
 *****************/
public class SQLiteHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes Android run onUpgrade on databases stored at a lower version.
	 */
	private static final int MY_VERSION = 4;

	public SQLiteHelper(Context context){

		super(context,"SearchHistory.db",null,MY_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table History(id integer primary key autoincrement,searchurl " +
				"varchar(300),searchtime varchar(100))");
		db.execSQL("create table if not exists BookMark(id integer primary key autoincrement,searchurl " +
				"varchar(300),searchtime varchar(100))");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


		// Only adds BookMark when it is absent, so existing History rows survive the upgrade.
		db.execSQL("create table if not exists BookMark(id integer primary key autoincrement,searchurl " +
				"varchar(300),searchtime varchar(100))");
	}

}
