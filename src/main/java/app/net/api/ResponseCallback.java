/*
 * Base for request callbacks that turns a raw response body into the subclass's declared type
 * argument with Gson and then calls onSuccess. If reading or parsing throws, onFailure is called
 * first and the body closed afterwards; on success the body is closed before onSuccess runs.
 */
package app.net.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class ResponseCallback<T> {
    private static Gson gson = new Gson();

    /**
     * 操作成功后的回调
     */
    public abstract void onSuccess( T item );

    /**
     * 操作失败的回调
     */
    public abstract void onFailure( ApiError error );

    /**
     * 开始处理返回的结果
     * @param responseBody 待还原的数据
     */
    public void handleResponse(ResponseBody responseBody){
        JsonReader jReader = null;
        T item = null;
        try {
            // The type comes from the direct superclass, so new ResponseCallback<User>(){...}
            // parses into User; a subclass without a type argument falls back to the body as a
            // String cast to T.
            Type superClass = getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                TypeAdapter tAdapter = gson.getAdapter(TypeToken.get(((ParameterizedType) superClass).getActualTypeArguments()[0]));

                jReader = gson.newJsonReader( responseBody.charStream() );
                item = (T) tAdapter.read(jReader);
            } else {
                // The String fallback reads the whole body into memory.
                item = (T) responseBody.string();
            }
        } catch (Exception e) {
            // an new exception to the front end again
            this.onFailure( new ApiError(e.getMessage()) );
            e.printStackTrace();
            return;
        } finally {
            if( jReader != null ){
                try {
                    jReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // close the response
            if( responseBody != null ){
                responseBody.close();
            }
        }
        this.onSuccess(item);
    }

    /**
     * 返回的错误
     */
    public static class ApiError {
        private static final int TYPE_GENERIC = 0;
        private static final int TYPE_NETWORK = 1;
        private static final int TYPE_PARSE = 2;

        /**
         * With this constructor the code keeps its default of 0.
         */
        public ApiError(String message) {
            this.message = message;
        }

        public ApiError(String message, int code) {
            this.message = message;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        private int code;
        private String message;
    }

}
