// Stand-in for QMUI's arch activity (com.qmuiteam.qmui.arch.QMUIActivity), not served by the registry:
// an AppCompatActivity whose back press goes through doOnBackPressed(); swipe-back is a device gesture left out.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
