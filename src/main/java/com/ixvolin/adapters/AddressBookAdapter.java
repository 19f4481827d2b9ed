/*
 * Shows an array of saved addresses as rows with check marks and reports taps to a listener
 * supplied by the caller. Each row's check state comes from the matching entry's selection flag,
 * and its text joins street, city and zip code. A tap only passes the row index to the listener,
 * and the adapter never changes a selection flag itself.
 */
package com.ixvolin.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.ixvolin.R;
import com.ixvolin.pojo.addressBookResponse.Details;
import com.ixvolin.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder>
        implements View.OnClickListener {
    String defaultAddress;
    AddressbookSelectionListner addressbookSelectionListner;
    private Context mCtx;
    PreferenceStorage preferenceStorage;
    Details[] addressBookDialog;

    public AddressBookAdapter(Context mCtx, Details[] addressBookDialog,String defaultAddress, AddressbookSelectionListner addressbookSelectionListner) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner = addressbookSelectionListner;
        this.addressBookDialog = addressBookDialog;
        this.defaultAddress = defaultAddress;
        preferenceStorage = new PreferenceStorage(mCtx);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView = itemView.findViewById(R.id.txtCheckedAddressView);
        }
    }

    /**
     * Callback for row taps; it receives the index into the address array of the row that was
     * tapped.
     */
    public interface AddressbookSelectionListner {
        void getSelectedData(int position);
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The check mark is set in both branches because rows are recycled, so a reused view would
        // otherwise keep the previous row's state.
        if (addressBookDialog[position].isPositionSelected() == true)
            holder.txtCheckedAddressView.setChecked(true);
        else
            holder.txtCheckedAddressView.setChecked(false);

        // Fields are joined with single spaces, so street S, city C and zip Z become "S C Z".
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " " + addressBookDialog[position].getCity() +
                " " + addressBookDialog[position].getZipcode());

        // A new listener is attached on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressbookSelectionListner.getSelectedData(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return addressBookDialog.length;
    }
}
