package app.network;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import base.net.response.ApiResponse2;
import com.google.gson.reflect.TypeToken;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit services (Gson bodies, RxJava 3 calls, callbacks on the main thread).
 * <p>
 * The server: the hosts named in the code ({@code https://api.calendar-app.example}, {@code https://api.calendar.example},
 * or none) are placeholders. When the system property {@value #BASE_URL_PROPERTY} holds a base URL (for example
 * {@code http://127.0.0.1:PORT/}, set by the server stand-in's {@code start()}), every request of every service is sent
 * there instead, path and query kept; it is read at each request, so services made before it was set follow it too.
 */
public final class RetrofitFactory {

    /** The one setting that points every base URL at the server (stand-in). */
    public static final String BASE_URL_PROPERTY = "app.server.baseUrl";

    static final String DEFAULT_BASE_URL = "https://api.calendar-app.example/";

    private static OkHttpClient client;

    private RetrofitFactory() {
    }

    public static <T> T create(Class<T> service, String baseUrl) {
        String base = baseUrl == null || baseUrl.trim().isEmpty() ? DEFAULT_BASE_URL : baseUrl;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(base)
                .client(client())
                .callbackExecutor(mainThread())
                .addConverterFactory(new DataTypeConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                    .build();
        }
        return client;
    }

    /** The request sent to the base URL of {@value #BASE_URL_PROPERTY}, when set. */
    static Request redirect(Request request) {
        String server = System.getProperty(BASE_URL_PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null) {
            return request;
        }
        HttpUrl url = request.url();
        HttpUrl.Builder builder = target.newBuilder().encodedQuery(url.encodedQuery());
        for (String segment : url.encodedPathSegments()) {
            if (!segment.isEmpty()) {
                builder.addEncodedPathSegment(segment);
            }
        }
        return request.newBuilder().url(builder.build()).build();
    }

    /** Reads the reply of a {@link DataType} method as {@code ApiResponse2<DataType.value()>}. */
    private static final class DataTypeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof DataType) {
                    Type reply = TypeToken.getParameterized(ApiResponse2.class, ((DataType) annotation).value()).getType();
                    return retrofit.nextResponseBodyConverter(this, reply, annotations);
                }
            }
            return null;
        }
    }

    private static Executor mainThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
