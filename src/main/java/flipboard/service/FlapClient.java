package flipboard.service;

import com.squareup.okhttp.ResponseBody;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

public class FlapClient {

    /**
     * The server's base URL is the "server_base_url" setting; by default the stub server on this
     * machine.
     */
    public static final String DEFAULT_BASE_URL = "http://localhost:8000/";

    public static String getBaseUrl() {
        return FlipboardManager.instance.sharedPreferences.getString("server_base_url", DEFAULT_BASE_URL);
    }

    interface StaticFiles {
        @GET("{name}")
        Observable<Response<ResponseBody>> fetch(@Path("name") String name, @Query("lang") String lang, @Query("locale") String locale);
    }

    /**
     * GETs a static file from the server; null query values are left off. A 503 answer raises
     * ServiceDownForMaintenanceException.
     */
    public static Observable<Response<ResponseBody>> fetchStaticJson(String name, String lang, String locale) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getBaseUrl()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        return retrofit.create(StaticFiles.class).fetch(name, lang, locale).map(response -> {
            if (response.code() == 503) {
                throw new Flap.ServiceDownForMaintenanceException();
            }
            return response;
        });
    }
}
