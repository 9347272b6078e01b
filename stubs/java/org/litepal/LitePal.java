// Stand-in for LitePal (org.litepal), not served by the registry: keeps the application context for later database use.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
