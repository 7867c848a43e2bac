/*
 * Checks the start page after launching it from the manifest's launcher intent;
 * HistoryActivityTest also uses launch, so the list tests start from the same screen. click
 * returns the intent a button starts. swipe sends a down event and an up event at the same x
 * straight to onTouchEvent, so only the vertical distance varies.
 */
package com.example.mybroswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/** Starts the start page from the launcher intent that the manifest declares. */
	static WelcomeActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.mybroswer");
		// Fails at once if the manifest's launcher points at another activity.
		assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
	}

	private static Intent click(WelcomeActivity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void swipe(WelcomeActivity activity, float fromY, float toY) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void startPageShowsAddressBoxShortcutsAndBar() {
		WelcomeActivity activity = launch();
		int[] ids = {R.id.edittext1, R.id.searchbut1, R.id.function1, R.id.baidubut, R.id.taobaobut,
				R.id.sinabut, R.id.renrenbut, R.id.tencentbut, R.id.jingdongbut, R.id.sogoubut, R.id.huochebut};
		for (int id : ids) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
	}

	@Test
	public void typedAddressOpensInPageViewAndClearsTheBox() {
		WelcomeActivity activity = launch();
		EditText box = activity.findViewById(R.id.edittext1);
		box.setText(" www.example.com ");
		Intent intent = click(activity, R.id.searchbut1);
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.example.com", intent.getStringExtra("send_url"));
		assertEquals("", box.getText().toString());
		box.setText("https://www.example.com");
		// An address that already starts with https is sent as typed.
		assertEquals("https://www.example.com", click(activity, R.id.searchbut1).getStringExtra("send_url"));
	}

	@Test
	public void eachShortcutOpensItsSite() {
		WelcomeActivity activity = launch();
		int[] ids = {R.id.baidubut, R.id.taobaobut, R.id.sinabut, R.id.renrenbut, R.id.tencentbut,
				R.id.jingdongbut, R.id.sogoubut, R.id.huochebut};
		String[] urls = {"http://www.baidu.com", "http://www.taobao.com", "http://www.sina.com.cn",
				"http://www.renren.com", "http://www.tencent.com", "http://www.jd.com",
				"http://www.sogou.com", "http://www.12306.com"};
		// ids and urls pair up by index; each click queues one intent, and the intents are read
		// back in order.
		for (int i = 0; i < ids.length; i++) {
			assertEquals(urls[i], click(activity, ids[i]).getStringExtra("send_url"));
		}
	}

	@Test
	public void verticalSwipeOfMoreThan100HidesOrShowsTheBars() {
		WelcomeActivity activity = launch();
		View edit = activity.findViewById(R.id.edit_layout1);
		View bar = activity.findViewById(R.id.function1);
		// A swipe must cover more than 100 pixels. Moving from 400 to 300 is exactly 100 and
		// changes nothing. Moving from 400 to 250 goes up 150 and hides both bars. Moving from 250
		// to 400 goes down 150 and shows them again.
		swipe(activity, 400, 300);
		assertEquals(View.VISIBLE, edit.getVisibility());
		swipe(activity, 400, 250);
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals(View.GONE, bar.getVisibility());
		swipe(activity, 250, 400);
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void barShowsToastsAndOpensTheLists() {
		WelcomeActivity activity = launch();
		activity.findViewById(R.id.goforward1).performClick();
		// On the start page, forward and home have nowhere to go, so they only show toasts.
		assertEquals("已是首页，请输入网址前进", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.gohome1).performClick();
		assertEquals("已经是首页咯~", ShadowToast.getTextOfLatestToast());

		Intent history = click(activity, R.id.gohistory1);
		assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
		assertEquals("History", history.getStringExtra("history_or_bookmark"));
		// The origin marker "wel" tells the list screen that back and home lead to the start page.
		assertEquals("wel", history.getStringExtra("welcom"));
		Intent bookmark = click(activity, R.id.gobookmark1);
		assertEquals("BookMark", bookmark.getStringExtra("history_or_bookmark"));
		assertEquals("wel", bookmark.getStringExtra("welcom"));
	}

	@Test
	public void exitDialogConfirmFinishesEveryActivity() {
		WelcomeActivity activity = launch();
		// The page view built from a shortcut intent must also finish on confirm, which holds only
		// if it was added to ExitApplication like the start page.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
				click(activity, R.id.baidubut)).setup().get();
		activity.findViewById(R.id.goback1).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the dialog click before the finishing
		// state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(page.isFinishing());
	}

	@Test
	public void exitDialogCancelLeavesEverythingOpen() {
		WelcomeActivity activity = launch();
		activity.findViewById(R.id.goback1).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Cancel has no listener, so the dialog just closes and the activity keeps running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
