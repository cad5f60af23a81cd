/*
 * Opens the app detail screen with the controller's context, task and detail view, read at click
 * time rather than at construction.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;

class DetailClickListener implements View.OnClickListener {
  final AppDownloadController controller;

  DetailClickListener(AppDownloadController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    RenvofenAppWallActivity.startAppdeatailActivity(controller.context, controller.app,
        controller.detailView);
  }
}
