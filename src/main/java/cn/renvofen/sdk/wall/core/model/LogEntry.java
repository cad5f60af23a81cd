/*
 * One log record that LogCollector writes as keys a to e. The class declares only getters, so
 * within this code every field keeps its default of null or 0.
 */
package cn.renvofen.sdk.wall.core.model;

public class LogEntry {
    private String eventName; // 事件名
    private String pageName; // 事件发生的界面名
    private String action;
    private int duration; // 事件统计周期
    private int code;

    public String getEventName() {
        return this.eventName;
    }

    public String getPageName() {
        return this.pageName;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getAction() {
        return this.action;
    }

    public int getCode() {
        return this.code;
    }
}
