/*
 * Lazily builds one shared Retrofit instance aimed at LIVE_URL, with Gson for body conversion and
 * an OkHttp client using 60-second read and connect timeouts; later calls return that same
 * instance.
 */
package elnenix.com.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {


    private static Retrofit retrofit = null;

    public static String DUMY_URL = "http://dev-api.example/SpringProject/api/";

    /**
     * Resolved once at class load from the elnenix.api.url system property, falling back to the
     * default address.
     */
    public static String LIVE_URL = System.getProperty("elnenix.api.url", "http://203.0.113.10:6018/Hrms_Api/api/");


    public static Retrofit getClient() {

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(LIVE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
