// Stand-in for Luban (top.zibin.luban), not served by the registry: downsamples images over 100 KB to at most 1280 px and saves them as JPEG.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<File> mFiles = new ArrayList<>();
        private String mTargetDir;
        private CompressionPredicate mPredicate;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(List<File> files) {
            mFiles.addAll(files);
            return this;
        }

        public Builder setTargetDir(String dir) {
            mTargetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(mListener::onStart);
            new Thread(() -> {
                for (File file : mFiles) {
                    try {
                        File result = compress(file);
                        main.post(() -> mListener.onSuccess(result));
                    } catch (Exception e) {
                        main.post(() -> mListener.onError(e));
                    }
                }
            }).start();
        }

        private File compress(File file) throws IOException {
            if (mPredicate != null && !mPredicate.apply(file.getAbsolutePath()) || file.length() <= 100 * 1024) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int longer = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // The sample size here is the smallest power of two that brings the longer side to
            // 1280 px or less, while Luban picks it by its own rule from the aspect ratio.
            while (longer > 1280 * options.inSampleSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + file);
            }
            File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + "" + new Random().nextInt(1000) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                // The bitmap is saved without being turned by its EXIF orientation, unlike Luban,
                // which rotates JPEG images to match it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
