/*
 * Sends GET, JSON POST and multipart upload requests through one shared OkHttp client, each aimed
 * at getBaseUrl() plus a relative path. All three build a Request and pass it to enqueue, which
 * calls onBefore on the calling thread. It then runs the call in the background and reports either
 * requestSuccess with the body text or requestFailure on OkHttp's thread. Last, it posts onAfter
 * to the main thread. So onAfter follows every outcome, and a caller that updates views in the
 * other callbacks must switch threads itself.
 */
package com.it.fyfnsys.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.it.fyfnsys.Constant;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp网络请求管理类
 */
public class OkHTTPManger {

    /**
     * Content type for the Gson body built in postAsynRequireJson.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Generic binary type used for every uploaded file, whatever its real format.
     */
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private static OkHTTPManger instance;

    /**
     * One client for all requests, so connections and threads are shared rather than created per
     * call.
     */
    private final OkHttpClient okHttpClient;
    /**
     * Tied to the main looper, so onAfter always runs on the UI thread.
     */
    private final Handler mainHandler;
    private final Gson gson;

    private OkHTTPManger() {
        okHttpClient = new OkHttpClient();
        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * Lazily created and synchronized, so every caller shares the same client and handler.
     */
    public static synchronized OkHTTPManger getInstance() {
        if (instance == null) {
            instance = new OkHTTPManger();
        }
        return instance;
    }

    /**
     * 服务器地址：系统属性fyfnsys.url，没有时用Constant.URL
     */
    public static String getBaseUrl() {
        // A system property named fyfnsys.url overrides Constant.URL; paths are joined by plain
        // string concatenation, so the base and the path must agree on the slash between them.
        return System.getProperty("fyfnsys.url", Constant.URL);
    }

    /**
     * GET请求，参数拼在地址上
     */
    public void getAsynBackStringWithParms(String url, Map<String, Object> params, DataCallBack callBack) {
        // HttpUrl.get throws IllegalArgumentException if the joined string is not a valid http or
        // https address, before onBefore is ever called.
        HttpUrl.Builder builder = HttpUrl.get(getBaseUrl() + url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value goes through String.valueOf, so a null becomes the text "null", and keys
            // are added in the map's iteration order, e.g. {page=1} adds ?page=1.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        enqueue(request, callBack);
    }

    /**
     * POST请求，参数以JSON提交
     */
    public void postAsynRequireJson(String url, Map<String, Object> params, DataCallBack callBack) {
        // Gson turns the whole map into one JSON object, e.g. {page=1} becomes {"page":1}.
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        Request request = new Request.Builder().url(getBaseUrl() + url).post(body).build();
        enqueue(request, callBack);
    }

    /**
     * 上传文件，文件放在fileKey字段下，参数作为普通表单字段
     */
    public void upLoadMultiFile(String url, List<File> files, String fileKey, Map<String, Object> params, DataCallBack callBack) {
        // FORM type makes this a multipart/form-data body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        for (File file : files) {
            // Each file becomes its own part under the same fileKey, named by file.getName(), so
            // three files give three parts sharing one field name.
            builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(FILE, file));
        }
        Request request = new Request.Builder().url(getBaseUrl() + url).post(builder.build()).build();
        enqueue(request, callBack);
    }

    private void enqueue(final Request request, final DataCallBack callBack) {
        // Runs synchronously on the caller's thread before the call is queued.
        callBack.onBefore(request);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures arrive here; onAfter is still posted afterwards.
                callBack.requestFailure(request, e);
                postAfter(callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result;
                try {
                    // Reads the whole body into one string; any HTTP status, including 4xx and
                    // 5xx, reaches requestSuccess, since response.code() is never read.
                    result = response.body().string();
                } catch (IOException e) {
                    // A body that fails mid-read is reported as a failure, followed by onAfter,
                    // and success is skipped.
                    callBack.requestFailure(request, e);
                    postAfter(callBack);
                    return;
                }
                callBack.requestSuccess(result);
                postAfter(callBack);
            }
        });
    }

    /**
     * Posted instead of called directly, so onAfter runs on the main thread after the success or
     * failure callback has returned.
     */
    private void postAfter(final DataCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onAfter();
            }
        });
    }
}
