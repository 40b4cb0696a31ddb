/*
 * Clerk list for the current shop, using uid, token and sid from the text preferences. http_post
 * posts action=sel to url_shop_addclerk and rebuilds list from the res array. Tapping a row opens
 * My_dy_add_Activity with data=1 and that clerk, and the add button opens it with data=0. The
 * static positiondata flag makes onStart reload the list once after that screen reports a save.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.ALVERIA.Info.My_Dy_Info_next;
import com.Always_Was.CustomProgress;
import com.LorneRa.My_dy_guanli_adapter;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.example.android_dingwei.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.vollery_http.HttpUtil;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店员管理：当前店铺（"text" 里的 sid）的店员列表，添加和修改在 My_dy_add_Activity
 */
public class My_dy_gl_Activity extends Activity {
	/**
	 * My_dy_add_Activity 保存成功后置 true，回到这里时重新加载
	 */
	public static boolean positiondata = false;
	private ListView listView;
	/**
	 * The adapter holds this same list instance, so the list is cleared and refilled in place
	 * rather than replaced.
	 */
	private List<My_Dy_Info_next> list = new ArrayList<My_Dy_Info_next>();
	private My_dy_guanli_adapter adapter;
	private CustomProgress progress;
	private String uid, token, sid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dy_gl);
		SharedPreferences sp = getSharedPreferences("text", MODE_PRIVATE);
		uid = sp.getString("uid", "");
		token = sp.getString("token", "");
		sid = sp.getString("sid", "");
		listView = (ListView) findViewById(R.id.dy_gl_listview);
		adapter = new My_dy_guanli_adapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(My_dy_gl_Activity.this, My_dy_add_Activity.class);
				intent.putExtra("data", "1");
				// The clerk object travels as an intent extra, which needs My_Dy_Info_next to be
				// Serializable or Parcelable.
				intent.putExtra("info", list.get(position));
				startActivity(intent);
			}
		});
		((Button) findViewById(R.id.dy_gl_add)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(My_dy_gl_Activity.this, My_dy_add_Activity.class);
				intent.putExtra("data", "0");
				startActivity(intent);
			}
		});
		((ImageButton) findViewById(R.id.dy_gl_return)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Cleared before the first load, so a flag left over from an earlier visit does not
		// trigger a second fetch in the onStart that follows.
		positiondata = false;
		http_post();
	}

	@Override
	protected void onStart() {
		// The flag is reset before reloading, so each save causes only one fetch.
		if (positiondata) {
			positiondata = false;
			http_post();
		}
		super.onStart();
	}

	/**
	 * 查询店员：action=sel
	 */
	private void http_post() {
		// Each call shows a new progress dialog, and both callbacks dismiss it.
		progress = CustomProgress.show(this, "", false, null);
		RequestParams params = new RequestParams();
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		params.put("uid", uid);
		params.put("sid", sid);
		params.put("token", token);
		params.put("action", "sel");
		HttpUtil.post(this, Http_url_name.url_shop_addclerk, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				progress.dismiss();
				try {
					JSONObject object = new JSONObject(arg2);
					// getInt throws if code or info is missing, even on a 200 reply, which sends
					// control to the catch block with the malformed-data toast.
					int code = object.getInt("code");
					int info = object.getInt("info");
					if (code == 200) {
						// The list is cleared only on a 200 code, so on a reported error the
						// previous rows stay on screen.
						list.clear();
						JSONArray res = object.optJSONArray("res");
						// A missing res array is treated as an empty list rather than as an error.
						for (int i = 0; res != null && i < res.length(); i++) {
							JSONObject js = res.getJSONObject(i);
							My_Dy_Info_next dy = new My_Dy_Info_next();
							dy.setWid(js.optString("wid"));
							dy.setName(js.optString("name"));
							dy.setPhone(js.optString("phone"));
							dy.setPlace(js.optString("place"));
							dy.setInfo(js.optString("info"));
							// point defaults to 0.0 when absent, while the other missing fields
							// become empty strings through optString.
							dy.setPoint(js.optString("point", "0.0"));
							dy.setImgurl(js.optString("imgurl"));
							list.add(dy);
						}
						adapter.notifyDataSetChanged();
						// An empty result is still a success and only adds a hint toast.
						if (list.size() == 0) {
							Toast.makeText(My_dy_gl_Activity.this, "还没有添加店员", Toast.LENGTH_SHORT).show();
						}
					} else if (info == 2000) {
						// info 2000 goes to Notoken_Activity.callback, 3 means the shop was not
						// found, and any other value is reported as a database error.
						Notoken_Activity.callback(My_dy_gl_Activity.this);
					} else if (info == 3) {
						Toast.makeText(My_dy_gl_Activity.this, "没有找到该店铺", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(My_dy_gl_Activity.this, "数据库异常", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any JSON exception, such as a body that is not JSON or a missing code, ends
					// up here.
					Toast.makeText(My_dy_gl_Activity.this, "异常的数据", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// A network failure leaves the current list as it is.
				progress.dismiss();
				Toast.makeText(My_dy_gl_Activity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
