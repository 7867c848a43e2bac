/*
 * Checks the page view through Robolectric's ShadowWebView, which records loaded URLs and back and
 * forward calls instead of rendering. open builds the activity with one URL extra, or with none
 * when extra is null, and keeps its WebView; table reads one table through a new DAO. Each URL
 * loaded by an extra, the address box or a followed link is expected to add a History row, so the
 * row indexes below count earlier loads in the same test.
 */
package com.example.mybroswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.example.mybroswer.sql.SearchHistory;
import com.example.mybroswer.sql.SearchHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private WebViewActivity activity;
	private WebView webView;

	private void open(String extra, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		if (extra != null) {
			intent.putExtra(extra, url);
		}
		activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		webView = activity.findViewById(R.id.webview);
	}

	private ShadowWebView page() {
		return shadowOf(webView);
	}

	private static List<SearchHistory> table(String name) {
		return new SearchHistoryDao(RuntimeEnvironment.getApplication()).findall(name);
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensTheHandedUrlAndRecordsItWithTheTime() {
		open("send_url", "http://www.baidu.com");
		assertEquals("http://www.baidu.com", page().getLastLoadedUrl());
		List<SearchHistory> history = table("History");
		assertEquals(1, history.size());
		assertEquals("http://www.baidu.com", history.get(0).getSearchurl());
		// The time is read again from the activity, so this holds as long as both readings fall
		// within the same second.
		assertEquals(activity.getCurrentTime(), history.get(0).getSearchtime());

		open("history_url", "http://www.back.com");
		assertEquals("http://www.back.com", page().getLastLoadedUrl());
		open("list_onitem_url", "http://www.row.com");
		assertEquals("http://www.row.com", page().getLastLoadedUrl());
		assertEquals(3, table("History").size());
	}

	@Test
	public void addressBoxOpensRecordsAndClears() {
		open("send_url", "http://www.baidu.com");
		EditText box = activity.findViewById(R.id.edittext2);
		box.setText("www.sina.com.cn");
		activity.findViewById(R.id.searchbut2).performClick();
		assertEquals("http://www.sina.com.cn", page().getLastLoadedUrl());
		assertEquals("http://www.sina.com.cn", table("History").get(1).getSearchurl());
		assertEquals("", box.getText().toString());
		box.setText("https://www.sina.com.cn");
		activity.findViewById(R.id.searchbut2).performClick();
		// A URL that already starts with https is loaded unchanged.
		assertEquals("https://www.sina.com.cn", page().getLastLoadedUrl());
	}

	@Test
	public void eveningVisitIsRecordedOnTheNextDayInChina() {
		SystemClock.setCurrentTimeMillis(1797441300000L);// 2026-12-16 17:15:00 GMT
		open("send_url", "http://www.baidu.com");
		// Times are recorded eight hours ahead of GMT, so 17:15 GMT becomes 1:15 on the next day,
		// with the hour and second fields not zero-padded.
		assertEquals("2026.12.17  1:15:0", table("History").get(0).getSearchtime());
	}

	@Test
	public void addBookmarkStoresTheCurrentUrl() {
		open("send_url", "http://www.baidu.com");
		// Calling shouldOverrideUrlLoading directly acts like a link tap; the followed link
		// becomes the current URL, so it is stored rather than the starting URL.
		page().getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.baidu.com/news");
		activity.findViewById(R.id.add_bookmark).performClick();
		List<SearchHistory> bookmarks = table("BookMark");
		assertEquals(1, bookmarks.size());
		assertEquals("http://www.baidu.com/news", bookmarks.get(0).getSearchurl());
		assertEquals(activity.getCurrentTime(), bookmarks.get(0).getSearchtime());
	}

	@Test
	public void addBookmarkBeforeAnyUrlStoresNothing() {
		// current_url is a static field and outlives earlier activities in the same process, so it
		// is reset before opening with no extra; afterwards neither table gets a row.
		ReflectionHelpers.setStaticField(WebViewActivity.class, "current_url", null);
		open(null, null);
		activity.findViewById(R.id.add_bookmark).performClick();
		assertTrue(table("BookMark").isEmpty());
		assertTrue(table("History").isEmpty());
	}

	@Test
	public void followedLinkStaysInTheWebViewAndIsRecorded() {
		open("send_url", "http://www.baidu.com");
		page().getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.baidu.com/news");
		assertEquals("http://www.baidu.com/news", page().getLastLoadedUrl());
		// The link is loaded in the same WebView and recorded as the second History row.
		assertEquals("http://www.baidu.com/news", table("History").get(1).getSearchurl());
	}

	@Test
	public void progressBarShowsBelow100AndHidesAt100() {
		open("send_url", "http://www.baidu.com");
		ProgressBar bar = activity.findViewById(R.id.progressbar2);
		page().getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		page().getWebChromeClient().onProgressChanged(webView, 100);
		// At 100 the bar turns INVISIBLE rather than GONE, so it keeps its space in the layout.
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void scrollingMoreThan50HidesOrShowsTheBars() {
		open("send_url", "http://www.baidu.com");
		View edit = activity.findViewById(R.id.edit_layout2);
		View bar = activity.findViewById(R.id.function2);
		// Each scroll is judged by its vertical delta. Going from 0 to 40 is 40, not over 50, so
		// nothing changes. Going from 40 to 100 is 60 and hides both bars. Going from 100 to 140
		// changes nothing. Going from 140 to 20 is -120 and shows both bars again.
		webView.scrollTo(0, 40);
		assertEquals(View.VISIBLE, edit.getVisibility());
		webView.scrollTo(0, 100);
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals(View.GONE, bar.getVisibility());
		webView.scrollTo(0, 140);
		webView.scrollTo(0, 20);
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void barStepsThroughPagesOrLeavesTheView() {
		open("send_url", "http://www.baidu.com");
		// With an empty WebView history, back leaves for the start page, and forward only shows a
		// toast without calling goForward.
		Intent welcome = click(R.id.goback2);
		assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
		activity.findViewById(R.id.goforward2).performClick();
		assertEquals("已经到最前面了", ShadowToast.getTextOfLatestToast());
		assertEquals(0, page().getGoForwardInvocations());

		page().pushEntryToHistory("http://www.baidu.com");
		page().pushEntryToHistory("http://www.baidu.com/news");
		// Once two entries exist, back steps within the WebView, so no activity starts and goBack
		// runs once.
		assertNull(click(R.id.goback2));
		assertEquals(1, page().getGoBackInvocations());
		activity.findViewById(R.id.goforward2).performClick();
		assertEquals(1, page().getGoForwardInvocations());

		assertEquals(WelcomeActivity.class.getName(), click(R.id.gohome2).getComponent().getClassName());
		Intent history = click(R.id.gohistory2);
		assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
		// Both list intents carry the table name, the origin marker "web" and the URL the page
		// opened with, so the list can return to this page.
		assertEquals("History", history.getStringExtra("history_or_bookmark"));
		assertEquals("web", history.getStringExtra("welcom"));
		assertEquals("http://www.baidu.com", history.getStringExtra("web_url"));
		Intent bookmark = click(R.id.gobookmark2);
		assertEquals("BookMark", bookmark.getStringExtra("history_or_bookmark"));
		assertEquals("http://www.baidu.com", bookmark.getStringExtra("web_url"));
	}

	@Test
	public void backKeyStepsBackElseShowsTheExitDialog() {
		open("send_url", "http://www.baidu.com");
		page().pushEntryToHistory("http://www.baidu.com");
		page().pushEntryToHistory("http://www.baidu.com/news");
		// Back is consumed and steps back while the WebView can go back, and no dialog appears.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, page().getGoBackInvocations());
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertNull(ShadowAlertDialog.getLatestDialog());

		// After the one step back no earlier entry remains, so back is not consumed and the exit
		// dialog opens instead.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
	}
}
