package cn.rongcloud.im.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the attendance server's API. Its address is the setting attendance.baseUrl (a system
 * property), on this machine unless set otherwise.
 */
public class RetrofitHelp {
    public static final String BASE_URL_SETTING = "attendance.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://localhost:8088/";

    public static <T> T createAPI(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
