/*
 * RecyclerView adapter that shows each saved address from a Details array as a checkable row and
 * reports taps back by position. The check mark follows each item's isPositionSelected flag. A tap
 * only calls the listener, so the listener must update those flags and refresh the list for the
 * mark to move.
 */
package com.jalrotor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.jalrotor.R;
import com.jalrotor.pojo.addressBookResponse.Details;
import com.jalrotor.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private AddressbookSelectionListner addressbookSelectionListner;
    /**
     * Rows map one-to-one to the array entries, and the row count equals the array length.
     */
    Details[] addressBookDialog;
    PreferenceStorage preferenceStorage;
    String defaultAddress;

    public AddressBookAdapter(Context mCtx, Details[] addressBookResponse, String defaultAddress, final AddressbookSelectionListner addressbookSelectionListner) {
        this.mCtx = mCtx;

        this.addressbookSelectionListner=addressbookSelectionListner;
        this.addressBookDialog=addressBookResponse;
        this.defaultAddress=defaultAddress;
        preferenceStorage =new PreferenceStorage(mCtx);



    }

    @Override
    public AddressBookAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        return new AddressBookAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressBookAdapter.MyViewHolder holder,final int position) {


       // Both branches set the check state because a recycled row view would otherwise keep the
       // previous row's state.
       if (addressBookDialog[position].isPositionSelected()){

           holder.txtCheckedAddressView.setChecked(true);
       }
       else {
           holder.txtCheckedAddressView.setChecked(false);
       }
        // Street, city and zip are joined with spaces, for example "Main St Springfield 12345".
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet()+" "+
                addressBookDialog[position].getCity()+" "+addressBookDialog[position].getZipcode());
        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound.
                addressbookSelectionListner.getSelectedData(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return addressBookDialog.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
            CheckedTextView txtCheckedAddressView;
        public MyViewHolder(final View itemView) {
            super(itemView);

            txtCheckedAddressView= (CheckedTextView)itemView.findViewById(R.id.txtCheckedAddressView);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the host to react to the index of a tapped row.
     */
    public interface AddressbookSelectionListner {
        public void getSelectedData(int pos);

    }
}
