/*
 * Fetches the saved address book for a client token through Retrofit and hands a 2xx body to the
 * view. Error statuses and network failures are only logged, so in those cases the view gets no
 * callback at all.
 */
package com.galdero.model;

import android.util.Log;

import com.galdero.pojo.addressBookResponse.AddressBookDialog;
import com.galdero.presenter.AddressBookPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.AddressBookView;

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
        // enqueue sends the request off the main thread. On Android, Retrofit delivers both
        // callbacks on the main thread, so the view can update widgets directly.
        Call<AddressBookDialog> call = RestClient.getApiClient(Constants.baseUrl).getAddressBook(clientToken);
        call.enqueue(new Callback<AddressBookDialog>() {
            @Override
            public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
                    if (response.isSuccessful()){
                        addressBookView.successGetAddressbook(response.body());
                    }else {
                        Log.i("errorBody",String.valueOf(response.errorBody()));
                    }
            }

            @Override
            public void onFailure(Call<AddressBookDialog> call, Throwable t) {
                Log.i("errorBody",String.valueOf(t.getMessage()));
            }
        });
    }
}
