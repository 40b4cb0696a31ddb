/*
 * Lets a signed-in user enter a new delivery address and send it to the server. The region is
 * picked from a bottom popup of three linked lists: tapping a province loads its cities, tapping a
 * city loads its counties, and tapping a county builds the region text shown in the form. Province
 * data comes from an ACache entry that Http_get1() refreshes on create and Http_get reads on each
 * resume, with Http_get going to the network when the cache is empty. Saving checks the form,
 * posts it with the uid and token read from shared preferences, and passes the server's answer to
 * handler1, which closes the screen.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class My_Xinzengdizhi_Activity extends Activity {

	private EditText cname, mobile, caddr, cpostcode;
	private Button button;
	private ImageButton button_return;
	/**
	 * mseaage1 holds the parsed reply of the add request, and handler1 reads it, so it must be set
	 * before message 1 is sent. The other strings hold the form values that Http_post captures for
	 * getParams.
	 */
	private String uid, token, cname1, caddr1, mobile1, cpostcode1, mseaage1,
			iscommon1;
	private My_Info info;
	private ImageView mr_gb;
	private Shengji_Info shengji_Info;
	private ACache aCache;
	/**
	 * Each of these keeps the last parsed reply for its level. The item click handlers index into
	 * its getRes() list, so a row position must match the list the adapter currently shows.
	 */
	private Chengshi_Info Info_shenfen, Info_chengshi, Info_xianji;
	private Dizhi_xinzengdizhi_adapter list_adapter;
	private Dizhi_xinzengdizhi_adapter2 list_adapter2;
	private Dizhi_xinzengdizhi_adapter_1 list_adapter1;
	/**
	 * These lists feed the three adapters. On a cache hit the province list is refilled in place.
	 * City and county lists are replaced by new references and passed to the adapters through
	 * their refresh methods.
	 */
	private List<Chengshi_Info_next> Info_shenfen_res, Info_chengshi_res,
			Info_xianji_res;
	private List<Quanbufeilei_list_info> list_quanbu;
	private CustomProgress progress;
	private List<Shengji_Info> list, list1, list2;
	private ListView listView, listview_chenshi, listview_xian;
	private TextView textView, text_peple;
	private PopupWindow window;
	private LinearLayout log;
	private int first, second, third, fourth;
	private String dizhi;
	private IsNetworkAvailabie Availabie = new IsNetworkAvailabie();
	/**
	 * data holds the raw area reply only after Http_get took the network path; a cache hit leaves
	 * it null. Http_get3 parses this value.
	 */
	private String text_ = "", data;
	private Boolean TEXT = true, TEXT_1 = true, TEXT_2 = true, TEXT_3 = true,
			TEXT_4 = true;
	private String name = "", name2 = "";
	private Boolean img_data = true;
	/**
	 * name_addr1, name_addr2 and name_addr3 hold the chosen province, city and county names.
	 * name_addr is their joined text, set only by a county tap. It keeps its value across popup
	 * openings because nothing resets these fields.
	 */
	private String name_addr = "", name_addr1 = "",name_addr2 ="",name_addr3 ="";

	/**
	 * A Handler built without a looper argument binds to the thread that constructs the activity,
	 * which is the main thread, so the toasts and finish() run there. Message 1 reports the add
	 * result and closes the screen; message 8 reports a missing network and leaves the screen
	 * open.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// Any reply other than the two expected words falls to the network-error toast;
				// all three branches finish the activity.
				if (mseaage1.equals("失败")) {
					Toast.makeText(My_Xinzengdizhi_Activity.this, "添加失败",
							Toast.LENGTH_SHORT).show();
					finish();
				} else if (mseaage1.equals("成功")) {
					Toast.makeText(My_Xinzengdizhi_Activity.this, "添加成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(My_Xinzengdizhi_Activity.this, "网络错误",
							Toast.LENGTH_SHORT).show();
					finish();
				}

				break;

			// Http_get1() and Http_post send this when the connectivity check fails, before any
			// request is queued.
			case 8:
				Toast.makeText(My_Xinzengdizhi_Activity.this, "网络异常，请检查当前网络环境",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_xinzengshouhuodizhi);
		findID();
		getsharedPreferences();
		// These reads happen before the user has typed anything, so they only capture the layout's
		// initial text. Http_post reads the fields again at submit time, and those are the values
		// sent.
		cname1 = cname.getText().toString();
		caddr1 = caddr.getText().toString();
		mobile1 = mobile.getText().toString();
		cpostcode1 = cpostcode.getText().toString();
		dizhi = text_peple.getText().toString();
		// A Shengji_Info passed as "info" prefills the name, mobile and detailed address. The
		// postcode and region still need input.
		if (getIntent().getSerializableExtra("info") != null) {
			shengji_Info = (Shengji_Info) getIntent().getSerializableExtra(
					"info");
			cname.setText(shengji_Info.getName());
			mobile.setText(shengji_Info.getMobile());
			caddr.setText(shengji_Info.getCaddr());
		}
		aCache = ACache.get(this);
		// Refreshes the cached area data in the background. onResume's Http_get then reads that
		// cache, so on a first launch with an empty cache Http_get sends its own request.
		Http_get1();
		onclick();
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The checks run in form order and stop at the first failure, so each tap shows at
				// most one toast. The mobile pattern needs 11 digits, a leading 1 and a second
				// digit from 3 to 9. For example, "13812345678" passes, "12812345678" fails on its
				// second digit, and a 10-digit number fails on length.
				if (cname.getText().toString().equals("")) {
					Toast.makeText(My_Xinzengdizhi_Activity.this, "请输入名字",
							Toast.LENGTH_SHORT).show();
				} else if (mobile.getText().toString()
						.matches("^1[3-9]\\d{9}$") == false) {
					Toast.makeText(My_Xinzengdizhi_Activity.this,
							"请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else if (text_peple.getText().toString().equals("")) {
					Toast.makeText(My_Xinzengdizhi_Activity.this, "请选择地址",
							Toast.LENGTH_SHORT).show();

				} else if (caddr.getText().toString().equals("")) {
					Toast.makeText(My_Xinzengdizhi_Activity.this, "请输正确的入详细地址",
							Toast.LENGTH_SHORT).show();
				} else if (cpostcode.getText().toString().equals("")) {
					Toast.makeText(My_Xinzengdizhi_Activity.this, "请输正确的入邮编",
							Toast.LENGTH_SHORT).show();
				} else {
					// Http_post reads every field again itself rather than using values from this
					// check.
					Http_post();
				}

			}
		});

		text_peple.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is inflated fresh on each tap. Its adapters take whatever lists the
				// fields hold at this moment, and its listeners are attached again.
				log = (LinearLayout) LayoutInflater.from(
						My_Xinzengdizhi_Activity.this).inflate(
						R.layout.dizhi_city_layout, null);
				window = new PopupWindow(log,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setOutsideTouchable(true);
				window.setBackgroundDrawable(new ColorDrawable(0x00000000));
				window.setFocusable(true); // 点击window区域以外是否消失
				// Dims the activity to 30% opacity behind the popup. The dismiss listener restores
				// full opacity, and any dismissal runs it, whether from either popup button or a
				// touch outside.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.3f;
				getWindow().setAttributes(lp);

				listView = (ListView) log.findViewById(R.id.dizhi_list_shenfen);
				listview_chenshi = (ListView) log
						.findViewById(R.id.dizhi_list_chengshi);
				textView = (TextView) log.findViewById(R.id.dizhi_text);

				listview_xian = (ListView) log.findViewById(R.id.dizhi_list_xian);
				list_adapter = new Dizhi_xinzengdizhi_adapter(
						My_Xinzengdizhi_Activity.this, Info_shenfen_res);
				list_adapter1 = new Dizhi_xinzengdizhi_adapter_1(
						My_Xinzengdizhi_Activity.this, Info_chengshi_res);
				list_adapter2 = new Dizhi_xinzengdizhi_adapter2(
						My_Xinzengdizhi_Activity.this, Info_xianji_res);

				listView.setAdapter(list_adapter);
				listview_chenshi.setAdapter(list_adapter1);
				listview_xian.setAdapter(list_adapter2);

				// The city and county lists start hidden. A province tap reveals the city list and
				// a city tap reveals the county list, so the user picks one level at a time.
				listview_chenshi.setVisibility(View.GONE);
				listview_xian.setVisibility(View.GONE);
				
				Button button = (Button) log.findViewById(R.id.dizhi_queding_button);
				Button button_qx = (Button) log.findViewById(R.id.dizhi_return_button);
				
				
				// This must come after the three list views and adapters are assigned above,
				// because the listeners read these fields.
				onitemclick();
				
				window.showAtLocation(log, Gravity.BOTTOM, 0, 0);

				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// name_addr is only set by a county tap. Confirming after picking just a
						// province and city keeps the region text unchanged, or applies a region
						// built in an earlier popup session.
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

	@Override
	protected void onResume() {

		// findID already creates these lists on create, so they are normally non-null here. The
		// check matters because Http_get calls clear and addAll on Info_shenfen_res when the cache
		// holds data.
		if (Info_chengshi_res == null) {
			Info_chengshi_res = new ArrayList<Chengshi_Info_next>();
		}
		if (Info_shenfen_res == null) {
			Info_shenfen_res = new ArrayList<Chengshi_Info_next>();
		}
		if (Info_xianji_res == null) {
			Info_xianji_res = new ArrayList<Chengshi_Info_next>();
		}
		// Runs on every resume, so returning to the screen reloads the provinces from the cache.
		Http_get();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Every request this activity queues is tagged "post", so this drops pending area and add
		// requests before the activity goes away. The queue is shared across the application, so
		// any other request with the same tag is dropped as well.
		LocationApplication.getHttpQueue().cancelAll("post");
		super.onDestroy();
	}

	private void onitemclick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Invalidating the data makes the list redraw, so the adapter's highlight moves to
				// the tapped row.
				list_adapter.setSelectItem(position);
				list_adapter.notifyDataSetInvalidated();
				// The position indexes Info_shenfen.getRes(), which holds the same items as the
				// province adapter. A new province hides the county list, but name_addr2 and
				// name_addr3 keep their old values until a new city and county are tapped.
				name_addr1 = Info_shenfen.getRes().get(position).getName();
					Http_get1(Info_shenfen.getRes().get(position).getId());
					listview_chenshi.setVisibility(View.VISIBLE);
					listview_xian.setVisibility(View.GONE);
			}

		});

		listview_chenshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
					listview_xian.setVisibility(View.VISIBLE);
					// When the city name equals the province name, name_addr2 is cleared and the
					// row is not highlighted.
					if (!name_addr1.equals(Info_chengshi.getRes().get(position)
							.getName())) {
						name_addr2 = Info_chengshi.getRes().get(position)
								.getName();
						list_adapter1.setSelectItem(position);
						list_adapter1.notifyDataSetInvalidated();
					} else {
						name_addr2 = "";
					}
					// Counties are still requested when the city name matched the province name,
					// so the third level loads either way.
					Http_get2(Info_chengshi.getRes().get(position).getId());
			}
		});

		listview_xian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				list_adapter2.setSelectItem(position);
				list_adapter2.notifyDataSetInvalidated();
				name_addr3 = Info_xianji.getRes().get(position).getName();
				// For example, province "P", city "C" and county "D" give "PCD". When the city
				// name equals the province name, name_addr2 is empty, so "P", "P" and "D" give
				// "PD" instead of "PPD".
				name_addr = name_addr1 + name_addr2 + name_addr3;
			}
		});
	}

	private void onclick() {
		// The back button closes the screen without sending anything.
		button_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void findID() {
		// Binds the form views. It also creates empty lists, so adapters built before any reply
		// arrives still get non-null data.
		text_peple = (TextView) findViewById(R.id.suozaidiqu_editext);
		cname = (EditText) findViewById(R.id.shouhuoren_editext);
		mobile = (EditText) findViewById(R.id.shoujihaoma_editext);
		caddr = (EditText) findViewById(R.id.sxiangxidizhi_editext);
		cpostcode = (EditText) findViewById(R.id.youzhengbianma_editext);
		button = (Button) findViewById(R.id.xinzengshouhuodizhi_baocun);
		button_return = (ImageButton) findViewById(R.id.xinzengshouhuodizhi_return);
		mr_gb = (ImageView) findViewById(R.id.moren_imgview);
		// onCreate calls findID before its intent check, so this empty instance is replaced when
		// an "info" extra is present.
		shengji_Info = new Shengji_Info();
		Info_chengshi_res = new ArrayList<Chengshi_Info_next>();
		Info_shenfen_res = new ArrayList<Chengshi_Info_next>();
		Info_xianji_res = new ArrayList<Chengshi_Info_next>();

	}

	public void Http_get() {
		// On a cache hit the parsed provinces replace the contents of the existing list. On a miss, the
		// reply replaces the list reference once it arrives.
		String data = aCache.getAsString("data");
		if (data != null) {
			Gson gson = new Gson();
			// The cached string is the full area reply stored by Http_get1() or by the network
			// branch below, parsed into the same Chengshi_Info shape.
			Info_shenfen = gson.fromJson(data, Chengshi_Info.class);
			if (Info_shenfen.getRes().size() > 0) {
				Info_shenfen_res.clear();
				Info_shenfen_res.addAll(Info_shenfen.getRes());
			} else {
				Toast.makeText(My_Xinzengdizhi_Activity.this, "数据异常",
						Toast.LENGTH_SHORT).show();
			}
		} else if (data == null) {
			String url = Http_url_name.url_area;
			StringRequest request = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {

							try {
								JSONObject jsonObject = new JSONObject(response);
								// Only a reply with code 200 is cached and parsed. Any other code
								// toasts, and malformed JSON only logs a stack trace; both leave
								// the province list unchanged.
								if (jsonObject.optInt("code") == 200) {
									My_Xinzengdizhi_Activity.this.data = response;
									Log.i("My_tp",
											My_Xinzengdizhi_Activity.this.data);
									// The third argument is the cache save time. Once it expires,
									// the entry reads back as null and the next resume goes to the
									// network.
									aCache.put("data", response, 6000000);

									Gson gson = new Gson();
									Info_shenfen = gson.fromJson(response,
											Chengshi_Info.class);
									if (Info_shenfen.getRes().size() > 0) {
										Info_shenfen_res = Info_shenfen
												.getRes();
									} else {
										Toast.makeText(
												My_Xinzengdizhi_Activity.this,
												"数据异常", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									Toast.makeText(
											My_Xinzengdizhi_Activity.this,
											"数据异常", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(My_Xinzengdizhi_Activity.this,
									"连接失败", Toast.LENGTH_SHORT).show();
						}
					}) {
				// The top-level area request sends only appkey and appsecret. The city and county
				// requests also send pid and token.
				@Override
				protected Map<String, String> getParams() {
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

	public void Http_get1() {
		// Only refreshes the cache and parses nothing, so the province lists stay as they are
		// until the next Http_get. A non-200 code shows a toast and leaves the cache untouched.
		if (!Availabie.isNetworkAvailable(this)) {
			handler1.sendEmptyMessage(8);
		} else {
			String url = Http_url_name.url_area;
			StringRequest request = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.i("My_tp", response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								if (jsonObject.optInt("code") == 200) {

									aCache.put("data", response, 6000000);
								} else {
									Toast.makeText(
											My_Xinzengdizhi_Activity.this,
											"数据异常", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(My_Xinzengdizhi_Activity.this,
									"连接失败", Toast.LENGTH_SHORT).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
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

	/**
	 * Loads the cities under sid. An empty or missing res empties the city list,
	 * and any parse failure only shows a toast.
	 */
	public void Http_get1(final String sid) {
		String url = Http_url_name.url_area;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("My_tt", response);
						try {
							Gson gson = new Gson();
							Info_chengshi = gson.fromJson(response,
									Chengshi_Info.class);
							if (Info_chengshi.getCode() == 200) {
								if (Info_chengshi.getRes() != null
										&& Info_chengshi.getRes().size() > 0) {
									Info_chengshi_res = Info_chengshi.getRes();
								} else {
									Info_chengshi_res = new ArrayList<Chengshi_Info_next>();
								}
								// Info_chengshi_res now points to a different list from the one
								// the adapter was built with, so the new list is handed over
								// explicitly.
								list_adapter1.refrash(Info_chengshi_res);
							} else {
								Toast.makeText(My_Xinzengdizhi_Activity.this,
										"数据异常", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(My_Xinzengdizhi_Activity.this,
									"数据异常", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// the progress dialog only exists once an address was submitted
						if (progress != null) {
							// This error path toasts only. A failed city request leaves the
							// previous city list on screen.
							progress.dismiss();
						}
						Toast.makeText(My_Xinzengdizhi_Activity.this, "网络连接失败",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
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

	/**
	 * Loads the counties under sid, with the same rules as Http_get1(String): an empty reply empties
	 * the list.
	 */
	public void Http_get2(final String sid) {
		String url = Http_url_name.url_area;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						try {
							Gson gson = new Gson();
							Info_xianji = gson.fromJson(response,
									Chengshi_Info.class);
							// A parse that yields null, such as an empty reply, throws inside the
							// try block and reaches the toast in the catch.
							if (Info_xianji.getCode() == 200) {
								if (Info_xianji.getRes() != null
										&& Info_xianji.getRes().size() > 0) {
									Info_xianji_res = Info_xianji.getRes();
								} else {
									Info_xianji_res = new ArrayList<Chengshi_Info_next>();
								}
								// The adapter receives the replacement list, because
								// Info_xianji_res no longer points to the list the adapter was
								// built with.
								list_adapter2.refresh(Info_xianji_res);
							} else {
								Toast.makeText(My_Xinzengdizhi_Activity.this,
										"数据异常", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(My_Xinzengdizhi_Activity.this,
									"数据异常", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (progress != null) {
							progress.dismiss();
						}
						Toast.makeText(My_Xinzengdizhi_Activity.this, "网络连接失败",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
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

	/**
	 * Parses the raw area reply in data on a new thread and stores the result in list2. data stays
	 * null unless Http_get took the network path. The method returns before parsing finishes, and
	 * nothing here waits for the thread.
	 */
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
		if (!Availabie.isNetworkAvailable(this)) {
			handler1.sendEmptyMessage(8);
		} else {
			// These reads capture what the user typed at submit time. getParams runs later, on the
			// request queue's side, and reads these fields.
			cname1 = cname.getText().toString();
			caddr1 = caddr.getText().toString();
			mobile1 = mobile.getText().toString();
			cpostcode1 = cpostcode.getText().toString();
			dizhi = text_peple.getText().toString();
			// Every reply path dismisses this dialog, whether the request succeeds, parsing throws
			// or the request fails.
			progress = CustomProgress.show(My_Xinzengdizhi_Activity.this, "",
					false, null);
			String url = Http_url_name.url_user_addr;

			StringRequest request = new StringRequest(Request.Method.POST, url,

					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							progress.dismiss();
							try {
								Log.e("response-----", response + "");
								// The parsed result goes into mseaage1, and handler1 decides the
								// toast. If parsing throws, the exception's message is shown and
								// the activity stays open so the user can try again.
								mseaage1 = Register_Json
										.ParamJson_nichenxiugai(response);
								handler1.sendEmptyMessage(1);
							} catch (Exception e) {
								progress.dismiss();
								Toast.makeText(My_Xinzengdizhi_Activity.this,
										e.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							progress.dismiss();
							Toast.makeText(My_Xinzengdizhi_Activity.this,
									"网络连接失败", Toast.LENGTH_SHORT).show();
						}
					}) {

				@Override
				protected Map<String, String> getParams() {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					// The request sends action "add" with iscommon fixed to "1". czone is the
					// region text chosen in the popup, and the other user fields are the values
					// captured above.
					hashMap.put("action", "add");
					hashMap.put("uid", uid);
					hashMap.put("token", token);
					hashMap.put("appkey", Http_url_name.Appkey);
					hashMap.put("appsecret", Http_url_name.Appsecret);
					hashMap.put("cname", cname1);
					hashMap.put("czone", dizhi);
					hashMap.put("caddr", caddr1);
					hashMap.put("cphone", mobile1);
					hashMap.put("iscommon", "1");
					hashMap.put("cpostcode", cpostcode1);

					return hashMap;
				}
			};
			request.setTag("post");
			LocationApplication.getHttpQueue().add(request);
		}
	}

	/**
	 * Reads the stored login from the "text" preferences. Missing keys become "", so with no
	 * stored login the requests send an empty uid and token. Of the values built into info, only
	 * the uid is read again in this class.
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		info = new My_Info();
		info.setUid(sharedPreferences.getString("uid", ""));
		info.setUsername(sharedPreferences.getString("uername", ""));
		info.setUsmny(sharedPreferences.getString("usmny", ""));
		info.setUpoint(sharedPreferences.getString("upoint", ""));
		info.setAddress(sharedPreferences.getString("address", ""));
		info.setUemail(sharedPreferences.getString("Uemail", ""));
		info.setUphone(sharedPreferences.getString("mobile", ""));
		info.setUwords(sharedPreferences.getString("uwords", ""));
		info.setUimgurl(sharedPreferences.getString("img", ""));
		uid = info.getUid();
		// The token is read directly from the preferences rather than through info. It is sent
		// with the add request and with the city and county requests.
		token = sharedPreferences.getString("token", "");
	}
}
