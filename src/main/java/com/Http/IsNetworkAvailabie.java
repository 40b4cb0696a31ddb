package com.Http;

/**
 * 判断网络是否连接（以实例调用）
 */
public class IsNetworkAvailabie extends Http_Decide {
}
