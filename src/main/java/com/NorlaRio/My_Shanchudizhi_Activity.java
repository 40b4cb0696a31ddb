/*
 * Edits or deletes one saved delivery address. The address arrives as a Shengji_Info extra named
 * "info" and fills the form; the region text is picked from three cascading lists in a popup, each
 * level requested from the area endpoint by its parent id. The user id and token come from the
 * "text" SharedPreferences and go into every address request. The top-level region JSON is shared
 * through ACache under "data": onCreate's Http_get1 writes it and onResume's Http_get reads it.
 * Save and delete post to the address endpoint, and their parsed replies return through handler1,
 * which shows a toast and closes the screen.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.IsNetworkAvailabie;
import com.ALVERIA.Info.Chengshi_Info;
import com.ALVERIA.Info.Chengshi_Info_next;
import com.ALVERIA.Info.My_Info;
import com.ALVERIA.Info.Quanbufeilei_list_info;
import com.ALVERIA.Info.Shengji_Info;
import com.LorneRa.Dizhi_xinzengdizhi_adapter;
import com.LorneRa.Dizhi_xinzengdizhi_adapter2;
import com.LorneRa.Dizhi_xinzengdizhi_adapter_1;
import com.Json.Di_zhi_tianjia_city;
import com.Json.Register_Json;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的界面___个人信息_修改、删除收货地址
 */
public class My_Shanchudizhi_Activity extends Activity {

	private ImageButton button_return;
	private Button button;
	/**
	 * text_peple shows the chosen region, opens the region popup when tapped and is sent as czone;
	 * text_shanchu triggers the delete request.
	 */
	private TextView textView, text_peple, text_shanchu,text_biaoti;

	/**
	 * These three lists live inside the popup and are looked up again each time it opens, so they
	 * are null until the region field is first tapped.
	 */
	private ListView listView, listview_chenshi, listview_xian;

	private RelativeLayout shezhi_tongzhi;

	private PopupWindow window;
	private LinearLayout log;

	private Dizhi_xinzengdizhi_adapter list_adapter;
	private Dizhi_xinzengdizhi_adapter_1 list_adapter1;
	private Dizhi_xinzengdizhi_adapter2 list_adapter2;

	private List<Shengji_Info> list;
	private List<Shengji_Info> list1;
	private List<Shengji_Info> list2;
	private List<Quanbufeilei_list_info> list_quanbu;

	/**
	 * The item listeners index into these objects' getRes() by click position, so each must hold
	 * the same list its adapter is showing.
	 */
	private Chengshi_Info Info_shenfen;
	private Chengshi_Info Info_chengshi;
	private Chengshi_Info Info_xianji;

	/**
	 * These lists are handed to the three adapters when the popup is built; Http_get and the two
	 * level requests can later swap in new list objects.
	 */
	private List<Chengshi_Info_next> Info_shenfen_res;
	private List<Chengshi_Info_next> Info_chengshi_res;
	private List<Chengshi_Info_next> Info_xianji_res;

	private IsNetworkAvailabie Availabie = new IsNetworkAvailabie();

	private My_Info info;
	/**
	 * Read in getsharedPreferences; an absent key leaves an empty string, which is still sent.
	 */
	private String uid;
	private String token;

	private String text_ = "";

	// 输入的编辑框
	private EditText cname, caddr, cpostcode, mobile;
	/**
	 * Snapshot of the form taken when a save or delete starts; getParams reads these fields later,
	 * when Volley builds the body.
	 */
	private String cname1, caddr1, mobile1, cpostcode1, dizhi;

	private Boolean TEXT = true, TEXT_1 = true, TEXT_2 = true, TEXT_3 = true,TEXT_4 = true;

	private String name = "";
	private String name2 = "";
	/**
	 * id is the server id of the address being edited and is empty unless the intent carried an
	 * "info" extra; iscommon is that address's default flag, where "1" marks the default.
	 */
	private String id = "";
	private String iscommon = "";
	private String iscommon1 = "";
	/**
	 * True while the unmarked default icon is showing.
	 */
	private boolean img_data = true;

