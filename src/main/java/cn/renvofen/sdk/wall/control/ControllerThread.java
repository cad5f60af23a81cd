package cn.renvofen.sdk.wall.control;

import android.os.Looper;
import android.os.Message;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.net.CommandSender;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.collect.PhoneInfoBuilder;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.core.model.Progress;

/**
 * 类说明：
 *     应用安装后上报，并通知 handler 刷新的线程
 */
public class ControllerThread extends Thread {

	final PackageReceiver	receiver;
	private DownloadTask	item;
	private int				adId;

	public ControllerThread(PackageReceiver receiver, int adId, DownloadTask item) {
		this.receiver = receiver;
		this.adId = adId;
		this.item = item;
	}

	@Override
	public void run() {
		String message = PhoneInfoBuilder.toJson(PackageReceiver.appContext, item,
				WallConfig.installState);
		// The install report is sent on every run. Only the refresh below is conditional.
		CommandSender.sendCommand(PackageReceiver.appContext, WallConfig.appDownAction, message);

		int total = 0;
		Progress progress = WallManager.getInstance().progress;
		// A max of 0 is set to 1 and one refresh is posted. If max is already non-zero, the thread
		// ends after reporting. Two installs reported together check and set it one at a time.
		synchronized (progress) {
			total = progress.getMax();
			if (total==0) {
				progress.setMax(1);
			} else {
				return;
			}
		}
		Looper.prepare();
		Message msg = new Message();
		msg.what = WallConfig.refreshMessage;
		// This message runs on receiver.handler's looper, not on this thread, whose own looper is
		// quit so that loop returns and the thread ends.
		receiver.handler.sendMessage(msg);
		Looper.myLooper().quit();
		Looper.loop();
	}

}
