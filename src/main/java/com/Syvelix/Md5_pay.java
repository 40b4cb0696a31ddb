/*
 * Hashes a string with MD5 and returns the digest as lowercase hex; md5JDK uses the platform
 * default charset and hands the bytes to convertByteTohexString.
 */
package com.Syvelix;

import java.security.MessageDigest;

public class Md5_pay {
	
	/*
     * java使用MD5加密1
     */
    public static String md5JDK(String message){
    	String temp = "";
        try {
        	// 创建一个提供信息摘要算法的对象，初始化为md5算法对象        	
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            byte[] bs = md5.digest(message.getBytes());
            
            // 把数组每一字节换成16进制连成md5字符串
            temp = convertByteTohexString(bs);
            
            
        } catch (Exception e) {
            // On any exception, a null message included, the stack trace is printed and the empty
            // string is returned.
            e.printStackTrace();
        }
        return temp;
    }
    
    /*
     * byte数组转换成hex string
     */
    public static String convertByteTohexString(byte[] bytes){
    	String string = "";
    	for(int i = 0; i<bytes.length; i++){
    		// The mask yields an unsigned 0 to 255 value; single-digit results such as 7 become
    		// "07", so each byte adds exactly two characters.
    		int temp = bytes[i] & 0xFF;
    		String tempHex = Integer.toHexString(temp);
    		if(tempHex.length()<2){
    			string += "0" + tempHex;
    		}else{
    			string += tempHex;
    		}
    	}
    	
    	return string;
    }
}
