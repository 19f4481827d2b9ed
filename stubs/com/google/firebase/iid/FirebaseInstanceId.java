// Stand-in for the push service's client class com.google.firebase.iid.FirebaseInstanceId
// (the served firebase-iid needs AndroidX, which clashes with the support library 28 the app is
// written against). The token is a random UUID made on first use and kept in the app's
// SharedPreferences, so it lasts as long as the install.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "instance_id";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        SharedPreferences preferences = application().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /**
     * getInstance() takes no Context, and the real library finds the application through a
     * content provider the app would have to declare. The running application is instead taken
     * from android.app.ActivityThread.currentApplication(), which the SDK does not publish (so it
     * is called by reflection) but every Android version and Robolectric provide.
     */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
