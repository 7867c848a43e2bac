/*
 * Checks SearchHistoryDao against SQLite under Robolectric. Each table returns only its own rows,
 * and deleteall empties one table and reports the count. A database left at version 3 with only a
 * History table keeps its rows while BookMark becomes usable.
 */
package com.example.mybroswer.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void addedRowsComeBackFromTheirOwnTable() {
		SearchHistoryDao dao = new SearchHistoryDao(context);
		dao.add_History("http://www.a.com", "2026.12.16  8:0:0");
		dao.add_BookMark("http://www.b.com", "2026.12.16  9:0:0");

		List<SearchHistory> history = dao.findall("History");
		assertEquals(1, history.size());
		assertEquals("http://www.a.com", history.get(0).getSearchurl());
		assertEquals("2026.12.16  8:0:0", history.get(0).getSearchtime());
		List<SearchHistory> bookmarks = dao.findall("BookMark");
		assertEquals(1, bookmarks.size());
		assertEquals("http://www.b.com", bookmarks.get(0).getSearchurl());
	}

	@Test
	public void deleteallEmptiesOnlyTheNamedTable() {
		SearchHistoryDao dao = new SearchHistoryDao(context);
		dao.add_History("http://www.a.com", "t1");
		dao.add_History("http://www.c.com", "t2");
		dao.add_BookMark("http://www.b.com", "t3");

		// deleteall returns the number of rows removed, two here, and leaves BookMark alone.
		assertEquals(2, dao.deleteall("History"));
		assertTrue(dao.findall("History").isEmpty());
		assertEquals(1, dao.findall("BookMark").size());
	}

	@Test
	public void upgradeKeepsHistoryRowsAndAddsBookMark() {
		// Writes the older layout by hand under the file name SearchHistory.db, which the DAO is
		// expected to open, so the constructor meets an existing database with no BookMark table.
		SQLiteDatabase old = context.openOrCreateDatabase("SearchHistory.db", 0, null);
		old.execSQL("create table History(id integer primary key autoincrement,searchurl varchar(300),searchtime varchar(100))");
		old.execSQL("insert into History(searchurl,searchtime) values(?,?)", new Object[] {"http://www.old.com", "t0"});
		old.setVersion(3);
		old.close();

		SearchHistoryDao dao = new SearchHistoryDao(context);
		// The old row is still there after the DAO opens the file, and BookMark accepts rows
		// afterwards.
		List<SearchHistory> history = dao.findall("History");
		assertEquals(1, history.size());
		assertEquals("http://www.old.com", history.get(0).getSearchurl());
		dao.add_BookMark("http://www.b.com", "t1");
		assertEquals(1, dao.findall("BookMark").size());
	}
}
