/*
 * Compresses a chosen video into a temporary file, lets the user preview it, and copies it under a
 * user-chosen name into the movies folder. initViews builds the temporary name from a timestamp
 * and the source extension, then starts compressVideo, whose callbacks drive empty_view through
 * progress, failure with retry, or success. On success a save button and the preview appear, and
 * saveCompressedVideo copies the file on a worker thread before finishing. videoPosition is shared
 * by the preview listeners and the pause and resume hooks, and onDestroy removes the temporary
 * file.
 */
package com.velleria.cunliang.wjcl.activity

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import android.widget.Toast
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.velleria.cunliang.wjcl.App
import com.velleria.cunliang.wjcl.R
import com.velleria.cunliang.wjcl.entity.MediaModel
import com.velleria.cunliang.wjcl.utils.FileUtils
import com.velleria.cunliang.wjcl.utils.MediaUtils
import com.velleria.cunliang.wjcl.utils.TimeUtils
import compressor.CompressListener
import compressor.ImageCompressor
import compressor.ImageSource
import org.jetbrains.anko.startActivity
import java.io.File

/**
 * Relies on mMediaModel and hasMediaModel from MediaActivity; outPutName and outPutPath are set
 * only when a model is present.
 */
class CompressActivity : MediaActivity() {

    /**
     * Preview position in milliseconds; 100 replaces 0 after completion or a pause at the start,
     * so those seeks land at 100 ms.
     */
    private var videoPosition = 100
    private lateinit var outPutName: String
    private lateinit var outPutPath: String

    /**
     * Each view getter calls findViewById on every access; nothing is cached.
     */
    private val topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
    private val empty_view: QMUIEmptyView get() = findViewById(R.id.empty_view)
    private val et_compress: EditText get() = findViewById(R.id.et_compress)
    private val fl_video: FrameLayout get() = findViewById(R.id.fl_video)
    private val video_view: VideoView get() = findViewById(R.id.video_view)
    private val ib_video_play: ImageButton get() = findViewById(R.id.ib_video_play)

    private fun compressVideo() {
        val compressOptions = ImageCompressor.CompressOptions(outPutPath)
        // the output is scaled down to two thirds of the source size
        compressOptions.width = mMediaModel.width / 3 * 2
        // Integer division runs before the multiply, so a 1000-pixel side becomes 333 * 2 = 666
        // rather than 667, and 1920 x 1080 becomes 1280 x 720.
        compressOptions.height = mMediaModel.height / 3 * 2
        ImageCompressor.compress(ImageSource(mMediaModel.path), compressOptions, object : CompressListener {
            override fun onProgress(progress: Float) {
                // Values above 1 are ignored; 0.427 shows as 42% because toInt truncates.
                if (progress > 1) return
                empty_view.show(true, "正在压缩..." + (progress * 100).toInt() + "%", null, null, null)
            }

            override fun onSuccess() {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        // a result that is not smaller than the source is discarded
                        if (FileUtils.getFileSize(File(outPutPath)) >= mMediaModel.sizeV) {
                            FileUtils.deleteFile(outPutPath)
                            empty_view.show(false, "非常抱歉，此视频好像压缩不成功！", null, null, null)
                        } else {
                            // The save button is added only here, after a smaller result exists at
                            // outPutPath.
                            topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    saveCompressedVideo()
                                }
                            })
                            empty_view.show("压缩成功~",null)
                            setupVideoPreview()
                        }
                    }
                })
            }

            override fun onFailure() {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        empty_view.show(false, "压缩失败了！", null, "重试", object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Retry writes to the same outPutPath and shows the loading state
                                // first, so back presses stay guarded.
                                empty_view.show(true, "正在压缩...", null, null, null)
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
        // Suggests the temporary name up to its first dot, e.g. compress_1234.mp4 gives
        // compress_1234; saveCompressedVideo re-adds the extension.
        et_compress.setText(outPutName.substringBefore("."))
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

    override fun doOnBackPressed() {
        // isLoading is true while compressing or saving because both show empty_view with its
        // loading flag set, so leaving is blocked by a dialog until they end.
        if (empty_view.isLoading) {
            QMUIDialog.MessageDialogBuilder(this)
                .setMessage("正在压缩或保存中，请稍后！")
                .addAction("确定", CompressDismissListener).show()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_compress
    }

    override fun initViews() {
        topBar.setTitle("视频压缩")
        topBar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                doOnBackPressed()
            }
        })
        if (hasMediaModel()) {
            val timeStamp = TimeUtils.getTimestamp()
            // Keeps the extension with its dot: for clip.v1.mp4 the part before the last dot is 7
            // characters long, so substring(7) is .mp4; a name without a dot gives an empty
            // suffix.
            val nameSuffix: String = mMediaModel.name.substring(mMediaModel.name.substringBeforeLast(".").length)
            outPutName = "compress_$timeStamp$nameSuffix"
            outPutPath = "${App.getInstance().getTempPath()}/$outPutName"
            compressVideo()
        }
        preloadAd()
    }

    companion object CompressCompanion {
        fun start(context: Context?, model: MediaModel?) {
            if (context != null) {
                context.startActivity<CompressActivity>("MediaModel" to model)
            }
        }
    }

    protected fun saveCompressedVideo() {
        val becomeName = et_compress.text.toString()
        // Only an empty name is rejected here; a name that cannot be written shows up as a copy
        // failure.
        if (becomeName.isEmpty()) {
            showTip(topBar, "请输入文件名！")
            return
        }
        empty_view.show(true, "正在保存...", null, null, null)
        (Thread(Runnable() {
            // Reuses the extension from the temporary name's first dot, e.g. input trip with
            // compress_1234.mp4 gives movies/trip.mp4.
            val savePath = "${App.getInstance().getMoviesPath()}/$becomeName${outPutName.substring(outPutName.substringBefore(".").length)}"
            var isSaveSuccess = FileUtils.copyFile(outPutPath, savePath)
            if (isSaveSuccess) {
                // After a successful copy the temporary file is removed and the saved file is
                // passed to the media scan with the activity as context.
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
                        empty_view.show("保存失败了！","请检查视频或文件名是否有误！")
                    }
                })
            }
        })).start()
    }


    override fun onDestroy() {
        // outPutPath stays unset when no model was given, and this guard keeps that case from
        // throwing; otherwise deleteFile is called on the temporary path, even after a save
        // already removed it.
        if (::outPutPath.isInitialized) FileUtils.deleteFile(outPutPath)
        super.onDestroy()
    }

    override fun onPause() {
        // Saves the position so onResume can seek back to it; the play button is shown because
        // playback is paused here.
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
