package com.Syvelix;

import com.Http.Http_Decide;

/**
 * 判断网络是否连接
 */
public class NetworkAvailable extends Http_Decide {
}
