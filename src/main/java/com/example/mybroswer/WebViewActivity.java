/*
 * Shows web pages in a MyWebView and stores each non-null address it loads, with a timestamp, in
 * the history table through SearchHistoryDao. onCreate takes the start address from whichever of
 * three extras is present and passes it to OpenWeb. OpenWeb loads the page, records it and
 * installs clients that record links followed inside the page and drive the progress bar. The
 * static current_url holds the latest recorded address: the bookmark button saves it, and the
 * history and bookmark buttons pass it to HistoryActivity so the page can be reopened on return. A
 * scroll callback shows or hides the address bar and the toolbar.
 */
package com.example.mybroswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.mybroswer.sql.SearchHistory;
import com.example.mybroswer.sql.SearchHistoryDao;
import com.example.mybroswer.util.ExitApplication;
import com.example.mybroswer.util.ExitDialog;
import com.example.mybroswer.util.MyWebView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity {

	private MyWebView webView;//webview使用自定义的
	private ImageButton searchBut,add_bookmarks;
	private EditText editText;
	private String url;
	private ProgressBar progressBar;
	/**
	 * Static, so every instance of this screen shares it and it keeps its value between them. It
	 * changes only when a non-null address is loaded.
	 */
	private  static String current_url=null;
	private LinearLayout edit_layout,function;
	
	SearchHistoryDao dao=new SearchHistoryDao(this);
	 List<SearchHistory> searchHistorys =new ArrayList<SearchHistory>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call has to come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题 
        this.setContentView(R.layout.activity_web_view);
        ExitApplication.getInstance().addActivity(this);
		
		
        edit_layout=(LinearLayout) findViewById(R.id.edit_layout2);
        function=(LinearLayout)findViewById(R.id.function2);
        
        add_bookmarks=(ImageButton) findViewById(R.id.add_bookmark);
        
       editText=(EditText) findViewById(R.id.edittext2);
       //自定义的
       webView=(MyWebView) findViewById(R.id.webview);
       searchBut=(ImageButton) findViewById(R.id.searchbut2);
       progressBar=(ProgressBar) findViewById(R.id.progressbar2);
       // onProgressChanged reports values from 0 to 100, so the bar needs a maximum of 100.
       progressBar.setMax(100);
       
       // The extras are tried in order: "send_url" from the welcome screen, "history_url" on
       // return from the list screen, then "list_onitem_url" from a tapped row. The first non-null
       // one is used. If none is set, OpenWeb receives null and nothing is recorded.
       Intent intent=getIntent();
       //接收欢迎界面传过来的 url 
       url=intent.getStringExtra("send_url");
       //接收历史浏览记录界面返回时传过来的 url
       if(url==null){     	   
    		   url=intent.getStringExtra("history_url");   	      	   		   	   
       }
       //接收历史浏览记录列表中点击的url
       if(url==null)
       {
    	    url=intent.getStringExtra("list_onitem_url");
       }
       
       OpenWeb(url);
       
       searchBut.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			String text=editText.getText().toString().trim();
			url=URLUtil.isValidUrl(text)?text:"http://"+text;
			OpenWeb(url);
			editText.setText("");
		}
	});
      //添加书签
       add_bookmarks.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{			
			  // Nothing is saved until a non-null address has been loaded at least once.
			  if(current_url!=null)
			  {				  
			   SearchHistoryDao dao=new SearchHistoryDao(WebViewActivity.this);
			   String timeString=getCurrentTime();
			   dao.add_BookMark(current_url,timeString);
			   System.out.println("bookmark --->"+current_url);			  
		    }
		}
		
	});
       
       //自定义的onscroll
       webView.setOnScrollChangedCallback(new MyWebView.OnScrollChangedCallback()
       {
		@Override
		public void onScroll(int l, int t) {
			// Values from -50 to 50 leave both bars as they are.
			if(t<-50)
			{
				function.setVisibility(View.VISIBLE);
				edit_layout.setVisibility(View.VISIBLE);
			}
			else if(t>50)
			{
				edit_layout.setVisibility(View.GONE);
				function.setVisibility(View.GONE);
			}		
		}
	});
       
    }
    
	//点击翻页
	  public void onclick(View v)
	  {
		  switch(v.getId())
		  {
		  case R.id.goback2://上一页
			  // When there is no earlier page, back opens the welcome screen instead.
			  if(webView.canGoBack())
			  {
				  webView.goBack();
			  }else //如果没有了就回首页
			  {
				  Intent intent=new Intent(WebViewActivity.this,WelcomeActivity.class);
				  startActivity(intent);
			  }
			  break;
		  case R.id.goforward2:
			  if(webView.canGoForward())
			  {
				  webView.goForward();
			  }else{
				  Toast.makeText(this, "已经到最前面了", Toast.LENGTH_SHORT).show();
			  }
			  break;
		  case R.id.gohome2:
			  Intent intent=new Intent(WebViewActivity.this,WelcomeActivity.class);
			  startActivity(intent);
			  break;
		  case R.id.gohistory2://跳到本手机历史浏览记录 并传入一个string 标识参数
			  Intent intent_history =new Intent(WebViewActivity.this, HistoryActivity.class);
			  intent_history.putExtra("history_or_bookmark", "History");
			  intent_history.putExtra("welcom", "web");
			  // HistoryActivity hands current_url back as "history_url" when its back button is
			  // pressed.
			  intent_history.putExtra("web_url", current_url);//当前 url记录下来
			  startActivity(intent_history);
			  break;
		  	//点击书签，传值到Historyactivity 中参数是 bookmark
		  case R.id.gobookmark2:
			  Intent intent_bookmark =new Intent(WebViewActivity.this, HistoryActivity.class);
			  intent_bookmark.putExtra("history_or_bookmark", "BookMark");
			  intent_bookmark.putExtra("welcom", "web");
			  intent_bookmark.putExtra("web_url", current_url);//当前 url记录下来
			  startActivity(intent_bookmark);
			  break;
		  }
	  }
  @SuppressLint("SetJavaScriptEnabled")
  protected void OpenWeb(String urlstr)
  { 
	  System.out.println("----?>1---"+urlstr);
	  // The page load starts before the settings and clients below are applied. Each OpenWeb call
	  // installs a new WebViewClient and WebChromeClient in place of the old ones.
	  webView.loadUrl(urlstr);
	  
	  //带时间存入本地数据库
	  if(urlstr!=null)
	  {
	  current_url=urlstr;//获取现在的url
	 
	  SearchHistoryDao dao=new SearchHistoryDao(this);
	  String timeString=getCurrentTime();
	  dao.add_History(urlstr,timeString);
	  }
	  
      webView.getSettings().setJavaScriptEnabled(true);//支持js
      webView.getSettings().setDisplayZoomControls(true);//显示缩放工具
      webView.setWebViewClient(new WebViewClient()//在WebView响应，而不跳转到网页
      {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			// A link followed inside the page is loaded in this view, recorded in history and
			// stored in current_url, like a typed address.
			view.loadUrl(url);
			if(url!=null)
			{
				 current_url=url;
				 
				 SearchHistoryDao dao= new SearchHistoryDao(WebViewActivity.this);
				 String timeString=getCurrentTime();
				 dao.add_History(url,timeString);				
			}
			return super.shouldOverrideUrlLoading(view, url);
		}	  
      });
     //加载进度
      webView.setWebChromeClient(new WebChromeClient()
      {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The bar hides when progress reaches 100 and shows the new value for any lower
			// progress.
			if(newProgress==100)
			{
				progressBar.setVisibility(View.INVISIBLE);
			}
			else
			{
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);			
			}		
		}     
      });
      
	}
    //返回按钮 
 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) 
 	{
 		boolean flag=false;
 		// Back steps back through page history when possible, else shows the exit dialog and
 		// returns false. Other keys return false and show nothing.
 		if(webView.canGoBack() && keyCode==KeyEvent.KEYCODE_BACK)
 		{
 			webView.goBack();
 			flag=true;
 		}else if(keyCode==KeyEvent.KEYCODE_BACK)
 		{
 			//调用自定义的 提示框
 			ExitDialog.exitDialog(WebViewActivity.this);
 			flag=false;
 		}
 		return flag;
 	}
 	//获取当前时间
  public String getCurrentTime()
  {
	  // The zone is fixed to Asia/Shanghai whatever the device's zone. Time counts months from
	  // zero, hence the +1, and no field is zero-padded: a month field of 2 prints as "3" and
	  // minute 5 prints as "5".
	  Time t=new Time("Asia/Shanghai");
	  t.setToNow();
	  
	  return t.year+"."+(t.month+1)+"."+t.monthDay+"  "+t.hour+":"+t.minute+":"+t.second;
	  
  }
}
