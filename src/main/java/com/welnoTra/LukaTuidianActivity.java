/*
 * Shows a list of promotions for one topic, chosen by the "zhuanti" intent extra, that are fetched
 * from the server and displayed through LukaTuidianAdapter. onCreate must call its helpers in
 * order: it looks up the views, shows the loading spinner, creates the two lists and reads the
 * topic, and only then builds the adapter over arraylist and sends the first request. Each
 * successful response is parsed into mlist and copied into arraylist, which the adapter reads
 * directly, so notifyDataSetChanged is enough to redraw. refreshTask and loadMoreTask change page
 * and request again; page only decides whether a response replaces or extends the list.
 */
package com.welnoTra;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.DalvoLio.ShangpinActivity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android_dingwei.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.vollery_http.HttpUtil;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class LukaTuidianActivity extends Activity implements View.OnClickListener {

	private ImageButton imgbtn_back;

	private AbPullToRefreshView mAbPullToRefreshView = null;

	private TextView tv_name;

	private ListView listview_tuidian;

	/**
	 * Backing list shared by reference with the adapter; it is cleared and refilled but never
	 * reassigned.
	 */
	private List<TuiDian> arraylist;
	/**
	 * Holds the most recently parsed response; it is reassigned on each success and returned by
	 * the task listeners' getList.
	 */
	private List<TuiDian> mlist;
	private LukaTuidianAdapter tuidianAdapter;
	private RelativeLayout layout_loding;
	private ImageView img_loding;

	/**
	 * A value of 1 means the next successful response replaces the list; higher values append to
	 * it.
	 */
	private int page = 1;
	private String zt = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lukatuidian);

		findView();
		setloding();
		sendlistent();
		getintent();
		// arraylist must already exist here, because sendlistent created it and the adapter keeps
		// this exact reference.
		tuidianAdapter = new LukaTuidianAdapter(LukaTuidianActivity.this,
				arraylist);
		listview_tuidian.setAdapter(tuidianAdapter);
		httpTuidian();
	}

	/**
	 * 找ID
	 */
	private void findView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);

		tv_name = (TextView) findViewById(R.id.tv_name);

		listview_tuidian = (ListView) findViewById(R.id.listview_tuidian);

	}

	/**
	 * 设置过度效果
	 */
	private void setloding() {
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		listview_tuidian.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		AnimationDrawable spinner = (AnimationDrawable) img_loding
				.getBackground();
		spinner.start();
	}

	/**
	 * 监听
	 */
	private void sendlistent() {
		arraylist = new ArrayList<TuiDian>();
		mlist = new ArrayList<TuiDian>();

		imgbtn_back.setOnClickListener(this);
		findViewById(R.id.imgbtn_fenxiang).setOnClickListener(this);
	}
	
	private void getintent(){
		zt = getIntent().getStringExtra("zhuanti");
		// Only 991, 992 and 993 set a title; any other value leaves the layout's text. The same
		// value is sent as btype in httpTuidian.
		if (zt.equals("991")) {
			tv_name.setText("全返专区");
		} else if (zt.equals("992")) {
			tv_name.setText("精选专区");
		} else if (zt.equals("993")) {
			tv_name.setText("本月最佳");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			this.finish();
			break;

		case R.id.imgbtn_fenxiang:
			showShare();
			break;

		}
	}

	/**
	 * 分享
	 */
	private void showShare() {
		ShareSDK.initSDK(LukaTuidianActivity.this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我是分享文本");

		// 启动分享GUI
		oks.show(LukaTuidianActivity.this);
	}

	/**
	 * 获取专题
	 */
	private void httpTuidian() {
		String url = Http_url_name.url_food_banner;
		RequestParams params = new RequestParams();
		// Only the topic is sent as a parameter.
		params.put("btype", zt);
		HttpUtil.post(LukaTuidianActivity.this, url, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						System.out.println(responseString);
						try {
							JSONObject root = JSONObject.parseObject(responseString);
							int code = root.getIntValue("code");
							int info = root.getIntValue("info");
							// The code needs both code 200 and info 0; any other response, a parse
							// error or onFailure leaves the spinner visible and the list hidden.
							if (code == 200 && info == 0) {
								JSONArray array = root.getJSONArray("res");
								mlist = JSONObject.parseArray(array.toString(),
										TuiDian.class);
								// Example: after loadMoreTask, page is 2, so the new rows are
								// appended after the existing ones; after refreshTask, page is 1
								// and they replace them.
								if (page == 1) {
									arraylist.clear();
								}
								arraylist.addAll(mlist);
								listview_tuidian.setVisibility(View.VISIBLE);
								layout_loding.setVisibility(View.GONE);
								tuidianAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						System.out.println(responseString);

					}

				});
	}

	/**
	 * 刷新
	 */
	public void refreshTask() {
		AbLogUtil.prepareLog(ShangpinActivity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();

		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				try {
					// Resetting to 1 before update requests again makes the next response replace
					// the list instead of extending it.
					page = 1;
				} catch (Exception e) {
					System.out.println("" + e.getMessage());
				}

				return mlist;
			}

			@Override
			public void update(List<?> paramList) {
				httpTuidian();
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * 加载
	 */
	public void loadMoreTask() {
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();

		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				try {
					// Raising page before update requests again makes the next response append to
					// the rows already shown.
					page++;
				} catch (Exception e) {
				}

				return mlist;
			}

			@Override
			public void update(List<?> paramList) {
				httpTuidian();

			}
		});
		mAbTask.execute(item);
	}

}
