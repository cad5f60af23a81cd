package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;

/**
 * 保存应用的 id 与密钥；请求前写入 SharedPreferences "data"，CommandSender 从那里读出请求头。
 */
public class RenvofenInitManager {
	private static String appId;
	private static String appSecret;

	public static void init(String appId, String appSecret) {
		RenvofenInitManager.appId = appId;
		RenvofenInitManager.appSecret = appSecret;
	}

	/**
	 * Writes the keys given to init for CommandSender; keys never given are removed, so nothing
	 * is sent.
	 */
	public static void saveKeys(Context context) {
		context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
				.putString("devId", appId).putString("appKey", appSecret).commit();
	}
}
