/*
 * Receives Firebase instance ID token refreshes. On each refresh it reads the current token and
 * passes it, with this service as the context, to ConstantMethods.SaveDeviceToken.
 */
package com.talletec.FireBase;

import com.talletec.utils.ConstantMethods;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {


        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        ConstantMethods.SaveDeviceToken(this, refreshedToken);

    }
}
