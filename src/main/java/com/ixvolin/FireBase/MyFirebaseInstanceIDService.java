/*
 * Receives Firebase instance-ID token refreshes and hands the new registration token, with this
 * service as context, to ConstantMethods.SaveDeviceToken.
 */
package com.ixvolin.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ixvolin.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{

    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        ConstantMethods.SaveDeviceToken(this,refreshedToken);
    }
}
