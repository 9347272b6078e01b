// Stand-in for RxHttp's global settings (rxhttp.RxHttpPlugins), not served by the registry: the cache folder and mode.
package rxhttp;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {
    public static File cacheDir;
    public static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    public static final Set<String> excludeCacheKeys = new HashSet<>();

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys.addAll(Arrays.asList(keys));
    }
}
