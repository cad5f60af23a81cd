/*
 * Builds an AppInfo from the SDK app key, the device id when READ_PHONE_STATE is declared, and the
 * launcher activity's class name, then writes it as a JSON string with keys a to d.
 */
package cn.renvofen.sdk.wall.core.collect;

import android.content.Context;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.util.PermissionsReader;
import cn.renvofen.sdk.wall.core.model.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoBuilder {

	public static String toJson(Context context) {
		JSONObject json = new JSONObject();
		AppInfo appInfo = buildAppInfo(context);
		try {
			json.put("a", appInfo.getAppKey());
			json.put("b", appInfo.getImei());
			json.put("c", appInfo.getActivityName());
			json.put("d", appInfo.getPlatform());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static AppInfo buildAppInfo(Context context) {
		AppInfo appInfo = new AppInfo();
		appInfo.setAppKey(WallConfig.appKey);
		String permissions = PermissionsReader.getPermissions(context);
		// Without the permission the id is never read and stays null, and JSONObject.put with a
		// null value leaves out key b.
		if (permissions.contains("android.permission.READ_PHONE_STATE")) {
			String imei = PermissionsReader.getDeviceId(context);
			// A fifteen-zero id is sent as an empty string, so key b is present but empty.
			if (imei != null && imei.equals("000000000000000")) {
				appInfo.setImei("");
			} else {
				appInfo.setImei(imei);
			}
		}
		// The host package must declare a launcher activity, because getLaunchIntentForPackage
		// returns null when there is none.
		appInfo.setActivityName(context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName())
				.getComponent().getClassName());
		appInfo.setPlatform(1);
		return appInfo;
	}

}
