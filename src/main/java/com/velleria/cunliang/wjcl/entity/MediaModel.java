/*
 * Describes one picked image or video as a Serializable value, so it can travel between screens as
 * an Intent extra, the way MediaActivity reads it. The byte size is kept twice, as the number
 * sizeV and as the text size, and the duration is stored as a long that getDuration turns into
 * text through MediaUtils.formatDuration.
 */
package com.velleria.cunliang.wjcl.entity;

import com.velleria.cunliang.wjcl.utils.MediaUtils;

import java.io.Serializable;

/**
 * 媒体文件（图片或视频）
 */
public class MediaModel implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so adding or
     * removing a field stops objects written with the old shape from being read back.
     */
    private String path;
    private String name;
    private long sizeV;
    /**
     * size is stored as the text given and is never derived from sizeV, so the two disagree if
     * only one of them is set.
     */
    private String size;
    private String mimeType;
    private int width;
    private int height;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSizeV() {
        return sizeV;
    }

    public void setSizeV(long sizeV) {
        this.sizeV = sizeV;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 时长文本，如 01:05
     */
    public String getDuration() {
        // The getter returns formatted text rather than the stored long, so the raw duration
        // cannot be read back through this class.
        return MediaUtils.formatDuration(duration);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
