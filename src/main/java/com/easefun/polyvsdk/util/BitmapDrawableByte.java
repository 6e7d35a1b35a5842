/*
 * Downloads handout images for offline use on one background thread. It walks every record from
 * the helper and skips any record whose bitrate field is not an http URL, or whose duration field
 * already names an existing file. For each remaining record it streams the image into the app's
 * "jiangyi" files directory and writes the local path back through helper.update. A failed
 * download only prints its stack trace, and the loop goes on to the next record.
 */
package com.easefun.polyvsdk.util;

import com.easefun.polyvsdk.bean.PolyvDownloadInfos;
import com.easefun.polyvsdk.database.PolyvImageSQLiteHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.config.ApiConfig;

/**
 * 离线讲义：在后台把讲义图片下载到本地，并把本地路径记在该条讲义的 duration 中
 */
public class BitmapDrawableByte {

    public static void savePhoto(final PolyvImageSQLiteHelper helper) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(ApiConfig.getInstance().getContext().getFilesDir(), "jiangyi");
                for (PolyvDownloadInfos info : helper.getAll()) {
                    String url = info.getBitrate();
                    // The existence check makes a repeated call skip images already saved, so
                    // calling savePhoto again fetches only the missing ones.
                    if (url == null || !url.startsWith("http") || (info.getDuration() != null && new File(info.getDuration()).exists())) {
                        continue;
                    }
                    // The file name is the hex form of the URL string's hash code, so the same URL
                    // maps to the same file on every run.
                    File file = new File(dir, Integer.toHexString(url.hashCode()));
                    try {
                        dir.mkdirs();
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                        // Reached only after the whole body was copied and both streams closed
                        // without an exception, so a failed transfer leaves the record unchanged.
                        helper.update(url, file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
