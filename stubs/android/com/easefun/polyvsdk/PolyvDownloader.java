/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). Downloads one video from the app's server (PolyvMediaServer) into
 * the app's files folder on a background thread, reporting the bytes written. stop() pauses; start()
 * again continues from what is on disk.
 */
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PolyvDownloader {

    private final String vid;
    private final int bitrate;
    private final File file;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPolyvDownloaderProgressListener listener;
    private volatile boolean running;

    PolyvDownloader(String vid, int bitrate, File dir) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.file = new File(dir, vid + "_" + bitrate);
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.listener = listener;
    }

    public boolean isDownloading() {
        return running;
    }

    public File getDownloadFile() {
        return file;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    public void stop() {
        running = false;
    }

    /**
     * 删除已下载的文件
     */
    public void delete() {
        running = false;
        file.delete();
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            long done = file.exists() ? file.length() : 0;
            // The bit rate only names the saved file; the request is the same for every rate,
            // whereas the Polyv SDK downloads the file of the chosen rate.
            connection = (HttpURLConnection) new URL(PolyvMediaServer.urlOf(vid)).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int status = connection.getResponseCode();
            if (status != 200 && status != 206) {
                throw new IOException("HTTP " + status);
            }
            if (status == 200) {
                done = 0;
            }
            long total = done + connection.getContentLength();
            file.getParentFile().mkdirs();
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, status == 206)) {
                int read;
                while (running && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    report(done, total);
                }
            }
            if (running) {
                running = false;
                report(total, total);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadSuccess();
                        }
                    }
                });
            }
        } catch (final IOException e) {
            running = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadFail(new PolyvDownloaderErrorReason(e.getMessage()));
                    }
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(final long current, final long total) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownload(current, total);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
