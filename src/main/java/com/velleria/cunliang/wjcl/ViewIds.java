/*
 * Gathers the view ids that screens pass to findViewById into one class, each field holding the
 * same int as the R.id entry of the same name. A lookup through ViewIds and one through R.id
 * therefore find the same view, as PrivacyActivity does with topbar and tv_content. The class
 * keeps no state beyond these constants and needs no call order. It adds no ids of its own, so
 * every name here must already exist among the layout ids.
 */
package com.velleria.cunliang.wjcl;

/**
 * 视图id，与 R.id 取值相同
 */
public final class ViewIds {
    /**
     * Each constant is assigned straight from R.id, so renaming or removing an id in the layouts
     * breaks the build in this class instead of failing later at a findViewById call.
     */
    public static final int ad_container = R.id.ad_container;
    public static final int banner_container = R.id.banner_container;
    public static final int btn_calculate = R.id.btn_calculate;
    public static final int btn_close_setting = R.id.btn_close_setting;
    public static final int bullet_text = R.id.bullet_text;
    public static final int container = R.id.container;
    public static final int empty_view = R.id.empty_view;
    public static final int et_compress = R.id.et_compress;
    public static final int et_content = R.id.et_content;
    public static final int foot = R.id.foot;
    public static final int ib_pick_pic = R.id.ib_pick_pic;
    public static final int ib_picker_video = R.id.ib_picker_video;
    public static final int iv_agenum = R.id.iv_agenum;
    public static final int iv_compass = R.id.iv_compass;
    public static final int iv_dm = R.id.iv_dm;
    public static final int iv_empty = R.id.iv_empty;
    public static final int iv_flashlight = R.id.iv_flashlight;
    public static final int iv_picker_video = R.id.iv_picker_video;
    public static final int iv_pickpic = R.id.iv_pickpic;
    public static final int iv_picture = R.id.iv_picture;
    public static final int iv_setting = R.id.iv_setting;
    public static final int ll_device = R.id.ll_device;
    public static final int nsv_setting = R.id.nsv_setting;
    public static final int recycler_mine = R.id.recycler_mine;
    public static final int recycler_pick_pic = R.id.recycler_pick_pic;
    public static final int recycler_picker_video = R.id.recycler_picker_video;
    public static final int rg_bg_color = R.id.rg_bg_color;
    public static final int rg_size = R.id.rg_size;
    public static final int rg_speed = R.id.rg_speed;
    public static final int rg_text_color = R.id.rg_text_color;
    public static final int sun = R.id.sun;
    public static final int topbar = R.id.topbar;
    public static final int tv_app_version = R.id.tv_app_version;
    public static final int tv_brightness = R.id.tv_brightness;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_hardware = R.id.tv_hardware;
    public static final int tv_ip = R.id.tv_ip;
    public static final int tv_kxnc = R.id.tv_kxnc;
    public static final int tv_networktype = R.id.tv_networktype;
    public static final int tv_phone_model = R.id.tv_phone_model;
    public static final int tv_sjxh = R.id.tv_sjxh;
    public static final int tv_snc = R.id.tv_snc;
    public static final int tv_storage = R.id.tv_storage;
    public static final int tv_submit = R.id.tv_submit;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_xt = R.id.tv_xt;
    public static final int tv_xtbb = R.id.tv_xtbb;
    public static final int tv_yync = R.id.tv_yync;
}
