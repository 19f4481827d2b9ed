/*
 * Each time Firebase refreshes the token, reads the current instance ID token and passes it to
 * ConstantMethods.SaveDeviceToken, using this service as the context.
 */
package com.zalratra.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zalratra.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        ConstantMethods.SaveDeviceToken(MyFirebaseInstanceIDService.this, refreshedToken);
    }
}
