/*
 * Turns server JSON text into HashMaps and string lists, storing every field value as text through
 * getString. Each method returns null rather than a partial result when the text is not valid JSON
 * or an expected field is missing. getList and getListyt read the array under "result", getList_zj
 * and getList_string read a top-level array, and leaderMeeting keeps only each item's "time"
 * field.
 */
package com.wh.uitl;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticalJSON {
	//解析单个json对象
	public static HashMap<String, String> getHashMap(String jSon) {
	      // Each top-level key is copied into the map; a nested object is kept as its JSON text,
	      // so {"a":1,"b":{"c":2}} gives a="1" and b as the text {"c":2}.
	      HashMap<String, String> item = new HashMap<String, String>();
	     try {
		JSONObject json_data = new JSONObject(jSon);
		  Iterator<String> keysIterator = json_data.keys();  
		  while (keysIterator.hasNext()) {  
		       String key = (String)keysIterator.next();
		       String value = json_data.getString(key); 
		       item.put(key, value);
		  }
	     }
	     catch(JSONException e)
	     {
	    	    // On a parse error the caller gets null rather than an empty map, so the result
	    	    // must be null-checked.
	    	    item=null;
	    	    e.printStackTrace();
	    	    Log.d("AnalyticalJSON", "e=="+e.getMessage());
	     } 
	     return item;
		}
		
		//解析多个值类似result:[]
		public static ArrayList<HashMap<String,String>> getList(String resp){
			 ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				try {						
					
					JSONObject js = new JSONObject(resp);
					// getJSONArray throws when "result" is absent or is not an array, and that
					// ends in the catch with null; an empty array gives an empty list.
					JSONArray array = js.getJSONArray("result");
					if(array==null){
						list=null;
					}else{
					// One map is built per element. Every element must itself be an object,
					// otherwise getJSONObject throws and the whole list is discarded.
					for(int i = 0 ; i< array.length(); i++){
						HashMap<String,String> map = new HashMap<String, String>();
						JSONObject data_data=array.getJSONObject(i);					
						Iterator<String> keysIterator = data_data.keys();
	         		  while (keysIterator.hasNext()) {  
	         		       String key = (String)keysIterator.next(); 
	         		       String value = data_data.getString(key);
	         		       map.put(key, value);
	         		  }
	         		  list.add(map);
					}
					}
					
				}
				catch(JSONException e)
				{
					list=null;
					e.printStackTrace();
					Log.d("AnalyticalJSON", "e=="+e.getMessage());
				} 
				return list;				
		}
		//解析多个值类似[]
		public static ArrayList<HashMap<String,String>> getList_zj(String resp){
			 ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				try {						
					
					JSONArray array = new JSONArray(resp);
					if(array==null){
						list=null;
					}else{
					for(int i = 0 ; i< array.length(); i++){
						HashMap<String,String> map = new HashMap<String, String>();
						JSONObject data_data=array.getJSONObject(i);					
						Iterator<String> keysIterator = data_data.keys();
	         		  while (keysIterator.hasNext()) {  
	         		       String key = (String)keysIterator.next(); 
	         		       String value = data_data.getString(key);
	         		       map.put(key, value);
	         		  }
	         		  list.add(map);
					}
					}
					
				}
				catch(JSONException e)
				{
					list=null;
					e.printStackTrace();
					Log.d("AnalyticalJSON", "e=="+e.getMessage());
				} 
				return list;				
		}
		//解析只有一个值的数组，类似["a","b"]
		public static ArrayList<String> getList_string(String resp){
			 ArrayList<String> list = new ArrayList<String>();
				try {						
					
					JSONArray array = new JSONArray(resp);
					if(array==null){
						list=null;
					}else{
					for(int i = 0 ; i< array.length(); i++){											
						 // Each element is stored as text, so [1,"b"] gives "1" and "b".
						 list.add(array.getString(i));
	         		 
					}
					}
					
				}
				catch(JSONException e)
				{
					list=null;
					e.printStackTrace();
					Log.d("AnalyticalJSON", "e=="+e.getMessage());
				} 
				return list;				
		}
		
		//解析result:[]，跳过status为3的项
		public static List<HashMap<String,String>> getListyt(String resp){
			List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				try {						
					
					JSONObject js = new JSONObject(resp);
					JSONArray array = js.getJSONArray("result");
					if(array==null){
						list=null;
					}else{
					for(int i = 0 ; i< array.length(); i++){
						HashMap<String,String> map = new HashMap<String, String>();
						JSONObject data_data=array.getJSONObject(i);					
						Iterator<String> keysIterator = data_data.keys();
	         		  while (keysIterator.hasNext()) { 
	         		       String key = (String)keysIterator.next(); 
	         		       String value = data_data.getString(key);
	         		       map.put(key, value);
	         		  }
	         		 // Every item must have a "status" field, or the whole call returns null.
	         		 // Items whose status is "3" are parsed but dropped, so statuses "1", "3", "2"
	         		 // give a list of two maps.
	         		 String status = data_data.getString("status");
	         		  if(!status.equals("3")){
	         		  list.add(map);
	         		  }
					 
					}
					}
					
				}
				catch(JSONException e)
				{
					list=null;
					e.printStackTrace();
					Log.d("AnalyticalJSON", "e=="+e.getMessage());
				} 
				return list;				
		}
		//会议时间
		public static List<String> leaderMeeting(String value){
			List<String> list = new ArrayList<String>();
			// The exact strings "1001" and "1002" return null without any parsing. value must not
			// be null, because equals is called on it first.
			if(value.equals("1001")||value.equals("1002")){
				list=null;
			}else{

				try {						
					
					JSONObject js = new JSONObject(value);
					JSONArray array = js.getJSONArray("result");
					if(array==null){
						list=null;
					}else{
					for(int i = 0 ; i< array.length(); i++){
						JSONObject data_data=array.getJSONObject(i);					
						// Only the "time" field of each result object is kept, in array order; an
						// object without that field makes the whole call return null.
						String value_time = data_data.getString("time");
	         		  list.add(value_time);
					 
					}
					}
					
				}
				catch(JSONException e)
				{
					e.printStackTrace();
					list=null;
				} 
			} 
			return list;				
		}
		
}
