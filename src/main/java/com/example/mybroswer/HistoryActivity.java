/*
 * Lists either the browsing history or the bookmarks stored through SearchHistoryDao. The choice
 * comes from the "history_or_bookmark" extra, "History" or "BookMark", which also names the table
 * to read. onCreate reads the extras, show_history fills the list from that table, and tapping a
 * row opens WebViewActivity on that row's URL. The "welcom" extra ("wel" or "web") and the saved
 * "web_url" decide where the back button goes, so the caller's page can be reopened.
 */
package com.example.mybroswer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mybroswer.sql.SearchHistory;
import com.example.mybroswer.sql.SearchHistoryDao;
import com.example.mybroswer.util.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends Activity {
	
	private ListView listView;
	/**
	 * Holds "wel" or "web"; myclick uses it to pick the back target.
	 */
	private String wel_or_web=null;
	/**
	 * webview_url is the page the web view screen was showing, handed back to it as "history_url".
	 * history_or_bookmark is also the table name passed to the DAO for listing and deleting.
	 */
	private String webview_url,history_or_bookmark;	
	private SimpleAdapter adapter;
	private TextView title;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		ExitApplication.getInstance().addActivity(this);
		
		listView=(ListView) findViewById(R.id.listview);
		//获取上一个界面传来的参数
		Intent intent_web = getIntent();
		wel_or_web = intent_web.getStringExtra("welcom");
		webview_url=intent_web.getStringExtra("web_url");
		history_or_bookmark=intent_web.getStringExtra("history_or_bookmark");
		if(history_or_bookmark.equals("History"))
		{
			show_history("History");
		}else if(history_or_bookmark.equals("BookMark"))
		{
			show_history("BookMark");
		}
		
		//为列表项添加监听事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The URL is read back from the row's history_url view, which the adapter filled
				// from the "URL" map key.
				TextView text_url =(TextView) view.findViewById(R.id.history_url);
				String onitem_url=text_url.getText().toString().trim();
				Intent intent=new Intent(HistoryActivity.this,WebViewActivity.class);
				intent.putExtra("list_onitem_url", onitem_url);
				startActivity(intent);
			}
		});
		
	}

	//显示历史浏览记录或书签
	public void show_history(String tablename )
	{
		//标题
		title =(TextView) findViewById(R.id.history_title);
		if(tablename.equals("History"))
		{
			title.setText("历史浏览记录");
		}
		else
		{
			title.setText("书签");
		}
		
		SearchHistoryDao dao=new SearchHistoryDao(this);
		 List<SearchHistory> searchHistorys = dao.findall(tablename);
		 int index=searchHistorys.size();
		 // With zero rows no adapter is set, so the list keeps whatever it showed before and only
		 // a toast appears.
		 if(index==0)
		 {
			 if(tablename.equals("History"))
				{
				 Toast.makeText(this, "当前没有浏览记录", Toast.LENGTH_SHORT).show();
				}
			 else if(tablename.equals("BookMark"))
				{
					Toast.makeText(this, "当前没有书签记录，快去添加书签吧", Toast.LENGTH_SHORT).show();
				}
		 }else
		 {
			 List<Map<String,Object>> data=new ArrayList<Map<String,Object>>();
			 for(int i=0;i<index;i++)
			 {   
				 SearchHistory searchHistory=searchHistorys.get(i);
				 String url=searchHistory.getSearchurl();
				 String time=searchHistory.getSearchtime();
				 
				 Map<String, Object> map = new HashMap<String, Object>();
				 map.put("URL", url);
				 // "num" is 1-based, so the first stored row is shown as 1.
				 map.put("num",i+1);
				 map.put("time",time);
			     data.add(map);			     
			  }

			 // Keys and view ids pair by position: "num" goes to history_id, "URL" to history_url
			 // and "time" to history_time.
			 adapter = new SimpleAdapter(this,
					 					 data, 
					 					 R.layout.list_item, 
					 					 new String[]{"num","URL","time"},//map中的key
					 					 new int[]{R.id.history_id,R.id.history_url,R.id.history_time});//这些必须对应list_item中每个布局资源的id(顺序对应)，这样就建立了对应关系
			
			 //绑定listview与 adapter                 		 
			 listView.setAdapter(adapter);
			 
		 }
	}

	//按钮点击监听事件
	public void myclick(View v)
	{
		switch(v.getId())
		{
		//返回按钮
		case R.id.history_go_back:
			// Any value other than "wel" or "web" starts nothing.
			if(wel_or_web.equals("wel"))
			{  
				Intent intent=new Intent(HistoryActivity.this,WelcomeActivity.class);
				startActivity(intent);
			}else if(wel_or_web.equals("web"))
			{  
				Intent intent_history =new Intent(HistoryActivity.this, WebViewActivity.class );
				// WebViewActivity reads "history_url" only when "send_url" is absent.
				intent_history.putExtra("history_url", webview_url);
				startActivity(intent_history);
			}
			break;
			
			case R.id.history_deleteall:
				SearchHistoryDao dao=new SearchHistoryDao(HistoryActivity.this);
				// Clears only the table now on screen, named by history_or_bookmark.
				dao.deleteall(history_or_bookmark);
				Toast.makeText(this,  "已经清理干净咯~", Toast.LENGTH_SHORT).show();
				// Inflating the layout again and calling show_history redraws the now empty
				// screen. show_history sets the title itself, replacing the text set just before.
				this.setContentView(R.layout.activity_history);
				title.setText(history_or_bookmark);
				show_history(history_or_bookmark);
				break;
			//回到首页按钮
			case R.id.history_go_home:
				Intent intent_go_home=new Intent(HistoryActivity.this,WelcomeActivity.class);
				startActivity(intent_go_home);
				break;
		}
	}
}
