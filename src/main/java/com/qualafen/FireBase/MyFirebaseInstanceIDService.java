package com.qualafen.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.qualafen.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is updated; stores the new token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Runs on every token refresh, so the saved device token follows the newest issued value.
        ConstantMethods.SaveDeviceToken(this, token);
    }

}
