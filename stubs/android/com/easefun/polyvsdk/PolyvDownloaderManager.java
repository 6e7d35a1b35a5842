/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). One downloader per video and bit rate, saving into the app's
 * files folder "polyvdownload".
 */
package com.easefun.polyvsdk;

import app.config.ApiConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> DOWNLOADERS = new HashMap<>();

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = vid + "_" + bitrate;
        PolyvDownloader downloader = DOWNLOADERS.get(key);
        if (downloader == null) {
            File dir = new File(ApiConfig.getInstance().getContext().getFilesDir(), "polyvdownload");
            downloader = new PolyvDownloader(vid, bitrate, dir);
            DOWNLOADERS.put(key, downloader);
        }
        return downloader;
    }
}
