package com.welnoTra;

/**
 * 推送通道：绑定推送服务后 channelId 是本机的推送 id，登录时作为 device 发送。
 * 这里没有推送服务，channelId 保持空串
 */
public class PushTestReceiver {
	public static String channelId = "";
}
