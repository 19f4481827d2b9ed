/*
 * Receives token-refresh callbacks from Firebase, reads the current instance-ID token and passes
 * it to ConstantMethods.SaveDeviceToken with this service as the context.
 */
package com.fenvetec.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.fenvetec.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
	@Override
	public void onTokenRefresh() {
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		ConstantMethods.SaveDeviceToken(this, refreshedToken);
		
	}

}
