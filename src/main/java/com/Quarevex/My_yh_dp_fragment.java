/*
 * Shows a list of shop goods for one category. onCreateView takes the serialized
 * Quanbufeilei_list_info from the arguments, keeps its count, reads sid from preferences and posts
 * message 1, whose handler calls Http_post. The Volley response is parsed into list, and message 3
 * then shows either the list view or the empty layout. The static countdata flag lets other code
 * force a fetch with search value 1 the next time the fragment starts. The pull-to-refresh header
 * and footer only run timed tasks that close their indicators.
 */
package com.Quarevex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_yh_dp_fragment_listview_info;
import com.ALVERIA.Info.Quanbufeilei_list_info;
import com.LorneRa.My_yh_dp_listviewadapter;
import com.CyveNo.Yh_dp_callback;
import com.Json.My_yh_dp_Json;
import com.NorlaRio.My_Dp_gl_Activity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_yh_dp_fragment extends Fragment implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private AbPullToRefreshView refresh;// 刷新框架
	private ListView listview;
	private RelativeLayout layout;
	private String sid;
	/**
	 * Null until the first successful parse, replaced on each successful response, and left as it
	 * was when a request fails.
	 */
	private List<My_yh_dp_fragment_listview_info> list = null;
	private List<My_yh_dp_fragment_listview_info> list_reseach = null;
	private CustomProgress progress;
	/**
	 * Set to true elsewhere to request a reload; onStart consumes it and clears it again.
	 */
	public static Boolean countdata = false;
	/**
	 * Static, so the adapter from the latest non-empty result is shared by every instance of this
	 * fragment.
	 */
	public static My_yh_dp_listviewadapter adapter;
	private Quanbufeilei_list_info info;
	private Yh_dp_callback callback;
	/**
	 * Category count from the arguments, sent as the serch parameter on the first load.
	 */
	private int count;

	@Override
	public void onCreate(Bundle savedInstanceState) {// fragment创建时调用
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires an arguments Bundle holding a Quanbufeilei_list_info under "info"; a missing
		// bundle or entry makes this line or the next throw NullPointerException.
		info = (Quanbufeilei_list_info) getArguments().getSerializable("info");
		count = info.getCount();
		View view = View.inflate(getActivity(),
				R.layout.yh_dp_layout_fragment, null);
		layout = (RelativeLayout) view.findViewById(R.id.id_fragment_layout);
		listview = (ListView) view.findViewById(R.id.yh_fragment_list);
		refresh = (AbPullToRefreshView) view
				.findViewById(R.id.my_dp_mPullRefreshView);
		// The empty-state layout starts hidden; message 3 shows it when there is nothing to list.
		layout.setVisibility(View.GONE);
		inttext_tofreshview();
		// Runs after the views are found: it sets sid and queues message 1. The message is handled
		// only after this method returns, so Http_post runs once the view hierarchy exists.
		getsharedPreferences();
		return view;
	}

	@Override
	public void onStart() {// 开始可见
		// This reload path sends the literal 1 as the search value rather than count; clearing the
		// flag means one set produces one request.
		if (countdata) {
			Http_post(1);
			countdata = false;
		}
		super.onStart();
	}

	Handler handler = new Handler() {// 主线程更新ui
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Http_post(count);
				break;

			// Case 3 is sent after both a successful response and a network failure, so it decides
			// from whatever list holds at that moment. If the first load fails, list is still null
			// and the empty layout is shown.
			case 3:
				if (list != null) {
					Log.i("My_tp", "sdsddssdsad");
					if (list.size() == 0) {

						listview.setVisibility(View.GONE);
						layout.setVisibility(View.VISIBLE);

					} else if (list.size() > 0) {
						Log.i("My_tp", "sdsddssdsad++++++++++++++++");
						// A new adapter is built for every non-empty result and stored in the
						// static field.
						adapter = new My_yh_dp_listviewadapter(getActivity(), list);
						listview.setAdapter(adapter);

					} else {
						adapter.refresh(list);
						Log.i("My_tp", "sd----------------------");
					}

				} else {
					listview.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
				}

				break;

			default:
				break;
			}
		}
	};

	public void Http_post(final int count) {
		// The progress dialog is shown before the request is queued and dismissed in the success,
		// parse-failure and network-error paths.
		progress = CustomProgress.show(getActivity(), "", false, null);
		String url = Http_url_name.url_shop_shopgoods;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String arg0) {
						progress.dismiss();

						try {
							// A parse exception leaves list unchanged and skips message 3, so the
							// screen keeps its previous state and only a toast with the exception
							// message appears.
							list = My_yh_dp_Json.ParamJson_nr(arg0);

							handler.sendEmptyMessage(3);
						} catch (Exception e) {
							progress.dismiss();
							Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
						handler.sendEmptyMessage(3);
						progress.dismiss();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("sid", sid);
				hashMap.put("serch", count + "");

				return hashMap;
			}

		};
		request.setTag("http_post");
		LocationApplication.getHttpQueue().add(request);
	}

	private void getsharedPreferences() {
		// Preferences file "text" in private mode; a missing sid falls back to the empty string.
		SharedPreferences sp = getActivity().getSharedPreferences("text",
				Context.MODE_PRIVATE);
		sid = sp.getString("sid", "");
		handler.sendEmptyMessage(1);
	}

	private void inttext_tofreshview() {
		refresh.setOnHeaderRefreshListener(this);
		refresh.setOnFooterLoadListener(this);
		refresh.getHeaderView().setHeaderProgressBarDrawable(
				getActivity().getResources().getDrawable(
						R.drawable.progress_circular));
		refresh.getFooterView().setFooterProgressBarDrawable(
				getActivity().getResources().getDrawable(
						R.drawable.progress_circular));

	}

	/**
	 * 加载更多
	 */
	public void loadMoreTask() {
		// getList runs on the task's worker and returns null after a 400 ms pause; update then
		// closes the footer indicator, and no further page is fetched here.
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public void update(List<?> paramList) {
				Log.i("My_top", "niha++----------------");
				refresh.onFooterLoadFinish();
			}

			@Override
			public List<?> getList() {
				Log.i("My_top", "niha++++++++++++++");
				try {
					Thread.sleep(400L);
				} catch (Exception e) {
				}
				return null;
			}
		});

		mAbTask.execute(item);
	}

	public void refreshTask() {

		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		// Same pattern as loadMoreTask with a 1000 ms pause. The header finishes without calling
		// Http_post, so pulling down does not reload list.
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				try {
					Thread.sleep(1000L);
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			public void update(List<?> paramList) {
				refresh.onHeaderRefreshFinish();

			}
		});

		mAbTask.execute(item);
	}

	// 底部加载更多
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}

	// 顶部刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}
}
