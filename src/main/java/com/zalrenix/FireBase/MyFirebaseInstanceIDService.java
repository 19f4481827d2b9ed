/*
 * Receives Firebase token-refresh callbacks and saves the current instance ID token through
 * ConstantMethods.SaveDeviceToken, passing this service as the context.
 */
package com.zalrenix.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zalrenix.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        ConstantMethods.SaveDeviceToken(this,FirebaseInstanceId.getInstance().getToken());
    }
}
