/*
 * Lists the device's videos in a three-column grid once storage access is granted, lets the user
 * pick one, and hands it to CompressActivity. initViews sets up the grid and asks for the STORAGE
 * group. A full grant loads the list through MediaUtils; anything less shows a prompt that opens
 * the app settings page. returnedFromSettings links that prompt to onResume, which retries loading
 * if the permission was granted in the meantime. selectedMedia holds the current pick and decides
 * whether the confirm button is visible.
 */
package com.velleria.cunliang.wjcl.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velleria.cunliang.wjcl.R
import com.velleria.cunliang.wjcl.ViewIds
import com.velleria.cunliang.wjcl.adapter.VideoPickerAdapter
import com.velleria.cunliang.wjcl.base.BaseActivity
import com.velleria.cunliang.wjcl.entity.MediaModel
import com.velleria.cunliang.wjcl.utils.MediaUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

class PickerVideoActivity : BaseActivity(), VideoPickerAdapter.OnVideoSelectListener {
    private lateinit var adapter:VideoPickerAdapter
    private var selectedMedia: MediaModel? = null
    /**
     * Stays -1 when the intent carries no "flag" extra.
     */
    private var sourceFlag = -1
    // set when the app settings page was opened to grant the permission
    private var returnedFromSettings = false

    override fun onResume() {
        super.onResume()
        // The flag is cleared first so later resumes do not reload. Loading restarts only if the
        // read permission is now granted; otherwise the denied prompt stays on screen.
        if (returnedFromSettings) {
            returnedFromSettings = false
            if (XXPermissions.isGranted(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                findViewById<QMUIEmptyView>(ViewIds.empty_view).show(true)
                loadVideos()
            }
        }
    }

    private fun requestPermissions() {
        XXPermissions.with(this).apply {
            permission(*Permission.Group.STORAGE)
            request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, isAll: Boolean) {
                    // A partial grant of the storage group is handled exactly like a denial.
                    if (isAll) {
                        loadVideos()
                    } else {
                        showPermissionDenied()
                    }
                }
                override fun onDenied(permissions: List<String>, isNever: Boolean) {
                    showPermissionDenied()
                }
            })
        }

    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).apply {
            setTitle("所有视频")
            addLeftBackImageButton().setOnClickListener { finish() }
        }

        sourceFlag = intent.getIntExtra("flag", sourceFlag)
        adapter = VideoPickerAdapter(ArrayList()).setOnVideoSelectListener(this)
        findViewById<RecyclerView>(ViewIds.recycler_picker_video).apply {
            layoutManager = GridLayoutManager(this@PickerVideoActivity, 3)
            adapter = this@PickerVideoActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_picker_video).setOnClickListener { openCompress() }
        requestPermissions()
        preloadAd()
    }

    override fun getLayoutId(): Int = R.layout.activity_picker_video

    private fun loadVideos() {
        val listener = object: MediaUtils.OnMediaLoadListener {
            override fun onMediaLoaded(dataList: ArrayList<MediaModel>) {
                findViewById<QMUIEmptyView>(ViewIds.empty_view).hide()
                adapter.setList(dataList)
                // The empty-state image appears only when the loaded list has no items.
                findViewById<ImageView>(ViewIds.iv_empty).visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
            }
        }
        MediaUtils.loadVideos(this, listener)
    }

    private fun showPermissionDenied() {
        findViewById<QMUIEmptyView>(ViewIds.empty_view).show( false,
            "未授予权限，无法访问媒体库！", null, "打开权限",
            View.OnClickListener {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
                // Marks the trip to settings so that onResume retries loading when the user comes
                // back.
                returnedFromSettings = true
            }
        )
    }

    override fun onVideoSelected(media: MediaModel?) {
        selectedMedia = media
        // A null media means nothing is selected, which hides the confirm button.
        findViewById<ImageButton>(ViewIds.ib_picker_video).visibility = if (selectedMedia != null) View.VISIBLE else View.GONE

    }
    private fun openCompress(){
        // The picker finishes right after starting compression, so backing out of that screen does
        // not return here.
        CompressActivity.start(this,selectedMedia)
        finish()
    }
}
