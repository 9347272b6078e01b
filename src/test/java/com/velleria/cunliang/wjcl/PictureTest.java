/*
 * Tests picture compression on real PNG files written by picture and compressed for real. The
 * first test goes through PickpicActivity: the fake media library lists one picture, which is
 * selected and handed on. PiccomActivity compresses it, and it is saved under a typed name. The
 * other tests use compress to start PiccomActivity directly with a MediaModel. They cover an empty
 * name, a file name with no dot, and a picture too small to get smaller. waitFor covers the work
 * done off the main thread.
 */
package com.velleria.cunliang.wjcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velleria.cunliang.wjcl.activity.PiccomActivity;
import com.velleria.cunliang.wjcl.activity.PickpicActivity;
import com.velleria.cunliang.wjcl.entity.MediaModel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make setPixel and compress produce real pixels and bytes, which the size
 * comparisons need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest extends TestSupport {

    /** A noisy PNG picture of the given size, written for real. */
    private static File picture(String name, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The fixed seed gives the same pixels on every run; random colours keep the PNG large.
        Random random = new Random(1);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // The alpha byte is forced opaque, and the random value fills the three colour
                // bytes.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(App.getInstance().getExternalCachePath(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static PiccomActivity compress(File file) {
        MediaModel model = new MediaModel();
        model.setPath(file.getPath());
        model.setName(file.getName());
        model.setSizeV(file.length());
        Intent intent = new Intent(App.getInstance(), PiccomActivity.class).putExtra("parammediamodel", model);
        return Robolectric.buildActivity(PiccomActivity.class, intent).setup().get();
    }

    @Test
    public void pickedPictureIsCompressedAndSavedUnderTheTypedName() throws Exception {
        File photo = picture("photo.png", 400);
        // One 400 by 400 PNG row, so the picker's list should hold exactly one item.
        FakeMediaProvider.row = Map.of(MediaStore.Images.Media.DATA, photo.getPath(),
                MediaStore.Images.Media.MIME_TYPE, "image/png", MediaStore.Images.Media.WIDTH, 400,
                MediaStore.Images.Media.HEIGHT, 400);
        grantStorage();
        PickpicActivity picker = Robolectric.setupActivity(PickpicActivity.class);
        RecyclerView list = picker.findViewById(R.id.recycler_pick_pic);
        // The list fills in the background, so the test waits until it holds that one row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ib_pick_pic).getVisibility());
        picker.findViewById(R.id.ib_pick_pic).performClick();

        Intent next = nextStarted(picker);
        PiccomActivity piccom = Robolectric.buildActivity(PiccomActivity.class, next).setup().get();
        waitFor(() -> shows(piccom, "压缩成功~"));
        ((EditText) piccom.findViewById(R.id.et_compress)).setText("我的图片");
        findText(piccom.getWindow().getDecorView(), "保存").performClick();
        waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(App.getInstance().getPicturesPath(), "我的图片.jpg");
        // The saved file must be non-empty and smaller than the PNG it came from.
        assertTrue(saved.length() > 0 && saved.length() < photo.length());
        assertTrue(piccom.isFinishing());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        PiccomActivity piccom = compress(picture("photo.png", 400));
        waitFor(() -> shows(piccom, "压缩成功~"));
        ((EditText) piccom.findViewById(R.id.et_compress)).setText("");
        findText(piccom.getWindow().getDecorView(), "保存").performClick();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入文件名！"));

        // a second tap within the second: no tip is left showing after it
        findText(piccom.getWindow().getDecorView(), "保存").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Dialog tip : ShadowDialog.getShownDialogs()) {
            assertFalse(tip.isShowing());
        }
    }

    @Test
    public void aPictureNamedWithoutADotIsCompressed() throws Exception {
        PiccomActivity piccom = compress(picture("photo", 400));
        waitFor(() -> shows(piccom, "压缩成功~"));
        // When the picture's name has no dot, the proposed name still starts with compress_.
        assertTrue(text(piccom, R.id.et_compress).startsWith("compress_"));
    }

    @Test
    public void aPictureThatDoesNotGetSmallerIsReported() throws Exception {
        // A 40 by 40 picture does not get smaller, which the screen reports as a failure.
        PiccomActivity piccom = compress(picture("small.png", 40));
        waitFor(() -> shows(piccom, "非常抱歉，此图片好像压缩不成功！"));
    }
}
