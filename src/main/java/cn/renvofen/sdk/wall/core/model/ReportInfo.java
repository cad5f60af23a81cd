/*
 * Holds the app key, device id, position and flag that ReportBuilder fills and writes as keys a to
 * d.
 */
package cn.renvofen.sdk.wall.core.model;

public class ReportInfo {
    private int position;
    private String appKey;
    /**
     * Null when READ_PHONE_STATE is not declared, so its JSON key is dropped.
     */
    private String imei;
    /**
     * A string; ReportBuilder always sets it to "1".
     */
    private String flag;

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getPosition() {
        return this.position;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return this.flag;
    }
}
