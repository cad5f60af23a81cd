/*
 * Decodes an image from the app's assets; returns null when the asset cannot be opened or decoded,
 * because every exception is swallowed.
 */
package cn.renvofen.sdk.wall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class AssetBitmapLoader {
  public static Bitmap loadAsset(Context context, String path) {
    Bitmap bitmap = null;
    try {
      InputStream is = context.getAssets().open(path);
      bitmap = BitmapFactory.decodeStream(is);
      is.close();
    } catch (Exception e) {
    }
    return bitmap;
  }
}
