/*
 * Wraps an OkHttp ResponseBody so each read of its content reports the running byte count and the
 * total length to a ProgressListener. Type and length come straight from the delegate.
 */
package app.net.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends ResponseBody
{
    private ProgressListener listener;
    private ResponseBody delegate;
    private BufferedSource cachedSource;

    public ProgressRequestBody(ResponseBody delegate,
                               ProgressListener responseListener)
    {
        this.delegate = delegate;
        this.listener = responseListener;
    }

    private Source wrapSource(Source source)
    {
        return new ForwardingSource(source)
        {
            long totalRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException
            {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing and is reported as done.
                totalRead += bytesRead != -1 ? bytesRead : 0;
                // contentLength is -1 when the size is unknown.
                listener.onProgress(totalRead,
                        delegate.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

    @Override
    public BufferedSource source()
    {
        // Built once and reused, so the count keeps running across calls and the delegate source
        // is wrapped only once.
        if (cachedSource == null)
        {
            cachedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return cachedSource;
    }

    @Override
    public long contentLength()
    {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType()
    {
        return delegate.contentType();
    }
}
