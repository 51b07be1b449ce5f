// Stand-in for Fabric (io.fabric.sdk.android:fabric), which no registry serves: Fabric.with initialises
// the kits it is given with the application context; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static volatile Fabric singleton;

    private final Context context;

    private Fabric(Context context) {
        this.context = context;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    Context appContext = context.getApplicationContext();
                    for (Kit kit : kits) {
                        kit.initialize(appContext);
                    }
                    singleton = new Fabric(appContext);
                }
            }
        }
        return singleton;
    }

    public Context getContext() {
        return context;
    }
}
