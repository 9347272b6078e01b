/*
 * Base for screens that work on one media file handed in as the Intent extra "MediaModel"; a
 * subclass calls hasMediaModel before touching mMediaModel, which stays null until that call
 * succeeds.
 */
package com.velleria.cunliang.wjcl.activity;

import android.widget.Toast;

import com.velleria.cunliang.wjcl.base.BaseActivity;
import com.velleria.cunliang.wjcl.entity.MediaModel;

import java.io.Serializable;

/**
 * 处理所选媒体文件的页面，媒体由 "MediaModel" 参数传入
 */
public abstract class MediaActivity extends BaseActivity {
    protected MediaModel mMediaModel;

    /**
     * 读取传入的媒体，没有时提示并关闭页面
     */
    protected boolean hasMediaModel() {
        Serializable extra = getIntent().getSerializableExtra("MediaModel");
        if (extra instanceof MediaModel) {
            mMediaModel = (MediaModel) extra;
            return true;
        }
        // An absent extra, or one of another type, shows the toast and finishes the screen; finish
        // does not stop the running method, so callers must return when this gives false.
        Toast.makeText(this, "视频有误！", Toast.LENGTH_SHORT).show();
        finish();
        return false;
    }
}
