/*
 * Saves the device's new Firebase instance ID token through ConstantMethods.SaveDeviceToken
 * whenever Firebase reports that the token was refreshed.
 */
package com.zennorio.FireBase;

import com.zennorio.utils.ConstantMethods;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{

    @Override
    public void onTokenRefresh() {
        ConstantMethods.SaveDeviceToken(this,FirebaseInstanceId.getInstance().getToken());
    }
}