	/**
	 * name_addr1, name_addr2 and name_addr3 hold the names picked at the three levels, and
	 * name_addr joins them once a third-level item is tapped. For picks "A", "A", "B", the middle
	 * part is blanked, so name_addr is "A" + "" + "B" = "AB". None of these is reset between
	 * popups.
	 */
	private String name_addr = "";
    private String name_addr1 = "";
    private String name_addr2 = "";
    private String name_addr3 = "";
	
	private ImageView mr_gb;

	/**
	 * Set by Http_post and Http_post1; other error listeners dismiss it only when it is non-null.
	 */
	private CustomProgress progress;
	// 返回状态码
	private String mseaage1,mseaage2,mseaage3;

	// 接收实体类
	private Shengji_Info shengji_Info;
	
	private ACache aCache;
	/**
	 * Raw top-level JSON, stored only when Http_get fetched it from the network; Http_get3 parses
	 * it.
	 */
	private String data;
	
	private int reservedIntA = 0;
	private int reservedIntB = 0;
	private int reservedIntC = 0;
	private int reservedIntD = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findID must run before the intent data is applied, because that step and every listener
		// use the view fields it assigns.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_xinzengshouhuodizhi);
		findID();

		// The layout is shared with an add-address screen, so the delete control and the default
		// row are switched on and the title replaced here.
		text_shanchu.setVisibility(View.VISIBLE);
		shezhi_tongzhi.setVisibility(View.VISIBLE);
		text_biaoti.setText("修改收货地址");

