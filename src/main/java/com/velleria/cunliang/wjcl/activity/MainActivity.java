/*
 * Shows the home screen: device details plus seven tiles that lead to tool screens. initViews adds
 * a top-bar button that opens MineActivity, wires the tiles, fills the hardware, brightness and
 * storage text, and then, unless hideAds is set, asks for storage permission and preloads an ad
 * once it is granted. Each tile stores its index in selectedTab. The first tap opens the matching
 * screen through openTabActivity, while later taps call showInterstitialAd. Views are fetched
 * through getCachedView, which caches findViewById results by id.
 */
package com.velleria.cunliang.wjcl.activity;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.ViewIds;
import com.velleria.cunliang.wjcl.common.AdSdkManager;
import com.velleria.cunliang.wjcl.common.AppConfig;
import com.velleria.cunliang.wjcl.common.BaseActivity;
import com.velleria.cunliang.wjcl.common.ImmersionBarHelper;
import com.velleria.cunliang.wjcl.utils.DeviceInfoUtil;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class MainActivity extends BaseActivity {
    /**
     * Maps view ids to views and is created on first use. A lookup that returns null is also
     * stored, but reading it back gives null, so findViewById runs again for that id.
     */
    private HashMap cachedViews;

    /**
     * Stays -1 until a tile is tapped; openTabActivity does nothing for values outside 0 to 6.
     */
    private int selectedTab = -1;
    /**
     * The first tile tap clears this flag and nothing in this class sets it back. After that, taps
     * go to showInterstitialAd, with selectedTab already updated to the tapped tile.
     */
    private boolean canJump = true;

    /**
     * Block values are held as long before they are multiplied, so sizes above the int range don't
     * overflow. The result reads "剩余 available/total ".
     */
    private final String getStorageInfo(File file) {
        StatFs statfs = new StatFs(file.getPath());
        long blocksize = statfs.getBlockSize();
        long blockCount = statfs.getBlockCount();
        long availableBlocks = statfs.getAvailableBlocks();
        String total = Formatter.formatFileSize(this, blockCount * blocksize);
        String available = Formatter.formatFileSize(this, availableBlocks * blocksize);
        return "剩余 " + available + "/" + total + " ";
    }

    /**
     * Gives the used share as a truncated whole percent. Example: 1000 blocks of 4096 bytes with
     * 250 available gives total 4,096,000 and used 3,072,000, so "75%". A zero total gives 0/0 =
     * NaN, which casts to 0, so "0%".
     */
    private final String getStoragePercent(File file) {
        StatFs statfs = new StatFs(file.getPath());
        long blocksize = statfs.getBlockSize();
        long blockCount = statfs.getBlockCount();
        long availableBlocks = statfs.getAvailableBlocks();
        float totalSize = blockCount * blocksize;
        float usedSize = totalSize - availableBlocks * blocksize;
        int result = (int) (usedSize / totalSize * 100);
        return result + "%";
    }

    /**
     * Maps the 0–255 SCREEN_BRIGHTNESS value to a truncated percent, so 128 gives 50.2, shown as
     * "50%". If the setting is missing, the value stays 0 and "0%" is shown.
     */
    private final String getBrightnessPercent() {
        int brightness = 0;

        try {
            double value = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            brightness = (int) (value / 255 * 100);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return brightness + "%";
    }

    /**
     * Both storage summaries are only logged; the storage text view shows the used percent of the
     * internal data partition.
     */
    private final void initDeviceInfo() {
        File sdcardFileDir = Environment.getExternalStorageDirectory();
        String sdcardInfo = this.getStorageInfo(sdcardFileDir);
        File dataFileDir = Environment.getDataDirectory();
        String dataInfo = this.getStorageInfo(dataFileDir);
        Log.i("MainActivity", "SD卡: " + sdcardInfo + "\n手机内部: " + dataInfo);
        ((TextView) this.getCachedView(ViewIds.tv_phone_model)).setText(DeviceInfoUtil.getPhoneModel());
        ((TextView) this.getCachedView(ViewIds.tv_hardware)).setText(Build.HARDWARE);
        ((TextView) this.getCachedView(ViewIds.tv_brightness)).setText(this.getBrightnessPercent());
        ((TextView) this.getCachedView(ViewIds.tv_storage)).setText(this.getStoragePercent(dataFileDir));
    }

    /**
     * All seven listeners follow the same pattern, and their indexes 0–6 match the branches in
     * openTabActivity.
     */
    private final void setTabClickListeners() {
        ((QMUIRadiusImageView2) this.getCachedView(ViewIds.iv_agenum)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.selectedTab = 0;
                if (MainActivity.this.canJump) {
                    MainActivity.this.canJump = false;
                    MainActivity.this.openTabActivity();
                } else {
                    MainActivity.this.showInterstitialAd();
                }

            }
        });
        ((QMUIRadiusImageView2) this.getCachedView(ViewIds.iv_flashlight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.selectedTab = 1;
                if (MainActivity.this.canJump) {
                    MainActivity.this.canJump = false;
                    MainActivity.this.openTabActivity();
                } else {
                    MainActivity.this.showInterstitialAd();
                }

            }
        });
        ((QMUIRadiusImageView2) this.getCachedView(ViewIds.iv_dm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.selectedTab = 2;
                if (MainActivity.this.canJump) {
                    MainActivity.this.canJump = false;
                    MainActivity.this.openTabActivity();
                } else {
                    MainActivity.this.showInterstitialAd();
                }

            }
        });
        ((QMUIRadiusImageView2) this.getCachedView(ViewIds.iv_compass)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.selectedTab = 3;
                if (MainActivity.this.canJump) {
                    MainActivity.this.canJump = false;
                    MainActivity.this.openTabActivity();
                } else {
                    MainActivity.this.showInterstitialAd();
                }

            }
        });
        ((QMUIRadiusImageView2) this.getCachedView(ViewIds.iv_pickpic)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.selectedTab = 4;
                if (MainActivity.this.canJump) {
                    MainActivity.this.canJump = false;
                    MainActivity.this.openTabActivity();
                } else {
                    MainActivity.this.showInterstitialAd();
                }

            }
        });
        ((QMUIRadiusImageView2) this.getCachedView(ViewIds.iv_picker_video)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.selectedTab = 5;
                if (MainActivity.this.canJump) {
                    MainActivity.this.canJump = false;
                    MainActivity.this.openTabActivity();
                } else {
                    MainActivity.this.showInterstitialAd();
                }

            }
        });
        // The device row is index 6, which openTabActivity maps to MinephoneActivity.
        this.getCachedView(ViewIds.ll_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.selectedTab = 6;
                if (MainActivity.this.canJump) {
                    MainActivity.this.canJump = false;
                    MainActivity.this.openTabActivity();
                } else {
                    MainActivity.this.showInterstitialAd();
                }

            }
        });
    }

    /**
     * When hideAds is true, nothing below runs: there is no helper setup, no permission request
     * and no ad preload.
     */
    private final void requestPermissions() {
        if (AppConfig.hideAds) {
            return;
        }
        ImmersionBarHelper helper = ImmersionBarHelper.getInstance();
        helper.setActivity(this);
        helper.setVisible(false);
        ImmersionBarHelper containerHelper = ImmersionBarHelper.getInstance();
        containerHelper.setActivity(this);
        containerHelper.setContainer((FrameLayout) this.getCachedView(ViewIds.ad_container));
        // Asks for the STORAGE permission group. Only the granted callback is overridden here, so
        // nothing in this class reacts to a denial.
        XXPermissions permissionM = XXPermissions.with(this.activity);
        String[] permissions = Permission.Group.STORAGE;
        permissionM.permission(Arrays.copyOf(permissions, permissions.length));
        permissionM.request(new OnPermissionCallback() {
            @Override
            public final void onGranted(List<String> grantedPermissions, boolean all) {
                // The ad preload and the SDK's own permission check start only after storage
                // access is granted.
                MainActivity.this.preloadAd();
                AdSdkManager.get().requestPermissionIfNecessary(MainActivity.this.context);
            }
        });
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).addRightImageButton(R.mipmap.mine, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(MainActivity.this, MineActivity.class, new Pair[0]);
            }
        });
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).setTitle("首页");
        // Order: the tile listeners are set first, then the device text, then the permission
        // request that may start the ad preload.
        this.setTabClickListeners();
        this.initDeviceInfo();
        this.requestPermissions();
    }

    @Override
    protected void openTabActivity() {
        // Each index opens one screen, and the mapping must stay in step with the tile indexes in
        // setTabClickListeners.
        if (this.selectedTab == 0) {
            AnkoInternals.internalStartActivity(this, AgenumActivity.class, new Pair[0]);
        } else if (this.selectedTab == 1) {
            AnkoInternals.internalStartActivity(this, FlashlightActivity.class, new Pair[0]);
        } else if (this.selectedTab == 2) {
            AnkoInternals.internalStartActivity(this, DmActivity.class, new Pair[0]);
        } else if (this.selectedTab == 3) {
            AnkoInternals.internalStartActivity(this, CompassActivity.class, new Pair[0]);
        } else if (this.selectedTab == 4) {
            AnkoInternals.internalStartActivity(this, PickpicActivity.class, new Pair[0]);
        } else if (this.selectedTab == 5) {
            AnkoInternals.internalStartActivity(this, PickerVideoActivity.class, new Pair[0]);
        } else if (this.selectedTab == 6) {
            AnkoInternals.internalStartActivity(this, MinephoneActivity.class, new Pair[0]);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The int id is boxed to an Integer key; each later call for the same id returns the stored
     * view without a findViewById.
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
