/*
 * Shows a centered popup for changing a phone number, sends the new number to the server with
 * Volley and saves it locally on success. callback stores the Activity and builds the popup; the
 * confirm button copies the typed text into the static photo_number and calls post, which shows a
 * progress dialog and queues a POST. Code 200 goes through the static handler, which closes the
 * popup, shows a toast and writes the number to SharedPreferences; every other outcome sets data
 * to false. All steps share static fields, so a second callback overwrites the first one's
 * context, window and number.
 */
package com.Syvelix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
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
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;

import java.util.HashMap;
import java.util.Map;

public class My_photo_Activity {
	private static Context context;
	private static RelativeLayout log;
	private static EditText editext;
	private static String photo_number;


	private static PopupWindow window;
	private static Boolean data;
	private static Info_photo info;
	private static RelativeLayout layout;
	private static CustomProgress progress;

	/**
	 * 修改手机号弹窗
	 */
	public static void callback(final Context cont, final String uid,
			final String sid, final String phone, final String count) {
		context = cont;
		log = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.my_photo_window_layout, null);
		window = new PopupWindow(log, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.anim_eat_phone_fujin);
		// Four fifths of the screen width with integer division, e.g. 720 / 5 * 4 = 576.
		window.setWidth(((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth() / 5 * 4);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setFocusable(true);

		// Dims the Activity to 30% opacity; it needs context, assigned above.
		Lightoff();

		Button butotn_quxiao = (Button) log.findViewById(R.id.button_window_qx);
		Button butotn_quren = (Button) log.findViewById(R.id.button_window_qx2);
		TextView text_photo = (TextView) log.findViewById(R.id.id_text_window_yh1);
		editext = (EditText) log.findViewById(R.id.id_photo_bj);
		text_photo.setText("原号 ：" + phone);
		// Every way of closing restores brightness here; the cancel button calls LightOn again
		// afterwards, which only sets alpha 1 once more.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				LightOn();
			}
		});
		butotn_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
				LightOn();
			}
		});

		butotn_quren.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// Stored statically because getParams and setsharedPreferences read the number
				// later, after this listener returns.
				photo_number = editext.getText().toString();
				// Requires exactly 11 characters: '1', one of 3,4,5,7,8, then nine digits,
				// e.g. 13812345678.
				boolean mobile = photo_number
						.matches("^1[3-9]\\d{9}$");
				if (!mobile) {
					Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else {
					// The typed number is saved locally only after the server reports success.
					post(uid, sid, count);
				}
			}
		});
		window.showAtLocation(log, Gravity.CENTER, 0, 0);
	}

	private static void setsharedPreferences() {
		// 修改成功后，保存新号码
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"text", Context.MODE_PRIVATE);// 保存在应用目录下的sps文件中。
		// Writes key "stel" in the private "text" preferences file; commit blocks until the write
		// finishes.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("stel", photo_number);// 电话
		editor.commit();
	}

	public static void LightOn() {
		WindowManager.LayoutParams params = ((Activity) context).getWindow()
				.getAttributes();
		params.alpha = 1f;
		((Activity) context).getWindow().setAttributes(params);
	}

	public static void Lightoff() {
		WindowManager.LayoutParams params = ((Activity) context).getWindow()
				.getAttributes();
		params.alpha = 0.3f;
		((Activity) context).getWindow().setAttributes(params);
	}

	/**
	 * Created without a Looper, so messages run on the Looper of the thread that first initializes
	 * this class; only what == 1 is handled and other messages are ignored.
	 */
	private static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// data becomes true only here; every failure path below sets it to false.
				data = true;
				window.dismiss();
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();

				setsharedPreferences();
				break;
			}

		}



	};

	public static void post(final String uid, final String sid,
			final String count) {
		// Kept in a static field so both response listeners can close it.
		progress = CustomProgress.show(context, "", false, null);
		String url = Http_url_name.url_shop_edit;

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("My_bug", response);
						progress.dismiss();
						Gson gson = new Gson();

						try {
							// Malformed JSON, or a null result from an empty body, ends in the
							// catch below, where the popup stays open.
							info = gson.fromJson(response, Info_photo.class);
							if (info.getCode() == 200) {
								handler.sendEmptyMessage(1);
							} else {
								// Info 80 gets its own message; any other non-200 code gets a
								// general failure message, and both close the popup without
								// saving.
								if (info.getInfo() == 80) {
									data = false;
									Toast.makeText(context, "修改号码与原号码相同", Toast.LENGTH_SHORT)
											.show();
									window.dismiss();
								} else {
									data = false;
									Toast.makeText(context, "修改号码失败", Toast.LENGTH_SHORT)
											.show();
									window.dismiss();
								}
							}

						} catch (Exception e) {
							data = false;
							Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
						}
					}

				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progress.dismiss();
				data = false;
				// Only these three error types show a toast; other VolleyError kinds, such as
				// AuthFailureError, end silently with the popup still open.
				if (error instanceof ServerError) {
					Toast.makeText(context, "服务器未知错误", Toast.LENGTH_SHORT)
							.show();
				} else if (error instanceof NoConnectionError) {
					Toast.makeText(context, "当前网络无连接", Toast.LENGTH_SHORT)
							.show();
				} else if (error instanceof TimeoutError) {
					Toast.makeText(context, "服务器请求超时", Toast.LENGTH_SHORT)
							.show();

				}

			}

		}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Volley calls this when it builds the request body, so photo_number is read then,
				// not when post was called.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("uid", uid);
				params.put("editpar", photo_number);
				params.put("sid", sid);
				return params;
			}

		};
		// The tag lets callers cancel this request with the queue's cancelAll("post").
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

}
