/*
 * Shows food entries near a position in a list. The position comes from an Eat_fragment_info
 * passed to the constructor and kept in the arguments. onCreateView reads it back and posts one
 * near.php request through the shared Volley queue. The parsed response goes to the handler as
 * message 1, which closes the progress dialog and either binds a new adapter or shows a toast when
 * parsing returns null.
 */
package com.Quarevex;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ALVERIA.Info.Eat_feilei_list_info;
import com.ALVERIA.Info.Eat_fragment_info;
import com.LorneRa.Eat_feilei_listview_adapter;
import com.Json.Eat_banner_Json;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Eat_fragment_host extends Fragment {
	private ListView listview;

	private Eat_feilei_listview_adapter adapter;
	private List<Eat_feilei_list_info> list;
	private ProgressDialog dialog;
	private Eat_fragment_info info;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				if (list != null) {
					adapter = new Eat_feilei_listview_adapter(getActivity(),
							list);
					listview.setAdapter(adapter);
				} else {
					Toast.makeText(getActivity(),
							"\ufffd\ufffd\u02b1\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * For the system, which re-creates the fragment from its arguments.
	 */
	public Eat_fragment_host() {
	}

	/**
	 * info is also put into the arguments, so a re-created fragment loads the same list.
	 */
	@SuppressLint("ValidFragment")
	public Eat_fragment_host(Eat_fragment_info info) {
		this.info = info;
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		setArguments(bundle);
	}

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(),
				R.layout.eat_listview_fragment_layout, null);
		listview = (ListView) view.findViewById(R.id.JBZ_list);
		// getArguments is used without a null check, so a fragment made with the no-argument
		// constructor and given no arguments throws a NullPointerException here.
		info = (Eat_fragment_info) getArguments().getSerializable("info");
		Http_fj();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		return view;
	};

	public void onDestroy() {
		super.onDestroy();
	}

	public void onDetach() {
		super.onDetach();
		try {
			// After detach, clears the framework Fragment's private child-manager field by
			// reflection so this instance no longer holds that manager. Any reflection failure,
			// such as the field not existing, is rethrown unchecked, and the detach then ends with
			// that exception.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void Http_fj() {
		showDialod();
		String url = "http://" + com.vollery_http.Http_url_name.url_ip + "/food/near.php";
		HashMap<String, String> map = new HashMap<String, String>();
		// Always asks for page 1 with bigtype 1, and sends lat and lon as the strings held in
		// info.
		map.put("page", "1");
		map.put("bigtype", "1");
		map.put("lat", info.getLatitude());
		map.put("lon", info.getLongtitude());
		Log.i("My_bos", info.getLatitude() + "========" + info.getLongtitude());
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				object, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						list = Eat_banner_Json.ParamJson_food(response
								.toString());
						Log.i("My_bos", response.toString());
						handler.sendEmptyMessage(1);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("My_top", error.toString());
						dialog.dismiss();
						if (error instanceof ServerError) {
							Toast.makeText(getActivity(),
									"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03b4\u05aa\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(getActivity(),
									"\ufffd\ufffd\u01f0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(getActivity(),
									"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// The tag is a fixed string, so cancelling "post_banner" on the queue cancels this request
		// together with any other request that uses the same tag.
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Replaces dialog on each call. Touching outside closes the dialog while the request keeps
	 * running.
	 */
	public void showDialod() {
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("loding........");
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
