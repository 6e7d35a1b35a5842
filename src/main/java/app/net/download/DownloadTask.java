/*
 * Describes one file in a download batch: the target File, its position, a creation timestamp and
 * a string map of extra parameters. A remote path is recorded under FILE_SERVER_PATH while the
 * task points at a cache file in external storage; a local path maps straight to a File.
 */
package app.net.download;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DownloadTask
{
    private Map<String, String> params = new HashMap<String, String>();

    private File file;// 要下载的文件
    private int index;// 要下载的文件所在文件组的第几个
    private long startTime;// 开始下载该文件的时间
    public File getFile() {
        return file;
    }
    public DownloadTask(File file) {
        this.file = file;
        resetStartTime();
    }
    public DownloadTask(String path,boolean isLocal) {
        // Remote when isLocal is false or the path starts with "http"; every remote task shares
        // the same dsf.cache file, created if missing, with a creation failure only printed.
        if(!isLocal||(path.indexOf("http")==0||path.indexOf("https")==0))
        {
            File f = new File(
                    android.os.Environment.getExternalStorageDirectory()
                            .getPath() + File.separator + "dsf.cache");
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.file = f;
            putParam("FILE_SERVER_PATH",path);
        }
        else
        {
            this.file = new File(path);
        }
        resetStartTime();
    }
    public DownloadTask(String path) {
        // Same rule with isLocal taken as true, so only the "http" prefix makes a task remote.
        if(path.indexOf("http")==0||path.indexOf("https")==0)
        {
            File f = new File(
                    android.os.Environment.getExternalStorageDirectory()
                            .getPath() + File.separator + "dsf.cache");
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.file = f;
            putParam("FILE_SERVER_PATH",path);
        }
        else
        {
            this.file = new File(path);
        }
        resetStartTime();
    }
    private DownloadTask() {
        resetStartTime();
    }

    private void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Also records the index and file name as FILE_INDEX and FILE_NAME, so file must be non-null
     * here.
     */
    public void setIndex(int index) {
        putParam("FILE_INDEX", "" + index);
        putParam("FILE_NAME", file.getName());
        this.index = index;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getFileExtension() {
        String name = file.getName();
        // Keeps the last dot onward: "notes.v2.pdf" gives ".pdf". With no dot, lastIndexOf returns
        // -1 and substring throws.
        return name.substring(name.lastIndexOf("."));
    }

    public String getFileName() {
        // Index 3 with ".pdf" gives "3.pdf".
        return getIndex() + getFileExtension();
    }

    public long getStartTime() {
        return startTime;
    }

    public int getIndex() {
        return index;
    }

    public Map<String, String> getParams() {
        return params;
    }

}
