/*
 * Stores the device's messaging token each time Firebase issues a new one, by reading the current
 * token and handing it to ConstantMethods.SaveDeviceToken.
 */
package com.fenbefen.FireBase;

import com.fenbefen.utils.ConstantMethods;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh()
    {
        String token= FirebaseInstanceId.getInstance().getToken();
        // The service itself is passed as the Context for saving the token.
        ConstantMethods.SaveDeviceToken(MyFirebaseInstanceIDService.this,token);
    }
}
