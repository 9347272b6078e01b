/*
 * Static file helpers built on java.io: size formatting in 1024-based units, a byte-stream copy,
 * directory creation, deletion and size lookup. getFormattedFileSize chains getFileSize into
 * formatSize. Failures come back as false or 0 rather than exceptions.
 */
package com.velleria.cunliang.wjcl.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

/**
 * 文件操作工具类
 */
public class FileUtils {

    /**
     * 格式化文件大小为人类可读形式
     */
    public static String formatSize(long size) {
        // The "#.00" pattern always prints two decimals: 1536 gives 1.50KB and 500 gives 500.00B.
        DecimalFormat df = new DecimalFormat("#.00");

        if (size == 0) {
            return "0B";
        }

        // The thresholds are powers of 1024: 1048576 is 1024², and 1073741824 is 1024³. Negative
        // sizes fall into the byte branch.
        if (size < 1024) {
            return df.format((double)size) + "B";
        } else if (size < 1048576) {
            return df.format((double)size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double)size / 1048576) + "MB";
        } else {
            return df.format((double)size / 1073741824) + "GB";
        }
    }

    /**
     * 复制文件
     *
     * @param from 源文件路径
     * @param to 目标文件路径
     * @return 是否复制成功
     */
    public static boolean copyFile(String from, String to) {
        try {
            File fromFile = new File(from);

            // Only an existing, readable regular file is copied; otherwise the method returns
            // false and writes nothing.
            if (fromFile.exists() && fromFile.isFile() && fromFile.canRead()) {
                // The target is created or overwritten. A missing parent directory throws and
                // leads to false. Both streams are closed before true is returned.
                try (FileInputStream fis = new FileInputStream(from);
                     FileOutputStream fos = new FileOutputStream(to)) {
                    byte[] buffer = new byte[1024];
                    int len;

                    while ((len = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }

                    fos.flush();
                }

                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 创建目录，如果不存在
     *
     * @param path 目录路径
     * @return 是否创建成功
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // mkdirs returns false for a path that already exists, so true means this call created the
        // directory.
        if (!dir.exists()) {
            return dir.mkdirs();
        } else if (dir.isFile()) {
            return dir.mkdirs();
        }
        return false;
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String path) {
        // Null, empty and nonexistent paths count as already deleted and return true.
        if (TextUtils.isEmpty(path)) {
            return true;
        }

        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }

        return true;
    }

    /**
     * 获取文件大小
     *
     * @param file 文件对象
     * @return 文件大小（字节）
     */
    public static long getFileSize(File file) {
        long size = 0;
        try {
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    // The size is the stream's available() count, an int. An absent file, a
                    // directory or a failure to open leaves it at 0.
                    size = fis.available();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取格式化后的文件大小
     *
     * @param file 文件对象
     * @return 格式化后的文件大小
     */
    public static String getFormattedFileSize(File file) {
        return formatSize(getFileSize(file));
    }
}
