/*
 * Robolectric tests for the rows of MineActivity. openRow opens the screen and taps a row, and
 * checks that the row shows its label. It then builds the activity named by the started intent,
 * passing that intent, and returns it. The tests then read the privacy text, the agreement text
 * and the version shown, and submit feedback.
 */
package com.velleria.cunliang.wjcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velleria.cunliang.wjcl.activity.MineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends TestSupport {

    private Activity openRow(int row) throws Exception {
        MineActivity mine = Robolectric.setupActivity(MineActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_mine);
        clickRow(list, row);
        // each row's word names the screen that it opens
        assertNotNull(findText(list.getChildAt(row), new String[] {"给点意见", "隐私政策", "用户协议", "关于我们"}[row]));
        Intent next = nextStarted(mine);
        // The class named in the intent is loaded and checked to be an Activity, so that
        // Robolectric can build it with that intent.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void eachRowOpensItsScreenWithItsContent() throws Exception {
        Activity privacy = openRow(1);
        assertEquals(privacy.getString(R.string.privacy_policy), text(privacy, R.id.tv_content));
        Activity agreement = openRow(2);
        assertEquals(agreement.getString(R.string.user_agreement), text(agreement, R.id.tv_content));
        assertEquals("V1.1", text(openRow(3), R.id.tv_app_version));
    }

    @Test
    public void feedbackSubmitThanksAndCloses() throws Exception {
        Activity feedback = openRow(0);
        // The submit is tapped with nothing typed and is still thanked and closed.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
