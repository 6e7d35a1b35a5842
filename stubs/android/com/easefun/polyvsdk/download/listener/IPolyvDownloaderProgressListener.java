/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). Download progress of one video.
 */
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderProgressListener {
    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(com.easefun.polyvsdk.PolyvDownloaderErrorReason errorReason);
}
