/*
 * Takes one image passed in by the intent, compresses it with Luban into the app's temp directory,
 * and lets the user save the result under a chosen name in the pictures directory. initViews
 * checks the extra, builds a default name and starts compression. CompressCallback reports the
 * outcome on the shared empty view. Only a smaller result adds the save button, which leads to
 * saveCompressed. filepath is written in onSuccess and read in saveCompressed, so saving can only
 * follow a successful compression, and back is blocked while the empty view shows loading.
 */
package com.velleria.cunliang.wjcl.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.velleria.cunliang.wjcl.App
import com.velleria.cunliang.wjcl.R
import com.velleria.cunliang.wjcl.ViewIds
import com.velleria.cunliang.wjcl.base.BaseActivity
import com.velleria.cunliang.wjcl.entity.MediaModel
import com.velleria.cunliang.wjcl.utils.FileUtils
import com.velleria.cunliang.wjcl.utils.MediaUtils
import com.velleria.cunliang.wjcl.utils.TimeUtils
import org.jetbrains.anko.startActivity
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.Locale

open class PiccomActivity : BaseActivity() {
    private lateinit var outPutName: String
    private lateinit var outPutPath: String
    private lateinit var mMediaModel: MediaModel
    private lateinit var filepath: String

    /**
     * Reads the extra on every access. When it is missing or not a MediaModel, including a null
     * model passed through Starter, it shows an error toast and finishes the activity as a side
     * effect, so initViews reads it only once.
     */
    private val hasMediaModel: Boolean
        get() {
            val paramSerializable = intent.getSerializableExtra("parammediamodel")
            if (paramSerializable is MediaModel) {
                mMediaModel = paramSerializable
                return true
            }
            Toast.makeText(this, "图片有误！", Toast.LENGTH_SHORT).show()
            finish()
            return false
        }

    override fun initViews() {
        if (hasMediaModel){
            // Keeps the original extension with its dot: for "photo.jpg" the part before the last
            // dot is "photo" (5 chars), so substring(5) gives ".jpg" and the name becomes
            // "compress_<timestamp>.jpg". A name with no dot gets no extension.
            outPutName = "compress_${TimeUtils.getTimestamp()}${mMediaModel.name.substring(mMediaModel.name.substringBeforeLast(".").length)}"
            outPutPath = App.getInstance().tempPath
            compressMedia(mMediaModel)
        } else {
            // the activity is already finishing, there is nothing to show
            return
        }
        findViewById<EditText>(ViewIds.et_compress).apply {
            visibility = View.VISIBLE
            // Only the base name is prefilled, because saveCompressed appends the extension of the
            // compressed file itself.
            setText(outPutName.substringBefore("."))
        }
        findViewById<QMUITopBarLayout>(ViewIds.topbar).apply {
            setTitle("图片压缩")
            addLeftBackImageButton().setOnClickListener {
                doOnBackPressed()
            }
        }
        preloadAd()
    }

    /**
     * Passes a one-element list to Luban, which writes into outPutPath and reports back through
     * CompressCallback. RetryListener calls this again with the same model.
     */
    private fun compressMedia(model: MediaModel) {
        val mediaFiles = ArrayList<File>()
        mediaFiles.add(File(model.path))
        Luban.with(this).apply {
            load(mediaFiles)
            setTargetDir(outPutPath)
            filter(NonGifFilter())
            setCompressListener(CompressCallback(model))
            launch()
        }
    }

    /**
     * While the empty view is loading (compressing or saving), back only shows a dialog and the
     * activity stays open.
     */
    override fun doOnBackPressed() {
        val emptyView = findViewById<QMUIEmptyView>(ViewIds.empty_view)
        if (emptyView.isLoading) {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("正在压缩或保存中，请稍后！")
            builder.addAction("确定") { dialog, _ -> dialog.dismiss() }
            builder.show()
        } else {
            super.doOnBackPressed()
        }
    }

