/*
 * Holds the values AppInfoBuilder fills and writes as JSON: platform code, app key, device id and
 * launcher activity name. Fields start at 0 or null and change only through the setters.
 */
package cn.renvofen.sdk.wall.core.model;

public class AppInfo {
    private int platform;
    private String appKey;
    /**
     * Left null when the device id is not read, which drops its JSON key.
     */
    private String imei;
    private String activityName;

    public String getAppKey() {
        return this.appKey;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getPlatform() {
        return this.platform;
    }
}
