/*
 * Turns the phone's flash on and off as a torch, or raises the screen to full brightness when
 * there is no flash unit. On Android M and later, turnOnFlash and turnOffFlash use CameraManager
 * torch mode on camera id "0"; on older versions they open, preview and release a Camera. flashOn
 * is flipped after every tap on ivSwitch, and onDestroy reads it to switch the torch off. A banner
 * ad is loaded into flBanner.
 */
package com.velleria.cunliang.wjcl.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velleria.cunliang.wjcl.R
import com.velleria.cunliang.wjcl.base.BaseActivity

class FlashlightActivity : BaseActivity() {

    private var camera: Camera? = null
    /**
     * True means the next tap turns the torch on; after a tap that lit it, flashOn is false, which
     * onDestroy uses to switch it off.
     */
    private var flashOn = true

    private var cameraManager: CameraManager? = null

    private val topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
    private val ivSwitch: ImageView get() = findViewById(R.id.ivSwitch)
    private val ivFlashlight: ImageView get() = findViewById(R.id.ivFlashlight)
    private val flBanner: FrameLayout get() = findViewById(R.id.flBanner)

    override fun getLayoutId(): Int {
        return R.layout.activity_flashlight
    }

    override fun initViews() {
        topBar.setTitle("手电筒")
        topBar.setBackgroundColor(resources.getColor(R.color.black))
        topBar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                doOnBackPressed()
            }
        })
        // Without a flash the switch gets no listener, so only the brightness change applies.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Toast.makeText(this, "你的手机没有闪光灯!\n  启用屏幕手电模式!", Toast.LENGTH_SHORT).show()
            setMaxBrightness()
        } else {
            ivSwitch.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (flashOn) {
                        turnOnFlash()
                    } else {
                        turnOffFlash()
                    }
                    flashOn = !flashOn
                }
            })
        }
        preloadAd()
        showAd(flBanner)
    }

    private fun turnOffFlash() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // cameraManager is assigned only in turnOnFlash, so switching off before any
                // switch-on does nothing.
                if (cameraManager == null) return
                cameraManager?.setTorchMode("0", false)
                ivFlashlight.setImageResource(R.mipmap.flashlightg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Stops the preview and releases the camera that turnOnFlash opened on older versions.
            if (camera == null) return
            ivFlashlight.setImageResource(R.mipmap.flashlightg)
            camera?.stopPreview()
            camera?.release()
        }
    }

    @SuppressLint("NewApi")
    private fun turnOnFlash() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
                if (cameraManager == null) return
                cameraManager?.setTorchMode("0", true)
                ivFlashlight.setImageResource(R.mipmap.flashlightk)
            } else {
                // Camera.open opens the first back-facing camera; torch mode is applied through
                // its parameters before the preview is started.
                val camera = Camera.open()
                this.camera = camera
                val parameters = camera.parameters
                parameters?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                camera.parameters = parameters
                camera.startPreview()
                ivFlashlight.setImageResource(R.mipmap.flashlightk)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setMaxBrightness() {
        val attr = window.attributes
        // 1.0f is the top of the 0 to 1 window brightness range and affects only this window.
        attr.screenBrightness = 1.0f
        window.attributes = attr
    }

    override fun isSwipeBackEnabled(): Boolean = false

    override fun onDestroy() {
        if (!flashOn) turnOffFlash()
        super.onDestroy()
    }

}
