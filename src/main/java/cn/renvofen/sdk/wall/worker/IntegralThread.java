/*
 * Sends an integral report every six seconds while the network is up, with a JSON body built for
 * the given request type. When the shared sequence's limit reaches the ready state, it posts
 * msgIntegralDone to the handler, resets the limit to 1 and stops. No setter clears running, so
 * only that ready state ends the loop.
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
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.collect.ReportBuilder;

public class IntegralThread extends Thread {
  private Context context;
  private Handler handler;
  private boolean stopped = false;
  private boolean running = true;
  private int requestType;

  public IntegralThread(Context context, int requestType, Handler handler) {
    this.context = context;
    this.requestType = requestType;
    this.handler = handler;
  }

  public void run() {
    Message msg_msg;
    while (running) {
      // When offline the send is skipped but the six-second wait still applies, so retries go on
      // until connected.
      if (NetworkChecker.isNetworkConnected(context)) {
        String json = null;
        json = ReportBuilder.toJson(context, requestType);
        FileLogger.info("IntegralThread.run Integral command start");
        CommandSender.sendCommand(context, WallConfig.integralAction, json);
        if (WallManager.getInstance().sequence.getLimit() == WallConfig.stateReady) {
          // prepare makes this thread a looper thread; it is quit before it loops, so loop
          // returns at once and running = false ends the thread.
          Looper.prepare();
          msg_msg = new Message();
          msg_msg.what = WallConfig.msgIntegralDone;
          handler.sendMessage(msg_msg);
          WallManager.getInstance().sequence.setLimit(1);
          Looper.myLooper().quit();
          Looper.loop();
          running = false;
        }
      }
      try {
        sleep(6000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
