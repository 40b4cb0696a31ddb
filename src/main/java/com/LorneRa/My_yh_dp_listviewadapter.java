/*
 * Binds shop product records to rows showing an image, title, price, a struck-through store price,
 * and sales and favourite counts. Each row has edit, shelve/unshelve and delete buttons. Edit
 * opens add_sp_Activity with the row's record as a Serializable extra. The other two buttons open
 * a confirmation dialog. On confirm, they post a form to Http_url_name.url_food_mg through the
 * application's shared Volley queue while a CustomProgress spinner shows. A JSON reply with code
 * 200 removes the row from list in place; code 300 maps info values 4, 5 and 6 to toasts.
 */
package com.LorneRa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_yh_dp_fragment_listview_info;
import com.NorlaRio.My_yh_dp_Activity;
import com.NorlaRio.add_sp_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.vollery_http.Http_url_name;
import com.solravex.my_sp_add_listinfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class My_yh_dp_listviewadapter extends BaseAdapter
{
	/**
	 * Held by reference: refresh swaps it, and the network callbacks remove from it in place, so
	 * the caller's list changes as well.
	 */
	private List<My_yh_dp_fragment_listview_info> list = null;
	private Context context;
	private ProgressDialog dialog;
	private CustomProgress progress;
	 private my_sp_add_listinfo info;
	public My_yh_dp_listviewadapter(Context context,List<My_yh_dp_fragment_listview_info> list)
	{
		
		this.context = context;
		this.list= list;
		// Sets up the global ImageLoader singleton with default settings, which getView relies on
		// before calling displayImage.
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
		ImageLoader.getInstance().init(configuration);	
	
	
		
	}
	
	/**
	 * Replaces the backing list with the given one without copying it, then redraws all rows.
	 */
	public void refresh( List<My_yh_dp_fragment_listview_info> list)
	{
		
		this.list=list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder stored in their tag, which is read back just below in both cases.
		if (convertView==null)
			{
				callback call = new callback();
				convertView = View.inflate(context, R.layout.my_dp_yh_listview_layout, null);
				call.imageView = (ImageView) convertView.findViewById(R.id.dp_yh_imgview);
				call.title = (TextView) convertView.findViewById(R.id.dp_yh_textview);
				call.price= (TextView) convertView.findViewById(R.id.dp_yh_price);
				call.oldprice= (TextView) convertView.findViewById(R.id.dp_yh_mdprice);
				call.text_xl= (TextView) convertView.findViewById(R.id.dp_yh_xl);
				call.text_sc= (TextView) convertView.findViewById(R.id.dp_yh_sc);
				call.button_bj = (Button) convertView.findViewById(R.id.bj_button);
				call.button_sj = (Button) convertView.findViewById(R.id.xj_button);
				call.button_sc= (Button) convertView.findViewById(R.id.sc_button);
				convertView.setTag(call);
			}
			callback call = (callback) convertView.getTag();
			
			// Built on each bind: luka_3 shows while loading and on failure, images are cached in
			// memory and on disk, bitmaps use RGB_565, and corners are rounded with radius 10.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.luka_3) 
			.showImageOnFail(R.drawable.luka_3) 
			.cacheInMemory(true) 
			.cacheOnDisk(true)  
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
			ImageLoader.getInstance().displayImage(list.get(position).getSpicurl() , call.imageView,options);
	
			call.title.setText(list.get(position).getTitle());
			call.price.setText("￥"+list.get(position).getPrice());
			call.oldprice.setText("门店价 ：￥"+list.get(position).getOldprice());
			// setFlags replaces all of the paint's flags with the strike-through flag alone.
			call.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
			call.text_xl.setText("销量 ："+list.get(position).getSailnum());
			call.text_sc.setText("收藏 ："+list.get(position).getScollect());
			
			// The shelf state string picks the middle button's label: "0" gives 上架 and "1" gives
			// 下架. Any other value leaves whatever label the view already had, and showDialod1
			// branches on that label.
			if (list.get(position).getSisshop().equals("0"))
			{
				call.button_sj.setText("上架");
			}else if (list.get(position).getSisshop().equals("1"))
			{
				call.button_sj.setText("下架");
			}
			
			
			call.button_bj.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view) {
					Log.i("My_top",My_yh_dp_Activity.btype+"我的betype"); 
					
					Intent intent = new Intent(context,add_sp_Activity.class);
			
					// The record must be Serializable for this cast to succeed; otherwise the tap
					// throws ClassCastException.
					intent.putExtra("info", (Serializable)list.get(position));
					context.startActivity(intent);
				}
				
			});
			
			// Read at bind time and captured by the listener, so this label decides which request
			// a later tap sends.
			final String text = call.button_sj.getText().toString();
			call.button_sj.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {
					showDialod1(list.get(position).getSid(),list.get(position).getSpid(),position,text);
				}
				
			});
			
			
			call.button_sc.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) { 
					showDialod(list.get(position).getSid(),list.get(position).getSpid(),position);   
				}
		
			});
			
		return convertView;
	}
	class callback 
	{
		ImageView imageView = null;
		TextView title= null;
		TextView price  = null;
		TextView oldprice = null;
		TextView text_xl = null;
		TextView text_sc = null;
		Button button_bj = null;
		Button button_sj = null;
		Button button_sc = null;
		
	}

	
	public interface Back
	{
		public void getposin(int postion);
	}
	/**
	 * Confirms deletion of one product. On 确定 it posts action=del with sid and spid; the negative
	 * button has no listener, so 取消 just closes the dialog.
	 */
	public void showDialod(final String sid,final String spid,final int postion)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("温馨提示");
		builder.setMessage("你确定要删除该商品吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				
				// Kept in a field so both response callbacks can dismiss it; a second confirm
				// before a reply overwrites the reference.
				progress= CustomProgress.show(context, "", false, null);
				String url = Http_url_name.url_food_mg;
				StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						Log.i("My_top", response+"我的返回数据"); 
						// Dismissed before parsing, so a malformed body still clears the spinner
						// before the catch shows its toast.
						progress.dismiss();
						try 
						{
							JSONObject json = new JSONObject(response);
							int code =json.optInt("code");
							// On 200, the row at the position captured when the dialog opened is
							// removed and the list redrawn. Codes other than 200 and 300, and info
							// values other than 4, 5 and 6, show nothing.
							if (code==200)
							{
									list.remove(postion);
									notifyDataSetChanged();
									Toast.makeText(context,"删除成功", Toast.LENGTH_SHORT).show();
								
							}else if (code==300)
							{
								int info =json.optInt("info");
								if (info==4)
								{
									Toast.makeText(context, "数据库暂无数据", Toast.LENGTH_SHORT).show();
								}else if (info==5)
								{
									Toast.makeText(context, "商品不存在", Toast.LENGTH_SHORT).show();
								}else if (info==6)
								{
									Toast.makeText(context, "没有操作权限", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e)
						{
// Parsing failures, such as a body that is not JSON, surface as a toast carrying the exception
// message.
Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Runs on network or HTTP failure: clears the spinner and shows a generic
						// connection-failure toast.
						progress.dismiss();
						Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
						Log.i("My_top", error+"我的返回数据"); 
					}
				})
				{        //POST 请求参数
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String > map = new HashMap<String, String>();
						
						map.put("action", "del");
						map.put("sid", sid);
						map.put("spid", spid);
						return map;
					}

					
				};
		
				
				// The "post" tag lets every request tagged this way be cancelled together through
				// the queue's cancelAll.
				request.setTag("post");
				LocationApplication.getHttpQueue().add(request);	
				
				
			}
			
		});
		builder.setNegativeButton("取消",null);
		builder.create();
		builder.show();

	}
	
	
	/**
	 * The label captured in getView picks both the prompt and the request. 上架 posts sisshop "0"
	 * and 下架 posts sisshop "1", each with action=change, sid and spid.
	 */
	public void showDialod1(final String sid,final String spid,final int postion,final String text)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("温馨提示");
		if (text.equals("上架"))
		{
			builder.setMessage("你确定要上架该商品吗？");
		}else if (text.equals("下架"))
		{
			builder.setMessage("你确定要下架该商品吗？");
		}
		
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				
				// Shown before branching on the label; each branch's callbacks dismiss it when a
				// reply or error arrives.
				progress= CustomProgress.show(context, "", false, null);
				
				if (text.equals("上架"))
				{
					Log.i("My_top", text+"我的text" ); 
					String url = Http_url_name.url_food_mg;
					StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							progress.dismiss();
							try 
							{
								JSONObject json = new JSONObject(response);
								int code =json.optInt("code");
								if (code==200)
								{
										// A successful change removes the row from this list
										// rather than updating its shelf state in place.
										list.remove(postion);
										notifyDataSetChanged();
										Toast.makeText(context,"上架成功", Toast.LENGTH_SHORT).show();
								}else if (code==300)//操作不成功
								{
									int info =json.optInt("info");
									if (info==4)
									{
										Toast.makeText(context, "数据库暂无数据", Toast.LENGTH_SHORT).show();
									}else if (info==5)
									{
										Toast.makeText(context, "商品不存在", Toast.LENGTH_SHORT).show();
									}else if (info==6)
									{
										Toast.makeText(context, "没有操作权限", Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e)
							{
	Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
							Log.i("My_top", error+"我的返回数据"); 
						}
						
					})
					{         //POST 请求参数
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							Map<String, String > map = new HashMap<String, String>();
							
							map.put("action", "change");
							map.put("sid", sid);
							map.put("spid", spid);
							// Sent for the 上架 label; the 下架 branch below sends "1" instead.
							map.put("sisshop", "0");
							return map;
						}

						
					};
					request.setTag("post");
					LocationApplication.getHttpQueue().add(request);
				}else if (text.equals("下架"))
				{
					Log.i("My_top", text+"我的text"); 
					String url = Http_url_name.url_food_mg;
					StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							progress.dismiss();
							try 
							{
								JSONObject json = new JSONObject(response);
								int code =json.optInt("code");
								if (code==200)
								{
										list.remove(postion);
										notifyDataSetChanged();
										Toast.makeText(context,"下架成功", Toast.LENGTH_SHORT).show();
									
								}else if (code==300)
								{
									int info =json.optInt("info");
									if (info==4)
									{
										Toast.makeText(context, "数据库暂无数据", Toast.LENGTH_SHORT).show();
									}else if (info==5)
									{
										Toast.makeText(context, "商品不存在", Toast.LENGTH_SHORT).show();
									}else if (info==6)
									{
										Toast.makeText(context, "没有操作权限", Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e)
							{
	Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
							Log.i("My_top", error+"我的返回数据"); 
						}
						
					})
					{         //POST 请求参数
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String > map = new HashMap<String, String>();
						
						map.put("action", "change");
						map.put("sid", sid);
						map.put("spid", spid);
						map.put("sisshop", "1");
						return map;
					}

					
					};
					request.setTag("post");
					LocationApplication.getHttpQueue().add(request);
				}
				
			
			
				
				
			}
			
		});
		builder.setNegativeButton("取消",null);
		builder.create();
		builder.show();

	}
}
