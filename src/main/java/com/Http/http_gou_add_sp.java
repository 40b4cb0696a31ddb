/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection, sends it to
 * Http_url_name.url_sale_addgoods, and returns the reply body on status 200, or null on any other
 * status or a caught exception. Parts go out in a fixed order: plain fields from list_key, then
 * text fields from bitmap_key_text, then an "snum" field, then files from list_file named file1,
 * file2 and so on, then files from imgs in img_keys order. Each key list drives its loop and its
 * map supplies the values. The closing boundary follows the last file part of whichever file list
 * ends the body.
 */
package com.Http;

import android.util.Log;

import com.vollery_http.Http_url_name;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 商品上传添加Http请求
 */
public class http_gou_add_sp {
	private static final String TAG = "uploadFile";  
    /**
     * 10 * 1000 = 10000 ms, used as both the connect timeout and the read timeout.
     */
    private static final int TIME_OUT = 10 * 1000;   //超时时间  
    private static final String CHARSET = "UTF-8";   //设置编码  

	public static String uploadFile(List<String> list_key,HashMap<String,String> map_value,List<String> bitmap_key_text,HashMap<String,String> bitmap_value_text,List<File> list_file,HashMap<String,File> imgs,List<String> img_keys,String snumber){
		// A fresh random UUID for each call, so each part starts with "--" + uuid + CRLF and the
		// body ends with "--" + uuid + "--" + CRLF.
		String BOUNDARY = UUID.randomUUID().toString();  //边界标识   随机生成  
        String PREFIX = "--" , LINE_END = "\r\n";  
        String CONTENT_TYPE = "multipart/form-data";   //内容类型  
        String result = null;
        try {
            URL url = new URL(Http_url_name.url_sale_addgoods);  
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
            conn.setReadTimeout(TIME_OUT);  
            conn.setConnectTimeout(TIME_OUT);  
            conn.setDoInput(true);  //允许输入流  
            conn.setDoOutput(true); //允许输出流  
            conn.setUseCaches(false);  //不允许使用缓存  
            conn.setRequestMethod("POST");  //请求方式  
            conn.setRequestProperty("Charset", CHARSET);  //设置编码  
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            // Headers and the method must be set before this call; changing them after connect()
            // throws IllegalStateException.
            conn.connect();
            // writeBytes drops the high byte of each char, which is why field text that may be
            // non-ASCII is encoded with getBytes(CHARSET) and passed to write.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            int i;
            // Each key in list_key is looked up in map_value. Keys and values here go out as
            // UTF-8 bytes.
            for( i=0;i<list_key.size();i++){
            	dos.writeBytes("--" + BOUNDARY + "\r\n");
                // A key missing from map_value yields the text "null" as its value, since the null
                // is concatenated into the string.
                dos.write(("Content-Disposition: form-data; name=\"" +list_key.get(i)+"\"" + LINE_END + LINE_END  
                 + map_value.get(list_key.get(i)) + LINE_END).getBytes(CHARSET));
            }
            Log.i("My_bug", bitmap_key_text.size()+"+++++++");
            for(i=0;i<bitmap_key_text.size();i++){
            	dos.writeBytes("--" + BOUNDARY + "\r\n");
            	dos.writeBytes("Content-Disposition: form-data; name=\"" +bitmap_key_text.get(i)+"\"" + LINE_END + LINE_END);
            	Log.i("My_bug",bitmap_key_text.get(i)+"+++++++");
            	Log.i("My_bug",bitmap_value_text.get(bitmap_key_text.get(i))+"+++++++====");
            	// The value is written as UTF-8 bytes.
            	dos.write(bitmap_value_text.get(bitmap_key_text.get(i)).getBytes(CHARSET));
            
            	dos.writeBytes(LINE_END);
            }
            dos.writeBytes("--" + BOUNDARY + "\r\n");
            // The snum field is always sent, between the text fields and the files; a null snumber
            // goes out as "null".
            dos.write(("Content-Disposition: form-data; name=\"" +"snum"+"\"" + LINE_END + LINE_END 
                    + snumber + LINE_END).getBytes(CHARSET));
            for(i=0;i<list_file.size();i++){
            	 StringBuilder sb1 = new StringBuilder();  
                 sb1.append(PREFIX);  
                 sb1.append(BOUNDARY);  
                 sb1.append(LINE_END);  
                 // Names are 1-based: with three files the parts are file1, file2 and file3.
                 sb1.append("Content-Disposition: form-data; name=\"" + "file" + (i + 1) + "\"; " + "filename" + "=\""  
                         + list_file.get(i).getName() + "\"" + LINE_END);  
                 String filetype = "";
                 Log.i("My_bug",list_file.get(i).getName());
                 // The suffix checks are case-sensitive, so "a.JPG" matches none of them and the
                 // header reads "Content-Type:image/" with an empty subtype.
                 if(list_file.get(i).getName().endsWith(".jpg")){
                	 filetype = "jpg";
                 }else if(list_file.get(i).getName().endsWith(".png")){
                	 filetype = "png";
                 }else if(list_file.get(i).getName().endsWith(".jpeg")){
                	 filetype = "jpeg";
                 }else if(list_file.get(i).getName().endsWith(".gif")){
                	 filetype = "gif";
                 }
                 sb1.append("Content-Type:image/" + filetype + LINE_END);  
                 sb1.append(LINE_END);  
                 dos.writeBytes(sb1.toString());  
                 InputStream is = new FileInputStream(list_file.get(i));  
                 try {
                     byte[] bytes = new byte[1024];  
                     int len = 0;  
                     // Copies in 1024-byte chunks until read returns -1; a partial last chunk
                     // writes only len bytes.
                     while((len = is.read(bytes))!=-1){  
                         dos.write(bytes, 0, len);  
                     }  
                 } finally {
                     // Closed whether or not the copy throws.
                     is.close();  
                 }
                 dos.write(LINE_END.getBytes());  
                 // Example: with two files and an empty img_keys, the body is closed after i = 1;
                 // if img_keys has entries, the close is left to the second loop.
                 if (i == list_file.size() - 1 && img_keys.isEmpty()) {
                     byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();  
                     dos.write(end_data);  
                 }
                 dos.flush();  
            }
            
            for( i = 0 ;i <img_keys.size();i++ ){
            	StringBuilder sb1 = new StringBuilder();  
                sb1.append(PREFIX);  
                sb1.append(BOUNDARY);  
                sb1.append(LINE_END);  
                dos.writeBytes(sb1.toString()); 
                dos.writeBytes("Content-Disposition: form-data; name=\"");
                // The key is written inside the quotes as UTF-8 bytes.
                dos.write(img_keys.get(i).getBytes(CHARSET));
                dos.writeBytes("\";filename=\"" +imgs.get(img_keys.get(i)).getName()+ "\"" + LINE_END);  
                
                String filetype = "";
                 if(imgs.get(img_keys.get(i)).getName().endsWith(".jpg")){
                	 filetype = "jpg";
                 }else if(imgs.get(img_keys.get(i)).getName().endsWith(".png")){
                	 filetype = "png";
                 }else if(imgs.get(img_keys.get(i)).getName().endsWith(".jpeg")){
                	 filetype = "jpeg";
                 }else if(imgs.get(img_keys.get(i)).getName().endsWith(".gif")){
                	 filetype = "gif";
                 }
                 dos.writeBytes("Content-Type:image/" + filetype + LINE_END);
                 dos.writeBytes(LINE_END);  
                 Log.i("My_bug","==========="+dos.toString());
                 InputStream is = new FileInputStream(imgs.get(img_keys.get(i)));  
                 try {
                     byte[] bytes = new byte[1024];  
                     int len = 0;  
                     while((len = is.read(bytes))!=-1){  
                         dos.write(bytes, 0, len);  
                     }  
                 } finally {
                     is.close();  
                 }
                 dos.write(LINE_END.getBytes());  
                 // Closes the body after the last image part, e.g. at i = 2 when img_keys has
                 // three keys.
                 if (i == img_keys.size() - 1) {
                     byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();  
                     dos.write(end_data);  
                 }
                 dos.flush();  	
            }

            // With no streaming mode set, HttpURLConnection holds the body in a buffer and sends
            // it here, then waits for the status line up to the read timeout.
            int res = conn.getResponseCode();  
            Log.e(TAG, "response code:" + res);  
            // Only exactly 200 counts as success; any other code, such as 201, leaves result null.
            if(res==200){  
                Log.e(TAG, "request success");  
                InputStreamReader input = new InputStreamReader(conn.getInputStream(), CHARSET);  
                StringBuffer sb1= new StringBuffer();  
                int ss ;  
                // Reads char by char, decoding the reply as UTF-8.
                while((ss=input.read())!=-1){  
                    sb1.append((char)ss);  
                }  
                result = sb1.toString();  
                Log.e(TAG, "result : " + result);  
            }else{  
                Log.e(TAG, "request error");  
            }  
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        // null signals failure: a non-200 status, a bad URL or an I/O error caught above.
        return result;  
	}
}
