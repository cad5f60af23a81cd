package cn.renvofen.sdk.wall.core.model;

import cn.renvofen.sdk.wall.download.RemoteImageView;

/**
 * 远程任务信息数据模型类
 *
 */
public class DownloadTask implements Cloneable {


    private int taskId;
    private int offset;

    private int length;
    private int retries;

    private int priority; // 优先级
    private int type;  // 网络模式

    private String url;
    private String tag;
    private String path;  // 文件保存路径
    private String name;  // 文件名称
    private String title;

    /**
     * WallManager.release() calls release() on this for every queued task, so any task put on
     * those queues needs a listener set.
     */
    private RemoteImageView listener;

    private String key;

    /**
     * Public flags, read and written directly rather than through accessors.
     */
    public boolean cancelled = false; // 是否已取消任务
    public boolean finished = false; // 是否已完成任务
    public boolean enabled = false; // 是否正在下载


    public RemoteImageView getListener() {
        return listener;
    }

    public void setListener(RemoteImageView listener) {
        this.listener = listener;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * Shallow copy: strings and the listener are shared with the original, so both copies notify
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getKey() {
        return this.key;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLength() {
        return length;
    }

    public String getPath() {
        return this.path;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getOffset() {
        return offset;
    }
}
