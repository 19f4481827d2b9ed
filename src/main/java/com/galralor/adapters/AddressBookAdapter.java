/*
 * Shows an array of address-book entries as a checkable list and reports taps to a listener by
 * position. Each row's check mark comes from that entry's own isPositionSelected flag. The adapter
 * keeps no selection state of its own, so the caller changes the selection by updating the entries
 * and rebinding.
 */
package com.galralor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.galralor.R;
import com.galralor.pojo.addressBookResponse.Details;
import com.galralor.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    PreferenceStorage preferenceStorage;
    Details[] addressBookDialog;
    String defaultAddress;
    private AddressbookSelectionListner addressbookSelectionListner;

    public AddressBookAdapter(Context mCtx, Details[] addressBookDialog, String defaultAddress, AddressbookSelectionListner addressbookSelectionListner) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner = addressbookSelectionListner;
        this.addressBookDialog = addressBookDialog;
        this.defaultAddress = defaultAddress;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public AddressBookAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressBookAdapter.MyViewHolder holder, int position) {

        // The checked state is set in both branches because recycled view holders otherwise keep
        // the previous row's state.
        if (addressBookDialog[position].isPositionSelected()) {
            holder.txtCheckedAddressView.setChecked(true);
        } else {
            holder.txtCheckedAddressView.setChecked(false);
        }
        // Row text is street, city and zipcode separated by single spaces, for example "12 Main St
        // Springfield 12345".
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " " + addressBookDialog[position].getCity() + " " + addressBookDialog[position].getZipcode());

        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position bound to this row is passed on; the listener decides what
                // selecting it means.
                addressbookSelectionListner.getSelectedData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count equals the array length, so the array given to the constructor must not be
        // null.
        return addressBookDialog.length;
    }

    @Override
    public void onClick(View view) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView = (CheckedTextView) itemView.findViewById(R.id.txtCheckedAddressView);
        }
    }

    /**
     * Implemented by the caller to receive the adapter position of a tapped address row.
     */
    public interface AddressbookSelectionListner {

        void getSelectedData(int position);
    }


}
