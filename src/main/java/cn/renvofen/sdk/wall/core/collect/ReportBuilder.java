/*
 * Builds a ReportInfo from the SDK app key, the device id when READ_PHONE_STATE is declared, a
 * caller-given position and a fixed flag, then writes it as JSON with keys a to d.
 */
package cn.renvofen.sdk.wall.core.collect;

import android.content.Context;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.util.PermissionsReader;
import cn.renvofen.sdk.wall.core.model.ReportInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportBuilder {

	/**
	 * For example, index 3 gives c=3 and d="1". If the permission is not declared, key b is left
	 * out.
	 */
	public static String toJson(Context context, int index) {
		ReportInfo reportInfo = buildReportInfo(context, index);
		JSONObject json = new JSONObject();
		try {
			json.put("a", reportInfo.getAppKey());
			json.put("b", reportInfo.getImei());
			json.put("c", reportInfo.getPosition());
			json.put("d", reportInfo.getFlag());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static ReportInfo buildReportInfo(Context context, int index) {
		ReportInfo reportInfo = new ReportInfo();
		// The app key comes from WallConfig.appKey.
		reportInfo.setAppKey(WallConfig.appKey);
		String permissions = PermissionsReader.getPermissions(context);
		if (permissions.contains("android.permission.READ_PHONE_STATE")) {
			String imei = PermissionsReader.getDeviceId(context);
			// A fifteen-zero id becomes an empty string, so key b is present but empty.
			if (imei != null && imei.equals("000000000000000")) {
				reportInfo.setImei("");
			} else {
				reportInfo.setImei(imei);
			}
		}
		reportInfo.setPosition(index);
		reportInfo.setFlag("1");
		return reportInfo;
	}

}
