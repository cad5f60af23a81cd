/*
 * Process-wide registry that maps string keys to list row controllers. getInstance creates the
 * single instance lazily, using double-checked locking on the volatile field. releaseAll releases
 * every row and drops both the map and the instance, so the next getInstance call starts empty.
 */
package cn.renvofen.sdk.wall.control.controller;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cn.renvofen.sdk.wall.common.log.FileLogger;

public class WallItemControllerManager {
    public static volatile WallItemControllerManager instance = null;

    /**
     * 用于管理所有的apk下载情况
     */
    public Map controllers = new HashMap();

    /**
     * 上次注册的包名
     */
    String lastKey;

    /**
     * 得到实例
     */
    public static WallItemControllerManager getInstance() {
        if (instance == null) {
            synchronized (WallItemControllerManager.class) {
                if (instance == null) {
                    instance = new WallItemControllerManager();
                }
            }
        }
        return instance;
    }

    private WallItemControllerManager() {
    }

    /**
     * A duplicate key replaces the earlier controller. For example, registering "a" twice returns
     * 1 both times.
     */
    public int register(String key, WallItemController controller) {
        this.lastKey = key;
        controllers.put(key, controller);
        return controllers.size();
    }

    public WallItemController getWallItemController(String key) {
        if (controllers.size() <= 0) {
            FileLogger.info("----------WallItemControllerManager.getWallItemController downApkMap.size()<=0");
        }
        return (WallItemController) controllers.get(key);
    }

    public void releaseAll() {
        for (Object controller : controllers.values()) {
            if (controller != null) {
                ((WallItemController) controller).release();
            }
        }
        // The old instance's map is now null, so callers must fetch a new instance through
        // getInstance.
        controllers = null;
        instance = null;
    }

    /**
     * 相关的下载对像是否存在
     *
     * @param packageName
     */
    public boolean contains(String packageName) {
        // Scans every key without stopping early and returns true if any key equals packageName.
        boolean hasRunningApk = false;
        for (Iterator iterator = controllers.entrySet().iterator(); iterator
                .hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            if (key.equals(packageName)) {
                hasRunningApk = true;
            }
        }
        return hasRunningApk;
    }
}
