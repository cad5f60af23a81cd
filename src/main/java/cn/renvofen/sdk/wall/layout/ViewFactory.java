/*
 * Maps a controller name to a newly built controller bound to the given context, returning null
 * when no mapping applies. A null context, or a name that is null or blank after trimming, is
 * logged and gives null.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;

import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.control.controller.ApkFileController;
import cn.renvofen.sdk.wall.control.controller.BaseController;
import cn.renvofen.sdk.wall.control.controller.WallAppItemView;
import cn.renvofen.sdk.wall.control.controller.WallConnectingView;
import cn.renvofen.sdk.wall.control.controller.WallController;

public class ViewFactory {

	public static BaseController buildView(Context context, String viewName) {
		if (context == null || viewName == null
				|| "".equals(viewName.trim())) {
			FileLogger.info("ViewFactory.buildView return null context=" + context + " viewName=" + viewName);
			return null;
		}

		BaseController view = null;

		// Names match exactly and are case-sensitive. trim() is used only for the blank test, so a
		// name with surrounding spaces matches nothing. An unknown name returns null without
		// logging.
		if ("AppDetailController".equals(viewName)) {
			view = new WallAppItemView(context);
		} else if ("DownViewController".equals(viewName)) {
			view = new ApkFileController(context);
		} else if ("WallController".equals(viewName)) {
			view = new WallController(context);
		} else if ("WallWaitController".equals(viewName)) {
			view = new WallConnectingView(context);
		}

		return view;
	}
}
