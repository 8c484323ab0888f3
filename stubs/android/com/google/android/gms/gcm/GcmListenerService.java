// Stand-in for the push service's listener base class (play-services-gcm is not served by any
// registry here, and the push service itself is not rebuilt): the push service would call
// onMessageReceived with each message it delivers.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
