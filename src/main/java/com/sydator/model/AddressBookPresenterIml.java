/*
 * Asks the server for a client's saved address book and passes a successful body to the view. The
 * Retrofit call is enqueued, so the method returns at once and the callback runs later.
 * Non-success responses and network failures are only logged, and the view gets no callback in
 * those cases.
 */
package com.sydator.model;

import android.util.Log;

import com.sydator.pojo.addressBookResponse.AddressBookDialog;
import com.sydator.presenter.AddressBookPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.AddressBookView;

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
                // isSuccessful means an HTTP 2xx status. The body passed on can still be null, for
                // example on an empty response.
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
