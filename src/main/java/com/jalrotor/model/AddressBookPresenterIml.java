/*
 * Fetches a client's saved address book asynchronously with Retrofit and hands it to an
 * AddressBookView. Only a 2xx response reaches the view, through successGetAddressbook; error
 * responses and network failures are only logged, and the view gets no callback for them.
 */
package com.jalrotor.model;

import android.util.Log;

import com.jalrotor.pojo.addressBookResponse.AddressBookDialog;
import com.jalrotor.presenter.AddressBookPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.AddressBookView;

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

        // A new call is built on every invocation, against Constants.baseUrl with the given client
        // token.
        Call<AddressBookDialog> call = RestClient.getApiClient(Constants.baseUrl).getAddressBook(clientToken);
        call.enqueue(new Callback<AddressBookDialog>() {
            @Override
            public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
                if (response.isSuccessful()) {
                    // Retrofit can give a null body even for a 2xx response with no content, so
                    // the view must accept null.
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
