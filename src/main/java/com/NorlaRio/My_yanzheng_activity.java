package com.NorlaRio;

/**
 * 短信验证后更换手机号：就是 My_Newmobile_Activity（Http_Newmobile 发验证码、提交新号码）
 */
public class My_yanzheng_activity extends My_Newmobile_Activity {
}
