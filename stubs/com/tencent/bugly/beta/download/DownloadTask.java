package com.tencent.bugly.beta.download;

import java.io.File;

/**
 * Stand-in for Bugly's DownloadTask: one upgrade package download, its file and progress. The Beta
 * stand-in fetches the package and keeps the progress and status here as it goes.
 */
public class DownloadTask {
    public static final int INIT = 0;
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int DELETED = 4;
    public static final int FAILED = 5;

    private final File saveFile;
    private volatile long savedLength;
    private volatile long totalLength;
    private volatile int status = INIT;
    private volatile int downloadType;

    public DownloadTask(File saveFile, long totalLength) {
        this.saveFile = saveFile;
        this.totalLength = totalLength;
    }

    public File getSaveFile() {
        return saveFile;
    }

    public long getSavedLength() {
        return savedLength;
    }

    public void setSavedLength(long savedLength) {
        this.savedLength = savedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * What the task was last used for; 1 once the package has been fetched.
     */
    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }
}
