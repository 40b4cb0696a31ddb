/*
 * Shows a grid of up to nine pictures in one of two modes, chosen by the boolean intent extra
 * "modify". In edit mode it works on a list of server image paths from the intent. Newly picked
 * images are compressed, uploaded through Web to Http_url_name.url_rent_pic, and removed there by
 * a delete request. The server's '#'-joined reply replaces that list. Otherwise it edits the
 * static a_zu_Fullhouse.topPicList of local paths, which is shared with that activity, through the
 * image picker. In both lists a literal "add" entry marks the add slot and is stripped before
 * results are returned or the picker is opened.
 */
package com.zu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.adapter.Adapter_PicGridView;
import com.zu.adapter.Adapter_PicGridView_Net;
import com.zu.image_select.MultiImageSelectorActivity;
import com.zu.interfac.IAsynTask;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;
import com.zu.util.Web;
import com.zu.widget.CustomProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Grid adapters get the handler below and talk back through it, while the closing handlers return
 * the edited server list to the caller as "listnet".
 */
@SuppressLint("UseSparseArrays") 
public class a_zu_PicInfo extends a_zu_BaseActivity{

	private View topBack;
	private TextView topTitle;
	public final int OPEN_IMAGE=123;
	private GridView gridView;
	private Adapter_PicGridView adapter;
	private Adapter_PicGridView_Net adapter_net;
	private CustomProgressDialog cpd;
	private boolean modify=false;
	private TextView submit;
	private int type=0;
	public final int IDCARD_FILE_IMAGE=1;
	public int IDCARD_NET_IMAGE=2;
	public int TOP_NET_IMAGE=IDCARD_NET_IMAGE+1;
	public int TOP_FILE_IMAGE=TOP_NET_IMAGE+1;
	ArrayList<String> listFile=new ArrayList<String>();
	ArrayList<String> listNet=new ArrayList<String>();
	ArrayList<String> list_all=new ArrayList<String>();
	Map<Integer, String>map=new HashMap<Integer, String>();
	/**
	 * Cap on pictures; in edit mode the picker may add maxNum minus the current count, so four
	 * server pictures allow five more.
	 */
	public final int maxNum=9;
	private String hid;
	/**
	 * Message codes for the handler; both delete codes expect an Integer in msg.obj.
	 */
	@SuppressLint("HandlerLeak")
	private final int DEL_FILE_IMAGE=11;
	private final int DEL_NET_IMAGE=12;
	/**
	 * Set by each DEL_NET_IMAGE message; upFile sends it as is and delPic sends it plus one.
	 */
	private int id=0;
	private boolean isModify=false;//是编辑图片吗
	public final int REQUEST_IMAGE=10;
	String uid;
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==OPEN_IMAGE) {
				openImageStorage();
			}else if (msg.what==DEL_NET_IMAGE) {
				// Stored in the field rather than passed, because delPic and upFile both read it
				// later.
				id=(Integer) msg.obj;
				delPic();
			}else if (msg.what==DEL_FILE_IMAGE) {
				int p=(Integer) msg.obj;
				delFilePic(p);
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_zu_picinfo);
		init();
	}

	private void init() {
		findViews();
		getIntentData();
		setViews();
		setListener();
	}

	//获取传递的数据
	private void getIntentData() {
		Intent intent=getIntent();
		// Decides which list, adapter and request code every later method uses.
		isModify=intent.getBooleanExtra("modify", false);
		
			if (isModify) {
				// Empties the initial list, which the intent's list then replaces; that list may
				// be null.
				listNet.clear();
				listNet=intent.getStringArrayListExtra("netlist");
				hid=intent.getStringExtra("hid");
				if (listNet!=null) {
					if (listNet.size()>0) {
						// Drops null or empty paths; i-- rechecks the slot the next item shifted
						// into, so ["a","","b"] becomes ["a","b"].
						for (int i = 0; i < listNet.size(); i++) {
							if (Util.isNull(listNet.get(i))) {
								listNet.remove(i);
								i--;
							}
						}
					}
					// At nine pictures no add slot is shown, so the grid can't offer more than
					// maxNum.
					if (listNet.size()<9) {
						if (!listNet.contains("add")) {
						listNet.add("add");
						}
						}
				}else {
				listNet=new ArrayList<String>();
				listNet.add("add");
				}
				
				setNetAdapter();
			}else {
				// If the shared list is null or empty no adapter is set here; one is set after a
				// picker result.
				if (a_zu_Fullhouse.topPicList!=null&&a_zu_Fullhouse.topPicList.size()>0) {
					if (a_zu_Fullhouse.topPicList.size()<9) {
						if (!a_zu_Fullhouse.topPicList.contains("add")) {
							a_zu_Fullhouse.topPicList.add("add");
						}
					}
					
					setFileAdapter();
				}
			}
	
	
	}

	private void setNetAdapter() {
		adapter_net=new Adapter_PicGridView_Net(context, listNet, handler);
		gridView.setAdapter(adapter_net);
	}

	//初始化控件
	private void findViews() {
		topBack=findViewById(R.id.g_zu_top_topback_rl);
		topTitle=(TextView) findViewById(R.id.g_zu_top_toptitle_tv);
		gridView=(GridView) findViewById(R.id.a_zu_picinfo_gridview);
		submit=(TextView) findViewById(R.id.a_zu_picinfo_submit);
	}
 //设置控件的属性
	private void setViews() {
		topTitle.setText("展示图片");
		gridView.setHorizontalSpacing(10);
		gridView.setVerticalSpacing(10);
	
	}
	//设置图片
	private void setFileAdapter() {
		// Repeated here because onActivityResult calls this with a fresh list from the picker.
		if (a_zu_Fullhouse.topPicList.size()<9) {
			if (!a_zu_Fullhouse.topPicList.contains("add")) {
				a_zu_Fullhouse.topPicList.add("add");
			}
		}
		adapter=new Adapter_PicGridView(context, a_zu_Fullhouse.topPicList, handler);
		gridView.setAdapter(adapter);
	}
	
	//设置监听监听
	private void setListener() {
		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Strips the add slot so the caller gets only real paths; -1 equals RESULT_OK.
				if (isModify) {
					if (listNet!=null&&listNet.contains("add")) {
						listNet.remove("add");
					}
					Log.e("listnet.size---", listNet.size()+"");
					// The launching intent is reused as the result, so its original extras go back
					// too.
					Intent intent=getIntent();
					intent.putStringArrayListExtra("listnet", listNet);
					setResult(-1, intent);
				}
				finish();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isModify) {
					if (listNet!=null&&listNet.contains("add")) {
						listNet.remove("add");
					}
					Log.e("listnet.size---", listNet.size()+"");
					Intent intent=getIntent();
					intent.putStringArrayListExtra("listnet", listNet);
					setResult(-1, intent);
				}
				finish();
			}
		});
	}
	@Override
	public void finish() {
		super.finish();
		// Reverses the slide used when the picker opens, so closing slides the other way.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
	//捕捉返回事件按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode== KeyEvent.KEYCODE_BACK) {
			if (isModify) {
				Intent intent=getIntent();
					intent.putStringArrayListExtra("listnet", listNet);
					setResult(-1, intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/** 打开图库**/
	private void openImageStorage(){
		Intent intent=new Intent(context,MultiImageSelectorActivity.class);
		boolean showCamera=true;
		int selectedMode=1;		
		intent.putExtra("show_camera", showCamera);
		intent.putExtra("select_count_mode",selectedMode );
		// Removing "add" first makes listNet.size() count only real pictures, which sets the
		// picker limit.
		if (isModify) {
			if (listNet!=null) {
				if (listNet.contains("add")) {
					listNet.remove("add");
				}
			}else {
				listNet=new ArrayList<String>();
			}
			 intent.putExtra("max_select_count", maxNum-listNet.size());
			 startActivityForResult(intent, REQUEST_IMAGE);
		}else {
			 // The current local paths go to the picker as "default_list"; request code 145 marks
			 // the result as a local-mode one.
			 if (a_zu_Fullhouse.topPicList!=null&&a_zu_Fullhouse.topPicList.size()>0) {
				 if (a_zu_Fullhouse.topPicList.contains("add")) {
					 a_zu_Fullhouse.topPicList.remove("add");
				}
				intent.putExtra("default_list", a_zu_Fullhouse.topPicList);
				}
			 startActivityForResult(intent, 145);
		}
		
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK) {
			if (requestCode==145) {
				// The picker result replaces the shared list outright; if it is null or empty the
				// grid is not refreshed.
				a_zu_Fullhouse.topPicList=data.getStringArrayListExtra("select_result");
				if (a_zu_Fullhouse.topPicList!=null&&a_zu_Fullhouse.topPicList.size()>0) {
					setFileAdapter();
				}
				
			}else if (requestCode==REQUEST_IMAGE) {
				// The picked files are uploaded only in edit mode, via upLoadEditPic.
				listFile=(ArrayList<String>) data.getStringArrayListExtra("select_result");
				if (listFile!=null&&listFile.size()>0) {
					upLoadEditPic();
				}
			}
		}else{
			Log.e("error--", "request_error");
		}
	}

	private void upLoadEditPic() {
		// uid, id and hid must all be present before the progress dialog opens; a failed check
		// only shows a toast.
		uid=Util.getUid();
		if (Util.isNull(uid)) {
			Util.show("网络不给力，请重试");
			return;
		}
		if (Util.isNull(id)) {
			Util.show("网络不给力，请重试");
			return;
		}
		if (Util.isNull(hid)) {
			Util.show("网络不给力，请重试");
			return;
		}
		cpd=CustomProgressDialog.showProgressDialog(context, "上传中...");
		// Run compresses the images and returns "success" or "fail". Only on success does updateUI
		// call upFile, and the dialog stays open for upFile to close.
		Util.asynTask(new IAsynTask() {
			
			@Override
			public void updateUI(Serializable ser) {
				if (Util.isNull(ser)) {
					cpd.cancel();
					cpd.dismiss();
					Util.show("网络不给力，请稍后重试");
				}else if ("success".equals(ser.toString())) {
					upFile();
				}else if ("fail".equals(ser.toString())) {
					cpd.cancel();
					cpd.dismiss();
					Util.show("网络不给力，请稍后重试");
				}
			}
			
			@Override
			public Serializable Run() {
				// listFile is replaced by the compressed result, which upFile then sends.
				listFile=(ArrayList<String>) BitmapUtils.compressBitmap(listFile, 0.0f, 0.0f, 400);
				if (listFile!=null&&listFile.size()>0) {
					return "success";
				}else {
					return "fail";
				}
				
			}
		});
	}

	private void upFile() {
		String url=Http_url_name.url_rent_pic;
		// Form fields for the add request; setTokenAppkey then adds the auth values to the same
		// map.
		final Map<String, String> map=new HashMap<String, String>();
		map.put("action", "show");
		map.put("saction", "add");
		map.put("id", id+"");
		map.put("uid", uid);
		map.put("hid", hid);
		Util.setTokenAppkey(map);
		Util.asynTask(new IAsynTask() {

			@Override
			public void updateUI(Serializable ser) {
				// Closes the dialog opened in upLoadEditPic, whatever the reply.
				cpd.cancel();
				cpd.dismiss();
				Log.e("ser----", String.valueOf(ser));
				if (Util.isNull(ser)) {
					Util.show("网络不给力，请稍后重试");
				}else {
					JSONObject json=JSON.parseObject(ser.toString());
					// Code 200 means success; code 300 with info 2000 hands off to
					// Notoken_Activity.callback, and any other reply shows a retry toast.
					if (200!=json.getIntValue("code")) {
						if (300==json.getIntValue("code")&&2000==json.getIntValue("info")) {
							Notoken_Activity.callback(context);
						}else{
							Util.show("网络不给力，请稍后重试");
						}
						
					}else{
						// res holds every current server path joined by '#', so "a.jpg#b.jpg"
						// becomes ["a.jpg","b.jpg","add"].
						String res=json.getString("res");
						if (!Util.isNull(res)) {
							String[] netArray=res.split("#");
							if (netArray!=null&&netArray.length>0) {
								listNet=new ArrayList<String>(Arrays.asList(netArray));
								if (listNet!=null&&listNet.size()>0) {
									Util.show("上传成功");
									for (int i = 0; i < listNet.size(); i++) {
										if (Util.isNull(listNet.get(i))) {
											listNet.remove(i);
											i--;
										}
									}
									if (listNet.size()<9) {
										if (!listNet.contains("add")) {
											listNet.add("add");
										}
									}
									if (adapter_net==null) {
										adapter_net=new Adapter_PicGridView_Net(context, listNet, handler);
										gridView.setAdapter(adapter_net);
									}else {
										// The adapter is refilled in place rather than replaced.
										adapter_net.clear();
										adapter_net.addList(listNet);
										adapter_net.upDataUI();
									}
									
								}
								
							}
						}else{
							Util.show("网络不给力，请稍后重试");
						}
					}
				}
			}
			
			@Override
			public Serializable Run() {
				// Web gets both the file list and the form map, and its getPlan result goes to
				// updateUI.
				Web web=new Web(url, listFile, map);
				return web.getPlan();
			}
		});
		
	}
	/**
	 * 删除图片
	 */
	private void delPic() {
		String url=Http_url_name.url_rent_pic;
		Map<String, String> map=new HashMap<String, String>();
		// A local uid, separate from the field that upFile uses.
		String uid=Util.getUid();
		if (Util.isNull(uid)) {
			Util.show("网络不给力，请重试");
			return;
		}
		if (Util.isNull(id)) {
			Util.show("网络不给力，请重试");
			return;
		}
		if (Util.isNull(hid)) {
			Util.show("网络不给力，请重试");
			return;
		}
		// Same endpoint and action as the upload, with saction "del".
		map.put("action", "show");
		map.put("saction", "del");
		map.put("id", (id+1)+"");
		map.put("uid", uid);
		map.put("hid", hid);
		Util.setTokenAppkey(map);
		cpd=CustomProgressDialog.showProgressDialog(context, "删除中...");
		Util.asynTask(new IAsynTask() {
			
			@Override
			public void updateUI(Serializable ser) {
				cpd.cancel();
				cpd.dismiss();
				Log.e("ser----", String.valueOf(ser));
				if (Util.isNull(ser)) {
					Util.show("网络不给力，请稍后重试");
				}else {
					JSONObject json=JSON.parseObject(ser.toString());
					if (200!=json.getIntValue("code")) {
						if (300==json.getIntValue("code")&&2000==json.getIntValue("info")) {
							Notoken_Activity.callback(context);
						}else{
							Util.show("网络不给力，请稍后重试");
						}
						
					}else{
						Util.show("删除成功");
						String res=json.getString("res");
						// A non-empty res is the remaining server paths after the delete.
						if (!Util.isNull(res)) {
							String[] netArray=res.split("#");
							if (netArray!=null&&netArray.length>0) {
								listNet=new ArrayList<String>(Arrays.asList(netArray));
								if (listNet!=null) {
									if (listNet.size()<9) {
										if (!listNet.contains("add")) {
											listNet.add("add");
										}
									}
									if (adapter_net==null) {
										adapter_net=new Adapter_PicGridView_Net(context, listNet, handler);
										gridView.setAdapter(adapter_net);
									}else {
										adapter_net.setList(listNet);
										adapter_net.upDataUI();
									}
									
								}
								
							}
						}else{
							// An empty res means no pictures remain, so the grid is left showing
							// only the add slot.
							listNet.clear();
							listNet.add("add");
							if (adapter_net==null) {
								adapter_net=new Adapter_PicGridView_Net(context, listNet, handler);
								gridView.setAdapter(adapter_net);
							}else {
								adapter_net.setList(listNet);
								adapter_net.upDataUI();
							}
						}
					}
				}
			}
			
			@Override
			public Serializable Run() {
				Web web=new Web(url, map);
				return web.getPlan();
			}
		});
		
	}
	/**
	 * 删除本地图片
	 * @param p
	 */
	private void delFilePic(int p) {
		// p is an index into the shared list; remove(int) removes by position.
		a_zu_Fullhouse.topPicList.remove(p);
		// After a removal at most eight real paths remain, so the add slot is restored whenever it
		// is missing.
		if (!a_zu_Fullhouse.topPicList.contains("add")) {
			a_zu_Fullhouse.topPicList.add("add");
		}
		// The adapter was built on this same list object, so a refresh shows the removal.
		adapter.upDataUI();
	}

	
}
