// Stand-in for the push service's client class com.google.firebase.iid.FirebaseInstanceIdService
// (the served firebase-iid needs AndroidX, which clashes with the support library 28 the app is
// written against). Subclasses override onTokenRefresh; the token itself never changes here
// (see FirebaseInstanceId), so nothing calls it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
