/*
 * Shows a paged grid of Zhanshi items for the sid given in the launching Intent, and opens a
 * detail screen when an item is tapped. Each page comes from a Volley POST whose callback parses
 * the "res" array into arraylist, the list the adapter reads. Pull-down resets page to 1 and
 * pull-up increments it, each before calling httpZhanshi again. Page 1 replaces the list and later
 * pages append.
 */
package com.DalvoLio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 展示商品类
 * 
 */
public class ShangpinActivity extends Activity implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private AbPullToRefreshView mAbPullToRefreshView = null;

	private ImageButton imgbtn_back;
	private GridView gridView;
	private ShangpinAdapter adapter;
	/**
	 * arraylist is the one list the adapter holds, so it is cleared and appended in place and
	 * never replaced. mlist only holds the latest parsed page.
	 */
	private List<Zhanshi> mlist, arraylist; // 服务器数据与适配器之间的list
	private int page = 1;
	private RelativeLayout layout_loding;
	private ImageView img_loding;
	private String sid;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shagnpin_quanbu);
		// findView must run first, because sendView and setloding both use the views it looks up.
		// sendView also creates arraylist, which the adapter below needs.
		findView();
		sendView();
		setloding();

		sid = getIntent().getStringExtra("sid");

		// The Intent must carry a "sid" extra, since equals is called on it directly. When it is
		// empty, no adapter or request is made, and the spinner stays up with the grid hidden.
		if (!sid.equals("")) {
			
			
			adapter = new ShangpinAdapter(this, arraylist);

			gridView.setAdapter(adapter);
			httpZhanshi();
		}

	}

	/**
	 * 自定义loding
	 */
	private void setloding() {
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		gridView.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);

		// The ImageView's background must be an AnimationDrawable for this cast. The spinner
		// animates until the first successful response hides its layout.
		final AnimationDrawable spinner = ((AnimationDrawable) img_loding
				.getBackground());
		spinner.start();
	}

	private void findView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);

		gridView = (GridView) findViewById(R.id.gridView);
	}

	private void sendView() {
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView()
				.setHeaderProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mlist = new ArrayList<Zhanshi>();

		arraylist = new ArrayList<Zhanshi>();
		mlist = new ArrayList<Zhanshi>();
		imgbtn_back.setOnClickListener(this);
		gridView.setOnItemClickListener(new MyOnItemClickListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:// 返回
			finish();
			break;
	
		default:
			break;
		}

	}

	/**
	 * 跳转商品详情
	 * 
	 *
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes arraylist directly, which matches the grid because the adapter
			// was built on the same list. The item is sent as a Serializable under the key
			// "modle".
			startActivity(new Intent(ShangpinActivity.this,
					Paly_Xiangqing_Activity.class).putExtra("modle", ( Serializable)
					arraylist.get(position)));

		}

	}

	/**
	 * 请求商家底部 展示数据
	 */
	private void httpZhanshi() {
		String url = Http_url_name.url_sale_sel;
		HashMap<String, String> map = new HashMap<String, String>();

		// page is copied so the callbacks know which page this request asked for, even if a
		// refresh or load-more changes page before the reply arrives.
		final int requestPage = page;
		// The body is a JSON object of two strings, for example {"page":"2","sid":...}, so page
		// travels as text.
		map.put("page", requestPage + "");
		map.put("sid", sid);

		JSONObject object = new JSONObject(map);
		JsonObjectRequest zhanshi = new JsonObjectRequest(Request.Method.POST,
				url, object, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						mAbPullToRefreshView.onHeaderRefreshFinish();
						mAbPullToRefreshView.onFooterLoadFinish();
						System.out.println(response);
						String values = response.toString(); // 把获取到的json数据转换为string
						com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject
								.parseObject(values);
						JSONArray jsonArray = object.getJSONArray("res");
						mlist = com.alibaba.fastjson.JSONObject.parseArray(
								jsonArray.toString(), Zhanshi.class);
						// If each reply carries 10 items, page 1 leaves 10 items in the list and
						// page 2 then makes 20.
						if (requestPage == 1) {
							arraylist.clear();
						}
						arraylist.addAll(mlist);

						gridView.setVisibility(View.VISIBLE);
						layout_loding.setVisibility(View.GONE);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						mAbPullToRefreshView.onHeaderRefreshFinish();
						mAbPullToRefreshView.onFooterLoadFinish();
						// Undoes the increment from loadMoreTask so the next pull-up asks for the
						// same page again: if page 2 fails, page goes back to 1. If a refresh has
						// already reset page, page no longer equals requestPage and is left alone.
						if (requestPage > 1 && page == requestPage) {
							page--;
						}
						System.out.println(error);

					}
				});

		zhanshi.setTag("post_zhanshi");
		LocationApplication.getHttpQueue().add(zhanshi); // 请求队列
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();

	}

	public void refreshTask() {// 下拉刷新
		AbLogUtil.prepareLog(ShangpinActivity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					Thread.sleep(300);
					// page is reset before the request is built, so httpZhanshi sends 1 and the
					// reply clears the list. update is empty, so the list returned here has no
					// effect.
					page = 1;
					ShangpinActivity.this.httpZhanshi();
				} catch (Exception e) {
					System.out.println("" + e.getMessage());
				}
				return mlist;
			}

			@Override
			public void update(List<?> obj) {

			}
		});
		mAbTask.execute(item);
	}

	public void loadMoreTask() { // 上拉加载
		AbTask mAbTask = new AbTask();

		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {

				try {
					Thread.sleep(300);
					// Incremented before the request so httpZhanshi asks for the next page. The
					// error callback undoes this if that request fails.
					page++;
					ShangpinActivity.this.httpZhanshi();
				} catch (Exception e) {

				}

				return mlist;
			}

			@Override
			public void update(List<?> obj) {

			}
		});
		mAbTask.execute(item);
	}

}
