package cn.renvofen.sdk.wall.core.model;

/**
 * Plain configuration holder. Only type, imageUrl and content can be read back; the other fields
 * have setters only.
 */
public class ConfigInfo {
    private int type;
    private int count;
    private int level;
    private int size;
    private int interval;
    private String title;
    private String content;
    private String extra;
    private String imageUrl;
    private String iconUrl;
    private String summary;
    private String linkUrl;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getContent() {
        return this.content;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
