/*
 * Launches the installed app named by the owning AppDownloadController's task, using the package
 * manager's launch intent.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Wall应用列表打开应用点击事件监听器
 * 
 */
class OpenAppClickListener implements android.view.View.OnClickListener {
	final AppDownloadController owner;

	OpenAppClickListener(AppDownloadController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		// A null package name shows a short toast instead of launching anything.
		if (owner.app.getPackageName() == null) {
			Toast.makeText(owner.context, "包名为空", Toast.LENGTH_SHORT).show();
		} else {

			String packageName = owner.app.getPackageName();
			if (packageName == null) {
				Toast.makeText(owner.context, "包名为空", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = owner.context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				// A null intent means no launchable activity exists under that package name, so
				// only a toast is shown.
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
