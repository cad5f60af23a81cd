/*
 * Looks up a package's version code; returns 0 when the package is missing or any exception occurs
 * during the lookup.
 */
package cn.renvofen.sdk.wall.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionReader {
  public static int getVersionCode(Context context, String packageName) {
    int versionCode = 0;
    try {
      PackageInfo version = context.getPackageManager().getPackageInfo(packageName, 0);
      versionCode = version.versionCode;
    } catch (Exception e) {
    }
    return versionCode;
  }
}
