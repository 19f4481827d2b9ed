/*
 * Shows an array of address-book entries as checkable rows in a RecyclerView. Each row's checked
 * state comes from the entry's own selected flag. A tap on a row passes that row's position to the
 * AddressbookSelectionListner. The adapter never changes the selection itself, so any change shows
 * only after the owner updates the entries and rebinds.
 */
package com.melbelix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.melbelix.R;
import com.melbelix.pojo.addressBookResponse.Details;
import com.melbelix.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private AddressbookSelectionListner addressbookSelectionListner;
    Details[] addressBookDialog;
    String defaultAddress;
    PreferenceStorage preferenceStorage;




    /**
     * The array is kept by reference, so changes made to its entries appear on the next bind.
     */
    public AddressBookAdapter(Context mCtx, Details[] addressBookDialog, String defaultAddress, AddressbookSelectionListner addressbookSelectionListner) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner = addressbookSelectionListner;
        this.addressBookDialog = addressBookDialog;
        this.defaultAddress = defaultAddress;
        preferenceStorage = new PreferenceStorage(mCtx);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        MyViewHolder mh = new MyViewHolder(view);
        return mh;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Both branches set the state because rows are recycled: a reused view would otherwise
        // keep the checked state of the entry it showed before.
        if (addressBookDialog[position].isPositionSelected()) {
            holder.txtCheckedAddressView.setChecked(true);


        } else {
            holder.txtCheckedAddressView.setChecked(false);
        }

        // The row text is street, city and zipcode joined by single spaces.
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " " + addressBookDialog[position].getCity() + " " + addressBookDialog[position].getZipcode());
        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound. If entries are added or
                // removed without a rebind, a tap reports a stale index.
                addressbookSelectionListner.getSelectedData(position);
            }
        });


    }

    @Override
    public int getItemCount() {

        // A null array would throw here, while an empty array gives zero rows.
        return addressBookDialog.length;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Callback the owner implements to receive the tapped row's index into the array.
     */
    public interface AddressbookSelectionListner {
        void getSelectedData(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView = (CheckedTextView) itemView.findViewById(R.id.txtCheckedAddressView);
        }
    }
}
