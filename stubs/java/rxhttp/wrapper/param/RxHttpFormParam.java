// Stand-in for RxHttp's form request (rxhttp.wrapper.param.RxHttpFormParam), not served by the registry:
// posts the form with OkHttp on the io scheduler, parses the JSON answer with gson, and follows RxHttpPlugins' cache mode.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;
import com.velleria.cunliang.wjcl.entity.ApiConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpFormParam {
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    RxHttpFormParam(String url) {
        this.url = url.startsWith("http") ? url : ApiConfig.BASE_URL + url;
    }

    public RxHttpFormParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(execute(), type)).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        StringBuilder cacheKey = new StringBuilder(url);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            body.add(e.getKey(), String.valueOf(e.getValue()));
            if (!RxHttpPlugins.excludeCacheKeys.contains(e.getKey())) {
                cacheKey.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        File cache = RxHttpPlugins.cacheDir == null ? null
                : new File(RxHttpPlugins.cacheDir, Integer.toHexString(cacheKey.toString().hashCode()));
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = RxHttp.client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            String text = response.body().string();
            if (RxHttp.debug) {
                Log.d("RxHttp", url + " " + params + " -> " + text);
            }
            // Only REQUEST_NETWORK_FAILED_READ_CACHE ever reads the cache in this stub, and every
            // mode but ONLY_NETWORK writes it yet still asks the network first, unlike RxHttp,
            // whose cache-first modes can answer from the cache without a request.
            if (cache != null && RxHttpPlugins.cacheMode != CacheMode.ONLY_NETWORK) {
                cache.getParentFile().mkdirs();
                Files.write(cache.toPath(), text.getBytes(StandardCharsets.UTF_8));
            }
            return text;
        } catch (IOException e) {
            if (cache != null && RxHttpPlugins.cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE && cache.isFile()) {
                return new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
            }
            throw e;
        }
    }
}
