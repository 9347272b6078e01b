/*
 * Shows a hardware-info screen with text for the phone model, system name and version, time,
 * storage figures for the internal data partition, network type and IP address. It then adds a
 * back button and title and shows an ad in ad_container. Each of the three storage helpers builds
 * its own StatFs and turns block counts times block size into byte counts, formatted with
 * Formatter.
 */
package com.velleria.cunliang.wjcl.activity;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.ViewIds;
import com.velleria.cunliang.wjcl.common.BaseActivity;
import com.velleria.cunliang.wjcl.utils.DeviceInfoUtil;
import com.velleria.cunliang.wjcl.utils.IpAddressUtil;

import java.io.File;
import java.util.HashMap;

public final class MinephoneActivity extends BaseActivity {
    private HashMap cachedViews;

    /**
     * Available bytes are available blocks times block size, formatted and given a leading space.
     */
    private final String getAvailableStorage(File file) {
        StatFs fs = new StatFs(file.getPath());
        long blockSize = fs.getBlockSize();
        long availableBytes = fs.getAvailableBlocks() * blockSize;
        String available = Formatter.formatFileSize(this, availableBytes);
        return " " + available;
    }

    /**
     * Used bytes are total minus available. Example: 1000 blocks of 4096 bytes with 250 available
     * gives 3,072,000 bytes before formatting. Blocks that ordinary apps can't use are not counted
     * as available, so they show up as used.
     */
    private final String getUsedStorage(File file) {
        StatFs fs = new StatFs(file.getPath());
        long blockSize = fs.getBlockSize();
        long totalBytes = fs.getBlockCount() * blockSize;
        long availableBytes = fs.getAvailableBlocks() * blockSize;
        return Formatter.formatFileSize(this, totalBytes - availableBytes);
    }

    /**
     * Total bytes are block count times block size, the same figure that getUsedStorage subtracts
     * from.
     */
    private final String getTotalStorage(File file) {
        StatFs fs = new StatFs(file.getPath());
        long blockSize = fs.getBlockSize();
        long totalBytes = fs.getBlockCount() * blockSize;
        return Formatter.formatFileSize(this, totalBytes);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    protected void initViews() {
        ((TextView) this.getCachedView(ViewIds.tv_sjxh)).setText(DeviceInfoUtil.getPhoneModel());
        TextView systemView = (TextView) this.getCachedView(ViewIds.tv_xt);
        systemView.setText("Android");
        ((TextView) this.getCachedView(ViewIds.tv_xtbb)).setText(DeviceInfoUtil.getSystemVersion());
        ((TextView) this.getCachedView(ViewIds.tv_time)).setText(DeviceInfoUtil.getTime());
        File dataDir = Environment.getDataDirectory();
        TextView textView = (TextView) this.getCachedView(ViewIds.tv_snc);
        textView.setText(this.getTotalStorage(dataDir));
        textView = (TextView) this.getCachedView(ViewIds.tv_kxnc);
        textView.setText(this.getAvailableStorage(dataDir));
        textView = (TextView) this.getCachedView(ViewIds.tv_yync);
        textView.setText(this.getUsedStorage(dataDir));
        // NETWORK_NONE shows "无网络", Wi-Fi and Ethernet both show "WIFI", and any other type shows
        // "移动网络".
        int networkType = DeviceInfoUtil.getNetworkType(this);
        if (networkType != DeviceInfoUtil.NETWORK_NONE) {
            if (networkType == DeviceInfoUtil.NETWORK_WIFI || networkType == DeviceInfoUtil.NETWORK_ETHERNET) {
                textView = (TextView) this.getCachedView(ViewIds.tv_networktype);
                textView.setText("WIFI");
            } else {
                textView = (TextView) this.getCachedView(ViewIds.tv_networktype);
                textView.setText("移动网络");
            }
        } else {
            textView = (TextView) this.getCachedView(ViewIds.tv_networktype);
            textView.setText("无网络");
        }

        textView = (TextView) this.getCachedView(ViewIds.tv_ip);
        textView.setText(IpAddressUtil.getIpAddress(this));
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The back button closes this screen, returning to the screen that opened it.
                MinephoneActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).setTitle("硬件信息");
        // The ad step runs last, after every text view is filled: the ad is preloaded, then shown
        // in the ad_container frame.
        this.preloadAd();
        this.showAd((FrameLayout) this.getCachedView(ViewIds.ad_container));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_minephone;
    }

    /**
     * Caches findViewById results by boxed id, so repeated calls for the same id reuse the stored
     * view; a stored null is looked up again.
     */
    public View getCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.cachedViews.put(i, view);
        }

        return view;
    }
}
