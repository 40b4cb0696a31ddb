/*
 * Backs a list of shops the user manages: each row shows a small logo, name, type, address and a
 * status label taken from the item's state code. A row button in state 2 or 3 opens a confirmation
 * dialog, and confirming posts a takedown request through the app's shared Volley queue. The uid
 * and token are read once from the "text" preferences in the constructor and sent with every
 * request. On a 200 reply the item's state becomes "88" in memory and the list redraws, after
 * which that row's button no longer reacts.
 */
package com.LorneRa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_Dp_gl_Info;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.vollery_http.Http_url_name;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//我管理的列表适配器
public class My_DP_gl_listadapter extends BaseAdapter {
	private Context context;
	private List<My_Dp_gl_Info> list;
	private CustomProgress progress;
	/**
	 * Loaded once at construction, so a login after the adapter is built is not picked up; missing
	 * keys give empty strings.
	 */
	private String uid;
	private String token;
	private ProgressDialog dialog;//提示数据加载进度的
	
	/**
	 * The list is kept by reference, so later changes to it show up after notifyDataSetChanged.
	 */
	public My_DP_gl_listadapter(Context context, List<My_Dp_gl_Info> list) {
		super();
		
		this.context = context;
		this.list = list;
		//下载和导入imageloader，初始化即可使用，默认情况下，不对图片进行本地缓存
		ImageLoaderConfiguration instance=ImageLoaderConfiguration.createDefault(context);
		// ImageLoader is a process-wide singleton and must be initialised before getView calls
		// displayImage.
		ImageLoader.getInstance().init(instance);
		// Runs here so uid and token are set before any row can be clicked.
		getsharedPreferences();
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {// 根据下标，得到集合的项

		return list.get(position);
	}

	@Override
	public long getItemId(final int position) {// 以下标作为id

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		my_holder holderl;
		// View holder pattern: inflate and look up child views only when no recycled row is given,
		// then reuse the cached references through the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_dp_gl_layout, null);
			holderl = new my_holder();

			holderl.img_title = (ImageView) convertView.findViewById(R.id.img_gl);
			holderl.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holderl.text_dz = (TextView) convertView.findViewById(R.id.text_dq);
			holderl.text_pl = (TextView) convertView.findViewById(R.id.text_pl);
			//在此加上上下架按钮
			holderl.button = (ImageButton) convertView.findViewById(R.id.img_clect);
			holderl.text_zhuanftai = (TextView) convertView.findViewById(R.id.id_text_zhuangtai);
			convertView.setTag(holderl);
		} else {

			holderl = (my_holder) convertView.getTag();
		}
		Log.i("My_op", list.get(position).getSlogourl());
		// An empty logo URL gets the local banner drawable instead of a network load.
		if (list.get(position).getSlogourl().equals("")) {
			holderl.img_title.setImageResource(R.drawable.xdpi_banner);
		} else {
			//此处需要对image进行加载imageloader
			//获取slogo
			String turl = list.get(position).getSlogourl();
			// Only the first "logo" in the URL is replaced to point at the small icon, e.g.
			// "a/logo/1.png" becomes "a/slogo/1.png".
			turl=turl.replaceFirst("logo", "slogo");
			//加载slogo小图标
			DisplayImageOptions options=new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.luka_2)//占位图
			.showImageOnFail(R.drawable.luka_2)//载入失败图
			.cacheInMemory(true)//存入内存
			.cacheOnDisk(false)//不存入磁盘
			.bitmapConfig(Bitmap.Config.RGB_565)//管理图片的配置信息
			.displayer(new RoundedBitmapDisplayer(10))//圆角
			.build();
			// Loads asynchronously, showing the placeholder meanwhile; images are cached in memory
			// only, not on disk.
			ImageLoader.getInstance().displayImage(turl, holderl.img_title,options);
		}

