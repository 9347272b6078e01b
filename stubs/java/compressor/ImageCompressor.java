// Stand-in for the video compressor library's ImageCompressor (package compressor), not served by the registry: re-encodes a video scaled down to H.264/MP4 with jcodec.
package compressor;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.util.concurrent.Executor;
import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.jcodec.scale.ColorUtil;

public class ImageCompressor {

    public static class CompressOptions {
        final String outPath;
        public int width;
        public int height;

        public CompressOptions(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void compress(ImageSource source, CompressOptions options, CompressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> run(source, options, listener, main::post)).start();
    }

    static void run(ImageSource source, CompressOptions options, CompressListener listener, Executor poster) {
        File out = new File(options.outPath);
        try (SeekableByteChannel in = NIOUtils.readableChannel(new File(source.path));
                SeekableByteChannel ch = NIOUtils.writableChannel(out)) {
            FrameGrab grab = FrameGrab.createFrameGrab(in);
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            int total = meta.getTotalFrames();
            int fps = (int) Math.round(total / meta.getTotalDuration());
            SequenceEncoder encoder = new SequenceEncoder(ch, Rational.R(fps > 0 ? fps : 25, 1),
                    Format.MOV, Codec.H264, null);
            int width = options.width & ~1;
            int height = options.height & ~1;
            Picture rgb = Picture.create(width, height, ColorSpace.RGB);
            int done = 0;
            for (Picture frame; (frame = grab.getNativeFrame()) != null; ) {
                frame = frame.cropped();
                if (frame.getColor() != ColorSpace.YUV420J && frame.getColor() != ColorSpace.YUV420) {
                    Picture yuv = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.YUV420J);
                    ColorUtil.getTransform(frame.getColor(), ColorSpace.YUV420J).transform(frame, yuv);
                    frame = yuv;
                }
                Picture scaled = Picture.create(width, height, frame.getColor());
                for (int plane = 0; plane < 3; plane++) {
                    byte[] src = frame.getPlaneData(plane);
                    byte[] dst = scaled.getPlaneData(plane);
                    int sw = frame.getPlaneWidth(plane);
                    int sh = frame.getPlaneHeight(plane);
                    int dw = scaled.getPlaneWidth(plane);
                    int dh = scaled.getPlaneHeight(plane);
                    for (int y = 0; y < dh; y++) {
                        int row = y * sh / dh * sw;
                        for (int x = 0; x < dw; x++) {
                            dst[y * dw + x] = src[row + x * sw / dw];
                        }
                    }
                }
                // SequenceEncoder.encodeNativeFrame only takes RGB; it converts to the encoder's YUV itself.
                ColorUtil.getTransform(scaled.getColor(), ColorSpace.RGB).transform(scaled, rgb);
                encoder.encodeNativeFrame(rgb);
                float progress = Math.min(1f, ++done / (float) total);
                poster.execute(() -> listener.onProgress(progress));
            }
            encoder.finish();
        } catch (Exception e) {
            out.delete();
            poster.execute(listener::onFailure);
            return;
        }
        poster.execute(listener::onSuccess);
    }
}
