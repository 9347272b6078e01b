/*
 * Robolectric tests for the home screen and the hardware-info screen. The first test fixes the
 * screen brightness and grants storage before opening MainActivity, then checks the device lines.
 * It taps each tile in turn and checks which activity each tap starts, ending with the top bar's
 * right image. The second test sets no network, Wi-Fi and mobile in turn, and checks each time how
 * a fresh MinephoneActivity names the network.
 */
package com.velleria.cunliang.wjcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.velleria.cunliang.wjcl.activity.AgenumActivity;
import com.velleria.cunliang.wjcl.activity.CompassActivity;
import com.velleria.cunliang.wjcl.activity.DmActivity;
import com.velleria.cunliang.wjcl.activity.FlashlightActivity;
import com.velleria.cunliang.wjcl.activity.MainActivity;
import com.velleria.cunliang.wjcl.activity.MineActivity;
import com.velleria.cunliang.wjcl.activity.MinephoneActivity;
import com.velleria.cunliang.wjcl.activity.PickerVideoActivity;
import com.velleria.cunliang.wjcl.activity.PickpicActivity;
import com.velleria.cunliang.wjcl.utils.DeviceInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class HomeTest extends TestSupport {

    @Test
    public void homeShowsTheDeviceAndEachTileOpensItsToolOnTheFirstAndLaterTaps() throws Exception {
        grantStorage();
        // 128 on the platform's 0 to 255 brightness scale is shown as 50%.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "screen_brightness", 128);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(DeviceInfoUtil.getPhoneModel(), text(main, R.id.tv_phone_model));
        assertEquals(Build.HARDWARE, text(main, R.id.tv_hardware));
        assertEquals("50%", text(main, R.id.tv_brightness));
        // Any whole percentage passes, since the storage figures depend on the machine running the
        // test.
        assertTrue(text(main, R.id.tv_storage).matches("\\d+%"));

        int[] tiles = {R.id.iv_agenum, R.id.iv_flashlight, R.id.iv_dm, R.id.iv_compass, R.id.iv_pickpic,
                R.id.iv_picker_video, R.id.ll_device, R.id.iv_agenum};
        Class<?>[] tools = {AgenumActivity.class, FlashlightActivity.class, DmActivity.class, CompassActivity.class,
                PickpicActivity.class, PickerVideoActivity.class, MinephoneActivity.class, AgenumActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            // nextStarted takes each started intent off the queue, so every tap is matched with
            // its own intent.
            assertEquals(tools[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        main.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals(MineActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void hardwareInfoShowsTheDeviceAndEachNetworkType() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // -1 stands for no active network, which sets a null NetworkInfo.
        int[] types = {-1, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
        String[] shown = {"无网络", "WIFI", "移动网络"};
        for (int i = 0; i < types.length; i++) {
            shadowOf(manager).setActiveNetworkInfo(types[i] < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            // A new activity on each pass reads the network state that was just set.
            MinephoneActivity phone = Robolectric.setupActivity(MinephoneActivity.class);
            assertEquals(shown[i], text(phone, R.id.tv_networktype));
            assertEquals(DeviceInfoUtil.getPhoneModel(), text(phone, R.id.tv_sjxh));
            assertEquals(Build.VERSION.RELEASE, text(phone, R.id.tv_xtbb));
            // Only non-emptiness is checked, since these values come from the machine running the
            // test.
            assertFalse(text(phone, R.id.tv_snc).isEmpty());
            assertFalse(text(phone, R.id.tv_ip).isEmpty());
        }
    }
}
