/*
 * Plain data holder for one playable entry: a type code, a playback URL, a title, a cover URL and
 * a backup URL, all changeable through setters.
 */
package app.player.model;

public class VideoItem {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PREVIEW = 1;
    public static final int TYPE_LIVE = 2;

    /**
     * Starts as TYPE_NORMAL when the no-argument constructor is used; nothing here limits it to
     * the three constants.
     */
    private int type = TYPE_NORMAL;
    private String url;
    private String title;
    private String coverUrl;
    private String backupUrl;

    public VideoItem() {
    }

    /**
     * The cover URL comes before the playback URL in this parameter order.
     */
    public VideoItem(int type, String coverUrl, String url,
                     String title, String backupUrl) {
        this.type = type;
        this.coverUrl = coverUrl;
        this.url = url;
        this.title = title;
        this.backupUrl = backupUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
