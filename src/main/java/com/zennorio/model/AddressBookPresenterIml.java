/*
 * Fetches the saved address book for a client token through Retrofit and passes the parsed body to
 * the view given to the constructor. checkForSavedAddressBook returns at once, because enqueue
 * runs the request asynchronously and the view is called later from the callback.
 */
package com.zennorio.model;

import android.util.Log;

import com.zennorio.pojo.addressBookResponse.AddressBookDialog;
import com.zennorio.presenter.AddressBookPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.AddressBookView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressBookPresenterIml implements AddressBookPresenter
{
    private AddressBookView addressBookView;

    public AddressBookPresenterIml(AddressBookView addressBookView)
    {
        this.addressBookView = addressBookView;
    }

    @Override
    public void checkForSavedAddressBook(String clientToken)
    {
        // The token is the only per-call input; the base URL comes from Constants, so every
        // request from here goes to the same server.
        Call<AddressBookDialog> call= RestClient.getApiClient(Constants.baseUrl).getAddressBook(clientToken);
        call.enqueue(new Callback<AddressBookDialog>() {
            @Override
            public void onResponse(Call<AddressBookDialog> call, Response<AddressBookDialog> response)
            {
                // Only a 2xx status reaches successGetAddressbook. Error statuses and network
                // failures are only logged, so the view gets no callback for them.
                if(response.isSuccessful())
                {
                    addressBookView.successGetAddressbook(response.body());
                }
                else
                {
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
