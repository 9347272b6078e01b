package com.velleria.cunliang.wjcl.activity

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.Toast
import com.qmuiteam.qmui.widget.dialog.b
import com.velleria.cunliang.wjcl.App
import com.velleria.cunliang.wjcl.R
import com.velleria.cunliang.wjcl.entity.MediaModel
import com.velleria.cunliang.wjcl.utils.FileUtils
import com.velleria.cunliang.wjcl.utils.MediaUtils
import com.velleria.cunliang.wjcl.utils.TimeUtils
import compressor.CompressListener
import compressor.ImageCompressor
import compressor.ImageSource
import kotlinx.android.synthetic.main.activity_compress.*
import org.jetbrains.anko.startActivity
import java.io.File

class CompressActivity : MediaActivity() {

    private var videoPosition = 100
    private lateinit var outPutName: String
    private lateinit var outPutPath: String

    private fun compressVideo() {
        val compressOptions = ImageCompressor.CompressOptions(outPutPath)
        // the output is scaled down to two thirds of the source size
        compressOptions.width = mMediaModel.width / 3 * 2
        compressOptions.height = mMediaModel.height / 3 * 2
        ImageCompressor.compress(ImageSource(mMediaModel.path), compressOptions, object : CompressListener {
            override fun onProgress(progress: Float) {
                if (progress > 1) return
                empty_view.N(true, "正在压缩..." + (progress * 100).toInt() + "%", null, null, null)
            }

            override fun onSuccess() {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        // a result that is not smaller than the source is discarded
                        if (FileUtils.getFileSize(File(outPutPath)) >= mMediaModel.sizeV) {
                            FileUtils.deleteFile(outPutPath)
                            empty_view.N(false, "非常抱歉，此视频好像压缩不成功！", null, null, null)
                        } else {
                            topBar.s("保存", R.id.top_bar_right_text).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    saveCompressedVideo()
                                }
                            })
                            empty_view.L("压缩成功~",null)
                            setupVideoPreview()
                        }
                    }
                })
            }

            override fun onFailure() {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        empty_view.N(false, "压缩失败了！", null, "重试", object : View.OnClickListener {
                            override fun onClick(v: View) {
                                empty_view.N(true, "正在压缩...", null, null, null)
                                compressVideo()
                            }
                        })
                    }
                })
            }

        })
    }

    private fun setupVideoPreview() {
        et_compress.visibility = View.VISIBLE
        et_compress.setText(outPutName.substring(0, outPutName.indexOf(".")))
        fl_video.visibility = View.VISIBLE
        video_view.setVideoPath(outPutPath)
        video_view.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                ib_video_play.visibility = View.VISIBLE
                videoPosition = 100
                video_view.seekTo(videoPosition)
            }
        })
        video_view.seekTo(videoPosition)
        video_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (video_view.isPlaying) {
                    video_view.pause()
                    ib_video_play.visibility = View.VISIBLE
                } else {
                    video_view.start()
                    ib_video_play.visibility = View.GONE
                }
            }
        })
        ib_video_play.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                video_view.start()
                ib_video_play.visibility = View.GONE
            }
        })
    }

    override fun C() {
        if (empty_view.I()) {
            b.a(this)
                .A("正在压缩或保存中，请稍后！")
                .c("确定", CompressDismissListener).u()
        } else {
            super.C()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_compress
    }

    override fun initViews() {
        topBar.t("视频压缩")
        topBar.o().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                C()
            }
        })
        if (hasMediaModel()) {
            val timeStamp = TimeUtils.getTimestamp()
            val nameSuffix: String = mMediaModel.name.substring(mMediaModel.name.indexOf("."))
            outPutName = "compress_$timeStamp$nameSuffix"
            outPutPath = "${App.getContext().getTempPath()}/$outPutName"
            compressVideo()
        }
        initBase()
    }

    companion object CompressCompanion {
        fun start2(context: Context?, MediaModel: MediaModel?) {
            if (context != null) {
                context.startActivity<CompressActivity>("MediaModel" to MediaModel)
            }
        }
    }

    protected fun saveCompressedVideo() {
        val becomeName = et_compress.text.toString()
        if (becomeName.isEmpty()) {
            showTip(topBar, "请输入文件名！")
            return
        }
        empty_view.N(true, "正在保存...", null, null, null)
        (Thread(Runnable() {
            val savePath = "${App.getContext().getMoviesPath()}/$becomeName${outPutName.substring(outPutName.indexOf("."))}"
            var isSaveSuccess = FileUtils.copyFile(outPutPath, savePath)
            if (isSaveSuccess) {
                FileUtils.deleteFile(outPutPath)
                MediaUtils.scanMediaFile(this, savePath)
                runOnUiThread(object :Runnable{
                    override fun run() {
                        Toast.makeText(this@CompressActivity,"保存成功~",Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })
            }else{
                runOnUiThread(object :Runnable{
                    override fun run() {
                        empty_view.L("保存失败了！","请检查视频或文件名是否有误！")
                    }
                })
            }
        })).start()
    }


    override fun onDestroy() {
        FileUtils.deleteFile(outPutPath)
        super.onDestroy()
    }

    override fun onPause() {
        videoPosition = video_view.currentPosition
        if (videoPosition == 0) videoPosition = 100
        ib_video_play.visibility = View.VISIBLE
        if (video_view.isPlaying) video_view.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        video_view.seekTo(videoPosition)
    }

}
