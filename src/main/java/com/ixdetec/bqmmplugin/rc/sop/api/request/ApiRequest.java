package com.ixdetec.bqmmplugin.rc.sop.api.request;

import android.os.Handler;
import android.os.Looper;

import com.ixdetec.bqmmplugin.rc.sop.api.models.RequestParams;
import com.ixdetec.bqmmplugin.rc.sop.api.models.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the emoticon server, whose address is the setting emoticon.baseUrl (a system
 * property), on this machine unless set otherwise. The work runs off the main thread; its
 * response goes to the callback when checkResult accepts it, and as a failure otherwise.
 */
public abstract class ApiRequest<T> {
    public static final String BASE_URL_SETTING = "emoticon.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://localhost:8089/";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected void execute(final Callable<Response<T>> work, final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = work.call();
                } catch (Exception e) {
                    response = new Response<>(-1, String.valueOf(e.getMessage()), null);
                }
                final Response<T> result = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (checkResult(result)) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onFailure(result.getMessage());
                        }
                    }
                });
            }
        });
    }

    /** GETs the path from the server and reads its JSON body; an HTTP error status throws. */
    protected JSONObject request(RequestParams params) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL) + params.getPath()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    protected abstract Boolean checkResult(Response<T> response);
}
