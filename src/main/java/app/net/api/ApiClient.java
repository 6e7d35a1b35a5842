/*
 * Sends the app's HTTP requests through Retrofit and RxJava and routes each result to a
 * ResponseCallback. The JSON post methods wrap one or more keys and a payload into a single body.
 * They attach the AppSession cookie and verification headers, then return the Disposable so a
 * caller can store it with registerDisposable and later cancel it by key. The upload methods build
 * a multipart part map, getRequest fetches a path, and download streams a file to disk while
 * reporting progress to a UrlTask. Each request builds a fresh Retrofit and OkHttpClient from the
 * current ApiConfig base URL, and Rx results are observed on the Android main thread through
 * ApiSubscriber.
 */
package app.net.api;

import android.content.Context;
import android.os.AsyncTask;

import core.app.AppSession;
import app.config.ApiConfig;
import app.net.download.DownloadTask;
import app.net.download.DownloadTaskList;
import app.net.progress.ProgressListener;
import app.net.progress.ProgressRequestBody;
import app.util.Md5Util;
import app.util.StringUtils2;
import app.util3.SslUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torronex.db.entity.Login;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * Api的顶级入口
 */
public class ApiClient {
    public static final String TAG = "b";
    private static Context context;
    /**
     * Registry of in-flight requests keyed by caller-chosen strings, filled by registerDisposable
     * and emptied entry by entry by cancelRequest; being static, entries stay until cancelled.
     */
    private static Map<String, Disposable> subscriptions = new HashMap<>();


    /**
     * 通过appapi 提交数据
     * @param key       如 doValidRecLogin
     * @param postBody   对应数据的参数
     * @param callback  返回的回调
     */
    public static Disposable postAppApi( String key, JSONObject postBody, ResponseCallback callback ){
        // Uses the "appapi" prefix, so key "doValidRecLogin" is posted to "appapi/doValidRecLogin"
        // under the base URL.
        return postToPath( "appapi", key, postBody, callback );
    }

    /**
     * 自定义提交数据api
     * @param path   例如 appapi, xv2/appapi
     * @param key    例如 doValidRecLogin
     * @param postBody  对应数据的参数
     * @param callback   回调
     * @return 当前请求
     */
    protected static Disposable postToPath( String path, String key, JSONObject postBody, ResponseCallback callback ){
        // The key becomes the last URL segment; ApiService.postPath marks the path as encoded, so
        // the slash stays a real path separator.
        String pathWithKey = path + "/" + key;

        // The body repeats the key as a one-element array beside the payload, giving fields key
        // ["doValidRecLogin"] and postData {...}.
        JSONObject json = new JSONObject();
        JSONArray keyArray = new JSONArray();
        keyArray.add( key );

        json.put("key", keyArray);
        json.put("postData", postBody);
        json.toString();

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // With no logged-in user the sid stays empty and the cookie is sent as a bare
        // "ASP.NET_SessionId=" value.
        Login login = AppSession.getInstance().getLogin();
        String sid = "";
        if (login != null) {
            sid = login.getSid();
        }

        // Created before subscribe so its Disposable can be returned; RxJava calls onSubscribe
        // during the subscribe call, so getDisposable is already set when this method returns.
        ApiSubscriber subscriber = new ApiSubscriber(callback);

        // The timestamp is fourteen digits, year down to second, taken from the device clock in
        // its default time zone.
        long timeLong = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timePar = sdf.format(timeLong);
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "ASP.NET_SessionId=" + sid);
        headers.put("verifyname", "SWYAPP");
        headers.put("verifytime", timePar);
        // verifymd5 is the MD5 of the fixed name joined to that same timestamp string, so
        // verifytime and verifymd5 must come from the one timePar value to match.
        String vtp = "SWYAPP" + timePar;
        String v_md5 = Md5Util.md5(vtp);
        headers.put("verifymd5", v_md5);

        // Network work runs on the RxJava io scheduler and results arrive on the main thread, so
        // callback methods may touch the UI.
        createApiService()
                .create(ApiService.class)
                .postPath( headers, pathWithKey, body )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( subscriber );

