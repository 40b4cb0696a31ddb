/*
 * Turns a string into its MD5 digest written as lowercase hex: md5JDK hashes the default-charset
 * bytes and convertByteTohexString formats them.
 */
package com.Syvelix;

import java.security.MessageDigest;

public class MD5 {
	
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
            // Any failure, including a null message, is printed and the empty string is returned.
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
    		// The mask maps a byte to 0 to 255, e.g. -1 to 255 ("ff"); 10 gives "a", padded to
    		// "0a", so 16 digest bytes make 32 characters.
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
