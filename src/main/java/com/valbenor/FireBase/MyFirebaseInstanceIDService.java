/*
 * Whenever Firebase reports a token refresh, passes the current instance-ID token to
 * ConstantMethods.SaveDeviceToken along with this service as the context.
 */
package com.valbenor.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.valbenor.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        ConstantMethods.SaveDeviceToken(this, FirebaseInstanceId.getInstance().getToken());
    }
}
