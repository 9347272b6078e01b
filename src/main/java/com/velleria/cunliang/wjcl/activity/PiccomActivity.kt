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
import com.qmuiteam.qmui.widget.dialog.b
import com.velleria.cunliang.wjcl.App
import com.velleria.cunliang.wjcl.R
import com.velleria.cunliang.wjcl.ViewIds
import com.velleria.cunliang.wjcl.base.BaseActivity
import com.velleria.cunliang.wjcl.entity.MediaModel
import com.velleria.cunliang.wjcl.utils.FileUtils
import com.velleria.cunliang.wjcl.utils.MediaUtils
import com.velleria.cunliang.wjcl.utils.TimeUtils
import m.a.a.e_2
import m.a.a.f_2
import org.jetbrains.anko.startActivity
import java.io.File
import java.util.Locale

open class PiccomActivity : BaseActivity() {
    private lateinit var outPutName: String
    private lateinit var outPutPath: String
    private lateinit var mMediaModel: MediaModel
    private lateinit var filepath: String

    private val isSuccess: Boolean
        get() {
            val paramSerializable = intent.getSerializableExtra("parammediamodel")
            if (paramSerializable != null && paramSerializable is MediaModel) {
                mMediaModel = paramSerializable
                return true
            }
            Toast.makeText(this, "图片有误！", Toast.LENGTH_SHORT).show()
            finish()
            return false
        }

    override fun initView() {
        if (isSuccess){
            outPutName = "compress_${TimeUtils.getTimestamp()}${mMediaModel.name.substring(mMediaModel.name.indexOf("."))}"
            outPutPath = App.getContext().cacheTempPath
            compressMedia(mMediaModel)
        } else {
            // the activity is already finishing, there is nothing to show
            return
        }
        findViewById<EditText>(ViewIds.et_compress).apply {
            visibility = View.VISIBLE
            setText(outPutName.substring(0,outPutName.indexOf(".")))
        }
        findViewById<QMUITopBarLayout>(ViewIds.topbar).apply {
            t("图片压缩")
            o().setOnClickListener {
                doOnBackPressed()
            }
        }
        afterInitView()
    }

    private fun compressMedia(model: MediaModel) {
        val mediaFiles = ArrayList<File>()
        mediaFiles.add(File(model.path))
        e_2.j(this).apply {
            n(mediaFiles)
            p(outPutPath)
            i(NonGifFilter())
            o(CompressCallback(model))
            j()
        }
    }

    override fun doOnBackPressed() {
        val emptyView = findViewById<QMUIEmptyView>(ViewIds.empty_view)
        if (emptyView.I()) {
            val builder = b.a(this)
            builder.A("正在压缩或保存中，请稍后！")
            builder.c("确定") { dialog, _ -> dialog.dismiss() }
            builder.u()
        } else {
            super.doOnBackPressed()
        }
    }

    private class NonGifFilter : m.a.a.b {
        override fun a(path: String?): Boolean {
            return !(TextUtils.isEmpty(path) || path!!.toLowerCase(Locale.getDefault()).endsWith(".gif"))
        }
    }

    companion object Starter{
        fun start3(context: Context?,model: MediaModel?){
            if(context==null) return
            context.startActivity<PiccomActivity>("parammediamodel" to model)
        }
    }
    inner class CompressCallback internal constructor(private val model: MediaModel) : f_2 {

        override fun a() {

        }

        override fun c(file: File?) {
            // the compressed file is not smaller than the original
            if (FileUtils.getFileSize(file) >= mMediaModel.sizeV) {
                FileUtils.deleteFile(outPutPath)
                findViewById<QMUIEmptyView>(ViewIds.empty_view).
                    N(false, "非常抱歉，此图片好像压缩不成功！", null, null, null)
                return
            }
            findViewById<QMUITopBarLayout>(ViewIds.topbar).apply {
                s("保存", R.id.top_bar_right_text).setOnClickListener(SaveListener())
            }
            findViewById<QMUIEmptyView>(ViewIds.empty_view).L("压缩成功~",null)
            filepath = file?.absolutePath.toString()
            val bmp = BitmapFactory.decodeFile(file?.absolutePath)
            findViewById<ImageView>(ViewIds.iv_picture).setImageBitmap(bmp)
        }

        override fun b(e: Throwable) {
            findViewById<QMUIEmptyView>(ViewIds.empty_view).N(false,"压缩失败了！",null,"重试", RetryListener())
        }

        private inner class RetryListener : View.OnClickListener {

            override fun onClick(v: View) {
                findViewById<QMUIEmptyView>(ViewIds.empty_view).N(true,"正在压缩...",null,null, null)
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
        if (fileName.length == 0) {
            showTip(findViewById<QMUITopBarLayout>(ViewIds.topbar),"请输入文件名！")
            return
        }
        findViewById<QMUIEmptyView>(ViewIds.empty_view).N(true,"正在保存...",null,null, null)
        Thread {
            val newFilePath = App.getContext().picturesPath + "/" + fileName + filepath.substring(filepath.indexOf("."))
            if (FileUtils.copyFile(filepath, newFilePath)) {
                FileUtils.deleteFile(filepath)
                MediaUtils.scanMediaFile(this@PiccomActivity, newFilePath)
                runOnUiThread {
                    Toast.makeText(this@PiccomActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                runOnUiThread {
                    findViewById<QMUIEmptyView>(ViewIds.empty_view).L("保存失败了！","请检查文件名是否有误！")
                }
            }
        }.start()
    }
    override fun getLayoutId(): Int = R.layout.activity_piccom
}
