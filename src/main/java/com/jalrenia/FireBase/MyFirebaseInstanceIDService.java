/*
 * On each token refresh, reads the current instance ID token and passes it, with this service as
 * context, to ConstantMethods.SaveDeviceToken.
 */
package com.jalrenia.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.jalrenia.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        ConstantMethods.SaveDeviceToken(this,refreshedToken);
    }
}
