// Stand-in for the Baidu location SDK (com.baidu.location), written from its callers in this app.
package com.baidu.location;

/** 定位参数：这里的定位取自设置，参数只被保存。 */
public class LocationClientOption {
}
