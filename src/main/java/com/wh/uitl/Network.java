/*
 * Checks connectivity through the system ConnectivityManager. HttpTest reports whether any network
 * is available and shows a toast when none is, while is3g2g tells whether the device is online but
 * not over Wi-Fi.
 */
package com.wh.uitl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Network {

	public static  boolean HttpTest(Context context){
	 boolean isConn = true;
	 // With a null context every check is skipped and HttpTest returns true.
	 if(context != null){
		  ConnectivityManager con=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo networkinfo=con.getActiveNetworkInfo();
		    if (networkinfo == null || !networkinfo.isAvailable()) 
		    {
			 isConn = false;
			 Toast.makeText(context.getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
		    }else
		    {
		    	isConn = true;
		    }
		    NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    if (wifiInfo != null) wifiInfo.isConnectedOrConnecting();
		  
	 }
	 
	 return  isConn;
	}
	//已联网且wifi未连接时返回true，否则返回false
	public static boolean is3g2g(Context c)
    {       boolean isConn =false;
            ConnectivityManager con =(ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo= con.getActiveNetworkInfo();
    		if (networkinfo != null && networkinfo.isAvailable()){
            // When there is an active network, the result is true only if Wi-Fi is neither
            // connected nor connecting.
            boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
    		  if(wifi==false){
    			  isConn = true;
    		  }			      
    		}
    		return  isConn;
   }
}
