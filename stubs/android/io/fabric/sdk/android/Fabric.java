// Stand-in for the Fabric SDK starter (not served by any registry here): it starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
