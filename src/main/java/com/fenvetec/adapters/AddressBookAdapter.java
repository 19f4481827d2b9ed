/*
 * Lists saved addresses in a RecyclerView, one checkable text row per Details entry, and reports
 * taps by position to a listener. The checked mark comes only from each entry's isPositionSelected
 * flag. The adapter never changes those flags itself, so a tap shows a new selection only after
 * the listener's owner updates the flags and refreshes the list.
 */
package com.fenvetec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.fenvetec.R;
import com.fenvetec.pojo.addressBookResponse.Details;
import com.fenvetec.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener{


    Details[] addressBookDialog;
    private Context mCtx;
    PreferenceStorage preferenceStorage;

    String defaultAddress;
    private AddressbookSelectionListner addressbookSelectionListner;


    /**
     * Implemented by the screen that owns the list; receives the tapped row's index into the
     * array.
     */
    public interface AddressbookSelectionListner{
        void getSelectedData(int pos);
    }




    public AddressBookAdapter(Context mCtx,Details[] addressBookDialog,String defaultAddress, AddressbookSelectionListner addressbookSelectionListner) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner=addressbookSelectionListner;
        this.addressBookDialog = addressBookDialog;
        this.defaultAddress = defaultAddress;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public void onClick(View v) {

    }



    public class MyViewHolder extends RecyclerView.ViewHolder  {

        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView=itemView.findViewById(R.id.txtCheckedAddressView);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Both branches set the state because a recycled row may still carry the mark from another
        // entry.
        if(addressBookDialog[position].isPositionSelected()){
            holder.txtCheckedAddressView.setChecked(true);
        }else{
            holder.txtCheckedAddressView.setChecked(false);

        }

        // Row text is street, city and zip code separated by single spaces.
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " "
                + addressBookDialog[position].getCity() + " " + addressBookDialog[position].getZipcode());


        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the index captured when this row was last bound.
                addressbookSelectionListner.getSelectedData(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the array length, so the array passed in must not be null.
        return addressBookDialog.length;
    }
}
