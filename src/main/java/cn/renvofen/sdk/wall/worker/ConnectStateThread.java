/*
 * Background watcher that checks connectivity every two minutes while running is true. When the
 * network is down and a view named WallController is registered with the view manager, it posts a
 * new message with what = 3 to the given handler.
 */
package cn.renvofen.sdk.wall.worker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.common.net.NetworkChecker;
import cn.renvofen.sdk.wall.control.controller.WallController;
import cn.renvofen.sdk.wall.layout.ViewManager;

public class ConnectStateThread extends Thread {
  private Context context;
  private Handler handler;
  private boolean running = true;

  public ConnectStateThread(Context context, Handler handler) {
    this.context = context;
    this.handler = handler;
  }

  public void setRunning(boolean flag) {
    running = flag;
  }

  public void run() {
    WallController controller;
    Message msg_msg = null;
    while (running) {
      // Nothing is sent while connected, or while no controller view is registered.
      if (!NetworkChecker.isNetworkConnected(context)) {
        controller = (WallController) ViewManager.getInstance().findView("WallController");
        if (null != controller) {
          msg_msg = new Message();
          msg_msg.what = 3;
          handler.sendMessage(msg_msg);
        }
      }
      try {
        // 120000 ms is two minutes; setRunning(false) takes effect only after this sleep ends or
        // is interrupted, and an interrupt is logged while the loop goes on.
        sleep(120000);
      } catch (InterruptedException e) {
        FileLogger.error("ConnectStateThread.run interruptedException", e);
      }
    }
  }
}
