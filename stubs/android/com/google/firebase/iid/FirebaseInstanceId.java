// Stand-in for Firebase's instance id (the served one needs AndroidX and Google's servers): the
// push token is made once per install and kept in the app's preferences.
package com.google.firebase.iid;

import android.app.AppGlobals;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        SharedPreferences prefs = AppGlobals.getInitialApplication().getSharedPreferences("firebase_iid", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
