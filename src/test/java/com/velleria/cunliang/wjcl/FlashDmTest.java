/*
 * Robolectric tests for the flashlight and the scrolling-text screen. The torch test gives the
 * device a flash feature and one camera, then toggles the switch and reads the torch mode and the
 * lamp picture. It also checks that destroying the screen with the torch on turns the torch off.
 * Without the flash feature, the screen shows a toast and sets full window brightness. The
 * DmActivity tests check typed text, size, colours, speed, tap-to-hide and the back key, using
 * distanceIn100ms to compare speeds.
 */
package com.velleria.cunliang.wjcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.velleria.cunliang.wjcl.activity.DmActivity;
import com.velleria.cunliang.wjcl.activity.FlashlightActivity;
import com.velleria.cunliang.wjcl.view.BulletTextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

public class FlashDmTest extends TestSupport {

    @Test
    public void switchTurnsTheTorchOnAndOff() {
        Context app = RuntimeEnvironment.getApplication();
        // Both the feature flag and camera "0" are set up; the next test leaves them out and gets
        // the screen-light path.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ActivityController<FlashlightActivity> controller = Robolectric.buildActivity(FlashlightActivity.class).setup();
        FlashlightActivity flashlight = controller.get();
        ImageView lamp = flashlight.findViewById(R.id.ivFlashlight);

        flashlight.findViewById(R.id.ivSwitch).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // getCreatedFromResId tells which picture the lamp shows: flashlightk while the torch is
        // on, flashlightg while it is off.
        assertEquals(R.mipmap.flashlightk, shadowOf(lamp.getDrawable()).getCreatedFromResId());
        flashlight.findViewById(R.id.ivSwitch).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.mipmap.flashlightg, shadowOf(lamp.getDrawable()).getCreatedFromResId());

        // leaving the screen with the torch on turns it off
        flashlight.findViewById(R.id.ivSwitch).performClick();
        // The switch was tapped a third time, so the torch is on when the screen is destroyed.
        controller.destroy();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void withoutAFlashTheScreenLightsAtFullBrightness() {
        FlashlightActivity flashlight = Robolectric.setupActivity(FlashlightActivity.class);
        assertEquals("你的手机没有闪光灯!\n  启用屏幕手电模式!", ShadowToast.getTextOfLatestToast());
        // 1.0 is the top of the window's 0 to 1 brightness range.
        assertEquals(1.0f, flashlight.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void typedTextAndEachSettingReachTheScrollingText() {
        // With frames paused, the text only moves as the looper clock is advanced, so the
        // distances depend on simulated time.
        ShadowChoreographer.setPaused(true);
        DmActivity dm = Robolectric.setupActivity(DmActivity.class);
        BulletTextView bullet = dm.findViewById(R.id.bullet_text);
        ((EditText) dm.findViewById(R.id.et_content)).setText("你好世界");
        assertEquals("你好世界", bullet.getText().toString());

        dm.findViewById(R.id.iv_setting).performClick();
        assertEquals(View.VISIBLE, dm.findViewById(R.id.nsv_setting).getVisibility());
        ((RadioGroup) dm.findViewById(R.id.rg_size)).check(R.id.size3);
        // size3 means 600 sp; scaledDensity turns that into the pixel size that TextView reports.
        assertEquals(600 * dm.getResources().getDisplayMetrics().scaledDensity, bullet.getTextSize(), 0.01f);
        ((RadioGroup) dm.findViewById(R.id.rg_text_color)).check(R.id.textred);
        assertEquals(Color.parseColor("#FE0000"), bullet.getCurrentTextColor());
        ((RadioGroup) dm.findViewById(R.id.rg_bg_color)).check(R.id.bgblue);
        assertEquals(Color.parseColor("#0076FE"), ((ColorDrawable) bullet.getBackground()).getColor());

        ((RadioGroup) dm.findViewById(R.id.rg_speed)).check(R.id.text5);
        float fast = distanceIn100ms(bullet);
        ((RadioGroup) dm.findViewById(R.id.rg_speed)).check(R.id.text1);
        float slow = distanceIn100ms(bullet);
        // The text5 speed must move about five times as far as text1 in the same 100 ms; the ratio
        // may fall anywhere from 4.5 to 5.5.
        assertEquals(5f, fast / slow, 0.5f);

        bullet.performClick();
        // A tap on the text hides both the footer and the settings panel; a second tap brings only
        // the footer back.
        assertEquals(View.GONE, dm.findViewById(R.id.foot).getVisibility());
        assertEquals(View.GONE, dm.findViewById(R.id.nsv_setting).getVisibility());
        bullet.performClick();
        assertEquals(View.VISIBLE, dm.findViewById(R.id.foot).getVisibility());
    }

    @Test
    public void backClosesTheSettingsPanelBeforeLeaving() {
        DmActivity dm = Robolectric.setupActivity(DmActivity.class);
        dm.findViewById(R.id.iv_setting).performClick();
        dm.onBackPressed();
        assertEquals(View.GONE, dm.findViewById(R.id.nsv_setting).getVisibility());
        // The first back only closes the open panel; the second one finishes the activity.
        assertFalse(dm.isFinishing());
        dm.onBackPressed();
        assertTrue(dm.isFinishing());
    }

    private static float distanceIn100ms(BulletTextView bullet) {
        // The first 50 ms run without being measured. getDx is then read before and after 100 more
        // ms, and getDx falls as the text moves; a start of 300 and an end of 250 give 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        float start = bullet.getDx();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return start - bullet.getDx();
    }
}
