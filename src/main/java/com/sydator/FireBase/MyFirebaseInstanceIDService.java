/*
 * Whenever Firebase refreshes the device's instance ID token, reads the current token and passes
 * it to ConstantMethods.SaveDeviceToken with this service as the context.
 */
package com.sydator.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.sydator.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        ConstantMethods.SaveDeviceToken(this,refreshedToken);
    }
}
