/*
 * Listens for Firebase instance-ID token refreshes and passes each new device token to
 * ConstantMethods.SaveDeviceToken, with this service as the context.
 */
package com.lantera.FireBase;

import com.lantera.utils.ConstantMethods;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Reads the token at refresh time, so the saved copy follows the latest one.
        String token = FirebaseInstanceId.getInstance().getToken();
        ConstantMethods.SaveDeviceToken(this,token);
    }


}
