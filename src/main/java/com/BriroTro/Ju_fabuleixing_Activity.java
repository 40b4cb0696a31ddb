/*
 * Shows five custom buttons, each given a text label and the launcher image, and opens a drop-down
 * list popup under two of them. onCreate must call findID first, because setbuttontext and
 * setlistener use the fields it fills. addlist fills list_view once, and every popup builds a
 * fresh ArrayAdapter over that same list. Clicks on the other three buttons reach the shared
 * listener but fall through to the default branch and do nothing.
 */
package com.BriroTro;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.FenbeNix.Shezhi_button_1;
import com.example.android_dingwei.R;

import java.util.ArrayList;
import java.util.List;

public class Ju_fabuleixing_Activity extends Activity {
	private Shezhi_button_1 fangzu_button;
	private Shezhi_button_1 qiche_button;
	private Shezhi_button_1 dianqi_button;
	private Shezhi_button_1 shebei_button;
	private Shezhi_button_1 qianerhuo;
	
	/**
	 * Backing data for both popups; addlist fills it with 14 entries, where the last seven
	 * literals repeat the first seven in order.
	 */
	private List<String> list_view = new ArrayList<String>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws when the
		// feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		setContentView(R.layout.ju_fenlei_layout);
		// findID has to come first; setbuttontext and setlistener would hit null fields without
		// it.
		findID();
		setbuttontext();
		addlist();
		setlistener();
	}
	private void setlistener(){
		fangzu_button.setOnClickListener(listener);
		qiche_button.setOnClickListener(listener);
		dianqi_button.setOnClickListener(listener);
		shebei_button.setOnClickListener(listener);
		qianerhuo.setOnClickListener(listener);
	}
	/**
	 * Dispatches by view id; the first case matches R.id.fangwu_button, which is the id findID
	 * binds to the fangzu_button field.
	 */
	OnClickListener listener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fangwu_button:
				// Each click inflates a new layout and a new PopupWindow, so repeated clicks never
				// reuse an earlier popup.
				RelativeLayout log = (RelativeLayout) LayoutInflater.from(Ju_fabuleixing_Activity.this).inflate(R.layout.eat_quanbufeilei_listview_layout, null);
				// Spans the full width and is as tall as the list content.
				PopupWindow window=new PopupWindow(log,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Outside touch together with a non-null background drawable lets a tap outside
				// the popup close it; focusable lets it take key events such as back.
				window.setOutsideTouchable(true);
		        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		        window.setFocusable(true);
				View.inflate(Ju_fabuleixing_Activity.this, R.layout.eat_layout, null);
				ListView listView=(ListView) log.findViewById(R.id.quanbu_listview);
				// Wraps list_view directly, so both popups show the same 14 rows.
				ArrayAdapter<String> adapter=new ArrayAdapter<>(Ju_fabuleixing_Activity.this, android.R.layout.simple_expandable_list_item_1, list_view);
				listView.setAdapter(adapter);
				// Anchored just below the tapped button with no offset.
				window.showAsDropDown(fangzu_button, 0, 0);
				break;
			// Same popup as the first case, anchored under qiche_button instead.
			case R.id.qiche_button:
				RelativeLayout log_qiche = (RelativeLayout) LayoutInflater.from(Ju_fabuleixing_Activity.this).inflate(R.layout.eat_quanbufeilei_listview_layout, null);
				PopupWindow window_qiche=new PopupWindow(log_qiche,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				window_qiche.setOutsideTouchable(true);
				window_qiche.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				window_qiche.setFocusable(true);
				View.inflate(Ju_fabuleixing_Activity.this, R.layout.eat_layout, null);
				ListView listView_qiche=(ListView) log_qiche.findViewById(R.id.quanbu_listview);
				ArrayAdapter<String> adapter_qiche=new ArrayAdapter<>(Ju_fabuleixing_Activity.this, android.R.layout.simple_expandable_list_item_1, list_view);
				listView_qiche.setAdapter(adapter_qiche);
				window_qiche.showAsDropDown(qiche_button, 0, 0);	
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Every button gets the same launcher image; only the text differs.
	 */
	private void setbuttontext(){
		fangzu_button.setText("\ufffd\ufffd\ufffd\u0773\ufffd\ufffd\ufffd");
		fangzu_button.setImgResource(R.drawable.ic_launcher);
		qiche_button.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		qiche_button.setImgResource(R.drawable.ic_launcher);
		dianqi_button.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		dianqi_button.setImgResource(R.drawable.ic_launcher);
		shebei_button.setText("\ufffd\u8c78\ufffd\ufffd\ufffd\ufffd");
		shebei_button.setImgResource(R.drawable.ic_launcher);
		qianerhuo.setText("\ufffd\ufffd\ufffd\ufffd\ufffd");
		qianerhuo.setImgResource(R.drawable.ic_launcher);
	}
	/**
	 * Runs once from onCreate; a second call would append another 14 entries to the shared list.
	 */
	private void addlist(){
		list_view.add("\ufffd\ufffd\ufffd\u05f3\ufffd\ufffd\ufffd");
		list_view.add("\ufffd\ufffd\ufffd\u05b7\ufffd");
		list_view.add("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd/\ufffd\ufffd\ufffd\ufffd\u05ea\ufffd\ufffd");
		list_view.add("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		list_view.add("\ufffd\ufffd\ufffd\u2dff/\ufffd\ufffd\ufffd\u2dff");
		list_view.add("\ufffd\ufffd\ufffd\ufffd/\ufffd\ufffd\ufffd\ufffd");
		list_view.add("\u0434\ufffd\ufffd\u00a5");
		list_view.add("\ufffd\ufffd\ufffd\u05f3\ufffd\ufffd\ufffd");
		list_view.add("\ufffd\ufffd\ufffd\u05b7\ufffd");
		list_view.add("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd/\ufffd\ufffd\ufffd\ufffd\u05ea\ufffd\ufffd");
		list_view.add("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		list_view.add("\ufffd\ufffd\ufffd\u2dff/\ufffd\ufffd\ufffd\u2dff");
		list_view.add("\ufffd\ufffd\ufffd\ufffd/\ufffd\ufffd\ufffd\ufffd");
		list_view.add("\u0434\ufffd\ufffd\u00a5");
	}
	/**
	 * Each cast assumes the layout declares that id as a Shezhi_button_1; a missing id leaves the
	 * field null and a later method fails.
	 */
	private void findID(){
		fangzu_button=(Shezhi_button_1) findViewById(R.id.fangwu_button);
		qiche_button=(Shezhi_button_1) findViewById(R.id.qiche_button);
		dianqi_button=(Shezhi_button_1) findViewById(R.id.dianqi_button);
		shebei_button=(Shezhi_button_1) findViewById(R.id.shebei_button);
		qianerhuo=(Shezhi_button_1) findViewById(R.id.jianerhuo_button);
	}
}
