// Stand-in for xldutils (not published): posts forms (multipart when files go along) with okhttp3
// and answers the body text on the main thread: onResponse, or onError with the failure, then
// onResult.
package com.xilada.xldutils.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static abstract class ResultCallback<T> {
        public abstract void onResponse(T response);

        public void onError(Call call, String e) {
        }

        public void onResult() {
        }
    }

    public static void postString(String url, Map<String, String> params, ResultCallback<String> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) body.add(param.getKey(), param.getValue());
        post(url, body.build(), callback);
    }

    /** Sends files[i] under fileKeys[i]; a null file is left out. */
    public static void postFile(String url, Map<String, String> params, File[] files, String[] fileKeys, ResultCallback<String> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) body.addFormDataPart(param.getKey(), param.getValue());
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null) {
                body.addFormDataPart(fileKeys[i], files[i].getName(), RequestBody.create(MediaType.parse("image/jpeg"), files[i]));
            }
        }
        post(url, body.build(), callback);
    }

    private static void post(String url, RequestBody body, final ResultCallback<String> callback) {
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(call, null, "网络连接失败：" + e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (response.isSuccessful()) answer(call, text, null, callback);
                else answer(call, null, "服务器错误：" + response.code(), callback);
            }
        });
    }

    private static void answer(final Call call, final String body, final String error, final ResultCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error == null) callback.onResponse(body);
                    else callback.onError(call, error);
                } finally {
                    callback.onResult();
                }
            }
        });
    }
}
