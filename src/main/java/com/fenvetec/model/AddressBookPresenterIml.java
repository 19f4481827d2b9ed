/*
 * Fetches the saved address book for a client token with an asynchronous Retrofit call to
 * Constants.baseUrl. Only a successful HTTP response reaches the view, through
 * successGetAddressbook with the parsed body. Error responses and network failures are only
 * logged, so the view gets no callback in those cases.
 */
package com.fenvetec.model;

import android.util.Log;

import com.fenvetec.pojo.addressBookResponse.AddressBookDialog;
import com.fenvetec.presenter.AddressBookPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.AddressBookView;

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
        // enqueue returns at once; on Android, Retrofit delivers the callbacks on the main thread,
        // where the view can be updated.
        Call<AddressBookDialog> call = RestClient.getApiClient(Constants.baseUrl).getAddressBook(clientToken);
        call.enqueue(new Callback<AddressBookDialog>() {
            @Override
            public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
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
