/*
 * Asks the server for the client's saved address book and hands a successful result to the view
 * passed to the constructor. The request runs asynchronously through Retrofit's enqueue, so the
 * view callback fires later, after checkForSavedAddressBook has returned.
 */
package com.ixvolin.model;

import android.util.Log;

import com.ixvolin.pojo.addressBookResponse.AddressBookDialog;
import com.ixvolin.presenter.AddressBookPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.AddressBookView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressBookPresenterIml implements AddressBookPresenter {
    private AddressBookView addressBookView;

/*    Constructor */

    public AddressBookPresenterIml(AddressBookView addressBookView) {
        this.addressBookView = addressBookView;
    }

    @Override
    public void checkForSavedAddressBook(String clientToken) {

        // The client token is the only argument sent with this request.
        Call<AddressBookDialog> call  = RestClient.getApiClient(Constants.baseUrl).getAddressBook(
                clientToken
        );
        call.enqueue(new Callback<AddressBookDialog>() {
            @Override
            public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
                // Only a 2xx response reaches the view. Error bodies and network failures are only
                // logged, so in those cases the view receives no callback at all.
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
