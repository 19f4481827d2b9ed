/*
 * Shows an array of address book entries as checkable rows in a RecyclerView. Each row's check
 * mark comes from that entry's selected flag, and its text is the street, city and zip code. A tap
 * only reports the row position to the caller's listener; the adapter never changes selection
 * itself, so check marks change only after the entries' flags change and the rows are bound again.
 */
package com.sydator.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.sydator.R;
import com.sydator.pojo.addressBookResponse.Details;
import com.sydator.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * This class is mainly used for showing the adressbook data
     *
     */

    private Context mCtx;
    PreferenceStorage preferenceStorage;
    String defaultAddress;

    private AddressbookSelectionListner addressbookSelectionListner;
    Details[] addressBookDialog;

    /**
     * The array reference is kept, not copied, so changes the caller makes to the entries appear
     * on the next bind.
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
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if(addressBookDialog[position].isPositionSelected()){
            holder.txtCheckedAddressView.setChecked(true);
        }else{
            holder.txtCheckedAddressView.setChecked(false);
        }

        // Parts are joined with single spaces, so street "A", city "B" and zip "1" show as "A B
        // 1".
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " " + addressBookDialog[position].getCity() + " " + addressBookDialog[position].getZipcode());

        // A new listener is set on every bind and captures the position at bind time, which is the
        // index passed to the listener.
        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressbookSelectionListner.getSelectedData(position);
            }
        });

    }

    //Getting total cout
    @Override
    public int getItemCount() {
        // The row count is the array length, so an empty array shows no rows.
        return addressBookDialog.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);

            //Initialising widgets of the layout of the MyviewHolder
            txtCheckedAddressView = itemView.findViewById(R.id.txtCheckedAddressView);
        }
    }

    @Override
    public void onClick(View view) {

    }


    //To go the selected address
    public interface AddressbookSelectionListner {
        /**
         * Receives the index into the Details array that was tapped.
         */
        void getSelectedData(int selectedAddress);
    }

}
