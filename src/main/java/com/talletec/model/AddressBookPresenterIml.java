/*
 * Fetches a client's saved address book from the REST API and hands it to an AddressBookView.
 * checkForSavedAddressBook builds the call from the client token and enqueues it, so the method
 * returns at once and the view is called later, when Retrofit delivers the result.
 */
package com.talletec.model;

import android.util.Log;

import com.talletec.pojo.addressBookResponse.AddressBookDialog;
import com.talletec.presenter.AddressBookPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.AddressBookView;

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
        Call<AddressBookDialog> call = RestClient.getApiClient(Constants.baseUrl)
                .getAddressBook(clientToken);
        call.enqueue(new Callback<AddressBookDialog>() {
            @Override
            public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
                // Only 2xx responses reach the view, with their body. Error statuses and network
                // failures are only logged, so the view gets no callback for them.
                if (response.isSuccessful()) {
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
