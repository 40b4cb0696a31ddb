/*
 * Home screen activity that shows the search bar with an animation and routes taps to other
 * screens: the search bar opens JBZ_Search_Activity, the personal-centre image opens My_Activity,
 * and the scan button starts CaptureActivity for a result. findID must run before addview,
 * StartGeren and StartSaomiao, because each of them dereferences view fields that findID fills.
 */
package com.NorbeTor;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.FenbeNix.MyClearEditText;
import com.NorlaRio.My_Activity;
import com.example.android_dingwei.R;
import com.braravel.demo_circlelayout.CircleLayout;

public class MainActivity_ extends Activity {

	private ImageButton  menuebutton,gerenzhongxin_button;
	private Animation animation;
	private RelativeLayout sou_layout;
	private MyClearEditText text_search;
	private AnimationSet set;
	private ActionBar bar;
	private Button button_saoyisao;
	private CircleLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_1);
		findID();

		// Both layouts are hidden here and made visible again by addview within the same onCreate,
		// so only the state addview leaves is drawn.
		findViewById(R.id.jbz_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.jzb_sou_layout).setVisibility(View.INVISIBLE);
		// Loaded before addview because addview attaches this animation to sou_layout.
		animation = AnimationUtils.loadAnimation(MainActivity_.this,
				R.anim.sou_animation);
		addview();
		StartGeren();
		StartSaomiao();

		sou_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity_.this,
						JBZ_Search_Activity.class);
				startActivity(intent);
			}
		});
	}

	public void addview() {
		findViewById(R.id.jbz_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.jzb_sou_layout).setVisibility(View.VISIBLE);
		// The menu image is removed with GONE rather than hidden, so it takes no space in the bar.
		findViewById(R.id.jbz_menue_img).setVisibility(View.GONE);
		sou_layout.setAnimation(animation);
	}

	public void findID() {
		menuebutton = (ImageButton) findViewById(R.id.jbz_menue_img);
		sou_layout = (RelativeLayout) findViewById(R.id.jzb_sou_layout);
		text_search = (MyClearEditText) findViewById(R.id.jzb_shousuo_);
		button_saoyisao = (Button) findViewById(R.id.saoyisao_button);
		gerenzhongxin_button=(ImageButton) findViewById(R.id.gerenzhongxin_img);
	}

	public  void StartGeren() {
		gerenzhongxin_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity_.this, My_Activity.class);
				startActivity(intent);
				
			}
		});

	}

	public  void StartSaomiao() {
		button_saoyisao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				

				Intent intent = new Intent(MainActivity_.this,
						CaptureActivity.class);
				// Request code 0 is not checked in onActivityResult, so any result returned with
				// RESULT_OK is handled the same way.
				startActivityForResult(intent, 0);

			}
		});

	}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	       super.onActivityResult(requestCode, resultCode, data);
	       // Only successful results are read, and the returned text arrives under the extra key
	       // "result".
	       if(resultCode == RESULT_OK){
	           Bundle bundle = data.getExtras();
	           String str=bundle.getString("result");
	         
	           
	           
	        }
	   }
}
