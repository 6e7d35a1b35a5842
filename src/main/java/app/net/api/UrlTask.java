/*
 * Base callback for a download tied to a url and a local path. For urls starting with "http", the
 * constructor splits the url once into urlParts; getBaseUrl and getPath rebuild from that map.
 * Other urls use the configured API base and serve as the path unchanged.
 */
package app.net.api;

import app.config.ApiConfig;
import app.util.Logger;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class UrlTask<T> extends ResponseCallback
{
    public UrlTask(String url,String localPath)
    {
        this.url = url;
        this.localPath = localPath;
        // url is assigned first because isHttpUrl reads it.
        if(isHttpUrl())
            parseUrl();
    }
    private String localPath;
    private String url;
    Map<String,String> urlParts = null;
    public static final int CODE_PARSE_ERROR = 0x00004E21;
    /**
     * Codes run consecutively: download is parse plus one, cancelled is parse plus two.
     */
    public static final int CODE_DOWNLOAD_ERROR = CODE_PARSE_ERROR+1;
    public static final int CODE_CANCELLED = CODE_DOWNLOAD_ERROR+1;
    private void parseUrl() {

        urlParts = new HashMap<>();

        URL u = null;
        String protocol = null;
        int port = 0;
        String host = null;
        String path = null;
        try
        {
            u = new URL(url);
            host = u.getHost();// 主机
            port = u.getPort();// 端口
            path = u.getPath();// 路径
            protocol = u.getProtocol();// 协议
            Logger.debug("downloadcallback","protocol:["+protocol+"]\n\thost:["+host+"]\n\tport:["+port+"]\n\tpath:["+path+"]");
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs even after MalformedURLException, leaving null protocol, host and path with
            // port "0".
            urlParts.put("host", host);
            urlParts.put("port", port + "");
            urlParts.put("protocol", protocol);
            urlParts.put("path", path);
        }

    }
    private boolean isHttpUrl()
    {
        // True when the trimmed url begins with "http", which covers https as well.
        return url.trim().indexOf("http")==0;
    }
    /**
     * 返回url的根地址
     */
    public String getBaseUrl()
    {
        String baseUrl;
        if(isHttpUrl())
        {
            baseUrl = urlParts.get("protocol") + "://" + urlParts.get("host");
            if (!"-1".equals(urlParts.get("port")))
                baseUrl += ":" + urlParts.get("port");
            baseUrl += "/";
        }
        else
            baseUrl = ApiConfig.getInstance().getBaseUrl();
        return baseUrl;
    }
    /**
     * Takes total before current, the reverse of ProgressListener.
     */
    public abstract void onProgress(long total,long currentBytes, boolean done);
    public abstract void onDownloaded(File file);
    @Override
    public void onSuccess(Object re)
    {
    }

    public String getPath()
    {
        if(isHttpUrl())
            return urlParts.get("path");
        else
            return url;
    }
    public String getUrl()
    {
        // Returns the local path passed in, not the url.
        return localPath;
    }
}
