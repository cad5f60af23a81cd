/*
 * Holds a device id, an ad id, a battery level and a report type, each with a getter and a setter.
 * PhoneInfoBuilder fills it and always sets the battery level to 1.
 */
package cn.renvofen.sdk.wall.core.model;

public class PhoneInfo {
    private int batteryLevel;
    private int adId;
    private int reportType;
    /**
     * Null when READ_PHONE_STATE is not declared, and an empty string for the fifteen-zero id.
     */
    private String imei;

    public String getImei() {
        return this.imei;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getAdId() {
        return this.adId;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportType() {
        return this.reportType;
    }
}
