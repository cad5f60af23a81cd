package cn.renvofen.sdk.wall.core.collect;

import android.content.Context;

import cn.renvofen.sdk.wall.util.PermissionsReader;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.core.model.PhoneInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneInfoBuilder {

	/**
	 * Keys are "a" device id, "b" the task's ad id, "c" battery, "d" reportType. A null id
	 * leaves out "a". On a JSON error the trace is printed and the partial object is returned.
	 */
	public static String toJson(Context context, DownloadTask downloadTask,
			int reportType) {
		PhoneInfo phoneInfo = buildPhoneInfo(context, downloadTask, reportType);
		JSONObject json = new JSONObject();
		try {
			json.put("a", phoneInfo.getImei());
			json.put("b", phoneInfo.getAdId());
			json.put("c", phoneInfo.getBatteryLevel());
			json.put("d", phoneInfo.getReportType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	private static PhoneInfo buildPhoneInfo(Context context,
			DownloadTask downloadTask, int reportType) {
		PhoneInfo phoneInfo = new PhoneInfo();
		String permissions = PermissionsReader.getPermissions(context);
		if (permissions.contains("android.permission.READ_PHONE_STATE")) {
			String imei = PermissionsReader.getDeviceId(context);
			// An all-zero device id is sent as an empty string; a null id is stored unchanged.
			if (imei != null && imei.equals("000000000000000")) {
				phoneInfo.setImei("");
			} else {
				phoneInfo.setImei(imei);
			}
		}
		// downloadTask must not be null.
		phoneInfo.setAdId(downloadTask.getAdId());
		// Battery level is a fixed 1, not read from the device.
		phoneInfo.setBatteryLevel(1);
		phoneInfo.setReportType(reportType);
		return phoneInfo;
	}
}
