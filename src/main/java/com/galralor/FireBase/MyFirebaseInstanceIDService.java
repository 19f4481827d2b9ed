/*
 * Receives Firebase instance ID refresh callbacks and passes the newly issued device token to
 * ConstantMethods.SaveDeviceToken, using this service as the context.
 */
package com.galralor.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.galralor.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        ConstantMethods.SaveDeviceToken(MyFirebaseInstanceIDService.this, refreshedToken);
    }

}
