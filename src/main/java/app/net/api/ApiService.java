/*
 * Declares the Retrofit endpoints ApiClient calls: a JSON POST and a GET to caller-given paths, a
 * streaming GET for file downloads, and a multipart POST to the fixed upload path. Relative paths
 * resolve against the base URL of whichever Retrofit creates the service.
 */
package app.net.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface ApiService {

    String UPLOAD_PATH = "doMobileUpload";
    /**
     * Part name for the action XML; both uploadFiles and uploadXml put it into the part map.
     */
    String ACTION_XML_KEY = "ACTION_XML";

    /**
     * 通用接口调用
     */
    @POST("{path}?")
    Observable<ResponseBody>
    postPath(
            @HeaderMap Map<String, String> headers,
            @Path(value = "path", encoded = true) String path,
            @Body RequestBody body
    );

    /**
     * 简单的get路径下载
     */
    @GET("{path}")
    Observable<ResponseBody>
    fetchPath(
            @Path(value = "path", encoded = true) String path
    );

    /**
     * 原始的下载
     * @param path 相对路径
     */
    @GET("{path}")
    @Streaming
    Call<ResponseBody> downloadFile(
            @Path(value = "path", encoded = true) String path
    );



    /**
     * 上传普通参数和文件
     * @param bodyPartList 包含 ACTION_XML_KEY,其他为参数等
     */
    @Multipart
    @POST(ApiService.UPLOAD_PATH)
    Observable<ResponseBody>
    uploadParts(
            @PartMap Map<String, RequestBody> bodyPartList
    );

}
