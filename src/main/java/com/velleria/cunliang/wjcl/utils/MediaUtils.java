/*
 * Loads image and video entries from MediaStore on a background thread. Each row whose file still
 * exists becomes a MediaModel with its path, name, byte size, formatted size, MIME type and
 * dimensions, plus the duration for videos. The finished list goes to an OnMediaLoadListener on
 * the UI thread. Images are filtered by the MIME_TYPES list through a generated selection. There
 * are also helpers to register a file with the media scanner and to format a millisecond duration
 * as mm:ss.
 */
package com.velleria.cunliang.wjcl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.velleria.cunliang.wjcl.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 媒体文件工具类
 * 用于获取设备上的图片和视频文件
 */
public class MediaUtils {

    // 支持的图片MIME类型
    private static final String[] MIME_TYPES = {
            "image/jpeg",
            "image/png",
            "image/jpg",
            "image/bmp",
            "image/webp"
    };

    /**
     * Produces one "mime_type=?" per MIME_TYPES entry, joined by " or ". For 5 types the loop adds
     * 4 and the tail adds the 5th, so the placeholder count matches the arguments passed alongside
     * it.
     */
    private static String buildMimeTypeSelection() {
        StringBuilder builder = new StringBuilder("mime_type");
        int iterations = MIME_TYPES.length - 1;

        for (int i = 0; i < iterations; i++) {
            builder.append("=? or ").append("mime_type");
        }

        // 最后添加最后一个类型的判断，不带"or"
        builder.append("=?");
        return builder.toString();
    }

    /**
     * 加载设备上的所有图片
     *
     * @param activity 活动上下文
     * @param listener 图片加载监听器
     */
    public static void loadImages(Activity activity, OnMediaLoadListener listener) {
        // When either argument is null nothing happens and the listener is never called.
        if (activity == null || listener == null) {
            return;
        }

        // The query and the file checks run on a new thread; only the final callback is posted to
        // the UI thread.
        new Thread(() -> {
            ArrayList<MediaModel> mediaList = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT
            };

            String select = buildMimeTypeSelection();
            Cursor cursor = activity.getContentResolver().query(uri,
                    projection,
                    select,
                    MIME_TYPES,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");

            // If the resolver returns no cursor, the listener is not called at all.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File file = new File(path);
                    // Rows whose file no longer exists are skipped, so the list can be shorter
                    // than the cursor.
                    if (!file.exists()) continue;

                    MediaModel model = new MediaModel();
                    model.setPath(path);
                    model.setName(file.getName());
                    // Each of these two calls opens the file again to read its size.
                    model.setSizeV(FileUtils.getFileSize(file));
                    model.setSize(FileUtils.getFormattedFileSize(file));
                    model.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
                    model.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                    model.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));

                    mediaList.add(model);
                }
                cursor.close();

                // The list is delivered newest-modified first, following the query's sort order.
                activity.runOnUiThread(() -> listener.onMediaLoaded(mediaList));
            }
        }).start();
    }

    /**
     * 加载设备上的所有视频
     *
     * @param activity 活动上下文
     * @param listener 视频加载监听器
     */
    public static void loadVideos(Activity activity, OnMediaLoadListener listener) {
        if (activity == null || listener == null) {
            return;
        }

        new Thread(() -> {
            ArrayList<MediaModel> mediaList = new ArrayList<>();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT
            };

            // An empty selection and empty arguments apply no filter, so every video row is
            // returned, newest first.
            Cursor cursor = activity.getContentResolver().query(uri,
                    projection,
                    "",
                    new String[]{},
                    MediaStore.Video.Media.DATE_MODIFIED + " desc");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    File file = new File(path);
                    if (!file.exists()) continue;

                    MediaModel model = new MediaModel();
                    model.setPath(path);
                    model.setName(file.getName());
                    model.setSizeV(FileUtils.getFileSize(file));
                    model.setSize(FileUtils.getFormattedFileSize(file));
                    // DURATION is in milliseconds; formatDuration turns it into mm:ss.
                    model.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                    model.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)));
                    model.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)));
                    model.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)));

                    mediaList.add(model);
                }
                cursor.close();

                activity.runOnUiThread(() -> listener.onMediaLoaded(mediaList));
            }
        }).start();
    }

    /**
     * 扫描文件到媒体库
     *
     * @param context 上下文
     * @param path 文件路径
     */
    public static void scanMediaFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // When the scanner finishes, a scan-file broadcast is sent with the uri it reported.
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                (path1, uri) -> {
                    final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                });
    }

    /**
     * 格式化视频时长
     *
     * @param duration 时长（毫秒）
     * @return 格式化后的时长字符串
     */
    public static String formatDuration(long duration) {
        // Trace: 125000 ms gives 125 s, which is 2 min 5 s, printed as "02:05". Minutes are not
        // folded into hours, so 3725000 ms gives "62:05".
        duration = duration / 1000;
        long minutes = duration / 60;
        long seconds = duration % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * 媒体加载监听器
     */
    public interface OnMediaLoadListener {
        /**
         * Called on the UI thread with the full collected list.
         */
        void onMediaLoaded(ArrayList<MediaModel> mediaList);
    }
}
