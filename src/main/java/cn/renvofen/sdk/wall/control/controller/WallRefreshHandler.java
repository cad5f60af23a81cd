/*
 * On what 0, and only while WallManager holds at least one download task, shows the shared
 * counter's count on the registered WallController and then sets the counter's limit to 1.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.os.Handler;
import android.os.Message;

import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.model.Counter;
import cn.renvofen.sdk.wall.layout.ViewManager;

class WallRefreshHandler extends Handler {
  final WallController controller;

  WallRefreshHandler(WallController controller) {
    this.controller = controller;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        if (WallManager.getInstance().downloadTasks.size() > 0) {


          WallController wallContShowActivity =
              (WallController) ViewManager.getInstance().findView("WallController");
          // findView may return null when no WallController is registered; the message is then
          // dropped and the limit stays unchanged.
          if (wallContShowActivity != null) {
            Counter counter = WallManager.getInstance().sequence;
            wallContShowActivity.updatePoints(counter.getCount(), 0);
            counter.setLimit(1);
          }
        }

        break;
      default:

        break;
    }
    super.handleMessage(msg);
  }
}
