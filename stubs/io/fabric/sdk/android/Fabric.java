// Stand-in for Fabric (io.fabric.sdk.android:fabric), which no registry serves: Fabric.with keeps
// the application context and the kits it is given; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static volatile Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    Context appContext = context.getApplicationContext();
                    for (Kit kit : kits) {
                        kit.initialize(appContext);
                    }
                    singleton = new Fabric(appContext, Collections.unmodifiableList(Arrays.asList(kits)));
                }
            }
        }
        return singleton;
    }

    public Context getContext() {
        return context;
    }

    public List<Kit> getKits() {
        return kits;
    }
}
