/*
 * Requests the app list for the wall every six seconds while connected, until a send succeeds. On
 * success it copies up to the first six download tasks into the preload list, posts
 * msgWallAppLoaded to the handler and stops. InitThread starts this thread after the init
 * handshake; setRunning(false) also stops it, after the current sleep.
 */
package cn.renvofen.sdk.wall.worker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.common.net.CommandSender;
import cn.renvofen.sdk.wall.common.net.NetworkChecker;
import cn.renvofen.sdk.wall.util.ListCopier;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.collect.AppInfoBuilder;

public class WallAppThread extends Thread {
  private Context context;
  private Handler handler;
  private boolean success = false;
  private boolean running = true;

  public WallAppThread(Context context, Handler handler) {
    this.context = context;
    this.handler = handler;
  }

  public void setRunning(boolean flag) {
    running = flag;
  }

  public void run() {
    Message msg_msg;
    String json;
    while (running) {
      if (NetworkChecker.isNetworkConnected(context)) {
        json = AppInfoBuilder.toJson(context);
        FileLogger.info("WallAppThread.run Wall command start");
        // A failed send leaves running true, so the request is retried on the next pass.
        success = CommandSender.sendCommand(context, WallConfig.wallAppAction, json);
        FileLogger.info("WallAppThread.run WallAppThread command end");
        if (success) {
          Looper.prepare();
          // The copy happens before the message is sent, so the preload list is filled before the
          // handler receives msgWallAppLoaded.
          ListCopier.appendFirstSix(WallManager.getInstance().preloadTasks,
              WallManager.getInstance().downloadTasks);
          msg_msg = new Message();
          msg_msg.what = WallConfig.msgWallAppLoaded;
          handler.sendMessage(msg_msg);
          // The message goes to the handler's own looper: this thread's looper is quit before
          // it loops, so loop returns at once and running = false ends the thread.
          Looper.myLooper().quit();
          Looper.loop();
          running = false;
        }
      }
      try {
        // Also runs after success, so the thread exits about six seconds later.
        sleep(6000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
