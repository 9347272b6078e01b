/*
 * Runs the video screens under Robolectric. In the main test, a fake media row points the picker
 * at a real clip written with jcodec. The picked row's Intent opens CompressActivity, which
 * compresses the clip without any user action, and the test saves the result under a typed name in
 * the Movies folder. The other two tests check CompressActivity opened with no video, which must
 * show an error toast and get through destroy, and the picker's screen after both storage
 * permissions are denied. Helpers such as waitFor, shows, findText and nextStarted come from
 * TestSupport.
 */
package com.velleria.cunliang.wjcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleria.cunliang.wjcl.activity.CompressActivity;
import com.velleria.cunliang.wjcl.activity.PickerVideoActivity;

import java.io.File;
import java.util.Map;
import java.util.Random;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoTest extends TestSupport {

    /** A short noisy H.264 video of 192x128, written for real with jcodec, under a name with two dots. */
    private static File video() throws Exception {
        File file = new File(App.getInstance().getExternalCachePath(), "clip.v2.mp4");
        // The 10 is the frame rate, so the ten frames below make a clip one second long.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 10);
        // Seed 1 makes the noise frames, and so the clip compared in size at the end, the same on
        // every run.
        Random random = new Random(1);
        for (int i = 0; i < 10; i++) {
            Picture frame = Picture.create(192, 128, ColorSpace.RGB);
            random.nextBytes(frame.getPlaneData(0));
            encoder.encodeNativeFrame(frame);
        }
        encoder.finish();
        return file;
    }

    @Test
    public void pickedVideoIsListedCompressedAndSavedUnderTheTypedName() throws Exception {
        File clip = video();
        // The picker's row shows 00:02, checked below, because DURATION here is 2000 ms, even
        // though the clip itself lasts only one second.
        FakeMediaProvider.row = Map.of(MediaStore.Video.Media.DATA, clip.getPath(),
                MediaStore.Video.Media.DURATION, 2000L, MediaStore.Video.Media.MIME_TYPE, "video/mp4",
                MediaStore.Video.Media.WIDTH, 192, MediaStore.Video.Media.HEIGHT, 128);
        grantStorage();
        PickerVideoActivity picker = Robolectric.setupActivity(PickerVideoActivity.class);
        RecyclerView list = picker.findViewById(R.id.recycler_picker_video);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        assertEquals("00:02", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        // Once a row is selected the forward button must be showing, because its click starts the
        // Intent that nextStarted picks up.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ib_picker_video).getVisibility());
        picker.findViewById(R.id.ib_picker_video).performClick();

        Intent next = nextStarted(picker);
        // Building the screen with the picker's own Intent hands it the picked video. Compression
        // starts without a click, so the test only waits for the success text.
        CompressActivity compress = Robolectric.buildActivity(CompressActivity.class, next).setup().get();
        waitFor(() -> shows(compress, "压缩成功~"));
        EditText name = compress.findViewById(R.id.et_compress);
        // An empty name must be refused with a dialog before a real name is tried.
        name.setText("");
        findText(compress.getWindow().getDecorView(), "保存").performClick();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入文件名！"));

        name.setText("我的视频");
        findText(compress.getWindow().getDecorView(), "保存").performClick();
        waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file's name is the typed text plus .mp4, inside the Movies path from App.
        File saved = new File(App.getInstance().getMoviesPath(), "我的视频.mp4");
        // A non-zero length shows that something was written. A length below the source clip's is
        // what the test takes as proof that the file holds the compressed output and not a copy of
        // the source.
        assertTrue(saved.length() > 0 && saved.length() < clip.length());
    }

    @Test
    public void openedWithoutAVideoTheScreenClosesCleanly() {
        // No Intent extras are given, so there is no video. Destroying right after setup also
        // makes the test fail if teardown throws.
        Robolectric.buildActivity(CompressActivity.class).setup().destroy();
        assertEquals("视频有误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionShowsItsMessage() {
        PickerVideoActivity picker = Robolectric.setupActivity(PickerVideoActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        // Both results are denied, and the array has one entry for each of the two storage
        // permissions the test expects the picker to request.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(shows(picker, "未授予权限，无法访问媒体库！"));
        // Besides the message, the screen must show the button text that leads to the permission
        // settings.
        assertTrue(shows(picker, "打开权限"));
    }
}
