/*
 * Fetches the saved address book for a client token and hands it to the view.
 * checkForSavedAddressBook enqueues one Retrofit call on the client built for Constants.baseUrl,
 * and the callback reports a 2xx body through successGetAddressbook. Non-2xx responses and network
 * failures are only logged under the tag errorBody, so the view gets no callback in those cases.
 */
package com.zalratra.model;

import android.util.Log;

import com.zalratra.pojo.addressBookResponse.AddressBookDialog;
import com.zalratra.presenter.AddressBookPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.view.AddressBookView;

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
                // A 2xx response with no content still reaches the view, with a null body.
                if (response.isSuccessful()){
                    addressBookView.successGetAddressbook(response.body());
                }
                else {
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
