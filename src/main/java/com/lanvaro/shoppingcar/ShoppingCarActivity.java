/*
 * Shows the shopping cart for the uid stored in preferences. onCreate creates a Volley queue,
 * initData starts an asynchronous fetch, and findView attaches an adapter over the same list that
 * the fetch fills. The response callback appends to that list and then notifies the list view's
 * adapter. This works because Volley delivers responses on the main thread, after onCreate has
 * attached the adapter. Item taps update a running total, and the toolbar buttons close the screen
 * or open the share and pay screens.
 */
package com.lanvaro.shoppingcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：处理购物数据页面
 */
public class ShoppingCarActivity extends Activity implements View.OnClickListener {

	private ArrayList<GoodsInfo> list;
	private ListView lv_goods;
	private TextView tv_totalPrice;
	private ImageButton ib_back;
	private ImageButton ib_share;
	private Button btn_choose;
	private Button btn_pay;
	/**
	 * Decides whether an item tap adds or subtracts its line total; false adds.
	 */
	boolean isCheck = false;
	Intent intent;
	SharedPreferences preferences;
	String uid;
	RequestQueue mQueue;
	String mycart_api;
private static final String ADD_ACTION="add";
	private static final String SEL_ACTION="sel";
	private static final String EDIT_ACTION="edit";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppingcar_layout);
		mQueue = Volley.newRequestQueue(this);
		initData();
		findView();

		setListenner();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		preferences = getSharedPreferences("text", Context.MODE_PRIVATE);
		list = new ArrayList<GoodsInfo>();
		// Falls back to an empty string when no "uid" is stored, and that empty value is still
		// sent as the uid query parameter.
		uid=preferences.getString("uid", "");
			// GET 不发 getParams，参数放在地址里
			mycart_api = Http_url_name.url_mycart + "?action=" + SEL_ACTION + "&uid=" + uid;
			// A null request body makes this a GET to the built address.
			JsonObjectRequest jsonObjectRequets = new JsonObjectRequest(mycart_api, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.i("result",response.toString()+"");
							// Each element of the "res" array is turned back into JSON text and
							// parsed into a GoodsInfo by fastjson. A missing "res" leaves the list
							// as it is, and each response appends without clearing earlier
							// entries.
							JSONArray res = response.optJSONArray("res");
							for (int i = 0; res != null && i < res.length(); i++)
								list.add(JSON.parseObject(res.optString(i), GoodsInfo.class));
							((BaseAdapter) lv_goods.getAdapter()).notifyDataSetChanged();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(ShoppingCarActivity.this, "获取购物车数据失败...", Toast.LENGTH_SHORT).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("action", SEL_ACTION);
					map.put("uid", uid);
					return map;
				}
			};
			mQueue.add(jsonObjectRequets);
	}

	/**
	 * 找到控件
	 */
	private void findView() {
		ib_back = (ImageButton) findViewById(R.id.shop_bar_back);
		ib_share = (ImageButton) findViewById(R.id.shop_bar_share);
		btn_choose = (Button) findViewById(R.id.shop_total_total);
		btn_pay = (Button) findViewById(R.id.shop_total_pay);
		lv_goods = (ListView) findViewById(R.id.shop_goods_lv);
		tv_totalPrice = (TextView) findViewById(R.id.shop_total_price);

		// The adapter holds this same list object, so items the fetch adds appear after
		// notifyDataSetChanged.
		lv_goods.setAdapter(new GoodsAdpter(ShoppingCarActivity.this, list));
		lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Line total is unit price times quantity; for example, price 12.5 with number 2
				// adds 25.0, shown as 总计：25.0 when the total was zero.
				double price = list.get(position).getPrice()
						* list.get(position).getNumber();
				if (!isCheck) {
					totalPrice += price;
				} else {
					totalPrice -= price;
				}
				tv_totalPrice.setText("总计：" + totalPrice);
			}
		});
	}

	/**
	 * 设置监听
	 */
	private void setListenner() {
		ib_back.setOnClickListener(this);
		ib_share.setOnClickListener(this);
		btn_choose.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
	}

	/**
	 * Running sum changed only by item taps; it starts at 0.0 as a field default.
	 */
	double totalPrice;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_bar_back:
			finish();
			break;
		case R.id.shop_bar_share:
			intent = new Intent(ShoppingCarActivity.this, ShareActivity.class);
			intent.putExtra("share", makeShareInfo());
			startActivity(intent);
			break;
		case R.id.shop_total_total:
			chooseAll();
			break;
		case R.id.shop_total_pay:
			intent = new Intent(ShoppingCarActivity.this, PayActivity.class);
			// The pay screen receives the same extra, under the key "share".
			intent.putExtra("share", makeShareInfo());
			startActivity(intent);
			break;
		}
	}

	private String makeShareInfo() {
		return null;
	}

	private void chooseAll() {

	}
}
