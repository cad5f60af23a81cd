package com.donson.renvofen;

/**
 * Stand-in for the banner-ad SDK's AdManager: keeps the ids it is given and serves no ads.
 */
public class AdManager {
	static String appId;
	static String appSecret;

	public static void init(String appId, String appSecret) {
		AdManager.appId = appId;
		AdManager.appSecret = appSecret;
	}
}
