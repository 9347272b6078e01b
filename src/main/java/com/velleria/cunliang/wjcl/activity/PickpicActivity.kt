/*
 * Shows the device's pictures in a three-column grid, lets the user select one and hands it to
 * PiccomActivity through the ib_pick_pic button. initViews sets up the top bar, an empty adapter
 * and the grid, then asks for the storage permission group. Only a grant of the whole group leads
 * to loadImages; any refusal leads to showPermissionDenied, which puts a message in the empty
 * view. The adapter reports each selection through onPicSelected, which keeps it in selectedMedia
 * and shows the button while a selection is held.
 */
package com.velleria.cunliang.wjcl.activity

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velleria.cunliang.wjcl.R
import com.velleria.cunliang.wjcl.ViewIds
import com.velleria.cunliang.wjcl.adapter.PicPickerAdapter
import com.velleria.cunliang.wjcl.base.BaseActivity
import com.velleria.cunliang.wjcl.entity.MediaModel
import com.velleria.cunliang.wjcl.utils.MediaUtils

/**
 * 选择要压缩的图片
 */
class PickpicActivity : BaseActivity(), PicPickerAdapter.OnPicSelectListener {
    private lateinit var adapter: PicPickerAdapter
    /**
     * Last value reported by the adapter; null means nothing is selected. It is passed on as it
     * stands when the button is tapped.
     */
    private var selectedMedia: MediaModel? = null

    override fun getLayoutId(): Int = R.layout.activity_pickpic

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).apply {
            setTitle("所有图片")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        // The adapter starts with no items and is filled later by loadImages;
        // setOnPicSelectListener returns the adapter itself, so the chain can be assigned.
        adapter = PicPickerAdapter(ArrayList()).setOnPicSelectListener(this)
        findViewById<RecyclerView>(ViewIds.recycler_pick_pic).apply {
            layoutManager = GridLayoutManager(this@PickpicActivity, 3)
            // Inside apply, a bare adapter would be the RecyclerView's own property, so the
            // activity's field needs the qualified this.
            adapter = this@PickpicActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        findViewById<ImageButton>(ViewIds.ib_pick_pic).setOnClickListener {
            PiccomActivity.start(this, selectedMedia)
            // Finishing here means going back from the compress screen skips this picker.
            finish()
        }
        XXPermissions.with(this).permission(*Permission.Group.STORAGE).request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, all: Boolean) {
                // onGranted can also report a partial grant; all is false then, and that case is
                // treated as a refusal.
                if (all) loadImages() else showPermissionDenied()
            }

            override fun onDenied(permissions: List<String>, never: Boolean) {
                showPermissionDenied()
            }
        })
        preloadAd()
    }

    private fun loadImages() {
        MediaUtils.loadImages(this) { dataList ->
            findViewById<QMUIEmptyView>(ViewIds.empty_view).hide()
            adapter.setList(dataList)
            // itemCount is read after setList, so it counts the new list; zero shows the empty
            // picture.
            findViewById<ImageView>(ViewIds.iv_empty).visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
        }
    }

    private fun showPermissionDenied() {
        // The false leaves the loading indicator off; there is no detail text and no button.
        findViewById<QMUIEmptyView>(ViewIds.empty_view).show(false, "未授予权限，无法访问媒体库！", null, null, null)
    }

    override fun onPicSelected(media: MediaModel?) {
        selectedMedia = media
        // A null report, such as a deselection, hides the button again.
        findViewById<ImageButton>(ViewIds.ib_pick_pic).visibility = if (media != null) View.VISIBLE else View.GONE
    }
}
