/*
 * Presenter that fetches the address book saved under a client token and passes a successful reply
 * to an AddressBookView. The request runs asynchronously through Retrofit's enqueue, so the result
 * arrives later in a callback. Error responses and network failures are only logged. The view
 * isn't called for them, so it gets no signal in those cases.
 */
package com.qualafen.model;

import android.util.Log;

import com.qualafen.pojo.addressBookResponse.AddressBookDialog;
import com.qualafen.presenter.AddressBookPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.AddressBookView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressBookPresenterIml implements AddressBookPresenter {
    private AddressBookView addressBookView;

    public AddressBookPresenterIml(AddressBookView addressBookView) {
        this.addressBookView=addressBookView;
    }


    @Override
    public void checkForSavedAddressBook(String clientToken) {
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
