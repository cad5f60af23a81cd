/*
 * Collects brand, model and OS release from Build, the device id, the host app's version name and
 * its launcher activity into a DeviceInfo, then writes it as JSON with keys a to i. Any exception
 * during collection is logged through FileLogger, and the partly filled DeviceInfo is still
 * returned, so keys for the later steps can be missing. Although the class extends Application,
 * both methods are static and use only the Context passed in.
 */
package cn.renvofen.sdk.wall.core.collect;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.util.PermissionsReader;
import cn.renvofen.sdk.wall.core.model.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector extends Application {

	public static String toJson(Context context) {
		DeviceInfo deviceInfo = collectDeviceInfo(context);
		JSONObject object = new JSONObject();
		try {
			object.put("a", deviceInfo.getPlatform());
			object.put("b", deviceInfo.getBrand());
			object.put("c", deviceInfo.getModel());
			object.put("d", deviceInfo.getImei());
			object.put("e", deviceInfo.getOsVersion());
			object.put("f", deviceInfo.getAppKey());
			object.put("g", deviceInfo.getAppVersion());
			object.put("h", deviceInfo.getActivityName());
			object.put("i", deviceInfo.getRootFlag());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	public static DeviceInfo collectDeviceInfo(Context context) {
		DeviceInfo deviceInfo = new DeviceInfo();
		try {
			deviceInfo.setPlatform(1);
			deviceInfo.setBrand(Build.BRAND);
			deviceInfo.setModel(Build.MODEL);
			deviceInfo.setOsVersion(Build.VERSION.RELEASE);
			String permissions = PermissionsReader.getPermissions(context);
			// Without READ_PHONE_STATE neither imei nor rootFlag is set, so keys d and i are
			// absent from the JSON.
			if (permissions.contains("android.permission.READ_PHONE_STATE")) {
				String imei = PermissionsReader.getDeviceId(context);
				// A fifteen-zero id sets rootFlag to "1" and leaves imei null. Any other id,
				// including null, sets "0" and stores the id as given.
				if (imei != null && imei.equals("000000000000000")) {
					deviceInfo.setRootFlag("1");
				} else {
					deviceInfo.setRootFlag("0");
					deviceInfo.setImei(imei);
				}
			}
			// The app key slot is filled from WallConfig.sdkVersion, so key f carries that value.
			deviceInfo.setAppKey(WallConfig.sdkVersion);
			// Collection stops at the first exception, so a failure here also leaves activityName
			// unset.
			deviceInfo.setAppVersion(context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName);
			deviceInfo.setActivityName(context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName())
					.getComponent().getClassName());
		} catch (Exception e) {
			FileLogger.error(" SubmitData.getDeviceInfo 40021:get device data error.", e);
		}
		return deviceInfo;
	}
}
