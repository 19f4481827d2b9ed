package com.melbelix.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.melbelix.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is updated; stores the new token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Stores each refreshed token, so the saved value matches the one most recently issued.
        ConstantMethods.SaveDeviceToken( MyFirebaseInstanceIDService.this,refreshedToken);
    }

}