		if (getIntent().getSerializableExtra("info") != null) {
			shengji_Info = (Shengji_Info) getIntent().getSerializableExtra("info");
			iscommon = shengji_Info.getIscommon();
			Log.e("我是", iscommon);
			// An address already marked as default starts with the red icon and img_data false,
			// which sets the baseline the save rule compares against.
			if (iscommon.equals("1")) {
				mr_gb.setImageResource(R.drawable.my_sp_zd_red);
				img_data = false;
			}
			cname.setText(shengji_Info.getName());
			mobile.setText(shengji_Info.getMobile());
			caddr.setText(shengji_Info.getCaddr());
			text_peple.setText(shengji_Info.getCzone());
			cpostcode.setText(shengji_Info.getCpostcode());
			id = shengji_Info.getId();
		}
		// Must run before any request is queued, because every getParams reads uid and token.
		getsharedPreferences();
		text_shanchu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Http_post1();
			}
		});
		
		// The cache has to exist before Http_get1 runs, since its response writes to it, and
		// before onResume, which runs after onCreate and reads it.
		aCache = ACache.get(My_Shanchudizhi_Activity.this);
		
		// 第一次加载省级列表
		Http_get1();
		onclick();
		mr_gb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// img_data flips on every tap and starts false only when iscommon is "1", so false
				// means the marked icon is showing. The save rule compares
				// this flag with iscommon instead of reading the icon.
				if (img_data) {
					img_data = false;
					mr_gb.setImageResource(R.drawable.my_sp_zd_red);
				} else {
					img_data = true;
					mr_gb.setImageResource(R.drawable.my_sp_zd_write);
				}
			}
		});
		// Checks run in order, and the first empty or invalid field shows its toast and stops the
		// save.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cname.getText().toString().equals("")) {
					Toast.makeText(My_Shanchudizhi_Activity.this, "请输入名字",
							Toast.LENGTH_SHORT).show();
				} else if (!mobile.getText().toString()
						.matches("^1[3456789][0-9]\\d{8}$")) {
					Toast.makeText(My_Shanchudizhi_Activity.this, "请输入正确的手机号",
							Toast.LENGTH_SHORT).show();
				} else if (text_peple.getText().toString().equals("")) {
					Toast.makeText(My_Shanchudizhi_Activity.this, "请选择地址",
							Toast.LENGTH_SHORT).show();
				} else if (caddr.getText().toString().equals("")) {
					Toast.makeText(My_Shanchudizhi_Activity.this, "请输入正确的详细地址",
							Toast.LENGTH_SHORT).show();
				} else if (cpostcode.getText().toString().equals("")) {
					Toast.makeText(My_Shanchudizhi_Activity.this, "请输入正确的邮编",
							Toast.LENGTH_SHORT).show();
				}else if(img_data & iscommon.equals("1")){
					// 根据默认地址的勾选状态决定是否先提交默认地址
					Http_postmmr();
					// The default-address request goes out exactly when img_data differs from its
					// starting value, that is, after an odd number of taps. For example, iscommon
					// "1" starts img_data false, one tap makes it true, and this branch runs. Both
					// requests are queued back to back, so their replies can arrive in either
					// order.
					Http_post();
				} else if (img_data & !iscommon.equals("1")) {
					// The flag is unchanged from its starting value, so only the edit is sent.
					Http_post();
				} else if (!img_data & iscommon.equals("1")) {
					Http_post();
				} else if (!img_data & !iscommon.equals("1")) {
					// The icon started unmarked and has been toggled to marked, so the default
					// request is queued first.
					Http_postmmr();
					Http_post();
				}
			}
		});
		// A new popup, new adapters and new item listeners are built on every tap. Each adapter
		// wraps whatever list object its field holds at this moment.
		text_peple.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				log = (LinearLayout) LayoutInflater.from(
						My_Shanchudizhi_Activity.this).inflate(
						R.layout.dizhi_city_layout, null);
				window = new PopupWindow(log, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setOutsideTouchable(true);
				window.setBackgroundDrawable(new ColorDrawable(0));
				window.setFocusable(true);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the screen behind the popup; the dismiss listener puts alpha back to 1
				// however the popup closes.
				lp.alpha = 0.3f;
				getWindow().setAttributes(lp);
				listView = (ListView) log.findViewById(R.id.dizhi_list_shenfen);

				listview_chenshi = (ListView) log
						.findViewById(R.id.dizhi_list_chengshi);
				textView = (TextView) log.findViewById(R.id.dizhi_text);
				listview_xian = (ListView) log
						.findViewById(R.id.dizhi_list_xian);
				list_adapter = new Dizhi_xinzengdizhi_adapter(
						My_Shanchudizhi_Activity.this, Info_shenfen_res);
				list_adapter1 = new Dizhi_xinzengdizhi_adapter_1(
						My_Shanchudizhi_Activity.this, Info_chengshi_res);
				list_adapter2 = new Dizhi_xinzengdizhi_adapter2(
						My_Shanchudizhi_Activity.this, Info_xianji_res);
				listView.setAdapter(list_adapter);
				listview_chenshi.setAdapter(list_adapter1);
				listview_xian.setAdapter(list_adapter2);
				// Only the top level shows at first. A top-level tap reveals the second list, and
				// a second-level tap reveals the third.
				listview_chenshi.setVisibility(View.GONE);
				listview_xian.setVisibility(View.GONE);

				Button button = (Button) log
						.findViewById(R.id.dizhi_queding_button);
				Button button_qx = (Button) log
						.findViewById(R.id.dizhi_return_button);
				// Must come after the three list views are looked up, since it attaches listeners
				// to these fields.
				onitemclick();
				window.showAtLocation(log, Gravity.BOTTOM, 0, 0);

				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty name_addr leaves the field as it was. Because name_addr is
						// never cleared, confirming without any taps reapplies the previous
						// popup's full selection.
						if (!name_addr.equals("")) {
							text_peple.setText(name_addr);
						}
						window.dismiss();
					}
				});

				button_qx.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
				window.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
			}
		});
		
	}
	// 数据刷新
	@Override
	protected void onResume() {
		// findID already created these lists; the checks make sure Http_get never clears or fills
		// a null list.
		if (Info_chengshi_res == null) {
			Info_chengshi_res = new ArrayList<Chengshi_Info_next>();
		}
		if (Info_shenfen_res == null) {
			Info_shenfen_res = new ArrayList<Chengshi_Info_next>();
		}
		if (Info_xianji_res == null) {
			Info_xianji_res = new ArrayList<Chengshi_Info_next>();
		}
		// Runs on every resume, so returning to the screen reloads the top level from the cache
		// when an entry is present.
		Http_get();
		super.onResume();
	}

	// listview的子项监听事件
	private void onitemclick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Highlights the tapped row, records its name and asks for its children; hiding
				// the third list drops any third level left over from an earlier branch.
				list_adapter.setSelectItem(position);
				list_adapter.notifyDataSetInvalidated();
				name_addr1 = Info_shenfen.getRes().get(position).getName();
				// Info_shenfen is set only by Http_get, so a tap here depends on that call having
				// parsed a top-level list.
				Http_get1(Info_shenfen.getRes().get(position).getId());

				listview_chenshi.setVisibility(View.VISIBLE);
				listview_xian.setVisibility(View.GONE);

			}
		});
		listview_chenshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listview_xian.setVisibility(View.VISIBLE);
				// When the second-level name repeats the first, for example a place whose only
				// child has the same name, the highlight is left alone and the middle part is
				// blanked so the joined text does not show the name twice.
				if (!name_addr1.equals(Info_chengshi.getRes().get(position)
						.getName())) {
					list_adapter1.setSelectItem(position);
					list_adapter1.notifyDataSetInvalidated();
					name_addr2 = Info_chengshi.getRes().get(position)
							.getName();
				} else {
					name_addr2 = "";
				}
				// The third level is requested whichever branch ran.
				Http_get2(Info_chengshi.getRes().get(position).getId());
			}
		});
		listview_xian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				list_adapter2.setSelectItem(position);
				list_adapter2.notifyDataSetInvalidated();
				name_addr3 = Info_xianji.getRes().get(position).getName();
				// Only a third-level tap updates name_addr, so stopping after two levels leaves
				// whatever the earlier selection produced.
				name_addr = name_addr1 + name_addr2 + name_addr3;

			}
		});

	}

	private void onclick() {
		// Leaves without saving; queued requests are not cancelled here.
		button_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				My_Shanchudizhi_Activity.this.finish();
			}
		});

	}

	private void findID() {
		
		shezhi_tongzhi = (RelativeLayout) findViewById(R.id.shezhi_tongzhi);
		
		text_peple = (TextView) findViewById(R.id.suozaidiqu_editext);
		text_biaoti = (TextView) findViewById(R.id.xinzengshouhuodizhi_text);
		text_shanchu = (TextView) findViewById(R.id.text_shanchu);

		cname = (EditText) findViewById(R.id.shouhuoren_editext);
		mobile = (EditText) findViewById(R.id.shoujihaoma_editext);
		caddr = (EditText) findViewById(R.id.sxiangxidizhi_editext);
		cpostcode = (EditText) findViewById(R.id.youzhengbianma_editext);
		button = (Button) findViewById(R.id.xinzengshouhuodizhi_baocun);
		button_return = (ImageButton) findViewById(R.id.xinzengshouhuodizhi_return);
		mr_gb = (ImageView) findViewById(R.id.moren_imgview);

		// Placeholder replaced in onCreate when the intent carries "info"; the empty lists let the
		// adapters be built before any data arrives.
		shengji_Info = new Shengji_Info();
		Info_chengshi_res = new ArrayList<Chengshi_Info_next>();
		Info_shenfen_res = new ArrayList<Chengshi_Info_next>();
		Info_xianji_res = new ArrayList<Chengshi_Info_next>();
	}

	// 省份数据
	public void Http_get() {
		// When cached JSON exists, no request is made. That path refills the existing list,
		// while the network path replaces the reference. An adapter built after this call sees
		// either result, but one built earlier only sees the refilled case.
		String data1 = aCache.getAsString("data");
		if (data1 != null) {
			Gson gson = new Gson();
			Info_shenfen = gson.fromJson(data1, Chengshi_Info.class);
			// An empty cached list only shows a toast, and the list keeps its previous contents.
			if (Info_shenfen.getRes().size() > 0) {
				Info_shenfen_res.clear();
				Info_shenfen_res.addAll(Info_shenfen.getRes());
			} else {
				Toast.makeText(My_Shanchudizhi_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
			}
		}else if(data1 == null){
			String url = Http_url_name.url_area;
			StringRequest request = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String arg0) {
							try {
								JSONObject obje = new JSONObject(arg0);
								// Only code 200 is cached and parsed. The cache entry gets the
								// same lifetime value that Http_get1 uses, and any other code
								// shows a toast.
								if (obje.optInt("code") == 200) {
									data = arg0;
									Log.i("My_tp", data);
									aCache.put("data",arg0,6000000);
									Gson gson = new Gson();
									Info_shenfen = gson.fromJson(arg0,
											Chengshi_Info.class);
									if (Info_shenfen.getRes().size() > 0) {
										// This swaps in the parsed list object instead of
										// refilling the old one, which is the case the
										// adapter-timing note above refers to.
										Info_shenfen_res = Info_shenfen.getRes();
									} else {
										Toast.makeText(My_Shanchudizhi_Activity.this, "数据异常",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(My_Shanchudizhi_Activity.this, "数据异常",
											Toast.LENGTH_SHORT).show();
								}

								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(My_Shanchudizhi_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// The top level is requested with only the app key pair; the child levels add
					// a pid.
					Map<String, String> map = new HashMap<String, String>();
					map.put("appkey", Http_url_name.Appkey);
					map.put("appsecret", Http_url_name.Appsecret);
					
					return map;
				}
			};
			request.setTag("post");
			LocationApplication.getHttpQueue().add(request);
		}
	}

	// 省份数据
	public void Http_get1() {
		// Offline, message 8 produces the connection toast, and no cache entry is written.
		if (!Availabie.isNetworkAvailable(this)) {
			handler1.sendEmptyMessage(8);
		} else {
			String url = Http_url_name.url_area;
			StringRequest request = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String arg0) {
							Log.i("My_tp", arg0);
							try {
								JSONObject obje = new JSONObject(arg0);
								if (obje.optInt("code") == 200) {
									aCache.put("data",arg0,6000000);
								} else {
									Toast.makeText(My_Shanchudizhi_Activity.this, "数据异常",
											Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(My_Shanchudizhi_Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("appkey", Http_url_name.Appkey);
					map.put("appsecret", Http_url_name.Appsecret);
					return map;
				}
			};
			request.setTag("post");
			LocationApplication.getHttpQueue().add(request);
		}
	}

	// 城市数据
	public void Http_get1(final String sid) {
		String url = Http_url_name.url_area;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String arg0) {
						Log.i("My_tt", arg0);
						try {

							Gson gson = new Gson();
							Chengshi_Info chengshi = gson.fromJson(arg0,
									Chengshi_Info.class);
							// Only a code 200 reply with a non-empty res replaces the second
							// level, so an empty reply keeps the previous branch's list on screen.
							// Malformed JSON lands in the catch and shows a toast.
							if (chengshi.getCode() == 200) {
								if (chengshi.getRes() != null
										&& chengshi.getRes().size() > 0) {
									Info_chengshi = chengshi;
									Info_chengshi_res = Info_chengshi.getRes();
									// 更新adapter
									list_adapter1.refrash(Info_chengshi_res);
								}
							} else {
								Toast.makeText(My_Shanchudizhi_Activity.this, "数据异常",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(My_Shanchudizhi_Activity.this, "数据异常",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// progress may be a dialog left from an earlier save or delete; it is
						// dismissed only if one was ever created.
						if (progress != null) {
							progress.dismiss();
						}
						Toast.makeText(My_Shanchudizhi_Activity.this, "网络连接失败",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pid", sid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);

				return map;
			}

		};
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	// 县级数据
	public void Http_get2(final String sid) {
		String url = Http_url_name.url_area;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String arg0) {
						try {

							Gson gson = new Gson();
							Chengshi_Info xianji = gson.fromJson(arg0,
									Chengshi_Info.class);
							// As above, an empty res keeps the old third-level list, so taps still
							// index into the previous Info_xianji.
							if (xianji.getCode() == 200) {
								if (xianji.getRes() != null
										&& xianji.getRes().size() > 0) {
									Info_xianji = xianji;
									Info_xianji_res = Info_xianji.getRes();
									list_adapter2.refresh(Info_xianji_res);
								}

							} else {
								Toast.makeText(My_Shanchudizhi_Activity.this, "数据异常",
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							Toast.makeText(My_Shanchudizhi_Activity.this, "数据异常",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (progress != null) {
							progress.dismiss();
						}
						Toast.makeText(My_Shanchudizhi_Activity.this, "网络连接失败",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pid", sid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}

		};
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	// 从缓存数据中解析县级数据
	public void Http_get3(final int position) {
		new Thread() {
			@Override
			public void run() {
				list2 = Di_zhi_tianjia_city.ParamJson_xianji(data, position);

				super.run();
			}
		}.start();
	}
	private void Http_post() {
		// The form is captured before the offline check, so it is snapshotted even when nothing is
		// sent.
		cname1 = cname.getText().toString();
		caddr1 = caddr.getText().toString();
		mobile1 = mobile.getText().toString();
		cpostcode1 = cpostcode.getText().toString();
		dizhi = text_peple.getText().toString();
		if (!Availabie.isNetworkAvailable(this)) {
			handler1.sendEmptyMessage(8);
		} else {
			// The progress dialog covers the edit request and is dismissed in both the success and
			// error listeners.
			progress = CustomProgress.show(My_Shanchudizhi_Activity.this, "",
					false, null);
			String url = Http_url_name.url_user_addr;
			StringRequest request = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							progress.dismiss();
							try {
								// The parsed status string is kept in mseaage1, and message 1
								// makes handler1 act on it.
								mseaage1 = Register_Json
										.ParamJson_nichenxiugai(response);
								handler1.sendEmptyMessage(1);
							} catch (Exception e) {
								progress.dismiss();
								Toast.makeText(My_Shanchudizhi_Activity.this, e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							Toast.makeText(My_Shanchudizhi_Activity.this, "网络连接失败",
									Toast.LENGTH_SHORT).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("action", "edit");
					map.put("uid", uid);
					map.put("id", id);
					map.put("cname", cname1);
					map.put("czone", dizhi);
					map.put("caddr", caddr1);
					map.put("cphone", mobile1);
					// The edit carries the default flag from the intent, not the icon state; a
					// change to the default is sent only through Http_postmmr.
					map.put("iscommon", iscommon);
					map.put("cpostcode", cpostcode1);
					map.put("token", token);
					map.put("appkey", Http_url_name.Appkey);
					map.put("appsecret", Http_url_name.Appsecret);

					return map;

				}

			};
			request.setTag("post");
			LocationApplication.getHttpQueue().add(request);
		}
	}
	/**
	 * Deletes the address identified by id. It sends the same form fields as an edit, but with
	 * action "del" and the default flag taken from iscommon1.
	 */
	private void Http_post1() {
		cname1 = cname.getText().toString();
		caddr1 = caddr.getText().toString();
		mobile1 = mobile.getText().toString();
		cpostcode1 = cpostcode.getText().toString();
		dizhi = text_peple.getText().toString();
		if (!Availabie.isNetworkAvailable(this)) {
			handler1.sendEmptyMessage(8);
		} else {
			progress = CustomProgress.show(My_Shanchudizhi_Activity.this, "",
					false, null);
			String url = Http_url_name.url_user_addr;
			StringRequest request = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							progress.dismiss();
							try {
								mseaage2 = Register_Json
										.ParamJson_nichenxiugai(response);
								handler1.sendEmptyMessage(2);
							} catch (Exception e) {
								progress.dismiss();
								Toast.makeText(My_Shanchudizhi_Activity.this, e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							Toast.makeText(My_Shanchudizhi_Activity.this, "网络连接失败",
									Toast.LENGTH_SHORT).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("action", "del");
					map.put("uid", uid);
					map.put("id", id);
					map.put("cname", cname1);
					map.put("czone", dizhi);
					map.put("caddr", caddr1);
					map.put("cphone", mobile1);
					// iscommon1 starts as an empty string.
					map.put("iscommon", iscommon1);
					map.put("cpostcode", cpostcode1);
					map.put("token", token);
					map.put("appkey", Http_url_name.Appkey);
					map.put("appsecret", Http_url_name.Appsecret);

					return map;

				}

			};
			request.setTag("post");
			LocationApplication.getHttpQueue().add(request);
		}
	}
	/**
	 * Sends only the address id with the user credentials to the default-address endpoint and
	 * shows no dialog of its own.
	 */
	private void Http_postmmr() {
		if (!Availabie.isNetworkAvailable(this)) {
			handler1.sendEmptyMessage(8);
		} else {
			String url = Http_url_name.url_user_defaultaddr;
			StringRequest request = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								Log.e("response111-----", response + "");
								mseaage3 = Register_Json
										.ParamJson_nichenxiugai(response);
								handler1.sendEmptyMessage(3);
							} catch (Exception e) {
								// On the save path Http_post runs right after this call, on the
								// same UI-thread click, so progress is already set before Volley
								// can deliver this reply. That is the dialog these dismiss calls
								// close.
								progress.dismiss();
								Toast.makeText(My_Shanchudizhi_Activity.this, e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							Toast.makeText(My_Shanchudizhi_Activity.this, "网络连接失败",
									Toast.LENGTH_SHORT).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("action", "edit");
					map.put("uid", uid);
					map.put("id", id);
					map.put("token", token);
					map.put("appkey", Http_url_name.Appkey);
					map.put("appsecret", Http_url_name.Appsecret);
					return map;

				}

			};
			request.setTag("post");
			LocationApplication.getHttpQueue().add(request);
		}
	}
	private void getsharedPreferences() {
		// Reads the private "text" preferences; every missing key becomes an empty string. Among
		// these values, later code here reads only uid and token.
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				MODE_PRIVATE);
		info = new My_Info();
		info.setUid(sharedPreferences.getString("uid", ""));
		info.setUsername(sharedPreferences.getString("uername", ""));
		info.setUsmny(sharedPreferences.getString("usmny", ""));
		info.setUpoint(sharedPreferences
				.getString("upoint", ""));
		info.setAddress(sharedPreferences.getString("address", ""));
		info.setUemail(sharedPreferences.getString("Uemail", ""));
		info.setUphone(sharedPreferences.getString("mobile", ""));
		info.setUwords(sharedPreferences
				.getString("uwords", ""));
		info.setUimgurl(sharedPreferences.getString("img", ""));
		uid = info.getUid();
		token = sharedPreferences.getString("token", "");
	}

	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// What 1 is the edit result, 2 the delete result and 3 the default-address result.
			// What 8, sent by every request method when offline, shows a connection-failure
			// toast. Edit and delete finish the activity whatever the reply says, and the
			// default-address reply is not acted on.
			switch (msg.what) {
			case 1:
				// mseaage1 holds the status parsed from the edit reply. Besides the success and
				// failure strings, any other value shows the network-error toast with the address
				// id appended.
				if (mseaage1.equals("失败")) {
					Toast.makeText(My_Shanchudizhi_Activity.this, "修改失败", Toast.LENGTH_SHORT).show();
					My_Shanchudizhi_Activity.this.finish();
				} else if (mseaage1.equals("成功")) {
					Toast.makeText(My_Shanchudizhi_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
					My_Shanchudizhi_Activity.this.finish();
				} else {
					Toast.makeText(My_Shanchudizhi_Activity.this, "网络错误" + id,
							Toast.LENGTH_SHORT).show();
					My_Shanchudizhi_Activity.this.finish();
				}
				break;
			case 2:
				// Same three-way handling as the edit result, applied to the delete reply.
				if (mseaage2.equals("失败")) {
					Toast.makeText(My_Shanchudizhi_Activity.this, "删除失败", Toast.LENGTH_SHORT).show();
					My_Shanchudizhi_Activity.this.finish();
				} else if (mseaage2.equals("成功")) {
					Toast.makeText(My_Shanchudizhi_Activity.this, "删除成功", Toast.LENGTH_SHORT).show();
					My_Shanchudizhi_Activity.this.finish();
				} else {
					Toast.makeText(My_Shanchudizhi_Activity.this, "网络错误" + id,
							Toast.LENGTH_SHORT).show();
					My_Shanchudizhi_Activity.this.finish();
				}
				break;
			case 3:
				// The default-address result is parsed, but no branch does anything with it.
				if (mseaage3.equals("失败")) {
				} else if (mseaage3.equals("成功")) {
				} else {
				}
				break;
			case 8:
				Toast.makeText(My_Shanchudizhi_Activity.this, "网络连接失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