    private class NonGifFilter : CompressionPredicate {
        override fun apply(path: String?): Boolean {
            // Returns false for a null or empty path or one ending in ".gif" in any letter case,
            // so Luban compresses only non-GIF images.
            return !(TextUtils.isEmpty(path) || path!!.toLowerCase(Locale.getDefault()).endsWith(".gif"))
        }
    }

    companion object Starter{
        /**
         * Does nothing without a context. A null model is still passed on, and hasMediaModel then
         * rejects it.
         */
        fun start(context: Context?,model: MediaModel?){
            if(context==null) return
            context.startActivity<PiccomActivity>("parammediamodel" to model)
        }
    }
    inner class CompressCallback internal constructor(private val model: MediaModel) : OnCompressListener {

        override fun onStart() {

        }

        /**
         * A result at least as large as the original counts as a failure (for example 2.1 MB from
         * a 2 MB image). It shows an error and adds no save button.
         */
        override fun onSuccess(file: File?) {
            // the compressed file is not smaller than the original
            if (FileUtils.getFileSize(file) >= mMediaModel.sizeV) {
                FileUtils.deleteFile(outPutPath)
                findViewById<QMUIEmptyView>(ViewIds.empty_view).
                    show(false, "非常抱歉，此图片好像压缩不成功！", null, null, null)
                return
            }
            findViewById<QMUITopBarLayout>(ViewIds.topbar).apply {
                // The save button is added only here, so filepath is always set before
                // saveCompressed can run.
                addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(SaveListener())
            }
            findViewById<QMUIEmptyView>(ViewIds.empty_view).show("压缩成功~",null)
            filepath = file?.absolutePath.toString()
            val bmp = BitmapFactory.decodeFile(file?.absolutePath)
            findViewById<ImageView>(ViewIds.iv_picture).setImageBitmap(bmp)
        }

        override fun onError(e: Throwable) {
            // The retry button restarts compression from the same model and shows the loading
            // state again.
            findViewById<QMUIEmptyView>(ViewIds.empty_view).show(false,"压缩失败了！",null,"重试", RetryListener())
        }

        private inner class RetryListener : View.OnClickListener {

            override fun onClick(v: View) {
                findViewById<QMUIEmptyView>(ViewIds.empty_view).show(true,"正在压缩...",null,null, null)
                compressMedia(model)
            }
        }

        private inner class SaveListener : View.OnClickListener {

            override fun onClick(v: View) {
                saveCompressed()
            }
        }
    }

    fun saveCompressed() {
        val et = findViewById<EditText>(ViewIds.et_compress)
        val fileName = et.text.toString()
        // An empty name only shows a tip, and nothing is saved.
        if (fileName.length == 0) {
            showTip(findViewById<QMUITopBarLayout>(ViewIds.topbar),"请输入文件名！")
            return
        }
        findViewById<QMUIEmptyView>(ViewIds.empty_view).show(true,"正在保存...",null,null, null)
        // Copying runs off the main thread, so every view update and the finish call go through
        // runOnUiThread.
        Thread {
            // For example, the name "holiday" and a compressed file ending in ".jpg" give
            // "<picturesPath>/holiday.jpg".
            val newFilePath = App.getInstance().picturesPath + "/" + fileName + filepath.substring(filepath.lastIndexOf("."))
            if (FileUtils.copyFile(filepath, newFilePath)) {
                // After a successful copy, the temp file is removed and the new file is registered
                // with the media scanner so it shows up in galleries.
                FileUtils.deleteFile(filepath)
                MediaUtils.scanMediaFile(this@PiccomActivity, newFilePath)
                runOnUiThread {
                    Toast.makeText(this@PiccomActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                runOnUiThread {
                    // On failure the activity stays open, so the user can edit the name and press
                    // save again.
                    findViewById<QMUIEmptyView>(ViewIds.empty_view).show("保存失败了！","请检查文件名是否有误！")
                }
            }
        }.start()
    }
    override fun getLayoutId(): Int = R.layout.activity_piccom
}
