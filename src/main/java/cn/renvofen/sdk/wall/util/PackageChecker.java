/*
 * Reports whether a package is installed by asking the package manager for its info with no flags;
 * a NameNotFoundException leaves info null and yields false.
 */
package cn.renvofen.sdk.wall.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageChecker {
  public static boolean isInstalled(Context context, String packageName) {
    PackageInfo info = null;
    try {
      PackageManager localPackageManager = context.getPackageManager();
      info = localPackageManager.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
    }
    if (info == null) {
      return false;
    } else {
      return true;
    }
  }
}
