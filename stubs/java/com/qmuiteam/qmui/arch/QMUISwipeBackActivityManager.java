// Stand-in for QMUI's swipe-back manager (com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager), not served
// by the registry: keeps the application that the swipe-back gesture, a device gesture left out here, works in.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
