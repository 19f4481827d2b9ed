/*
 * Fetches the saved address book for a client token through Retrofit and passes the parsed reply
 * to the view. The call is asynchronous. Only a 2xx reply reaches the view, through
 * successGetAddressbook; error replies and network failures are only logged, and the view is not
 * called.
 */
package com.melbelix.model;

import android.util.Log;

import com.melbelix.pojo.addressBookResponse.AddressBookDialog;
import com.melbelix.presenter.AddressBookPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.AddressBookView;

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
        Call<AddressBookDialog> call = RestClient.getApiClient(Constants.baseUrl).getAddressBook(clientToken);
        call.enqueue(new Callback<AddressBookDialog>() {
            @Override
            public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
                if (response.isSuccessful()) {
                    // body() can still be null on a 2xx reply that has no content, and it is
                    // passed on unchanged.
                    addressBookView.successGetAddressbook(response.body());
                } else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<AddressBookDialog> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }
}
