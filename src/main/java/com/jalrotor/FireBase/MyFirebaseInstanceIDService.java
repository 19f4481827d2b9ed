/*
 * Whenever Firebase calls onTokenRefresh, reads the current instance-ID registration token and
 * passes it with this service's context to ConstantMethods.SaveDeviceToken.
 */
package com.jalrotor.FireBase;

import com.jalrotor.utils.ConstantMethods;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        ConstantMethods.SaveDeviceToken(this, refreshedToken);
    }

}
