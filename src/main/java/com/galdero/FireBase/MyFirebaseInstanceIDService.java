/*
 * Receives Firebase registration-token refresh callbacks and saves each new token on the device
 * through ConstantMethods.SaveDeviceToken, with this service as the context.
 */
package com.galdero.FireBase;

import com.galdero.utils.ConstantMethods;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        ConstantMethods.SaveDeviceToken(this,refreshedToken);
    }



}
