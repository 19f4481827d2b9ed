/*
 * Shows address-book entries as checkable rows of street, city and zipcode. Each row's check state
 * comes from the entry's isPositionSelected flag. A tap on a row passes its index to the
 * AddressbookSelectionListner. The adapter never changes the selection itself: the listener has to
 * update the Details flags and refresh the list for a check to move.
 */
package com.jalrenia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.jalrenia.R;
import com.jalrenia.pojo.addressBookResponse.Details;
import com.jalrenia.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    Details[] addressBookDialog;
    String defaultAddress;
    PreferenceStorage preferenceStorage;

    private AddressbookSelectionListner addressbookSelectionListner;

    public AddressBookAdapter(Context mCtx, Details[] details,String defaultAddress, AddressbookSelectionListner addressbookSelectionListner) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner = addressbookSelectionListner;
        this.addressBookDialog = details;
        this.defaultAddress = defaultAddress;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public AddressBookAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_address_design,parent,false);
        return new AddressBookAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressBookAdapter.MyViewHolder holder, final int position) {
        // Set in both branches because holders are recycled. Without the else, a reused row would
        // keep the previous entry's check.
        if(addressBookDialog[position].isPositionSelected()){
            holder.txtCheckedAddressView.setChecked(true);
        }else{
            holder.txtCheckedAddressView.setChecked(false);
        }
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet()+" "+
                addressBookDialog[position].getCity()+" "
                +addressBookDialog[position].getZipcode());


        // A new listener is attached on every bind and captures this bind's position as the index
        // reported to the callback.
        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressbookSelectionListner.getSelectedData(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Row count is the length of the array given to the constructor. The adapter keeps that
        // reference, so changes to its elements appear on the next rebind.
        return addressBookDialog.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView = itemView.findViewById(R.id.txtCheckedAddressView);
        }
    }
 /**
  * Receives the index of the tapped row, which matches the position in the Details array.
  */
 public    interface AddressbookSelectionListner{
         void getSelectedData(int position);
     }
}
