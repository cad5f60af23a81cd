/*
 * Caches controllers by name in one static map: getView builds a missing controller through
 * ViewFactory and caches it, while findView only looks one up. release refreshes every cached
 * controller, then drops both the instance and the map, so the next getInstance starts with an
 * empty cache.
 */
package cn.renvofen.sdk.wall.layout;

import android.content.Context;

import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.control.controller.BaseController;
import cn.renvofen.sdk.wall.core.WallManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 类说明：
 *     view的管理类
 */
public class ViewManager {
	
	private static ViewManager	instance	= null;
	/**
	 * Keyed by view name; a name whose build returned null is never stored, so a later getView
	 * tries to build it again.
	 */
	private static HashMap		views;

	public static synchronized ViewManager getInstance() {
		if (instance == null) {
			synchronized (ViewManager.class) {
				if (instance == null) {
					instance = new ViewManager();
				}
			}
		}
		return instance;
	}

	private ViewManager() {
		views = new HashMap();
	}
	
	/**
	 * 取得view，不存在时创建并缓存
	 */
	public BaseController getView(Context context, String viewName) {
		// A null or blank name returns null and is logged; otherwise the first call for a name
		// builds the controller and later calls return the cached one.
		BaseController baseView = null;
		if ((viewName != null) && (!"".equals(viewName.trim()))) {
			Object object = views.get(viewName);
			if (object == null) {
				baseView = ViewFactory.buildView(context, viewName);
				if (baseView != null) {
					views.put(viewName, baseView);
				}
			}
			baseView = (BaseController) views.get(viewName);
		} else {
			FileLogger.info("ViewManager.getBaseView return null context=" + context + " viewName=" + viewName);
		}
		return baseView;
	}
	
	/**
	 * Never builds: returns null and logs when the name is blank or not cached.
	 */
	public BaseController findView(String viewName) {
		BaseController baseView = null;
		if ((viewName != null) && (!"".equals(viewName.trim()))) {
			if (views.get(viewName) == null) {
				FileLogger.info("ViewManager.getBaseView viewname=" + viewName + " views.get(viewName) == null");
			} else {
				baseView = (BaseController) views.get(viewName);
			}
		} else {
			FileLogger.info("ViewManager.getBaseView return null viewName=" + viewName);
		}
		return baseView;
	}
	
	public void release() {
		synchronized (WallManager.class) {
			Map.Entry obj;
			for (Iterator localIterator = views.entrySet().iterator(); localIterator.hasNext();) {
				obj = (Map.Entry) localIterator.next();
				((BaseController) obj.getValue()).refresh();
			}
			// Clearing instance makes the next getInstance run the constructor, which creates a
			// new empty map.
			instance = null;
			views = null;
		}
	}
}
