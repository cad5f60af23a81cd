/*
 * Loads the wall's default images from the app's assets into fields of the WallManager singleton.
 * doInBackground does no work beyond returning true through loadImages. The decoding happens in
 * onPostExecute via applyImages, so it runs on the thread that delivers AsyncTask results rather
 * than in the background.
 */
package cn.renvofen.sdk.wall.worker;

import android.content.Context;
import android.os.AsyncTask;

import cn.renvofen.sdk.wall.util.AssetBitmapLoader;
import cn.renvofen.sdk.wall.core.WallManager;

public class ImageLoadTask extends AsyncTask<Void, Integer, Boolean> {
  private Context context;

  public ImageLoadTask(Context context) {
    this.context = context;
  }

  /**
   * Returns true on every call, so applyImages loads the assets each time the task completes.
   */
  public Boolean loadImages(Void... params) {
    return true;
  }

  /**
   * Each field is set to null when its asset cannot be opened or decoded, since the loader
   * swallows errors.
   */
  public void applyImages(Boolean success) {
    if (success) {
      WallManager.getInstance().qrBitmap =
          AssetBitmapLoader.loadAsset(context, "renvofen_wall_default.png");
      WallManager.getInstance().logoBitmap =
          AssetBitmapLoader.loadAsset(context, "renvofen_wall_bottombg.png");
      WallManager.getInstance().closeBitmap =
          AssetBitmapLoader.loadAsset(context, "renvofen_wall_detail.png");
      WallManager.getInstance().adBitmap =
          AssetBitmapLoader.loadAsset(context, "renvofen_wall_install.png");
      WallManager.getInstance().coverBitmap =
          AssetBitmapLoader.loadAsset(context, "renvofen_wall_icon_right.png");
      WallManager.getInstance().shareBitmap =
          AssetBitmapLoader.loadAsset(context, "renvofen_wall_open.png");
      WallManager.getInstance().thumbBitmap =
          AssetBitmapLoader.loadAsset(context, "renvofen_wall_update.png");
      WallManager.getInstance().iconBitmap =
          AssetBitmapLoader.loadAsset(context, "renvofen_wall_split_line.png");
      WallManager.getInstance().bannerBitmap =
          AssetBitmapLoader.loadAsset(context, "renvofen_wall_slipt.png");
    }
    super.onPostExecute(success);
  }

  @Override
  public Boolean doInBackground(Void... params) {
    return loadImages(params);
  }

  @Override
  public void onPostExecute(Boolean result) {
    applyImages(result);
  }

  @Override
  public void onPreExecute() {
    super.onPreExecute();
  }
}
