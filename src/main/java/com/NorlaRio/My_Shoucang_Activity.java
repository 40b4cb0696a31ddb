/*
 * Shows the user's saved shops or saved products in a swipeable list, with two radio tabs to
 * switch between them. Each time the activity resumes it reads the user's credentials and location
 * from SharedPreferences and posts a message to the handler. That handler requests page 1 of the
 * current tab when a network is available and a uid is stored. Http_post_mycollect posts action
 * "sel", parses the reply with Gson, updates the tab counts, and then replaces or extends the
 * shared res list that the adapter shows. The swipe-menu delete posts action "del" and removes the
 * row from res on success. The fields page and ctype are shared by tab clicks, scrolling to the
 * bottom, pull-to-refresh and load-more, so each of these resets or advances them before sending a
 * request.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.Http_Decide;
import com.ALVERIA.Info.My_Info;
import com.ALVERIA.Info.My_collect_Info;
import com.LorneRa.My_Collect_listviewadapter;
import com.Json.My_sellect_Info_;
import com.Json.My_sellect_Info_two;
import com.NorbeTor.Lodingmore;
import com.DalvoLio.Paly_Xiangqing_Activity;
import com.DalvoLio.ShangjiaXqActivity;
import com.DalvoLio.ShangpinActivity;
import com.DalvoLio.Zhanshi;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the pull view's header-refresh and footer-load callbacks, which intvies registers
 * with this activity as the listener.
 */
