/*
 * Collects DownloadTasks in order and numbers each by its position, with a separate parameter map
 * for the batch as a whole.
 */
package app.net.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadTaskList
{
    private Map<String, String> params = new HashMap<String, String>();

    private List<DownloadTask> tasks;

    public DownloadTaskList()
    {

    }

    public List<DownloadTask> getTasks()
    {
        // Null until the first task is added.
        return tasks;
    }

    public void addTask(DownloadTask task)
    {
        if (tasks == null)
        {
            tasks = new ArrayList<DownloadTask>();
        }
        // The index is the size before adding, so tasks get 0, 1, 2 in insertion order.
        task.setIndex(tasks.size());
        tasks.add(task);
    }

    public void putParam(final String key, final String value)
    {
        params.put(key, value);
    }

    public void addAll(List<DownloadTask> tasks)
    {
        for (DownloadTask task : tasks)
        {
            addTask(task);
        }
    }

    public Map<String, String> getParams()
    {
        return params;
    }

}
