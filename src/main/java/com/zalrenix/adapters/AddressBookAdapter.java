/*
 * Shows each address-book entry as a checkable row and reports taps by position. onBindViewHolder
 * copies each entry's own selected flag into the check state and builds its text from street, city
 * and zip. The tap handler only passes the position to the AddressbookSelectionListner. The
 * listener has to update the entries' flags and rebind the rows for the check mark to change.
 */
package com.zalrenix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.zalrenix.R;
import com.zalrenix.pojo.addressBookResponse.Details;
import com.zalrenix.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {


    private Context mCtx;

    Details[] addressBookDialog;
    String defaultAddress;
    PreferenceStorage preferenceStorage;

    private AddressbookSelectionListner addressbookSelectionListner;


    public AddressBookAdapter(Context mCtx,Details[] addressBookDialog,String defaultAddress, AddressbookSelectionListner addressbookSelectionListner) {

        this.mCtx = mCtx;

        this.addressbookSelectionListner = addressbookSelectionListner;

        this.addressBookDialog = addressBookDialog;

        this.defaultAddress=defaultAddress;


        preferenceStorage=new PreferenceStorage(mCtx);

    }

    @Override
    public AddressBookAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        return new AddressBookAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AddressBookAdapter.MyViewHolder holder, final int position) {

        // Both branches are needed because a recycled row keeps its previous check state.
        if(addressBookDialog[position].isPositionSelected())
        {
            holder.txtCheckedAddressView.setChecked(true);
        }
        else
        {
            holder.txtCheckedAddressView.setChecked(false);
        }


        // Parts are joined with single spaces; for example, "MG Road", "Pune" and "411001" give
        // "MG Road Pune 411001".
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet()+" "+addressBookDialog[position].getCity()+" "+addressBookDialog[position].getZipcode());


        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position comes from this bind call, so it indexes addressBookDialog as it was
                // when the row was bound.
                addressbookSelectionListner.getSelectedData(position);


            }
        });


    }


    @Override
    public void onClick(View v) {


    }


    @Override
    public int getItemCount() {
        // The row count is the array length, so the array passed to the constructor must not be
        // null.
        return addressBookDialog.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView txtCheckedAddressView;


        public MyViewHolder(View itemView) {
            super(itemView);

            txtCheckedAddressView = (CheckedTextView) itemView.findViewById(R.id.txtCheckedAddressView);


        }
    }

    public interface AddressbookSelectionListner {

        void getSelectedData(int position);


    }
}
