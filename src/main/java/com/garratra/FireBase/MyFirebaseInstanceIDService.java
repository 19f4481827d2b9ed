/*
 * Receives Firebase instance-ID token refreshes and saves each new token through
 * ConstantMethods.SaveDeviceToken, using this service as the context.
 */
package com.garratra.FireBase;

import com.garratra.utils.ConstantMethods;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken= FirebaseInstanceId.getInstance().getToken();
        ConstantMethods.SaveDeviceToken(this,refreshedToken);
    }
}
