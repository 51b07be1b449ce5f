/*
 * Holds one video record that fulfils the download contract, mapping the remote URL, target folder
 * and local file name onto its own fields, plus an id, a type string and an absolute path that is
 * filled only through its setter.
 */
package me.garverix.utils.file.model;

import nl.qbusict.cupboard.annotation.Index;

import me.garverix.utils.file.FileUtils;

public class Video implements DownloadObject {
    /**
     * Type strings a caller can pass as type; neither the constructor nor setType checks the value
     * against them.
     */
    public static final String ART_VIDEO = "art_video";
    public static final String CHALLENGE_VIDEO = "challenge_video";
    public static final String LIVE_CHAT_VIDEO = "live_chat_video";
    public static final String MOMENT_VIDEO = "moment_video";
    private String absolutePath;
    private String folderForDownload;
    private String type;
    private String videoFileName;
    /**
     * Marks videoId for a database index in the cupboard mapping.
     */
    @Index
    private String videoId;
    private String videoUrl;

    public Video() {
    }

    public Video(String videoUrl, String videoId, String type) {
        this.videoUrl = videoUrl;
        // Keeps everything from the last slash on, slash included, and replaces every m4v
        // occurrence, so "/a/clip.m4v" gives "/clip.mp4"; a URL without a slash makes
        // substring(-1) throw.
        this.videoFileName = videoUrl.substring(videoUrl.lastIndexOf("/")).replaceAll("m4v", "mp4");
        this.videoId = videoId;
        this.type = type;
        this.folderForDownload = FileUtils.getExternalFilesDirPath() + "/Wawe/Cache";
    }

    public String getAbsolutePath() {
        return this.absolutePath;
    }

    @Override
    public String getFileUrl() {
        return this.videoUrl;
    }

    @Override
    public String getFolderForDownload() {
        return this.folderForDownload;
    }

    @Override
    public String getLocalFileName() {
        return this.videoFileName;
    }

    public String getType() {
        return this.type;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    @Override
    public void setFileUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void setFolderForDownload(String folderForDownload) {
        this.folderForDownload = folderForDownload;
    }

    @Override
    public void setLocalFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
