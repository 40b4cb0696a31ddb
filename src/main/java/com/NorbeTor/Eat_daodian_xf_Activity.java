/*
 * Handles paying at a store: the user types an amount, picks a payment method in a popup list and
 * confirms. The confirm button checks the amount and posts it with Volley; a reply with code 200
 * posts message 1 to mhandel, which opens a second, order-confirm popup. Confirming there starts
 * Pay_Back for some methods and then closes the activity. State passes through fields: uid and sid
 * come from SharedPreferences (sid may be replaced by the Intent extra), price is read on click,
 * positiondata and paydata come from the list choice, and gumn comes from the reply. Both popups
 * reuse the window field and dim the activity while open.
 */
package com.NorbeTor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_pay_listview_Info;
import com.LorneRa.My_pay_listview_adapter;
import com.alipay.sdk.pay.demo.Pay_Back;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//到店消费付款界面
public class Eat_daodian_xf_Activity extends Activity{
	/**
	 * text_fl and text_sf only mirror the typed amount; no discount is computed.
	 */
	private EditText text_price;//编辑金额
	private TextView text_fl;//优惠价格
	private TextView text_sf;//实付
	private ImageButton button_retrun;
	private RelativeLayout layout_;
	private TextView text_;
	private PopupWindow window;
	private ListView list_window;
	private Button button_qux; 
	private Button button_qr;
	
	/**
	 * Rebuilt on every showwindow call.
	 */
	private List<My_pay_listview_Info>list;
	private My_pay_listview_adapter adapter;
	/**
	 * Stays null until a row is tapped.
	 */
	private String text_zhifu;
	private Button button_;
	private String sid;
	
	private CustomProgress progress ;
	
	private String uid;
	private String price="";
	/**
	 * Zero-based row of the chosen method; sent as positiondata+1, so with no choice the request
	 * sends payment "1", the balance row.
	 */
	private int positiondata=0;
	/**
	 * Read from the reply key "gnum" and passed on to Pay_Back as the "gunm" extra.
	 */
	private String gumn;
	
	private Button window_dd_qx;
	private Button window_dd_qr;
	
