// Stand-in for RxHttp's cookie jar (rxhttp.wrapper.cookie.CookieStore), not served by the registry:
// keeps the cookies that servers set, by host, for the life of the process.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public CookieStore(File directory) {
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        List<Cookie> kept = loadForRequest(url);
        for (Cookie cookie : list) {
            kept.removeIf(c -> c.name().equals(cookie.name()));
            kept.add(cookie);
        }
        cookies.put(url.host(), kept);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> kept = new ArrayList<>();
        for (Cookie cookie : cookies.getOrDefault(url.host(), new ArrayList<>())) {
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                kept.add(cookie);
            }
        }
        return kept;
    }
}
