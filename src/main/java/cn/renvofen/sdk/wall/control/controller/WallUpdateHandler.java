/*
 * On what 0, fetches the WallController through getView with RenvofenPointsManager.context and
 * shows the shared counter's count.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.os.Handler;
import android.os.Message;

import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.layout.ViewManager;

class WallUpdateHandler extends Handler {
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:

        WallController view2 =
            (WallController) ViewManager.getInstance().getView(RenvofenPointsManager.context,"WallController");
        // No null check here, unlike WallRefreshHandler, so getView must return a WallController.
        view2.updatePoints(WallManager.getInstance().sequence.getCount(), 0);

        break;
      default:

        break;
    }
    super.handleMessage(msg);
  }

}
