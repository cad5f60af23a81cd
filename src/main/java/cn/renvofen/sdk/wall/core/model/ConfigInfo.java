/*
 * A mutable record of one offer, filled through setters with no checks. Unset fields keep Java's
 * defaults of 0 and null. It holds the same offer fields as DownloadTask, except that it has an
 * iconUrl string where DownloadTask has an icon view. It also lacks the state field and the
 * cancelled, finished and enabled flags.
 */
package cn.renvofen.sdk.wall.core.model;

/**
 * One offer of the wall list, as parsed. Only adId, tag and packageName can be read back; the
 * other fields have setters only.
 */
public class ConfigInfo {
    /**
     * An int, so an offer whose id was never set reads as 0.
     */
    private int adId;
    private int upgradeFlag;
    private int versionCode;
    private int bonus;
    private int priority;
    private String appName;
    /**
     * Returned by getPackageName() as stored; null if it was never set.
     */
    private String packageName;
    private String apkUrl;
    /**
     * Returned by getTag() as stored; null if it was never set.
     */
    private String tag;
    private String summary;
    private String iconUrl;
    private String description;

    public int getAdId() {
        return this.adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTag() {
        return this.tag;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
