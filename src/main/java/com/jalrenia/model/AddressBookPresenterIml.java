/*
 * Fetches the saved address book for a client token through an asynchronous Retrofit call. A
 * successful HTTP response hands its body, which may be null, to the view's successGetAddressbook.
 * An HTTP error or a network failure is only logged, so the view hears nothing in those cases and
 * must not wait on a reply.
 */
package com.jalrenia.model;

import android.util.Log;

import com.jalrenia.pojo.addressBookResponse.AddressBookDialog;
import com.jalrenia.presenter.AddressBookPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.AddressBookView;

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
        // enqueue returns at once; on Android, Retrofit runs the callbacks below on the main
        // thread, so they may touch the view directly.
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
