/*
 * Plain mutable holder for the four bullet-text settings, all set together by the constructor and
 * changeable one at a time through setters; it has no defaults or range checks, so any int passed
 * in is kept as it is.
 */
package com.velleria.cunliang.wjcl.entity;

/**
 * 弹幕设置：滚动时长(毫秒)、字号、文字颜色、背景颜色
 */
public class SettingsBean {
    private int duration;
    private int size;
    private int textcolor;
    private int bgcolor;

    /**
     * The order is duration, size, text colour, background colour; all four are ints, so passing
     * two of them swapped still compiles.
     */
    public SettingsBean(int duration, int size, int textcolor, int bgcolor) {
        this.duration = duration;
        this.size = size;
        this.textcolor = textcolor;
        this.bgcolor = bgcolor;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public int getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(int bgcolor) {
        this.bgcolor = bgcolor;
    }
}
