package cn.renvofen.sdk.wall.core.model;

import cn.renvofen.sdk.wall.download.RemoteImageView;

/**
 * 远程任务信息数据模型类
 *
 */
public class DownloadTask implements Cloneable {


    private int bonus;
    private int state;

    private int versionCode;
    private int upgradeFlag;

    private int priority; // 优先级
    private int adId;  // 广告 id

    private String summary;
    private String tag;
    private String appName;  // 应用名称
    private String packageName;  // 包名
    private String description;

    /**
     * WallManager.release() calls release() on this for every queued task, so any task put on
     * those queues needs an icon view set.
     */
    private RemoteImageView iconView;

    private String apkUrl;

    /**
     * Public flags, read and written directly rather than through accessors.
     */
    public boolean cancelled = false; // 是否已取消任务
    public boolean finished = false; // 是否已完成任务
    public boolean enabled = false; // 是否正在下载


    public RemoteImageView getIconView() {
        return iconView;
    }

    public void setIconView(RemoteImageView iconView) {
        this.iconView = iconView;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getSummary() {
        return summary;
    }

    public int getBonus() {
        return bonus;
    }

    /**
     * Shallow copy: strings and the icon view are shared with the original, so both copies notify
     * the same view. The class is Cloneable, so the catch should not run; if it did, null is
     * returned.
     */
    @Override
    public Object clone() {
        DownloadTask stu = null;
        try {
            stu = (DownloadTask) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getApkUrl() {
        return this.apkUrl;
    }

    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getState() {
        return state;
    }
}
