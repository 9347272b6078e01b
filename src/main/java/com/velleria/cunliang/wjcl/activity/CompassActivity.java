/*
 * Compass screen: the top bar and banner container are bound by ButterKnife, while the compass
 * view is looked up directly. A listener on the orientation sensor, registered at game rate,
 * passes each azimuth reading to ChaosCompassView.setVal. A reading of exactly 0 is taken as a
 * missing sensor and triggers a one-time dialog whose button closes the screen. The listener is
 * unregistered in onDestroy.
 */
package com.velleria.cunliang.wjcl.activity;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.common.BannerBaseActivity;
import com.velleria.cunliang.wjcl.view.ChaosCompassView;

@SuppressLint("NonConstantResourceId")
public class CompassActivity extends BannerBaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView1)
    FrameLayout bannerView1;

    private void onTopBarBackClick(View view) {
        this.finishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compass;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    private SensorManager sensorManager;
    private float currentAzimuth;
    private ChaosCompassView compassView;
    private SensorEventListener sensorListener;

    @Override
    protected void initViews() {

        topBar.setTitle("指南针");
        topBar.setBackgroundColor(getResources().getColor(R.color.black));
        topBar.addLeftBackImageButton().setOnClickListener(CompassActivity.this::onTopBarBackClick);
        compassView = findViewById(R.id.ccv);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // For the orientation sensor, values[0] is the azimuth in degrees, from 0 to 360.
                currentAzimuth = event.values[0];
                if (currentAzimuth == 0) {
                    // Only the first zero reading shows the dialog, and it still passes 0 to the
                    // view; later zero readings return before updating it.
                    if (alertShown) {
                        return;
                    }
                    alertShown = true;
                    QMUIDialog.MessageDialogBuilder cb = new QMUIDialog.MessageDialogBuilder(CompassActivity.this.activity);
                    cb.setMessage("没有检测到相关传感器，无法使用指南针");
                    cb.setTitle("提示");
                    cb.addAction("确认", (dialog, which) -> {
                        CompassActivity.this.finish();
                        dialog.dismiss();
                    });
                    cb.show();
                }
                compassView.setVal(currentAzimuth);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

        Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Without this sensor no listener is registered, so no events arrive and the dialog is
        // never shown.
        if (orientationSensor != null)
            sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
        dismissLoadingDialog();
        showAd(bannerView1);
    }

    private boolean alertShown = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops callbacks so the listener no longer updates the view of a destroyed activity.
        sensorManager.unregisterListener(sensorListener);
    }
}
