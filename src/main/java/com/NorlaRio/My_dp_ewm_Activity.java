/*
 * Shows a QR code that encodes a fixed download link and wires two buttons: return closes the
 * screen and the share button only shows a toast. onCreate finds the views, attaches the click
 * listener, reads uid, sid, sname and ratio from the "text" preferences file, then draws the code.
 * showShare sets up ShareSDK's one-key share dialog with a title link and text.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.android_dingwei.R;
import com.google.zxing.WriterException;
import com.zxing.encoding.EncodingHandler;

public class My_dp_ewm_Activity extends Activity  implements View.OnClickListener{

	    private Button       button_fx;
	    private ImageButton  do_erweima_return;
	    private ImageView    img_ewm;//二维码
	    
	    private String       uid="";
	    private String       sid;
	    private String       sname;
	    private String       ratio;
	    private String       strBase64;
	    private String url="192.168.1.180";
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The feature request comes before setContentView, as Android requires.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.my_dp_erweima);
			findID();
			sendView();
			getsharedPreferences();
			// showewm must run after findID, because it writes into img_ewm.
			showewm();
		}
		
		
		private void findID() {
			img_ewm=(ImageView) findViewById(R.id.my_erweima);
			button_fx=(Button) findViewById(R.id.dp_fx_button);
			do_erweima_return=(ImageButton) findViewById(R.id.do_erweima_return);
		}
		
		private void sendView() {
			button_fx.setOnClickListener(this);
			do_erweima_return.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			  case R.id.do_erweima_return:
				  finish();
				  break;
			  case R.id.dp_fx_button:
				  // Sharing is answered only with a toast.
				  Toast.makeText(My_dp_ewm_Activity.this, "二维码暂不支持分享", Toast.LENGTH_SHORT).show();
				  break;
			default:
				break;
			}
		}
		
		
		 
		/***
	     * 分享功能
	     *
	     */
		private void showShare() {
			// ShareSDK is initialized before OnekeyShare is built and shown.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize();
			// titleUrl是标题的网络链接，QQ和QQ空间等使用
			oks.setTitleUrl("http://sharesdk.cn");
			// text是分享文本，所有平台都需要这个字段
			oks.setText("我是分享文本");
			// 启动分享GUI
			oks.show(this);
		}
		
		
		 /***
		    * 创建二维码
		    */
	public void showewm() {
	    	
	    	getResources();  
	        try {
	        	String contentString = "http://download.example/android/app.apk";
	        	if (!contentString.equals("")) {
	       		 
	       			 // 600 is passed as the size argument to the encoder.
	       			 Bitmap qrCodeBitmap = EncodingHandler.createQRCode(contentString, 600);
	       			 // A fresh bitmap with the same size and config is made, and the code is drawn
	       			 // into it at the origin with no paint, so it holds the same pixels.
	       			 Bitmap b = Bitmap.createBitmap(qrCodeBitmap.getWidth(), qrCodeBitmap.getHeight(), qrCodeBitmap.getConfig());  
		        	 Matrix m1 = new Matrix(); // 使用矩阵
	                 m1.postScale(0.08f, 0.08f); // 设置缩放比例
		        	 Canvas canvas= new Canvas(b);
		        	 canvas.drawBitmap(qrCodeBitmap,0,0 , null);
	                 img_ewm.setImageBitmap(b);
				} else {
		 			Toast.makeText(My_dp_ewm_Activity.this, "Text can not be empty", Toast.LENGTH_SHORT).show();
		 		}
	        	
	 		} catch (WriterException e) {
	 			e.printStackTrace();
	 		}
		}

		private void getsharedPreferences() {
			// This is the same "text" preferences file the order screen reads; missing keys become
			// empty strings.
			SharedPreferences sharedPreferences = getSharedPreferences("text",
					MODE_PRIVATE);
			uid = sharedPreferences.getString("uid", "");
		    sid = sharedPreferences.getString("sid", "");
		    sname  = sharedPreferences.getString("sname", "");
		    ratio = sharedPreferences.getString("ratio", "");
		}
		
}
