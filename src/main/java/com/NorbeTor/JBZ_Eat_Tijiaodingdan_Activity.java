/*
 * Order-confirmation screen that shows one item's prices, a quantity stepper and a list of payment
 * options. onCreate binds the views and reads the serialized "info" extra. It then loads the
 * mobile and "usmny" values from the "text" preferences and posts message 2. When the handler
 * runs, settext fills in the base prices and addview creates the adapter with the balance row. The
 * plus and minus buttons scale the prices by count, and the "more" button appends three more
 * payment rows to the same list.
 */
package com.NorbeTor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ALVERIA.Info.Eat_zhifufangshi_listview;
import com.ALVERIA.Info.My_add_hd_Info;
import com.LorneRa.Eat_zhifufangshi_listadapter;
import com.FenbeNix.Mylistview;
import com.example.android_dingwei.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class JBZ_Eat_Tijiaodingdan_Activity extends Activity {
	private Mylistview view;
	private Button button,button_add,button_decrease,button_qz;
	private TextView text_price,text_copies,text_allprice,text_xj,text_mobile,text_fl,text_yh,text_title;
	private Eat_zhifufangshi_listadapter adapter;
	/**
	 * Quantity ordered; the decrease branch keeps it at 1 or more.
	 */
	private int count=1;
	/**
	 * Per-unit amounts set once by settext: xj is the market price, yh is the market price minus
	 * the sale price, and zj and fl are both the sale price.
	 */
	private Double price_xj,price_yh,price_zj,price_fl;
	private Double p_xj,p_yh,p_allprice,p_fl;
	/**
	 * Per-unit amounts multiplied by count, so they are what the screen currently shows.
	 */
	private Double pl_xj,pl_yh,pl_allprice,pl_fl;
	private String mobile,balance;
	private My_add_hd_Info info;
	private List<Eat_zhifufangshi_listview>list1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eat_tijiaodingdan_layout);
		findID();
		Intent intent=getIntent();
		if(intent!=null){
			info=(My_add_hd_Info) intent.getSerializableExtra("info");
		}
		// This posts message 2 before list1 is created on the next line. That works because the
		// handler only runs after onCreate returns and the main looper gets the message, by which
		// time list1 exists.
		getsharedPreferences();
		list1=new ArrayList<Eat_zhifufangshi_listview>();
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Appends the extra rows to list1, which the adapter already holds, so notifying
				// it is enough. Hiding the button stops the rows from being added twice.
				addview1();
				adapter.notifyDataSetChanged();
				findViewById(R.id.gengduozhifu).setVisibility(View.GONE);
			}
		});
		buttononclik();
		
	}
	
	
	/**
	 * Created on the main thread as a field, so its messages run on the UI looper after the
	 * current callback finishes.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				settext();
				addview();
				break;
			default:
				break;
			}
		}
	};
	
	protected void settext() {
		// Smarket and Sprice must parse as doubles. For example, a market price of 30 and a sale
		// price of 25 give yh = 5.0, shown as "￥5.0", with xj 30.0 and zj 25.0.
		price_yh=(Double.valueOf(info.getSmarket())-Double.valueOf(info.getSprice()));
		price_xj=(Double.valueOf(info.getSmarket()));
		price_zj=Double.valueOf(info.getSprice());
		price_fl=Double.valueOf(info.getSprice());	
		pl_xj=price_xj;
		pl_yh=price_yh;
		pl_allprice=price_zj;
		pl_fl=price_fl;
		text_title.setText(info.getSname());
		text_price.setText("￥"+info.getSprice());
		text_copies.setText(new StringBuilder(String.valueOf(count)).toString());
		text_mobile.setText(mobile);
		text_xj.setText("￥"+price_xj);
		text_yh.setText("￥"+price_yh);
		text_allprice.setText("￥"+price_zj);
		button_qz.setText("确认支付    ￥"+price_zj);
		text_fl.setText("￥"+price_fl);
	}
	
	/**
	 * Builds the adapter around list1 and attaches it; addview1 later relies on this adapter
	 * already existing.
	 */
	private void addview() {
		Eat_zhifufangshi_listview info=new Eat_zhifufangshi_listview();
		info.setImg(R.drawable.ic_launcher);
		info.setImg_xuanze(R.drawable.ic_launcher);
		info.setTitle("账户余额支付");
		info.setNeirong(balance);
		list1.add(info);
		adapter=new Eat_zhifufangshi_listadapter(JBZ_Eat_Tijiaodingdan_Activity.this,list1);
		view.setAdapter(adapter);
	}


	private void addview1() {
		Eat_zhifufangshi_listview info=new Eat_zhifufangshi_listview();
		info.setImg(R.drawable.ic_launcher);
		info.setImg_xuanze(R.drawable.ic_launcher);
		info.setTitle("支付宝支付");
		info.setNeirong("推荐有支付宝账号的用户使用");
		list1.add(info);
		Eat_zhifufangshi_listview info1=new Eat_zhifufangshi_listview();
		info1.setImg(R.drawable.ic_launcher);
		info1.setImg_xuanze(R.drawable.ic_launcher);
		info1.setTitle("微信支付");
		info1.setNeirong("推荐安装微信5.0及以上版本使用");
		list1.add(info1);
		Eat_zhifufangshi_listview info2=new Eat_zhifufangshi_listview();
		info2.setImg(R.drawable.ic_launcher);
		info2.setImg_xuanze(R.drawable.ic_launcher);
		info2.setTitle("银行卡支付");
		info2.setNeirong("推支持储蓄卡信用卡，无需开通网银");
		list1.add(info2);
	}

	public void buttononclik(){
		View.OnClickListener listener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.shuliang_jia://减
					// R.id.shuliang_jia is the decrease button (button_decrease), so count stops
					// at 1 and a tap at 1 changes nothing.
					if(count>1){
						count--;
						pl_xj=timesCount(price_xj);
						pl_yh=timesCount(price_yh);
						pl_allprice=timesCount(price_zj);
						pl_fl=timesCount(price_fl);
						text_copies.setText(new StringBuilder(String.valueOf(count)).toString());
						text_xj.setText("￥"+String.valueOf(pl_xj));
						text_yh.setText("￥"+String.valueOf(pl_yh));
						text_allprice.setText("￥"+String.valueOf(pl_allprice));
						button_qz.setText("确认支付    ￥"+String.valueOf(pl_allprice));
						text_fl.setText("￥"+String.valueOf(pl_fl));
					}
					break;
				case R.id.shuliang_jia_1://加
					count++;
					text_copies.setText(new StringBuilder(String.valueOf(count)).toString());
					pl_xj=timesCount(price_xj);
					pl_yh=timesCount(price_yh);
					pl_allprice=timesCount(price_zj);
					pl_fl=timesCount(price_fl);
					text_xj.setText("￥"+String.valueOf(pl_xj));
					text_yh.setText("￥"+String.valueOf(pl_yh));
					text_allprice.setText("￥"+String.valueOf(pl_allprice));
					text_fl.setText("￥"+String.valueOf(pl_fl));
					button_qz.setText("确认支付    ￥"+String.valueOf(pl_allprice));
					break;

				default:
					break;
				}
			}
		};
		button_add.setOnClickListener(listener);
		button_decrease.setOnClickListener(listener);
	}

	/**
	 * BigDecimal.valueOf goes through the double's decimal string, so 0.1 with count 3 gives 0.3
	 * rather than the 0.30000000000000004 that a plain double multiply would give.
	 */
	private Double timesCount(Double unit) {
		return BigDecimal.valueOf(unit).multiply(BigDecimal.valueOf(count)).doubleValue();
	}

	private void findID() {
		view=(Mylistview)    findViewById(R.id.zhifufangshi_list_1);
		button=(Button)findViewById(R.id.gengduozhifu);
		text_title=(TextView)findViewById(R.id.sheet_dingdanmingchen);
		text_price=(TextView)findViewById(R.id.sheet_price);
		text_copies=(TextView)findViewById(R.id.shuliang_geshu);
		text_allprice=(TextView)findViewById(R.id.sheet_zongjia_text1);
		text_xj=(TextView)findViewById(R.id.sheet_xiaoji_price);
		text_mobile=(TextView)findViewById(R.id.sheet_mobile_text);
		text_fl=(TextView)findViewById(R.id.sheet_fanli_text1);
		text_yh=(TextView)findViewById(R.id.sheet_zhifu_text1);
		button_add=(Button)findViewById(R.id.shuliang_jia_1);
		button_decrease=(Button)findViewById(R.id.shuliang_jia);
		button_qz=(Button)findViewById(R.id.sheet_tijiaodingdan);
	}

	
	/**
	 * Missing keys fall back to an empty string, which is then shown as the mobile text and the
	 * balance row's content.
	 */
	private void getsharedPreferences(){
		SharedPreferences	share=getSharedPreferences("text",Context.MODE_PRIVATE);
		mobile=share.getString("mobile","");
		balance=share.getString("usmny","");
		handler.sendEmptyMessage(2);
	}
}
