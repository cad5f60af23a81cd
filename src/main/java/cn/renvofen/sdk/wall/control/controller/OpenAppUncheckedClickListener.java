/*
 * Launches the installed app for the owning AppDownloadController's task with the package
 * manager's launch intent. Its body matches OpenAppClickListener step for step, so launch rules
 * must be changed in both to stay consistent.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Wall应用列表打开下载应用点击事件监听器
 * 
 */
class OpenAppUncheckedClickListener implements
		android.view.View.OnClickListener {
	final AppDownloadController owner;

	OpenAppUncheckedClickListener(AppDownloadController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		// A null package name only shows a short toast.
		if (owner.app.getPackageName() == null) {
			Toast.makeText(owner.context, "包名为空", Toast.LENGTH_SHORT).show();
		} else {

			String packageName = owner.app.getPackageName();
			if (packageName == null) {
				Toast.makeText(owner.context, "包名为空", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = owner.context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				// getLaunchIntentForPackage returns null when nothing launchable is installed
				// under the name, which leads to the error toast.
				if (intent == null) {
					Toast.makeText(owner.context, "包名错误", Toast.LENGTH_SHORT)
							.show();
				} else {
					owner.context.startActivity(intent);
				}
			}
		}

	}

}
