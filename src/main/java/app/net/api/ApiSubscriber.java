/*
 * Adapts one RxJava response stream to a ResponseCallback: the raw body goes to handleResponse for
 * parsing, and a stream error becomes an ApiError passed to onFailure.
 */
package app.net.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * 网络请求订阅者
 */
public class ApiSubscriber implements Observer<ResponseBody> {

    private ResponseCallback callback;
    private Disposable disposable;

    public ApiSubscriber(ResponseCallback callback) {
        this.callback = callback;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * Kept so ApiClient can hand the subscription out for cancellation.
     */
    @Override
    public void onSubscribe( Disposable disposable ) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        // 所有结果交由callback去处理
        callback.handleResponse(responseBody);
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        String errMsg = t.getMessage();
        // Uses the message-only constructor, so the error code stays 0.
        ResponseCallback.ApiError error = new  ResponseCallback.ApiError(errMsg);
        callback.onFailure( error );
    }

    @Override
    public void onComplete() {
    }
}