	/**
	 * Also the chosen row index. Only 1 and 3, the Alipay and bank card rows, start Pay_Back after confirmation.
	 */
	private int paydata=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		setContentView(R.layout.eat_daodian_xf_layout);
		findID();
		onchanggelistener();
		onclick();
		getsharedPreferences();
		// Runs after getsharedPreferences, so the Intent's sid replaces the stored one;
		// getStringExtra gives null when the extra is absent.
		Intent intent = getIntent();
		if (intent!=null) {
			sid=intent.getStringExtra("sid");
		}
		onclick_button();
		
	}
	private void findID(){
		text_price=(EditText) findViewById(R.id.id_edti_text);
		text_fl=(TextView) findViewById(R.id.text_sprice);
		text_sf=(TextView) findViewById(R.id.text_sprice_1);
		button_retrun=(ImageButton) findViewById(R.id.eat_xf_return);
		layout_=(RelativeLayout) findViewById(R.id.id_zhifufs);
		text_=(TextView) findViewById(R.id.id_text_pay_fs);
		button_=(Button) findViewById(R.id.button_qr_eat);
		
	}
	private void onclick(){
		OnClickListener clickListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.eat_xf_return:
					Eat_daodian_xf_Activity.this.finish();
					break;
				case R.id.id_zhifufs:
					showwindow();
					break;

				default:
					break;
				}
			}
		};
		layout_.setOnClickListener(clickListener);
		button_retrun.setOnClickListener(clickListener);
	}
	private void onclick_button(){
		button_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				price = text_price.getText().toString();
				if (price.equals("")) {
					Toast.makeText(Eat_daodian_xf_Activity.this, "输入金额不能为空", Toast.LENGTH_SHORT).show();
				}else if (!price.matches("^[0-9]*$")) {
					Toast.makeText(Eat_daodian_xf_Activity.this, "输入金额必须为数字", Toast.LENGTH_SHORT).show();
				}else {
					try {
						// The JSONException can only come from building the logged JSON array.
						Http_post_();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
		});
	}
	
	
	public void onchanggelistener(){
		text_price.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing "25" makes both labels show "￥25"; clearing the field empties them.
				if (s.length() > 0) {
					text_fl.setText("￥"+s);
					text_sf.setText("￥"+s);
					
				}
				if (s.length()==0) {
					text_fl.setText("");
					text_sf.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * Reached only through mhandel after a reply with code 200.
	 */
	private void showwindow_window(){
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.my_dingdan_window, null);
		window=new PopupWindow(log,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Dims the activity to 30% alpha. Closing the popup restores it with LightOn.
		Lightoff();
		window.setAnimationStyle(R.style.anim_eat_phone_fujin);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setFocusable(true);
		// A fixed 800-pixel width replaces the MATCH_PARENT given to the constructor.
		window.setWidth(800);
		window.showAtLocation(log, Gravity.CENTER, 0, 0);
		window.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				LightOn();
			}
		});
		window_dd_qx=(Button) log.findViewById(R.id.id_window_qx_b);
		window_dd_qr=(Button) log.findViewById(R.id.id_window_qe_b);
		onclick_window();
	}
	private void onclick_window(){
		OnClickListener clickListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Cancel closes the popup and the whole activity without starting any payment.
				case R.id.id_window_qx_b:
					window.dismiss();
					LightOn();
					finish();
					break;
				case R.id.id_window_qe_b:
					window.dismiss();
					LightOn();
					// Other choices, such as balance (0) or WeChat (2), skip straight to finish.
					if (paydata==1 || paydata==3) {
						//支付宝支付（包括银行卡支付）
						Intent intent_pay=new Intent(Eat_daodian_xf_Activity.this, Pay_Back.class);
						intent_pay.putExtra("subject", "示例店铺");
						// totalfee is a fixed string and does not depend on the entered price.
						intent_pay.putExtra("totalfee", "0.01");
						intent_pay.putExtra("mes", "Demo");
						intent_pay.putExtra("gunm", gumn);
						Eat_daodian_xf_Activity.this.startActivity(intent_pay);
					}
					
					// Runs after startActivity, so Pay_Back opens and this activity closes behind
					// it.
					finish();
					break;

				default:
					break;
				}
			}
		};
		window_dd_qx.setOnClickListener(clickListener);
		window_dd_qr.setOnClickListener(clickListener);
	}
	/**
	 * Only what == 1 is handled, and it opens the confirm popup; other values are ignored.
	 */
	Handler mhandel=new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showwindow_window();
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Shows a progress dialog first; each branch of both callbacks dismisses it. The JSON array
	 * built here is only logged; the POST body comes from getParams.
	 */
	public void Http_post_() throws JSONException {

		progress = CustomProgress.show(Eat_daodian_xf_Activity.this, "",
				false, null);
		String surl = Http_url_name.url_buy_shoporder;
		JSONArray array=new JSONArray();
		JSONObject object=new JSONObject();
		object.put("sid", sid);
		array.put(object);
		String string_data = String.valueOf(array);
		Log.i("My_tp", string_data);
		Log.i("My_tp", price+"==="+(positiondata+1)+"===="+sid+"----"+uid);
		StringRequest stringRequest = new StringRequest(Method.POST, surl,
				new Listener<String>() {

					@Override
					public void onResponse(String s) {
						Log.i("My_bug", s);
						JSONObject object;
						try {
							object = new JSONObject(s);
							// optInt gives 0 for a missing or non-numeric code; any code other
							// than 200 or 300 only closes the progress dialog.
							int code = object.optInt("code");
							if (code == 200) {
								gumn = object.optString("gnum");
								mhandel.sendEmptyMessage(1);
								
							}else if (code==300) {
								int info = object.optInt("info");
								// Only info 61 shows the server's err text; any other info value
								// gets the generic connection message.
								if (info==61) {
									String err = object.optString("err");
									Toast.makeText(Eat_daodian_xf_Activity.this, err, Toast.LENGTH_SHORT).show();
								}else {
									Toast.makeText(Eat_daodian_xf_Activity.this, "连接出错拉，请稍后重试", Toast.LENGTH_SHORT).show();
								}
								
							}
					
						} catch (Exception e) {
							Toast.makeText(Eat_daodian_xf_Activity.this, "数据 异常", Toast.LENGTH_SHORT).show();
						}
						progress.dismiss();
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("My_top", error.toString());
						progress.dismiss();
						// Errors of any other type, such as AuthFailureError, close the progress
						// without a toast.
						if (error instanceof ServerError) {
							Toast.makeText(Eat_daodian_xf_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(Eat_daodian_xf_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(Eat_daodian_xf_Activity.this, "服务器请求超时", Toast.LENGTH_SHORT).show();
						}
					}
				}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> stringMap = new HashMap<String, String>();
				stringMap.put("uid", uid);
				stringMap.put("sid", sid);
				stringMap.put("price", price);
				stringMap.put("payment", (positiondata+1)+"");
				stringMap.put("type", "1");
				stringMap.put("android", "1");
			
			
				return stringMap;
			}
		};
		// The tag lets the queue cancel this request with cancelAll("post_banner").
		stringRequest.setTag("post_banner");
		LocationApplication.getHttpQueue().add(stringRequest);
	}
	private void showwindow(){
		// Rebuilds the four rows before the adapter is made, so each open starts from fresh Info
		// objects.
		addlist_text();
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.window_pay, null);
		window=new PopupWindow(log,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		Lightoff();
		window.setAnimationStyle(R.style.anim_eat_phone_fujin);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setFocusable(true);
		window.setWidth(800);
		window.showAtLocation(log, Gravity.CENTER, 0, 0);
		list_window=(ListView) log.findViewById(R.id.window_pay_listview);
		button_qux=(Button) log.findViewById(R.id.id_window_button);
		button_qr=(Button) log.findViewById(R.id.id_window_button_1);
		adapter= new My_pay_listview_adapter(this, list);
		onitemclick();
		list_window.setAdapter(adapter);
		// Closing the popup in any way, whether by a button or an outside tap, restores full
		// brightness.
		window.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				window.dismiss();
				LightOn();
			}
		});
	}
	private void onitemclick(){
		list_window.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Updates positiondata, paydata and the adapter's static data field at once;
				// notifyDataSetChanged redraws the rows for the new choice.
				positiondata=position;
				My_pay_listview_adapter.data=position;
				adapter.notifyDataSetChanged();
				text_zhifu = list.get(position).getText();
				paydata=position;
			}
		});
		OnClickListener clickListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_window_button:
					window.dismiss();
					break;
				case R.id.id_window_button_1:
					// Confirm copies the chosen label into text_. Cancel keeps the old label, but
					// positiondata and paydata keep whatever row was last tapped.
					text_.setText(text_zhifu);
					window.dismiss();
					break;

				default:
					break;
				}
			}
		};
		button_qux.setOnClickListener(clickListener);
		button_qr.setOnClickListener(clickListener);
	}
	/**
	 * Alpha 1.0 undoes the 0.3 dimming set by Lightoff.
	 */
	private void LightOn(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}
	private void Lightoff(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}
	/**
	 * The row order is fixed: 0 balance, 1 Alipay, 2 WeChat, 3 bank card. paydata and the sent
	 * payment value (index+1) depend on it, and only the first row starts with setData(true).
	 */
	private void addlist_text(){
		list=new ArrayList<My_pay_listview_Info>();
		My_pay_listview_Info listview_Info_1 = new My_pay_listview_Info();
		listview_Info_1.setImg(R.drawable.my_yue);
		listview_Info_1.setText("余额支付");
		listview_Info_1.setImg_two(R.drawable.my_xz_write);
		listview_Info_1.setData(true);
		
		My_pay_listview_Info listview_Info_2 = new My_pay_listview_Info();
		listview_Info_2.setImg(R.drawable.my_zhifubao);
		listview_Info_2.setText("支付宝支付");
		listview_Info_2.setImg_two(R.drawable.my_xz_write);
		listview_Info_2.setData(false);
		
		My_pay_listview_Info listview_Info_3 = new My_pay_listview_Info();
		listview_Info_3.setImg(R.drawable.my_weixin);
		listview_Info_3.setText("微信支付");
		listview_Info_3.setImg_two(R.drawable.my_xz_write);
		listview_Info_3.setData(false);
		
		My_pay_listview_Info listview_Info_4 = new My_pay_listview_Info();
		listview_Info_4.setImg(R.drawable.my_back);
		listview_Info_4.setText("银行卡支付");
		listview_Info_4.setImg_two(R.drawable.my_xz_write);
		listview_Info_4.setData(false);
		
		list.add(listview_Info_1);
		list.add(listview_Info_2);
		list.add(listview_Info_3);
		list.add(listview_Info_4);
		
	}
	private void getsharedPreferences(){
		// Mode 0 is MODE_PRIVATE; a missing uid or sid reads back as an empty string.
		SharedPreferences preferences = getSharedPreferences("text", 0);
		uid = preferences.getString("uid", "");
		sid = preferences.getString("sid", "");
		Log.i("My_hp", uid);
	}
}
