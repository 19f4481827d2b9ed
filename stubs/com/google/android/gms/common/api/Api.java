// Stand-in for the Play services client class com.google.android.gms.common.api.Api: the type of
// an API handed to GoogleApiClient.Builder.addApi (here only LocationServices.API).
package com.google.android.gms.common.api;

public final class Api {

    public Api() {
    }
}
