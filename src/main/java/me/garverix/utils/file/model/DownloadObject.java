/*
 * Exposes a download's remote URL, target folder and local file name as get/set pairs.
 */
package me.garverix.utils.file.model;

public interface DownloadObject {

    String getFileUrl();

    void setFileUrl(String fileUrl);

    String getFolderForDownload();

    void setFolderForDownload(String folderForDownload);

    String getLocalFileName();

    void setLocalFileName(String localFileName);
}
