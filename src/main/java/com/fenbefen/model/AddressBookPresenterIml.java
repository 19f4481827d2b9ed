/*
 * Asks the server for a client's saved address book through Retrofit and passes a successful reply
 * to the AddressBookView.
 */
package com.fenbefen.model;

import android.util.Log;

import com.fenbefen.pojo.addressBookResponse.AddressBookDialog;
import com.fenbefen.presenter.AddressBookPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.AddressBookView;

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
        Call<AddressBookDialog> call = RestClient.getApiClient(Constants.baseUrl).getAddressBook(clientToken);
        call.enqueue(new Callback<AddressBookDialog>() {
            @Override
            public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response) {
                // isSuccessful() is true for any 2xx status, and the body is passed on as is, even
                // if it is null.
                if (response.isSuccessful()){
                    addressBookView.successGetAddressbook(response.body());
                }else {
                    // Error replies and network failures are only logged, and the view gets no
                    // callback for them, so any waiting state it shows is not ended here.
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
