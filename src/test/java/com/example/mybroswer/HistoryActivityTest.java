/*
 * Checks the history and bookmark list screen by opening it with the exact intent a bar button
 * produces, so the extras it reads are the real ones. Rows are added through SearchHistoryDao
 * before the screen is built, because the assertions read its adapter straight after setup. list,
 * text and title read views, and click returns the intent that a button starts.
 */
package com.example.mybroswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mybroswer.sql.SearchHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	/**
	 * Uses the same application context as the screen, so rows added here are the ones it is
	 * expected to list.
	 */
	private final SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
	private HistoryActivity activity;

	/** Opens the list as the start page's bar button does. */
	private void openFromStartPage(int button) {
		WelcomeActivity welcome = WelcomeActivityTest.launch();
		welcome.findViewById(button).performClick();
		// The captured intent, extras and all, builds the list screen, so each test depends on the
		// start page setting those extras correctly.
		Intent intent = shadowOf(welcome).getNextStartedActivity();
		activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
	}

	private ListView list() {
		return activity.findViewById(R.id.listview);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.history_title)).getText().toString();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void historyListsEveryRecordNumberedFromOne() {
		dao.add_History("http://www.baidu.com", "2026.12.16  8:0:0");
		dao.add_History("http://www.sina.com.cn", "2026.12.16  9:5:7");
		openFromStartPage(R.id.gohistory1);
		assertEquals("历史浏览记录", title());
		assertEquals(2, list().getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row; the number column reads 1 for
		// the first row and 2 for the second, following insertion order.
		View first = list().getAdapter().getView(0, null, list());
		View second = list().getAdapter().getView(1, null, list());
		assertEquals("1", text(first, R.id.history_id));
		assertEquals("http://www.baidu.com", text(first, R.id.history_url));
		assertEquals("2026.12.16  8:0:0", text(first, R.id.history_time));
		assertEquals("2", text(second, R.id.history_id));
		assertEquals("http://www.sina.com.cn", text(second, R.id.history_url));
		assertEquals("2026.12.16  9:5:7", text(second, R.id.history_time));
	}

	@Test
	public void bookmarksListTheirOwnTable() {
		dao.add_History("http://www.baidu.com", "t1");
		dao.add_BookMark("http://www.jd.com", "t2");
		openFromStartPage(R.id.gobookmark1);
		assertEquals("书签", title());
		// Only the bookmark row is counted although a history row exists, so the screen picks its
		// table from the extra.
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("http://www.jd.com", text(list().getAdapter().getView(0, null, list()), R.id.history_url));
	}

	@Test
	public void emptyTablesShowTheirToast() {
		openFromStartPage(R.id.gohistory1);
		assertEquals("当前没有浏览记录", ShadowToast.getTextOfLatestToast());
		// With no rows, a toast is shown and no adapter is set, so getAdapter returns null rather
		// than an empty adapter.
		assertNull(list().getAdapter());
		openFromStartPage(R.id.gobookmark1);
		assertEquals("当前没有书签记录，快去添加书签吧", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingARowOpensItsUrl() {
		dao.add_History("http://www.baidu.com", "t1");
		dao.add_History("http://www.taobao.com", "t2");
		openFromStartPage(R.id.gohistory1);
		View row = list().getAdapter().getView(1, null, list());
		// Position 1 and id 1 select the second row, so the started intent must carry the second
		// URL added.
		list().performItemClick(row, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.taobao.com", intent.getStringExtra("list_onitem_url"));
	}

	@Test
	public void clearAllEmptiesOnlyTheShownTable() {
		dao.add_History("http://www.baidu.com", "t1");
		dao.add_BookMark("http://www.jd.com", "t2");
		openFromStartPage(R.id.gohistory1);
		activity.findViewById(R.id.history_deleteall).performClick();
		assertTrue(ShadowToast.showedToast("已经清理干净咯~"));
		assertTrue(dao.findall("History").isEmpty());
		assertEquals(1, dao.findall("BookMark").size());
		// Clearing drops the adapter, leaves the bookmark row in place and keeps the history
		// title.
		assertNull(list().getAdapter());
		assertEquals("历史浏览记录", title());
	}

	@Test
	public void backAndHomeLeaveForWhereTheListCameFrom() {
		openFromStartPage(R.id.gohistory1);
		assertEquals(WelcomeActivity.class.getName(), click(R.id.history_go_back).getComponent().getClassName());
		assertEquals(WelcomeActivity.class.getName(), click(R.id.history_go_home).getComponent().getClassName());

		// When the list is opened from the page view instead, it must lead back to WebViewActivity
		// and hand over the page's URL as history_url.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
						.putExtra("send_url", "http://www.baidu.com")).setup().get();
		page.findViewById(R.id.gobookmark2).performClick();
		activity = Robolectric.buildActivity(HistoryActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		Intent back = click(R.id.history_go_back);
		assertEquals(WebViewActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("http://www.baidu.com", back.getStringExtra("history_url"));
	}
}
