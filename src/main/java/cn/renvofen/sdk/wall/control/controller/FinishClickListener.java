package cn.renvofen.sdk.wall.control.controller;

import android.view.View;

import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;

/**
 * Casts the context, so the controller must hold a RenvofenAppWallActivity or the click throws.
 */
class FinishClickListener implements View.OnClickListener {
  final WallController controller;

  FinishClickListener(WallController controller) {
    this.controller = controller;
  }

  @Override public void onClick(View v) {
    ((RenvofenAppWallActivity) controller.context).finish();
  }
}
