/*
 * Lets the user pick a category from a three-level list and hands the choice back to the screen
 * that opened it. The top level is four fixed entries built in memory. On start the activity POSTs
 * to the category URL and caches the raw response in ACache under "result". Tapping a top entry
 * parses that cached text, or fetches it again if it is absent, into the second level. A
 * second-level tap parses the third level from the same text. The Handler rebinds the second and
 * third lists on messages 1 and 4. A final choice is written to SharedPreferences "text" under
 * "stp" and "stpid", and a static styptdata flag is set on the caller chosen by the "data" extra.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_pl_info;
import com.ALVERIA.Info.PL_info;
import com.LorneRa.My_dp_pl_adapter;
import com.LorneRa.My_dp_pl_adapter_there;
import com.LorneRa.My_dp_pl_adapter_title;
import com.Json.My_dp_pl_json;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;

public class My_dp_pl_Activity extends Activity {

	private ListView list_table1;

	private ListView list_table2;

	private ListView list_table3;

	private Button button_qr;

	private TextView textView;

	private ImageButton button_return;
	
	private List<PL_info> list = new ArrayList<PL_info>();

	private My_dp_pl_adapter_title adapter;

	private My_dp_pl_adapter adapter1;

	private My_dp_pl_adapter_there adapter2;
	
	private List<My_pl_info> list_tb;
	
	private List<My_pl_info> list_tb1;

	private ProgressDialog dialog;

	private int data;

	private String result;
	/**
	 * Caller code from the "data" extra: "1", "2" or "3" picks which screen's styptdata flag is
	 * raised when a choice is made.
	 */
	private String dataposition;
 
	
	/**
	 * Defaults to the first top entry's title, so the confirm button still builds a path when no
	 * top entry was tapped.
	 */
	private String title = "吃";
	private String stypeid="";
	private String title1;
	private String title2;
	private ACache aCache;
	private String stypid_text = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dp_pl_layout);
		findID();
		intlist();
		Intent intent = getIntent();
		if (intent != null) {
			dataposition = intent.getStringExtra("data");
		}  
		adapter = new My_dp_pl_adapter_title(My_dp_pl_Activity.this, list);
		list_table1.setAdapter(adapter);
		
		// The response listener uses aCache, which is assigned a few lines later; Volley delivers
		// the response on the main thread after onCreate returns, so it is set by then.
		http_post();

		Onclick();
		aCache = ACache.get(this);
		onclick();
	}


	private void intlist() {
		PL_info info = new PL_info();
		info.setId("1");
		info.setTitle("吃");
		list.add(info);
		
		PL_info info1 = new PL_info();
		info1.setId("2");
		info1.setTitle("购");
		list.add(info1);
		PL_info info2 = new PL_info();
		info2.setId("3");
		info2.setTitle("玩");
		list.add(info2);
		PL_info info3 = new PL_info();
		info3.setId("4");
		info3.setTitle("活");
		list.add(info3);
	}

	private void Onclick(){
		OnItemClickListener clickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				list_table3.setVisibility(View.GONE);
				// The cached "result" holds the whole category response, so every level can be
				// parsed from it without another request.
				String dataresult = aCache.getAsString("result");
				if(dataresult == null || dataresult.equals("")){
					// With no cached text, http_post1 fetches it, caches it and posts message 1
					// itself.
					http_post1(list.get(position).getId());
				}else{
					// Shows the dialog that message 1 dismisses, so both branches leave the same
					// state.
					showDialod();
				list_tb=My_dp_pl_json.ParamJson_1(dataresult, list.get(position).getId());	
				hanlder.sendEmptyMessage(1);
				}
				Log.i("My_bug", list.get(position).getId());
				title = list.get(position).getTitle();
			}
		};
		
		OnItemClickListener clickListener1 = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Parses the third level from the cached text, using the tapped second-level id as
				// the parent.
				list_table3.setVisibility(View.VISIBLE);
				String dataresult = aCache.getAsString("result");
			list_tb1 = My_dp_pl_json.ParamJson_2(dataresult, list_tb
						.get(position).getId());
				stypid_text=list_tb.get(position).getId();
				title1 = list_tb.get(position).getFname();
				// An entry named "其他" has no third level, so the selection ends here with the
				// second-level name and id.
				if (title1.equals("其他")) {
					if (dataposition.equals("1")) {
						My_mendianxinxi_Activity.styptdata = true;
						
						
					} else if (dataposition.equals("2")) {
						My_Renl_Activity_Next.styptdata = true;
						
					}else if(dataposition.equals("3")){
						My_dpshezhi_Activity_.styptdata = true;
					}
					
					setsharedPreferences(title1, stypid_text);
					
					finish();
				
				} else {
				// Message 4 binds list_tb1 to the third list on the UI thread.
				hanlder.sendEmptyMessage(4);
				}
			}
		};
		
		
		OnItemClickListener clickListener2 = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A third-level tap ends the selection and stores only this entry's own name and
				// id, not the full path.
				stypeid =list_tb1.get(position).getId();  
			      title2 = list_tb1.get(position).getFname();
			      if(dataposition.equals("1")){
						My_mendianxinxi_Activity.styptdata = true;
						
					}else if(dataposition.equals("2")){
						My_Renl_Activity_Next.styptdata = true;
					}else if(dataposition.equals("3")){
						My_dpshezhi_Activity_.styptdata = true;
					}
			      Log.i("My_top", "我的平类"+title2+stypeid);
			      setsharedPreferences(title2, stypeid);
			      finish();
				
		}};

		list_table2.setOnItemClickListener(clickListener1);
		list_table1.setOnItemClickListener(clickListener);
		list_table3.setOnItemClickListener(clickListener2);
		button_qr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A set title2 means a third-level entry was chosen. Example: top "吃", second "A",
				// third "B" stores "吃-A-B" with stypeid. Otherwise it stores "吃-A" with
				// stypid_text.
				if (!(title2 == null)) {

					String type = title + "-" + title1 + "-" + title2;
					Log.i("My_top", "我的平类"+type+stypeid);
					setsharedPreferences(type, stypeid);
					finish();

				} else {
					String type = title + "-" + title1;
					setsharedPreferences(type, stypid_text);
					finish();
				}
			}
		});
	}
		
		private void Json(final int position) {
			showDialod();
			new Thread() {
				public void run() {
					
				};
			}.start();
		}
		
	private void onclick() {
		button_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();
			}
		});
	}

	private void findID() {
		list_table1 = (ListView) findViewById(R.id.dp_pl_list1);
		list_table2 = (ListView) findViewById(R.id.dp_pl_list2);
		list_table3 = (ListView) findViewById(R.id.dp_pl_list3);
		button_qr = (Button) findViewById(R.id.add_dp_pl_quereturn);
		textView = (TextView) findViewById(R.id.text_title_pl);
		button_return = (ImageButton) findViewById(R.id.add_dp_pl_return);
	}

	
	public void showDialod() {

		dialog = new ProgressDialog(My_dp_pl_Activity.this);
		dialog.setMessage("loding........");
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * Rebinds the lists. Message 1 fills the second list from list_tb and message 4 fills the
	 * third from list_tb1. Each adapter is created on first use and only refreshed after that.
	 */
	Handler hanlder = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				if (!(list_tb == null)) {
					if(adapter1==null){
						adapter1 = new My_dp_pl_adapter(My_dp_pl_Activity.this, list_tb);
						list_table2.setAdapter(adapter1);
					}else{
						adapter1.refresh(list_tb);
					}
					
				}
				break;
				
			case 4:
				dialog.dismiss();
				if (!(list_tb1 == null)) {   
					if(adapter2==null){
						adapter2 = new My_dp_pl_adapter_there(My_dp_pl_Activity.this,
								list_tb1);
						list_table3.setAdapter(adapter2);
					}else{
						adapter2.refresh(list_tb1);
					}
				}
				
				break;
				
				
			
			}
		};
	};

		private CustomProgress progress;
		/**
		 * Fetches the category data in advance so that later taps can read it from the cache. On
		 * failure only a toast is shown, so the first top-level tap falls back to http_post1.
		 */
		public void http_post() {
			progress = CustomProgress.show(My_dp_pl_Activity.this, "", false, null);
			String url = Http_url_name.url_shop_gtype;
			StringRequest	postRequest = new StringRequest(Method.POST, url, 
					new Response.Listener<String>(){
				@Override
				public void onResponse (String response){
					progress.dismiss();
					// Overwrites any earlier response under "result" with a save time of 600000.
					aCache.put("result", response, 600000);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse (VolleyError error) {
					progress.dismiss();
					Toast.makeText(My_dp_pl_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
				}
			}
					);
			// The tag lets onDestroy cancel this request if the activity closes before the
			// response arrives.
			postRequest.setTag("post_tj");

			// 将请求加入全局队列中   
			LocationApplication.getHttpQueue().add(postRequest);
				
			
		}
		@Override
		protected void onDestroy() {
			// Cancels both tags so that no listener runs on a destroyed activity.
			LocationApplication.getHttpQueue().cancelAll("post_tj");
			LocationApplication.getHttpQueue().cancelAll("post_");
			super.onDestroy();
		}
		
		public void http_post1(final String id) {
			showDialod();
			String url = Http_url_name.url_shop_gtype;
			StringRequest	postRequest = new StringRequest(Method.POST, url, 
					new Response.Listener<String>(){
				@Override
				public void onResponse (String json){
					dialog.dismiss();
					aCache.put("result", json, 600000);
					// Parses the fresh response with the id captured when the top entry was
					// tapped.
					list_tb = My_dp_pl_json.ParamJson_1(json, id);
                     hanlder.sendEmptyMessage(1);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse (VolleyError error) {
					dialog.dismiss();
					Toast.makeText(My_dp_pl_Activity.this, error.toString(), Toast.LENGTH_SHORT).show();
				}
			}
					);
			postRequest.setTag("post_");

			// 将请求加入全局队列中   
			LocationApplication.getHttpQueue().add(postRequest);
				
			
			
		}
		/**
		 * Writes the chosen label and id under fixed keys, replacing any earlier choice. Mode 0 is
		 * MODE_PRIVATE. commit writes synchronously before finish is called.
		 */
		private void setsharedPreferences(String type, String stypeid2) {
			SharedPreferences sharedPreferences = getSharedPreferences("text",
					0);
			Editor editor = sharedPreferences.edit(); 
			editor.putString("stp", type);
			editor.putString("stpid", stypeid2);
		editor.commit();
		}
	}
