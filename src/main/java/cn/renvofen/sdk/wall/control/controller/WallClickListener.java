/*
 * Opens the wall activity using the context of the WallAppItemView it was built with.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;

class WallClickListener implements View.OnClickListener {
  final WallAppItemView controller;

  WallClickListener(WallAppItemView controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    RenvofenAppWallActivity.startWallAppActivity(controller.context);
  }
}
