/*
 * The default download button's handler calls download(true), so an APK already on disk is
 * installed instead of fetched again.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
  final AppDownloadController controller;

  InstallClickListener(AppDownloadController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    controller.download(true);
  }
}
