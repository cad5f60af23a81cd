package cn.renvofen.sdk.wall.common.log;

import android.util.Log;

/**
 * Static logger that writes to the Android log under one shared tag and can be switched off
 * globally.
 */
public class LevelLogger {
  protected static boolean enabled = true; // if false, loggers defined below will be disable,
                                           // default is true
  protected static String tag = "acme.adwall";

  /**
   * Writes msg at level 0 to 4; any other level, or a disabled logger, writes nothing.
   */
  public static void log(int level, String msg) {
    if (!enabled) return;
    // levels 0 and 1 fall through and also log a warning
    switch (level) {
      case 0:
        Log.v(tag, msg);
      case 1:
        Log.d(tag, msg);
        Log.w(tag, msg);
        break;
      // Level 2 marks its message with a leading row of dashes.
      case 2:
        Log.i(tag, "----------" + msg);
        break;
      case 3:
        Log.w(tag, msg);
        break;
      case 4:
        Log.e(tag, msg);
        break;
    }
  }

  public static void setEnabled(boolean flag) {
    enabled = flag;
  }
}
