package com.velleria.cunliang.wjcl;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velleria.cunliang.wjcl.activity.LauncherActivity;
import com.velleria.cunliang.wjcl.activity.MainActivity;
import com.velleria.cunliang.wjcl.entity.ApiConfig;

import configserver.ConfigServer;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. Starts the config server of stubs/, launches LauncherActivity
 * as the launcher does, follows it to the home screen and prints what that screen shows.
 */
public class StartApp extends TestSupport {

    @Test
    public void start() throws Exception {
        // Port 0 picks a free port, written into the static BASE_URL.
        HttpServer server = ConfigServer.start(0, new File("stubs/config.properties"));
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // a device has a screen brightness setting; Robolectric's settings start empty
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "screen_brightness", 128);
        // The same action and category the launcher uses, so the app sees a normal start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Follows the intent the launcher started instead of opening the home screen directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(launcher)).setup().get();
        System.out.println("Home screen of " + main.getString(R.string.app_name) + ":");
        print(main.getWindow().getDecorView());
        server.stop(0);
    }

    /**
     * Prints depth-first in view order; TextViews with empty text are skipped, QMUIQQFaceView text
     * is printed by its own branch.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof com.qmuiteam.qmui.qqface.QMUIQQFaceView) {
            System.out.println("  " + ((com.qmuiteam.qmui.qqface.QMUIQQFaceView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
