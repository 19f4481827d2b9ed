/*
 * Fetches the client's saved address book and reports the outcome to the AddressBookView given to
 * the constructor. checkForSavedAddressBook enqueues an asynchronous Retrofit call carrying the
 * client token. The callback then calls either successGetAddressbook with the parsed body or
 * error.
 */
package com.garratra.model;

import android.util.Log;

import com.garratra.pojo.addressBookResponse.AddressBookDialog;
import com.garratra.presenter.AddressBookPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.AddressBookView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressBookPresenterIml implements AddressBookPresenter {


    private AddressBookView addressBookView;

    public AddressBookPresenterIml(AddressBookView addressBookView) {
        this.addressBookView = addressBookView;
    }

    @Override
    public void checkForSavedAddressBook(String clientToken) {
        // Builds the API client for Constants.baseUrl on every call and enqueues the request, so
        // the method returns at once. On Android, Retrofit delivers the callback on the main
        // thread.
        Call<AddressBookDialog> addressBookCall = RestClient.getApiClient(Constants.baseUrl).getAddressBook(clientToken);
        addressBookCall.enqueue(new Callback<AddressBookDialog>() {
            @Override
            public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
                // Only 2xx responses reach successGetAddressbook. HTTP errors and network failures
                // are logged and reported to the view's error().
                if (response.isSuccessful()) {
                    // The body passed on can still be null, for example for an empty 2xx response.
                    addressBookView.successGetAddressbook(response.body());
                } else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    addressBookView.error();
                }
            }

            @Override
            public void onFailure(Call<AddressBookDialog> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
                addressBookView.error();
            }
        });
    }


}
