/*
 * Plain holder for one parsed post: its share, download, thumbnail and other URLs, whether it is a
 * video, its caption, and a DownloadStatus that DownloadFragment moves through DOWNLOADING,
 * DOWNLOADED and FAILED. The download URL serves as its identity for downloads and also yields its
 * file name on disk.
 */
package xyz.lorbedex.instasaver;

import android.text.TextUtils;

public class MediaItem {
    public enum DownloadStatus {NOT_START, DOWNLOADING, FAILED, DOWNLOADED}

    private String shareUrl;
    private boolean video;
    private String downloadUrl;
    private String altUrl;
    private String thumbnailUrl;
    private String pageUrl;
    /**
     * Null until the first setStatus call, so a fresh item equals none of the constants.
     */
    private DownloadStatus status;
    private String caption;
    private String username;
    private String profileUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * Compares download URLs with TextUtils.equals, so two items with null URLs count as the same;
     * a null argument gives false.
     */
    public boolean isSameDownload(MediaItem mediaItem) {
        if (mediaItem == null) {
            return false;
        } else {
            return TextUtils.equals(downloadUrl, mediaItem.getDownloadUrl());
        }
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public boolean isVideo() {
        return video;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public void setAltUrl(String altUrl) {
        this.altUrl = altUrl;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCaption() {
        // Normalises a null, empty or literal "undefined" caption to "", so callers need only
        // check for empty.
        if (TextUtils.isEmpty(caption) || TextUtils.equals("undefined", caption)) {
            return "";
        } else {
            return caption;
        }
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    /**
     * The last path segment of the download URL: "x/y/abc.mp4" gives "abc.mp4".
     */
    public String getFileName() {
        return FileUtils.getFileName(getDownloadUrl());
    }
}
