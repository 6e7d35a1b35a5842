/*
 * Reports bytes read so far; done is true once the stream ends.
 */
package app.net.progress;

public interface ProgressListener
{
    void onProgress(long currentBytes, long totalBytes, boolean done);
}
