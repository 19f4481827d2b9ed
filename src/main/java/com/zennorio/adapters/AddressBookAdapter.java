/*
 * Shows an array of address details as a list of checkable rows and reports taps back by index.
 * Each row's check mark mirrors the isPositionSelected flag of its Details entry, and its text
 * joins street, city and zip code with single spaces. A tap calls the AddressbookSelectionListner
 * with the row position. The adapter itself changes no flag, so the caller must update the entries
 * and refresh the list for the check mark to move.
 */
package com.zennorio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.zennorio.R;
import com.zennorio.pojo.addressBookResponse.Details;
import com.zennorio.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    /**
     * Backing array kept by reference from the caller and indexed directly by adapter position;
     * its length is the row count.
     */
    Details[] addressBookDialog;
    private AddressbookSelectionListner addressbookSelectionListner;
    PreferenceStorage preferenceStorage;
    String defaultAddress;

    public AddressBookAdapter(Context mCtx, Details[] addressBookDialog, String defaultAddress, AddressbookSelectionListner addressbookSelectionListner) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner = addressbookSelectionListner;
        this.addressBookDialog = addressBookDialog;
        this.defaultAddress=defaultAddress;
        preferenceStorage=new PreferenceStorage(mCtx);
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);
             txtCheckedAddressView=(CheckedTextView)itemView.findViewById(R.id.txtCheckedAddressView);
        }
    }

    @Override
    public AddressBookAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        AddressBookAdapter.MyViewHolder vh = new AddressBookAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AddressBookAdapter.MyViewHolder holder, final int position) {

        // Both branches set the checked state because a recycled holder keeps the state of the row
        // it showed before.
        if(addressBookDialog[position].isPositionSelected())
        {
            holder.txtCheckedAddressView.setChecked(true);
        }
        else
        {
            holder.txtCheckedAddressView.setChecked(false);
        }

        // Example: street "12 Oak Rd", city "Springfield" and zip "10001" give "12 Oak Rd
        // Springfield 10001"; a null part appears as the text null.
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet()+ " "+addressBookDialog[position].getCity()+ " "+addressBookDialog[position].getZipcode());

        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, so the listener receives the index the
                // row had when it was last bound.
                addressbookSelectionListner.getSelectedData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressBookDialog.length;
    }

    /**
     * Implemented by the host to receive the tapped index into the address array.
     */
    public interface AddressbookSelectionListner {
        void getSelectedData(int pos);
    }
}
