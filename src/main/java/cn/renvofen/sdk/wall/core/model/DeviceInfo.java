/*
 * Holds the values DeviceInfoCollector fills and writes under keys a to i. Each field has a getter
 * and a setter, with no checks.
 */
package cn.renvofen.sdk.wall.core.model;

public class DeviceInfo {
    private int platform;
    private String brand;
    private String model;
    private String osVersion;
    /**
     * Stays null both when READ_PHONE_STATE is not declared and when the id is the fifteen-zero
     * value.
     */
    private String imei;
    /**
     * DeviceInfoCollector stores WallConfig.sdkVersion here.
     */
    private String appKey;
    private String appVersion;
    private String activityName;
    /**
     * A string: "1" for the fifteen-zero device id, "0" for any other id, and null when the id is
     * not read.
     */
    private String rootFlag;

    public int getPlatform() {
        return this.platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public void setRootFlag(String rootFlag) {
        this.rootFlag = rootFlag;
    }

    public String getRootFlag() {
        return this.rootFlag;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return this.model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return this.imei;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
