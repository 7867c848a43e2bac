/*
 * The start screen. It takes an address from the search box or from a shortcut button and opens it
 * in WebViewActivity under the "send_url" extra. It also opens HistoryActivity for history or
 * bookmarks, tagged "wel" so that screen's back button returns here. A vertical swipe over the
 * screen hides or shows the address bar and the toolbar.
 */
package com.example.mybroswer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.mybroswer.util.ExitApplication;
import com.example.mybroswer.util.ExitDialog;

public class WelcomeActivity extends Activity {
	
	private RelativeLayout edit_layout;
	private LinearLayout function;
	
	private ImageButton searchBut;
	private EditText editText;
	
	/**
	 * The value stays between clicks, so a click whose id matches no case reuses the last address,
	 * or null before any has been set.
	 */
	public String urlstr;
	
	/**
	 * onTouchEvent fills these: x1 and y1 on finger down, x2 and y2 on finger up.
	 */
	private float x1=0,x2=0,y1=0,y2=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ExitApplication.getInstance().addActivity(this);
		
		edit_layout=(RelativeLayout) findViewById(R.id.edit_layout1);
		searchBut=(ImageButton) findViewById(R.id.searchbut1);
		editText=(EditText) findViewById(R.id.edittext1);
		
		function=(LinearLayout) findViewById(R.id.function1);
		
		
	}

	//跳转
	public void myclick(View v)
	{
		// Each click that reaches this handler starts the web view, even when no case matches the
		// id.
		Intent intent=new Intent(this,WebViewActivity.class);
		switch(v.getId())
		{
		case R.id.searchbut1:
			// "http://" is prepended unless the typed address already has a scheme.
			String text=editText.getText().toString().trim();
			urlstr=URLUtil.isValidUrl(text)?text:"http://"+text;
			editText.setText("");
			break;
		case R.id.baidubut:
			urlstr="http://www.baidu.com";
			break;
		case R.id.taobaobut:
			urlstr="http://www.taobao.com";
			break;
		case R.id.sinabut:
			urlstr="http://www.sina.com.cn";
			break;
		case R.id.renrenbut:
			urlstr="http://www.renren.com";
			break;
		case R.id.tencentbut:
			urlstr="http://www.tencent.com";
			break;
		case R.id.jingdongbut:
			urlstr="http://www.jd.com";
			break;
		case R.id.sogoubut:
			urlstr="http://www.sogou.com";
			break;
		case R.id.huochebut:
			urlstr="http://www.12306.com";
			break;
		}
		intent.putExtra("send_url", urlstr);
		startActivity(intent);
		
	}
	public void onclick(View v)
	{
		switch(v.getId())
		{
			case R.id.goback1:
				//调用自定义的 提示框
				 ExitDialog.exitDialog(WelcomeActivity.this);
				break;
			case R.id.goforward1:
				Toast.makeText(this, "已是首页，请输入网址前进", Toast.LENGTH_SHORT).show();
				break;
			case R.id.gohome1:
				Toast.makeText(this, "已经是首页咯~", Toast.LENGTH_SHORT).show();
				break;
			case R.id.gohistory1:
				Intent intent =new Intent(WelcomeActivity.this,HistoryActivity.class);
				// "wel" makes HistoryActivity's back button open this screen rather than the web
				// view.
				intent.putExtra("welcom", "wel");
				intent.putExtra("history_or_bookmark", "History");
				startActivity(intent);
				break;
			case R.id.gobookmark1:
				Intent intent_bookmark=new Intent(WelcomeActivity.this,HistoryActivity.class);
				intent_bookmark.putExtra("welcom", "wel");
				intent_bookmark.putExtra("history_or_bookmark", "BookMark");
				startActivity(intent_bookmark);
				break;
		}	
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the vertical distance is compared. For example, down at y=600 and up at y=450 gives
		// y1-y2=150, which is over 100 and hides both bars. The same drag downward shows them, and
		// moves of 100 or less change nothing.
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			x1=event.getX();
			y1=event.getY();
		}
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			x2=event.getX();
			y2=event.getY();
			if(y1-y2>100)
			{
				edit_layout.setVisibility(View.GONE);
				function.setVisibility(View.GONE);
			}else if(y2-y1>100)
			{
				function.setVisibility(View.VISIBLE);
				edit_layout.setVisibility(View.VISIBLE);				
			}	
		}
		// The touch goes on to the default handling whether or not the bars changed.
		return super.onTouchEvent(event);
	}
}
