/*
 * Sends the init command, with device info as JSON, once a second until the shared request
 * parameters report the ready state. It then opens the wall activity and hands off to a
 * WallAppThread that uses the same handler. Network state is checked only once, at start, so when
 * offline run returns without sending anything.
 */
package cn.renvofen.sdk.wall.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.common.net.CommandSender;
import cn.renvofen.sdk.wall.common.net.NetworkChecker;
import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.collect.DeviceInfoCollector;

public class InitThread extends Thread {
  private Context context;
  private Handler handler;
  private boolean running = true;
  public WallAppThread wallThread;

  public InitThread(Context context, Handler handler) {
    this.context = context;
    this.handler = handler;
  }

  public void setRunning(boolean flag) {
    running = flag;
  }

  public void run() {
    if (NetworkChecker.isNetworkConnected(context)) {
      while (running) {
        String json = DeviceInfoCollector.toJson(context);
        FileLogger.info("InitThread.run Init command start");
        CommandSender.sendCommand(context, WallConfig.initAction, json);
        // After a match the version is reset to 1 and running cleared, so the activity is started
        // and the wall thread created at most once per run.
        if (WallManager.getInstance().requestParams.getProtocolVersion() == WallConfig.stateReady) {
          Intent intent = new Intent();
          intent.setClass(context, RenvofenAppWallActivity.class);
          context.startActivity(intent);
          WallManager.getInstance().requestParams.setProtocolVersion(1);
          wallThread = new WallAppThread(context, handler);
          wallThread.start();
          running = false;
        }
        // The one-second sleep also runs after the handoff, so the thread ends about a second
        // later.
        try {
          sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
