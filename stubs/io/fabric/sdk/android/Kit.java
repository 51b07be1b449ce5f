// Stand-in for Fabric (io.fabric.sdk.android:fabric), which no registry serves: a component
// started by Fabric.with.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    private Context context;

    void initialize(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