		holderl.text_title.setText(list.get(position).getSname());
		holderl.text_pl.setText(list.get(position).getStype());
		holderl.text_dz.setText(list.get(position).getPosaddr());
		//状态（0待认领，1待审核，2营业中，3协议商家，88被下架）
		if (list.get(position).getAstate().equals("0")) {
			holderl.text_zhuanftai.setText("待认领");
		} 
		else if (list.get(position).getAstate().equals("1")) {
			holderl.text_zhuanftai.setText("待审核");
		} 
		else if (list.get(position).getAstate().equals("2")) {

			holderl.text_zhuanftai.setText("营业中");
		} 
		else if (list.get(position).getAstate().equals("3")) {
			holderl.text_zhuanftai.setText("协议商家");
		} 
		else if (list.get(position).getAstate().equals("88")) {
			holderl.text_zhuanftai.setText("已下架");
		}
		// 此处为下架点击事件
		holderl.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.get(position).getAstate().equals("0")) {
					Toast.makeText(context, "店铺还未通过审核", Toast.LENGTH_SHORT).show();
				} 
				else if (list.get(position).getAstate().equals("1")) {
					Toast.makeText(context, "店铺还未通过审核", Toast.LENGTH_SHORT).show();
				}
				else if (list.get(position).getAstate().equals("2")) {
					//提示用户是否要下架
					showDialod_banner(list.get(position).getSname(),position);
				} 
				else if (list.get(position).getAstate().equals("3")) {
					//提示用户是否要下架
					showDialod_banner(list.get(position).getSname(),position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Shows a non-cancelable progress view, then posts the takedown for the row's sid; both the
	 * success and error callbacks dismiss it.
	 */
	public void post_xiajia(final int position) {
		//进度提示框
		progress = CustomProgress.show(context, "", false, null);
		
		
		StringRequest request = new StringRequest(Request.Method.POST,
				Http_url_name.url_shop_shop88, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("My_bos", response);
						//消除进度条
						progress.dismiss();
						try {
							JSONObject obj=new JSONObject(response);
							// optInt yields 0 when "code" is absent or not numeric, so such
							// replies, like any code other than 200 or 300, show no message.
							int code=obj.optInt("code");
							if (code==200) {
								Toast.makeText(context, "下架成功", Toast.LENGTH_SHORT).show();
								//下架了重新设置状态88
								list.get(position).setAstate("88");
								notifyDataSetChanged();
							} 
							else if (code==300) {
								// Only info values 2, 5, 22 and 2000 are handled; 2000 hands the
								// context to Notoken_Activity.callback.
								int info=obj.optInt("info");
								if (info==2) {
									Toast.makeText(context, "没有访问权限", Toast.LENGTH_SHORT).show();
								}
								else if (info==5) {
									Toast.makeText(context, "数据库操作失败", Toast.LENGTH_SHORT).show();
								}
								else if (info==22) {
									Toast.makeText(context, "用户不存在", Toast.LENGTH_SHORT).show();
								}
								else if (info==2000) {
									//调用抽离出的公共方法
									Notoken_Activity.callback(context);
									
								}
							}
						} catch (Exception e) {
							// A reply that is not valid JSON lands here and shows the parser's
							// message.
							Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						//消除进度条
						progress.dismiss();
						// Error types other than these three, such as AuthFailureError, dismiss
						// the progress view silently.
						if (error instanceof ServerError) {
							Toast.makeText(context, "服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(context, "当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(context, "服务器请求超时", Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// Volley calls getParams when building the form body, so the sid is read from the
				// list at send time.
				HashMap<String, String> map = new HashMap<String, String>();

				
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("sid",list.get(position).getSid());
				
				return map;

			}

		};
		// The tag lets the queue cancel these requests as a group with cancelAll.
		request.setTag("post_dp_sellect");
		LocationApplication.getHttpQueue().add(request);

	}
	//弹框提示
	public void showDialod_banner(String sname,final int position) {
		// Only the positive button triggers the request; the negative button has no listener and
		// just closes the dialog.
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle("（碌卡）温馨提示");
		builder.setMessage("是否下架门店："+sname+"(门店一旦下架将不能重新上架)");


		builder.setPositiveButton("下架", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {		
				post_xiajia(position);
			}
		});
		builder.setNegativeButton("取消",null);
		builder.create();
		builder.show();
	}
	private void getsharedPreferences() {
		// Reads the same "text" preferences file that holds the login's uid and token.
		SharedPreferences text = context.getSharedPreferences("text", context.MODE_PRIVATE);
		uid=text.getString("uid", "");
		token=text.getString("token","");
	}

	/**
	 * Holds one row's child views so getView avoids repeated findViewById lookups.
	 */
	class my_holder {

		ImageView img_title = null;
		TextView text_title = null;
		TextView text_dz = null;
		TextView text_pl = null;
		ImageButton button=null;
		TextView  text_zhuanftai=null;
	}
}
