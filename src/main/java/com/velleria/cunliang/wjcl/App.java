/*
 * Application subclass that records itself in a static field during onCreate, installs MultiDex
 * before the base context is used, and initializes the permission, swipe-back, HTTP and LitePal
 * libraries at startup. It also hands out storage paths: a temp folder under the external cache
 * dir, and public Pictures and Movies folders suffixed with the app name. Each folder is created
 * on demand before its path is returned.
 */
package com.velleria.cunliang.wjcl;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.velleria.cunliang.wjcl.utils.FileUtils;
import com.velleria.cunliang.wjcl.utils.HttpManager;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }


    /**
     * 获取外部cache路径
     */
    public String getExternalCachePath() {
        return getExternalCacheDir().getAbsolutePath();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Done here rather than in onCreate so classes in secondary dex files can be loaded before
        // anything else runs.
        MultiDex.install(this);
    }

    /**
     * 临时文件路径
     */
    public String getTempPath() {
        File parentDir = new File(getExternalCachePath() + "/temp");
        if (!parentDir.exists() || parentDir.isFile()) {
            parentDir.mkdirs();
        }
        return parentDir.getAbsolutePath();
    }

    /**
     * 图片路径
     */
    public String getPicturesPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createDirectory(path);
        return path;
    }

    /**
     * 视频路径
     */
    public String getMoviesPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                .getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createDirectory(path);
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        XXPermissions.setScopedStorage(true);
        QMUISwipeBackActivityManager.init(this);
        HttpManager.init(this);
        LitePal.initialize(this);
    }
}
