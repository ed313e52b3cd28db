package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.network.RetrofitFactory;
import com.lanberia.library_base.web.WebpageActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the Baidu ad SDK's content unit ("CPU", not rebuilt). {@link #loadAd} asks the app's server stand-in
 * (the base URL in the system property {@value RetrofitFactory#BASE_URL_PROPERTY}) for the page
 * {@code GET news/list?channel=&page=} and hands its items to the listener on the main thread; no server, an error
 * answer or a timeout reach {@link CPUAdListener#onAdError}. An item's click opens its page in the app's
 * {@link WebpageActivity} (the SDK's own landing page is not rebuilt).
 */
public class NativeCPUManager {

    /** What the SDK tells of a page request. */
    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);
    }

    private final Context context;
    private final String appsid;
    private final CPUAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CPUAdRequest request;
    private int timeoutMillis = 10000;

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        this.context = context.getApplicationContext();
        this.appsid = appsid;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    public void loadAd(int pageIndex, int channelId, boolean showAd) {
        String base = System.getProperty(RetrofitFactory.BASE_URL_PROPERTY);
        HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
        if (baseUrl == null) {
            deliverError("no server", 1);
            return;
        }
        HttpUrl.Builder url = baseUrl.newBuilder().addPathSegments("news/list")
                .addQueryParameter("channel", String.valueOf(channelId))
                .addQueryParameter("page", String.valueOf(pageIndex))
                .addQueryParameter("showAd", String.valueOf(showAd));
        if (appsid != null) {
            url.addQueryParameter("appsid", appsid);
        }
        if (request != null && request.subChannelId != null) {
            url.addQueryParameter("subChannelId", request.subChannelId);
        }
        if (request != null && request.customUserId != null) {
            url.addQueryParameter("userId", request.customUserId);
        }
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                deliverError(String.valueOf(e.getMessage()), 2);
            }

            @Override
            public void onResponse(Call call, Response response) throws java.io.IOException {
                String body = response.body() == null ? "" : response.body().string();
                try {
                    // An empty body parses to a JSON null, so getAsJsonObject throws and the
                    // listener gets code 3. A missing "code" field fails the same way. A non-2xx
                    // reply that carries a code reports that code and its msg.
                    JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
                    int code = envelope.get("code").getAsInt();
                    JsonElement data = envelope.get("data");
                    if (!response.isSuccessful() || data == null || !data.isJsonArray()) {
                        deliverError(envelope.has("msg") ? envelope.get("msg").getAsString() : "", code);
                        return;
                    }
                    List<IBasicCPUData> items = new ArrayList<>();
                    for (JsonElement item : data.getAsJsonArray()) {
                        items.add(new Item(item.getAsJsonObject()));
                    }
                    mainHandler.post(() -> listener.onAdLoaded(items));
                } catch (RuntimeException e) {
                    deliverError(String.valueOf(e.getMessage()), 3);
                }
            }
        });
    }

    private void deliverError(String msg, int code) {
        mainHandler.post(() -> listener.onAdError(msg, code));
    }

    /** One item of a page, as the server stand-in lists it: type, title, author, updateTime, images, url. */
    private final class Item implements IBasicCPUData {
        private final JsonObject json;

        Item(JsonObject json) {
            this.json = json;
        }

        private String string(String name) {
            JsonElement value = json.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        @Override
        public String getType() {
            return string("type");
        }

        @Override
        public String getTitle() {
            return string("title");
        }

        @Override
        public String getAuthor() {
            return string("author");
        }

        @Override
        public String getUpdateTime() {
            return string("updateTime");
        }

        @Override
        public List<String> getImageUrls() {
            JsonElement images = json.get("images");
            if (images == null || !images.isJsonArray()) {
                return Collections.emptyList();
            }
            List<String> urls = new ArrayList<>();
            for (JsonElement image : (JsonArray) images) {
                urls.add(image.getAsString());
            }
            return urls;
        }

        @Override
        public void handleClick(View view) {
            Context from = view != null ? view.getContext() : context;
            Intent intent = new Intent(from, WebpageActivity.class);
            intent.putExtra("arg_url", string("url"));
            intent.putExtra("arg_title", getTitle());
            if (!(from instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
        }
    }
}
