/*
 * Reads this app's own requested permissions as one comma-joined string, and reads the device id
 * from the telephony service.
 */
package cn.renvofen.sdk.wall.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class PermissionsReader {
  private static StringBuffer permissions;

  public static String getPermissions(Context context) {
    PackageManager pm = context.getPackageManager();
    String[] strPermission = null;
    // The shared buffer is replaced on each call, so nothing from earlier calls carries over.
    permissions = new StringBuffer();
    try {
      strPermission = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Every entry gets a trailing comma, so two permissions A and B yield "A,B,".
    for (int i = 0; i < strPermission.length; i++) {
      permissions.append(strPermission[i]).append(",");
    }
    return permissions.toString();
  }

  /**
   * Returns the device id, or null where READ_PHONE_STATE is declared but not granted.
   */
  public static String getDeviceId(Context context) {
    try {
      return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    } catch (SecurityException e) {
      return null;
    }
  }
}
