package cn.renvofen.sdk.wall.core.model;

/**
 * Holder serialized by PhoneInfoBuilder under keys "a" to "d". imei stays null when the
 * phone-state permission is not declared.
 */
public class PhoneInfo {
    private int batteryLevel;
    private int networkType;
    private int storageSize;
    private String imei;

    public String getImei() {
        return this.imei;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public void setStorageSize(int storageSize) {
        this.storageSize = storageSize;
    }

    public int getStorageSize() {
        return this.storageSize;
    }
}
