/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). Instead of Polyv's cloud, videos come from the app's own server:
 * GET {base url}polyv/{vid} gives the file, and its headers give the size (Content-Length) and
 * the length in seconds (X-Content-Duration).
 */
package com.easefun.polyvsdk;

import app.config.ApiConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PolyvMediaServer {

    public static String urlOf(String vid) {
        return ApiConfig.getInstance().getBaseUrl() + "polyv/" + vid;
    }

    /**
     * HEAD 请求取视频信息，失败时为空信息
     */
    public static Video head(String vid) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlOf(vid)).openConnection();
            connection.setRequestMethod("HEAD");
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String seconds = connection.getHeaderField("X-Content-Duration");
            Video video = new Video(vid, seconds == null ? "0" : seconds, connection.getContentLength());
            connection.disconnect();
            return video;
        } catch (IOException e) {
            return new Video(vid, "0", 0);
        }
    }
}
