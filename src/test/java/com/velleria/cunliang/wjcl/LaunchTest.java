/*
 * Starts LauncherActivity against a local HTTP server on a free port, whose address replaces
 * ApiConfig.BASE_URL. With the config server and its stub file, the ads are hidden and the
 * launcher goes straight to MainActivity and finishes. With a server that fails every request, the
 * launcher asks three times, keeps ads on and still reaches MainActivity.
 */
package com.velleria.cunliang.wjcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velleria.cunliang.wjcl.activity.LauncherActivity;
import com.velleria.cunliang.wjcl.activity.MainActivity;
import com.velleria.cunliang.wjcl.common.AppConfig;
import com.velleria.cunliang.wjcl.entity.ApiConfig;

import configserver.ConfigServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends TestSupport {

    @Test
    public void serverHidingAdsForTheChannelLeadsStraightHome() throws Exception {
        // Port 0 lets the system pick a free port; the next line reads the port that was actually
        // bound.
        HttpServer server = ConfigServer.start(0, new File("stubs/config.properties"));
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
            assertEquals(MainActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
            assertTrue(AppConfig.hideAds);
            assertTrue(launcher.isFinishing());
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void failingServerIsAskedThreeTimesThenTheSplashAdPathLeadsHome() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Length -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
            assertEquals(MainActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
            // Exactly three requests: the failures are retried, then given up.
            assertEquals(3, requests.get());
            assertFalse(AppConfig.hideAds);
        } finally {
            server.stop(0);
        }
    }
}
