/*
 * Fetches the saved address book for a client token and hands it to the view. The constructor
 * stores the view, and checkForSavedAddressBook builds a Retrofit call against Constants.baseUrl
 * and enqueues it. The result therefore arrives later in the callback, not as a return value.
 */
package com.valbenor.model;

import android.util.Log;

import com.valbenor.pojo.addressBookResponse.AddressBookDialog;
import com.valbenor.presenter.AddressBookPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.AddressBookView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressBookPresenterIml implements AddressBookPresenter {
    private AddressBookView addressBookView;

    public AddressBookPresenterIml(AddressBookView addressBookView){
        this.addressBookView = addressBookView;
    }
    @Override
    public void checkForSavedAddressBook(String clientToken) {
        Call<AddressBookDialog> res= RestClient.getApiClient(Constants.baseUrl).getAddressBook(clientToken);
        res.enqueue(new Callback<AddressBookDialog>() {
            @Override
            public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
                // Only a 2xx response reaches the view, and Retrofit's body() can still be null
                // there, for example on an empty 204 reply.
                if (response.isSuccessful()){
                    addressBookView.successGetAddressbook(response.body());
                }
                else {
                    // Non-2xx statuses and network failures are only logged, so the view hears
                    // nothing in these cases.
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AddressBookDialog> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }
}
