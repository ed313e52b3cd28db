package app.modules.common.http.callback;

import base.net.response.ApiResponse2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's Retrofit callback for calls that answer an {@link ApiResponse2} envelope. A reply with HTTP 2xx and
 * code {@link ApiResponse2#CODE_OK} goes to {@link #onSuccess} (its data, code and msg); any other reply goes to
 * the non-OK hook, which callers override under one of the names {@link #onResponse(Response)},
 * {@link #onError}, {@link #onRawResponse}, {@link #onResponseError}, {@link #onHttpResponse} or
 * {@link #onCompleted}; a failed call goes to {@link #onFailure}. One callback type serves calls of any data type
 * (declared {@code Call<ApiResponse2<Object>>}, the data's class named by {@code @DataType}); the callers cast the data.
 * The hooks take raw {@code Call}/{@code Response}, as the callers override them.
 */
@SuppressWarnings({"rawtypes", "unused"})
public abstract class ApiCallback implements Callback<ApiResponse2<Object>> {

    @Override
    public final void onResponse(Call<ApiResponse2<Object>> call, Response<ApiResponse2<Object>> response) {
        ApiResponse2<Object> reply = response.body();
        if (response.isSuccessful() && reply != null && reply.code == ApiResponse2.CODE_OK) {
            onSuccess(reply.data, reply.code, reply.msg);
            return;
        }
        onResponse(response);
        onError(response);
        onRawResponse(response);
        onResponseError(response);
        onHttpResponse(response);
        onCompleted(response);
    }

    public void onSuccess(Object data, int code, String msg) {
        onDataLoaded(data, code, msg);
    }

    public void onDataLoaded(Object data, int code, String msg) {
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }

    public void onResponse(Response response) {
    }

    public void onError(Response response) {
    }

    public void onRawResponse(Response response) {
    }

    public void onResponseError(Response response) {
    }

    public void onHttpResponse(Response response) {
    }

    public void onCompleted(Response response) {
    }
}