        return subscriber.getDisposable();
    }


    /**
     * 通过appapi 提交数据
     * @param keys       如 doValidRecLogin
     * @param postBody   对应数据的参数
     * @param callback  返回的回调
     */
    protected static Disposable postToPathBatch( String path, List<String> keys, JSONObject postBody, ResponseCallback callback ){

        // Unlike postToPath, every key goes into the key array and the URL is the bare path with
        // no key segment appended.
        JSONObject json = new JSONObject();
        JSONArray keyArray = new JSONArray();
        for (String s : keys) {
            keyArray.add( s );
        }
        json.put("key", keyArray);
        json.put("postData", postBody);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Login login = AppSession.getInstance().getLogin();
        String sid = "";
        if (login != null) {
            sid = login.getSid();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "ASP.NET_SessionId=" + sid);
        headers.put("verifyname", "SWYAPP");
        // Here verifytime is raw epoch milliseconds and no verifymd5 header is added, unlike
        // postToPath.
        headers.put("verifytime", "" + System.currentTimeMillis());


        ApiSubscriber subscriber = new ApiSubscriber(callback);

        createApiService()
                .create(ApiService.class)
                .postPath( headers, path, body )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( subscriber );

        // Same Disposable handoff as postToPath; pass it to registerDisposable to make the request
        // cancellable by key.
        return subscriber.getDisposable();
    }



    /**
     * 自定义提交数据api
     * @param keys       如 doValidRecLogin
     * @param postBody   对应数据的参数
     * @param callback  返回的回调
     */
    public static Disposable postAppApiBatch( List<String> keys, JSONObject postBody, ResponseCallback callback ){
        // Posts all keys in one request to the bare "appapi" path.
        return postToPathBatch( "appapi", keys, postBody, callback );
    }


    /**
     * 转换为File Body
     */
    protected static RequestBody createImagePart(File file){
        // Every file is declared image/png whatever its extension; the file contents are read when
        // the request body is written, not here.
        RequestBody imagePart = RequestBody.create(MediaType.parse("image/png"), file);
        return imagePart;
    }
    /**
     * 组装图片文件的字段
     */
    protected static String buildImageField(String fileName){
        // Used as a PartMap key, which Retrofit places inside name="...": fileName "a.png" yields
        // the header form-data; name="image";filename="a.png", turning the text key into a file
        // part.
        return "image\";filename=\""+fileName;
    }
    /**
     * 创建文字体
     */
    protected static RequestBody createTextBody(String text){
        // When StringUtils2.isEmpty reports the text empty, an empty string is sent instead, so an
        // empty value still produces a part.
        if( StringUtils2.isEmpty(text) ){
            text = "";
        }
        RequestBody textPart = RequestBody.create(MediaType.parse( "text/plain" ), text );
        return textPart;
    }


    /**
     * Builds the OkHttpClient behind every Retrofit from createApiService: Timber debug logging,
     * the socket factory and hostname verifier from SslUtils, retry on connection failure, and
     * 30-second connect and read timeouts.
     */
    private static OkHttpClient buildHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // debug mode
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor( new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Timber.d(message, new Object[0]);
            }
        });

        // BODY level logs the headers and complete bodies of every request and response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);

        builder.sslSocketFactory( SslUtils.createSocketFactory() );
        builder.hostnameVerifier( SslUtils.createHostnameVerifier() );
        builder.retryOnConnectionFailure( true );
        builder
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();

        return builder.build();
    }

    /**
     * Reads the base URL from ApiConfig on every call, so a changed base URL applies to the next
     * request; the Retrofit and its client are rebuilt each time, not shared.
     */
    private static Retrofit createApiService(){
        System.out.println(ApiConfig.getInstance().getBaseUrl());
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.getInstance().getBaseUrl() )
                .addConverterFactory( GsonConverterFactory.create() )
                .client( buildHttpClient() )
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static void setContext(Context context) {
        ApiClient.context = context;
    }

    /**
     * @param downloadTaskList 下载的任务相关
     * @param actionXml 提交到xml内容
     */
    protected static void uploadFiles(DownloadTaskList downloadTaskList, String actionXml, final ResponseCallback callback){
        // Name of the part that carries per-image parameters; the millisecond timestamp gives it a
        // different name on each call.
        String uniqueKey = "FILES_" + System.currentTimeMillis() + "_KEY";
        org.json.JSONArray imageExtraMapArray = new org.json.JSONArray();
        Map<String, RequestBody> multiBodyMap = new HashMap<>();
        // The action XML part goes in first; a list param whose key equals
        // ApiService.ACTION_XML_KEY would replace it, since a later put to the same map key
        // overwrites.
        multiBodyMap.put( ApiService.ACTION_XML_KEY, createTextBody(actionXml) );
        Map<String, String> params = downloadTaskList.getParams();
        // Each list-level param becomes its own text part named after its key.
        Iterator<String> iterator1 = params.keySet().iterator();
        while(iterator1.hasNext()){
            String key = iterator1.next();
            multiBodyMap.put( key, createTextBody( params.get(key) ) );
        }

        // 每一个图片字段可以有自己的额外数据，不需要的无需添加
        List<DownloadTask> tasks = downloadTaskList.getTasks();
        // A null task list counts as empty, so only the text parts and an empty [] extras part are
        // sent.
        int listSize = 0;
        if( tasks != null ){
            listSize = tasks.size();
        }

        for(int i = 0; i< listSize; i++){
            DownloadTask downloadTask = tasks.get(i);
            File file = downloadTask.getFile();
            // Parts are keyed by file name, so two tasks with the same file name leave only the
            // last file in the map.
            multiBodyMap.put(
                    buildImageField(downloadTask.getFileName()),
                    createImagePart(file)
            );

            // image extraData
            boolean modeldifferent = false;
            // Only tasks with at least one extra param add an object to the array, so positions
            // follow those tasks, not the task index: task A with no params and task B with {w:1}
            // give [{"w":"1"}].
            Map<String, String> extraParamMap = downloadTask.getParams();
            Iterator<String> iterator = extraParamMap.keySet().iterator();
            org.json.JSONObject jsonObject_3 = null;
            if( iterator.hasNext() ){
                jsonObject_3 = new org.json.JSONObject();
                modeldifferent = true;
            }
            while( iterator.hasNext() ){
                String key = iterator.next();
                if( extraParamMap != null ){
                    String value = extraParamMap.get(key);
                    if( key != null ){
                        try {
                            // If one pair fails to go in, the error is printed and that pair
                            // dropped; the remaining pairs are still added.
                            jsonObject_3.put(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if( modeldifferent ){
                imageExtraMapArray.put(jsonObject_3);
            }
        }

        // append this to body
        multiBodyMap.put( uniqueKey, createTextBody(imageExtraMapArray.toString()) );
        // The extras array goes in after all files as a JSON string in a text part; no Disposable
        // is returned, so this upload cannot be registered or cancelled here.
        createApiService()
                .create(ApiService.class)
                .uploadParts(multiBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new ApiSubscriber( callback ) );
    }


    /**
     * 提交xml的快捷入口
     * @param multiBodyMap  提交到服务器的map
     * @param actionXml  动作XML的字符串
     */
    protected static void uploadXml(Map<String, RequestBody> multiBodyMap, String actionXml, final ResponseCallback callback){
        // Changes the caller's map: the action XML part is added to it, replacing any entry
        // already under ACTION_XML_KEY.
        multiBodyMap.put( ApiService.ACTION_XML_KEY, createTextBody(actionXml) );

        createApiService()
                .create(ApiService.class)
                .uploadParts(multiBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber( callback )
                );
    }


    /**
     * 注册一次请求
     * @param uniqueKey 每一次请求的唯一标识
     * @param disposable 返回的自定义
     */
    public static void registerDisposable(String uniqueKey, Disposable disposable){
        // A blank key is ignored, so the disposable is not stored and cannot later be cancelled by
        // key.
        if( StringUtils2.isBlank(uniqueKey) ){
            return;
        }
        // Registering under a key already in use first disposes the earlier request, so at most
        // one request is tracked per key.
        cancelRequest(uniqueKey);
        subscriptions.put(uniqueKey, disposable);
    }

    /**
     * 取消请求
     */
    public static void cancelRequest(String registryKey){
        // An unknown key does nothing; a known entry is removed even if its request had already
        // finished.
        if( subscriptions.containsKey(registryKey) ){
            Disposable disposable = subscriptions.get( registryKey );
            if( disposable != null && !disposable.isDisposed() ){
                disposable.dispose();
            }
            subscriptions.remove( registryKey );
        }
    }

    /**
     * 采用get的请求
     * @param callback 回调
     */
    protected static void getRequest(String path, final ResponseCallback callback){

        // Fetches the path relative to the current base URL; the body goes to
        // callback.handleResponse, which decides how to parse it.
        createApiService()
                .create(ApiService.class)
                .fetchPath( path )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber( callback )
                );

    }

    /**
     * 下载远程文件
     * @param urlTask 下载文件的url等
     */
    protected static void download(final UrlTask urlTask){

        // doInBackground only builds the client and enqueues the call, which returns at once; the
        // transfer runs on OkHttp threads and the file copy on a separate Thread.
        new AsyncTask<Object, Object, Void>(){
            @Override
            protected Void doInBackground(Object... objects) {
                Timber.i("ApiEndPoint:" + urlTask.getBaseUrl());
                Timber.i("ReqFileUrl:" + urlTask.getPath());
                // A dedicated Retrofit on the task's own base URL, without the shared logging, SSL
                // settings or timeouts.
                Retrofit untilCheckRetrofit = new Retrofit.Builder()
                        .baseUrl( urlTask.getBaseUrl() )
                        .client(
                                new OkHttpClient.Builder()
                                        .addNetworkInterceptor(new Interceptor() {
                                            @Override
                                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                                // The network interceptor swaps the response body
                                                // for a ProgressRequestBody wrapper, so each read of
                                                // the body reports byte counts to urlTask.onProgress
                                                // while the file is copied.
                                                Response orginResponse =
                                                        chain.proceed(chain.request());
                                                return orginResponse.newBuilder().body(
                                                        new ProgressRequestBody(
                                                                orginResponse.body(),
                                                                new ProgressListener() {
                                                                    @Override
                                                                    public void onProgress(long progress, long total, boolean done) {
                                                                        urlTask.onProgress( progress, total, done );
                                                                    }
                                                                }
                                                        )
                                                ).build();
                                            }
                                        })
                                        .build())
                        .build();
                // downloadFile is @Streaming, so the body is not buffered in memory before
                // onResponse.
                untilCheckRetrofit
                        .create(ApiService.class)
                        .downloadFile(urlTask.getPath())
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                t.printStackTrace();
                                // Failures before any response arrives are reported with code
                                // 20003.
                                urlTask.onFailure( new ResponseCallback.ApiError( t.getMessage(), 20003 ) );
                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {


                                // Retrofit on Android calls onResponse on the main thread, so the
                                // blocking copy is moved to a new thread.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {

                                        InputStream inputStream = null;
                                        FileOutputStream outputStream = null;
                                        try {
                                            // Retrofit gives a null body for non-2xx responses, so
                                            // HTTP errors land in the else branch with code 20002.
                                            if (response != null && response.body() != null) {
                                                inputStream = response.body().byteStream();
                                                // urlTask.getUrl() is used here as the local
                                                // destination path for the file.
                                                File unVerifyFile = new File(urlTask.getUrl());
                                                // create if necessary
                                                if (!unVerifyFile.exists()) {
                                                    // Parent directories are created only when the file
                                                    // is absent; an existing file is overwritten by the
                                                    // FileOutputStream below.
                                                    unVerifyFile.getParentFile().mkdirs();
                                                }

                                                // read it
                                                outputStream = new FileOutputStream(unVerifyFile);
                                                InputStream streamContent = new BufferedInputStream(inputStream);
                                                int readCount;
                                                byte[] readArray = new byte[1024];
                                                // Copies in 1024-byte chunks, flushing after each;
                                                // progress callbacks fire as these reads drain the
                                                // wrapped body.
                                                while ( (readCount=streamContent.read(readArray)) != -1 ){
                                                    outputStream.write(readArray, 0, readCount);
                                                    outputStream.flush();
                                                }
                                                outputStream.close();
                                                streamContent.close();
                                                inputStream.close();
                                                // onDownloaded runs on this worker thread, not on
                                                // the main thread.
                                                urlTask.onDownloaded(unVerifyFile);
                                            } else {
                                                urlTask.onFailure( new ResponseCallback.ApiError("下载内容为空", 20002 ) );
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            // Any I/O error while opening or copying is reported
                                            // with code 20001.
                                            urlTask.onFailure( new ResponseCallback.ApiError(e.getMessage(), 20001) );
                                        } finally {
                                            // On the success path the streams are already closed;
                                            // closing them again is harmless and covers the error
                                            // path.
                                            if( outputStream != null ){
                                                try {
                                                    outputStream.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if( inputStream != null ){
                                                try {
                                                    inputStream.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }).start();
                            }
                        });
                // Returns right away; completion is signalled only through the UrlTask callbacks.
                return null;
            }
        }.execute();
    }

}