public class My_Shoucang_Activity extends Activity implements
		OnHeaderRefreshListener, OnFooterLoadListener {

	private SwipeMenuListView listview;// 收藏列表
	private My_Collect_listviewadapter adapter;// 数据适配器
	private TextView text_title;// 标题
	private TextView text_size;
	/**
	 * Copied from info when the handler handles message 3; an empty value means no request is
	 * sent.
	 */
	private String uid;
	private My_Info info;
	private ImageButton button_return;// 返回键
	private String token;
	private String latitude;// 纬度
	private String longtitude;// 经度
	private RadioButton button_dianpu;// 店铺
	private RadioButton button_shangp;// 商品
	private View view_shangp;// 商品选项的下划线
	private View view_dianpu;// 店铺选项的下划线
	private TextView text_beij;// 没有数据加载的提示文本框
	private List<String> list = null;
	private My_sellect_Info_ mlist;// 初步解析最外一层数据
	private List<My_collect_Info> list_json = null;
	private RelativeLayout layout_loding;// 加载中布局
	private ImageView img_loding;// 加载中图片
	/**
	 * Holds the most recent parsed "sel" reply; refreshTask and loadMoreTask read its res list.
	 */
	private My_sellect_Info_ info_list;// 实体类（二级解析）
	/**
	 * 1-based page number sent to the server; reset to 1 on resume, tab switch and pull refresh,
	 * and increased by one on scroll-to-bottom and footer load.
	 */
	private int page = 1;
	/**
	 * 1 selects shops and 2 selects products; it decides the request type, where a row click goes,
	 * and which counter a delete lowers.
	 */
	private int ctype = 1;// 请求队列参数
	private AbPullToRefreshView mAbPullToRefreshView = null;// 上拉加载，下拉刷新
	private CustomProgress progress;// 进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_shoucang_layout);
		// intvies must run first, because setloding uses listview and the adapter below is built
		// with res, which intvies creates.
		intvies();// 初始化控件
		onclick();// 监听事件
		setloding();// 设置加载中布局
		adapter = new My_Collect_listviewadapter(My_Shoucang_Activity.this,
				res, ctype);
		Animation animation = AnimationUtils.loadAnimation(
				My_Shoucang_Activity.this, R.anim.list_anim_list);
		LayoutAnimationController lac = new LayoutAnimationController(animation);
		// Each row's animation starts 0.2 of the animation's duration after the previous row's, in
		// list order.
		lac.setDelay(0.2f);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		listview.setLayoutAnimation(lac);
		listview.setAdapter(adapter);
		setlistview();// 设置列表
		onitemclick();
		// Looks the tab buttons up again and starts with the shop tab shown in red, matching the
		// default ctype of 1.
		onrdaiobuttonclick();// 按钮单击事件
	}

	/*
	 * 设置加载中布局
	 */
	private void setloding() {
		// The list stays hidden and the spinner runs until the first reply or error hides the
		// loading layout; the image's background must be an AnimationDrawable, or the cast fails.
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		listview.setVisibility(View.GONE);// 隐藏列表布局
		layout_loding.setVisibility(View.VISIBLE);
		AnimationDrawable spinner = (AnimationDrawable) img_loding
				.getBackground();
		spinner.start();
	}

	/*
	 * 设置listview delect
	 */
	private void setlistview() {
		// Every row gets one red "delete" item, 90 dp wide, so index 0 is the only index a click
		// can report.
		SwipeMenuCreator creator = new SwipeMenuCreator() {// 添加左滑菜单
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color
						.parseColor("#ec3a45")));

				// set item width
				openItem.setWidth(dp2px(90));

				// set item title
				openItem.setTitle("删除");

				// set item title fontsize
				openItem.setTitleSize(18);

				// set item title font color
				openItem.setTitleColor(Color.WHITE);

				// add to menu
				menu.addMenuItem(openItem);

			}
		};
		// set creator
		listview.setMenuCreator(creator);// 设置创建左滑菜单
		listview.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position is the row's index in res, which the delete request uses to look up the
				// cid.
				switch (index) {
				case 0:
					Http_post_mycollectdelect(position);// 删除
					break;
				}
			}
		});
	}

	/*
	 * 选项的单击事件
	 */
	private void onrdaiobuttonclick() {
		button_dianpu = (RadioButton) findViewById(R.id.id_dianpu_sellect);
		button_shangp = (RadioButton) findViewById(R.id.id_shangp_sellect);
		button_dianpu.setTextColor(Color.RED);// 设置默认的颜色
		button_shangp.setTextColor(Color.BLACK);
		view_dianpu = findViewById(R.id.id_view_red);
		view_shangp = findViewById(R.id.id_view_red_shangp);
		/*
		 * 单击事件
		 */
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Either tab hides the list and the empty text, shows the loading layout, and sets
				// ctype and page = 1 before requesting. Any reply still arriving for the other tab
				// is then dropped by the ctype check in Http_post_mycollect.
				switch (v.getId()) {
				case R.id.id_dianpu_sellect:// 店铺选项
					view_shangp.setVisibility(View.GONE);// 商品下划线
					view_dianpu.setVisibility(View.VISIBLE);// 店铺下划线
					text_beij.setVisibility(View.GONE);// 列表背景文字
					listview.setVisibility(View.GONE);// 列表
					layout_loding.setVisibility(View.VISIBLE);// 加载布局
					ctype = 1;// 选项变量
					page = 1;
					button_dianpu.setTextColor(Color.RED);// 店铺红色
					button_shangp.setTextColor(Color.BLACK);
					Http_post_mycollect(ctype);// 请求店铺数据
					break;
				case R.id.id_shangp_sellect:// 商品选项
					view_dianpu.setVisibility(View.GONE);// 店铺下划线
					view_shangp.setVisibility(View.VISIBLE);// 商品下划线
					text_beij.setVisibility(View.GONE);// 列表背景文字
					listview.setVisibility(View.GONE);// 列表
					layout_loding.setVisibility(View.VISIBLE);// 加载布局
					ctype = 2;
					page = 1;
					Http_post_mycollect(ctype);// 请求商品数据
					button_dianpu.setTextColor(Color.BLACK);
					button_shangp.setTextColor(Color.RED);// 商品设置为红色
					break;

				default:
					break;
				}

			}
		};
		button_dianpu.setOnClickListener(clickListener);
		button_shangp.setOnClickListener(clickListener);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onResume() {
		// Because the preferences are read here and not in onCreate, returning to this screen
		// always reloads page 1 of the current tab.
		super.onResume();
		getsharedPreferences();// 获取存于应用的数据信息，用户信息
	}

	/*
	 * 响应事件
	 */
	private void onclick() {
		button_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/*
	 * item单击事件
	 */
	private void onitemclick() {
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position indexes res directly. A shop row opens the seller detail,
				// passing the sid as "info" along with the cid.
				if (ctype == 1) {
					startActivity(new Intent(My_Shoucang_Activity.this,
							ShangjiaXqActivity.class)
							.putExtra("info", res.get(position).getSid())
							.putExtra("cid", res.get(position).getCid()));
				} else if (ctype == 2) {
					// A product whose nested info has sisshop equal to "0" only shows a toast and
					// does not open the detail screen.
					if (res.get(position).getInfo().getSisshop().equals("0")) {
						Toast.makeText(My_Shoucang_Activity.this, "该商品已下架", Toast.LENGTH_SHORT)
								.show();
					} else {
						Intent intent = new Intent(My_Shoucang_Activity.this,
								Paly_Xiangqing_Activity.class);
						// uid and spid come from the outer collection entry, all other fields come
						// from its nested info, and unit is set to an empty string.
						Zhanshi modle = new Zhanshi();
						modle.setId(res.get(position).getInfo().getId());
						modle.setSid(res.get(position).getInfo().getSid());
						modle.setUid(res.get(position).getUid());
						modle.setSpid(res.get(position).getSpid());
						modle.setSname(res.get(position).getInfo().getSname());
						modle.setSpicurl(res.get(position).getInfo().getSpicurl());
						modle.setSimgurl(res.get(position).getInfo().getSimgurl());
						modle.setShowimgurl(res.get(position).getInfo()
								.getShowimgurl());
						modle.setSprice(res.get(position).getInfo().getSprice());
						modle.setSmarket(res.get(position).getInfo().getSmarket());
						modle.setDiscount(res.get(position).getInfo().getDiscount());
						modle.setUnit("");
						modle.setSinfo((res.get(position).getInfo().getSinfo()));
						modle.setStype(res.get(position).getInfo().getStype());
						intent.putExtra("modle", modle);
						startActivity(intent);
					}

				}
			}
		});
	}

	/*
	 * 初始化控件
	 */
	private void intvies() {
		button_return = (ImageButton) findViewById(R.id.shoucang_return);

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		listview = (SwipeMenuListView) findViewById(R.id.id_listview_shouchang);
		text_title = (TextView) findViewById(R.id.id_mtsellect_text);
		text_size = (TextView) findViewById(R.id.shoucang_bianji);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// Footer pull-to-load is turned off, so further pages come from the scroll listener passed
		// to Lodingmore below.
		mAbPullToRefreshView.setLoadMoreEnable(false);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		button_dianpu = (RadioButton) findViewById(R.id.id_dianpu_sellect);
		button_shangp = (RadioButton) findViewById(R.id.id_shangp_sellect);
		view_dianpu = findViewById(R.id.id_view_red);
		view_shangp = findViewById(R.id.id_view_red_shangp);
		// Only the shop underline shows at start, matching the default ctype of 1.
		view_shangp.setVisibility(View.GONE);
		text_beij = (TextView) findViewById(R.id.id_text_);
		mlist = new My_sellect_Info_();// 设置初始化
		info_list = new My_sellect_Info_();// 设置初始化
		// Created here, before the adapter, and reused for the whole life of the activity; replies
		// clear it or add to it in place.
		res = new ArrayList<My_sellect_Info_two>();
		Lodingmore.lodingmore(My_Shoucang_Activity.this, listview,
				new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						switch (scrollState) {
						case OnScrollListener.SCROLL_STATE_FLING:
							break;
						case OnScrollListener.SCROLL_STATE_IDLE:
							// 滚动到底部时加载下一页
							int itemsPosition = view.getLastVisiblePosition();
							// Loads the next page when scrolling stops with the last row visible.
							// For example, with 10 rows, the last visible position 9 equals the
							// count minus 1, so page becomes page + 1.
							if (itemsPosition == view.getCount() - 1) {
								Lodingmore.lodestart();
								page = page + 1;
								Http_post_mycollect(ctype);
							}
							break;
						case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
							break;
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});
	}

	/*
	 * 获取存于应用的信息
	 */
	private void getsharedPreferences() {
		// Reads the preferences file "text"; any missing key becomes an empty string.
		SharedPreferences preference = this.getSharedPreferences("text",
				MODE_PRIVATE);
		info = new My_Info();
		info.setUid(preference.getString("uid", ""));
		info.setUsername(preference.getString("uername", ""));
		info.setUsmny(preference.getString("usmny", ""));
		info.setUpoint(preference.getString("upoint", ""));
		info.setAddress(preference.getString("address", ""));
		info.setUemail(preference.getString("Uemail", ""));
		info.setUphone(preference.getString("mobile", ""));
		info.setUwords(preference.getString("uwords", ""));
		info.setUimgurl(preference.getString("img", ""));
		token = preference.getString("token", "");
		latitude = preference.getString("latitude", "");
		longtitude = preference.getString("longtitude", "");
		// The load itself runs from the handler's case 3 instead of directly from here.
		handler.sendEmptyMessage(3);

	}

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the activity, which is the main thread here. It only has cases for messages 1 and 3.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:
				// Shows the size of list_json in brackets, for example "(5)".
				if (list_json.size() == 0) {
					text_size.setText("(0)");
				} else {
					text_size.setText("(" + list_json.size() + ")");
				}
				break;
			case 3:// 获取本地数据
				if (info != null) {
					if (Http_Decide.isNetworkAvailable(My_Shoucang_Activity.this)) {
						uid = info.getUid();
						// With no stored uid no request is made, so nothing is loaded for a user
						// who is not logged in.
						if (uid.equals("")) {
							return;
						}
						page = 1;
						Http_post_mycollect(ctype);
					} else {
						// With no network it shows a toast and hides the loading layout without
						// sending a request.
						Toast.makeText(My_Shoucang_Activity.this, "当前没有网络连接，请打开网络",
								Toast.LENGTH_SHORT).show();
						layout_loding.setVisibility(View.GONE);// 隐藏加载布局

					}
				}
				break;
			}
		}
	};

	/*
	 * 访问服务器数据
	 */
	private int count_dp;// 店铺的收藏数量
	private int count_sp = 0;// 商品的收藏数量
	/**
	 * Backing list for the rows; row positions from clicks and swipe deletes index into it.
	 */
	private List<My_sellect_Info_two> res;

	/**
	 * The ctype parameter is final so the reply and the request body use the tab that was current
	 * when the request was made, even if the field changes later.
	 */
	public void Http_post_mycollect(final int ctype) {

		String url = Http_url_name.url_user_mycollect;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						mAbPullToRefreshView.onHeaderRefreshFinish();// 下拉停止
						mAbPullToRefreshView.onFooterLoadFinish();// 上拉停止

						try {
							mAbPullToRefreshView.onHeaderRefreshFinish();// 下拉停止
							mAbPullToRefreshView.onFooterLoadFinish();// 上拉停止
						} catch (Exception e1) {
							return;
						}
						// Drops stale replies. For example, if a request was sent for tab 1 and
						// the user has since tapped the product tab (field = 2), the shop reply is
						// ignored.
						if (ctype != My_Shoucang_Activity.this.ctype) {
							return;
						}

						try {
							JSONObject jsonObject = new JSONObject(response);// 添加到Json数据
							int code = jsonObject.optInt("code");
							if (code == 200) {
								listview.setVisibility(View.VISIBLE);// 列表显示
								layout_loding.setVisibility(View.GONE);// 加载布局隐藏
								Gson gson = new Gson();
								// If parsing fails the exception is swallowed and info_list keeps
								// its previous value, which the lines below then read.
								try {
									info_list = gson.fromJson(response,
											My_sellect_Info_.class);
								} catch (Exception e) {
								}
								// A non-empty snum sets count_dp and the label "店铺 ( n )"; a value
								// that is not a number throws inside Integer.valueOf and ends in
								// the outer catch.
								if (!info_list.getSnum().equals("")) {// 获取店铺数量
									count_dp = Integer.valueOf(info_list
											.getSnum());
									button_dianpu.setText("店铺" + " ( "
											+ info_list.getSnum() + " )");
								}
								if (!info_list.getSpnum().equals("")) {// 获取商品数量
									count_sp = Integer.valueOf(info_list
											.getSpnum());
									button_shangp.setText("商品" + " ( "
											+ info_list.getSpnum() + " )");
								}
								if (info_list.getRes() != null) {
									if (info_list.getRes().size() > 0) {
										text_beij.setVisibility(View.GONE);
										listview.setVisibility(View.VISIBLE);
										// Page 1 replaces the contents of res, and later pages add
										// to the end. For example, a second page of 10 rows after
										// 10 rows gives 20.
										if (page == 1) {
											if (res.size() > 0) {
												res.clear();
											}
											res.addAll(info_list.getRes());

											adapter.refrash(res, ctype);// 添加在listview
										} else {
											res.addAll(info_list.getRes());
											adapter.refrash(res, ctype);// 添加在listview

										}
									} else {
										// An empty first page shows the empty-state text for the
										// current tab instead of the list; an empty later page
										// only ends the loading footer.
										if (page == 1) {
											Lodingmore.lodeover();
											if (ctype == 1) {
												text_beij
														.setVisibility(View.VISIBLE);
												listview.setVisibility(View.GONE);
												text_beij
														.setText("亲，你还没有店铺收藏，赶紧去添加吧!");
											} else {
												text_beij
														.setVisibility(View.VISIBLE);
												listview.setVisibility(View.GONE);
												text_beij
														.setText("亲，你还没有商品收藏，赶紧去添加吧!");
											}
										} else if (page > 1) {
											Lodingmore.lodeover();
										}
									}
								} else {
									// A reply with no res at all ends the footer and shows a "no
									// more data" toast.
									Lodingmore.lodeover();
									Toast.makeText(My_Shoucang_Activity.this,
											"没有更多数据", Toast.LENGTH_SHORT).show();
								}
							} else {
								// Any code other than 200 shows an error toast and hides the
								// loading layout, but leaves the rows and counts as they were.
								Toast.makeText(My_Shoucang_Activity.this,
										"数据出错拉！", Toast.LENGTH_SHORT).show();
								layout_loding.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							try {
								// Any parse or lookup failure hides the list and shows an error
								// toast.
								listview.setVisibility(View.GONE);
								Toast.makeText(My_Shoucang_Activity.this,
										"数据出错拉！", Toast.LENGTH_SHORT).show();
							} catch (Exception d) {
								return;
							}
						}

					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Every error stops the loading layout and both pull animations. Only
						// server, no-connection and timeout errors get a toast.
						layout_loding.setVisibility(View.GONE);// 数据未加载，隐藏加载布局
						mAbPullToRefreshView.onHeaderRefreshFinish();// 下拉停止
						mAbPullToRefreshView.onFooterLoadFinish();// 上拉停止
						if (error instanceof ServerError) {
							Toast.makeText(My_Shoucang_Activity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessage(4);
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_Shoucang_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessage(4);
						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_Shoucang_Activity.this, "网络不给力",
									Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessage(4);
						}

					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("action", "sel");// action
				map.put("page", page + "");// page
				map.put("uid", info.getUid());// uid
				map.put("token", token);// token
				map.put("appkey", Http_url_name.Appkey);// appkey
				map.put("appsecret", Http_url_name.Appsecret);// secret
				map.put("lat", latitude);// lat
				map.put("lon", longtitude);// lon
				map.put("ctype", ctype + "");// ctype
				return map;
			}

		};
		// Both the select and the delete requests use the same tag, so cancelling by this tag on
		// the queue affects both.
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);

	}

	/*
	 * 删除选定数据
	 */
	public void Http_post_mycollectdelect(final int position) {

		// This dialog is dismissed in both the reply listener and the error listener.
		progress = CustomProgress.show(My_Shoucang_Activity.this, "", true,
				null);
		String url = Http_url_name.url_user_mycollect;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						progress.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(response);// 添加到Json数据
							int code = jsonObject.optInt("code");
							if (code == 200) {
								// Removes the swiped row from res and refreshes the adapter, then
								// lowers the count for the current tab.
								res.remove(position);
								adapter.notifyDataSetChanged();
								Toast.makeText(My_Shoucang_Activity.this,
										"删除成功", Toast.LENGTH_SHORT).show();
								if (ctype == 1) {
									// For example, count_dp 3 becomes 2 and the label shows "店铺 (
									// 2 )"; going from 1 to 0 shows just "店铺".
									count_dp = count_dp - 1;
									if (count_dp == 0) {
										button_dianpu.setText("店铺");
									} else {
										button_dianpu.setText("店铺" + " ( "
												+ count_dp + " )");
									}

								} else if (ctype == 2) {
									count_sp = count_sp - 1;
									if (count_sp == 0) {
										button_shangp.setText("商品");
									} else {
										button_shangp.setText("商品" + " ( "
												+ count_sp + " )");
									}
								}

							} else if (code == 300) {
								// Code 300 carries a numeric reason in "info"; each known value
								// shows its own toast and anything else shows "unknown error".
								int info = jsonObject.optInt("info");
								if (info == 1) {
									Toast.makeText(My_Shoucang_Activity.this,
											"参数错误、删除失败", Toast.LENGTH_SHORT).show();
								} else if (info == 2) {
									Toast.makeText(My_Shoucang_Activity.this,
											"没有访问权限", Toast.LENGTH_SHORT).show();
								} else if (info == 3) {
									Toast.makeText(My_Shoucang_Activity.this,
											"没有这条收藏信息", Toast.LENGTH_SHORT).show();
								} else if (info == 4) {
									Toast.makeText(My_Shoucang_Activity.this,
											"未找到该删除信息", Toast.LENGTH_SHORT).show();
								} else if (info == 5) {
									Toast.makeText(My_Shoucang_Activity.this,
											"查询出错", Toast.LENGTH_SHORT).show();
								} else if (info == 7) {
									Toast.makeText(My_Shoucang_Activity.this,
											"重复关注", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(My_Shoucang_Activity.this,
											"未知错误", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							// Reached when the reply is not valid JSON or the list update throws.
							Toast.makeText(My_Shoucang_Activity.this, "未知错误", Toast.LENGTH_SHORT)
									.show();
						}

					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors leave res and the counts unchanged, and only the three
						// listed error types get a toast.
						progress.dismiss();
						if (error instanceof ServerError) {
							Toast.makeText(My_Shoucang_Activity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessage(4);
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_Shoucang_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessage(4);
						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_Shoucang_Activity.this, "网络不给力",
									Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessage(4);
						}

					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("action", "del");// action
				// The cid is read from res at the swiped position when Volley builds the body.
				map.put("cid", (res.get(position).getCid()));// cid
				map.put("uid", info.getUid());// uid
				map.put("token", token);// token
				map.put("appkey", Http_url_name.Appkey);// appkey
				map.put("appsecret", Http_url_name.Appsecret);// secret
				return map;
			}

		};
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Only fires if footer loading is enabled; intvies turns it off.
		loadMoreTask();// 上拉事件
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Fired when the user pulls the header down; reloads page 1 of the current tab.
		refreshTask();
	}

	/**
	 * 刷新数据
	 */
	public void refreshTask() {
		AbLogUtil.prepareLog(ShangpinActivity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		// getList waits 500 ms, resets page to 1 and sends the request. Because Volley replies
		// later, the list it returns is whatever info_list held before that reply, and update
		// ignores it.
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				try {
					Thread.sleep(500);
					page = 1;
					Http_post_mycollect(ctype);
				} catch (Exception e) {
					System.out.println("" + e.getMessage());
				}
				return info_list.getRes();
			}

			@Override
			public void update(List<?> object) {
			}

		});
		mAbTask.execute(item);
	}

	/**
	 * 加载更多数据
	 */
	public void loadMoreTask() {
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				try {
					// Advances page before sending, so this asks the server for the next page of
					// the current tab and the reply adds its rows to res.
					page = page + 1;
					Http_post_mycollect(ctype);
				} catch (Exception e) {
				}
				return info_list.getRes();
			}

			@Override
			public void update(List<?> object) {
			}

		});
		mAbTask.execute(item);
	}

}
