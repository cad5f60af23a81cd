package cn.renvofen.sdk.wall.util;

import android.content.Context;

public class DensityUtil {
  /**
   * Converts dp to whole pixels for the screen density, rounding to the nearest pixel.
   */
  public static int dp(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }
}
