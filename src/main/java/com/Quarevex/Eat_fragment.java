/*
 * Loads one page of food entries from the server and shows them in a list. onCreateView reads an
 * Eat_fragment_info from the arguments and uses its type string to pick one of three JSON POST
 * requests, sent through the shared Volley queue after a progress dialog opens. A successful
 * response is parsed into the list field and passed to the handler as message 1, which closes the
 * dialog and binds a new adapter. All requests carry this fragment as tag, so onDestroyView can
 * cancel them and drop any pending message 1 before the view goes away.
 */
package com.Quarevex;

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

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Eat_fragment extends Fragment {
	/**
	 * Set once in onCreateView from the arguments. The request methods get it as a parameter
	 * instead of reading this field.
	 */
	private Eat_fragment_info info;
	private Eat_feilei_listview_adapter adapter;
	private ListView listview;
	/**
	 * Replaced by each successful response and null until the first one. A parse that returns null
	 * makes the handler show a toast instead of binding.
	 */
	private List<Eat_feilei_list_info> list;
	/**
	 * Holds only the latest dialog, because showDialod overwrites it on each call.
	 */
	private ProgressDialog dialog;

	/**
	 * Message 1 is the only code handled here; any other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				// A fresh adapter is built for every result instead of updating the old one, so
				// the list shows only the latest parsed page.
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

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The "info" entry must be present, because the log line and the type checks below use
		// info without a null check.
		Bundle bundle = getArguments();
		if (bundle != null) {
			info = (Eat_fragment_info) bundle.getSerializable("info");
		}
		Log.i("My_bos", info.getName() + "++++++++");
		View view = View.inflate(getActivity(),
				R.layout.eat_listview_fragment_layout, null);
		listview = (ListView) view.findViewById(R.id.JBZ_list);
		// The type picks the endpoint. "1" sends the name as stypeid to types.php, "2" sends it as
		// search to search.php, and "3" sends latitude and longitude to near.php. Any other value
		// sends no request, so no dialog opens and the list stays empty.
		if (info.getType().equals("1")) {
			Http_fj(info);
		} else if (info.getType().equals("2")) {
			Http_shangquan_search(info);
		} else if (info.getType().equals("3")) {
			Http_fj_quanbu(info);
		}

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		return view;
	};

	public void onDestroyView() {
		// Cancels every request made by the methods below, since they all use this fragment as
		// tag, so their listeners are not called after the view is gone.
		LocationApplication.getHttpQueue().cancelAll(this);
		// Removes a result that has already arrived but that the handler has not yet bound to the
		// list.
		handler.removeMessages(1);
		// dialog is null when no request was started, for example when the type is not 1, 2 or 3.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroyView();
	}

	/**
	 * Always asks for page 1 with bigtype 1, and sends the name from info as stypeid.
	 */
	public void Http_fj(Eat_fragment_info info) {
		showDialod();
		String url = "http://" + com.vollery_http.Http_url_name.url_ip + "/food/types.php";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bigtype", "1");
		map.put("page", "1");
		map.put("stypeid", info.getName());
		// The map becomes the POST body with all values as strings, for example
		// {"bigtype":"1","page":"1","stypeid":name}.
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				object, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Parses the response text. The result may be null, and the handler treats
						// null as no data.
						list = Eat_banner_Json.ParamJson_food(response
								.toString());
						Log.i("My_bos", response.toString());
						// Binding is left to the handler so that it goes through the same message
						// that onDestroyView can remove.
						handler.sendEmptyMessage(1);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("My_top", error.toString());
						dialog.dismiss();
						// Only server, no-connection and timeout errors get a toast; other errors
						// are only logged. The progress dialog is dismissed on every error.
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
		// Every request here is tagged with this fragment, so cancelling that tag on the queue
		// cancels all of them.
		request.setTag(this);
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Works like Http_fj but posts to search.php, with the name sent under the key search.
	 */
	public void Http_shangquan_search(Eat_fragment_info info) {
		showDialod();
		String url = "http://" + com.vollery_http.Http_url_name.url_ip + "/food/search.php";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bigtype", "1");
		map.put("page", "1");
		map.put("search", info.getName());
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
		request.setTag(this);
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Posts to types.php like Http_fj, but uses the key btype instead of bigtype and sends the two
	 * par values from info as par1 and par2.
	 */
	public void Http_shangquan(Eat_fragment_info info) {
		showDialod();
		String url = "http://" + com.vollery_http.Http_url_name.url_ip + "/food/types.php";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("btype", "1");
		map.put("page", "1");
		map.put("par1", info.getPar());
		map.put("par2", info.getPar1());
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
		request.setTag(this);
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Makes a new dialog on each call. Touching outside closes it, but the request keeps running
	 * and its result is still bound.
	 */
	public void showDialod() {
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("loding........");
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	};

	/**
	 * Sends the coordinates from info as lat and lon to near.php. The result goes through message
	 * 1 like the other requests.
	 */
	public void Http_fj_quanbu(Eat_fragment_info info) {
		showDialod();
		String url = "http://" + com.vollery_http.Http_url_name.url_ip + "/food/near.php";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", "1");
		map.put("bigtype", "1");
		map.put("lat", info.getLatitude());
		map.put("lon", info.getLongtitude());
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				object, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						list = Eat_banner_Json.ParamJson_food(response
								.toString());
						Log.i("My_ap", response.toString());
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
		request.setTag(this);
		LocationApplication.getHttpQueue().add(request);
	}
}
