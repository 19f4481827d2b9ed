/*
 * Shows an array of saved addresses as a RecyclerView list, one CheckedTextView per row. Each row
 * reads "street city zipcode" and is checked when that entry's isPositionSelected flag is true. A
 * tap on a row only reports its position to the AddressbookSelectionListner. The adapter never
 * changes selection state itself; the checked look comes from the flags stored in the Details
 * entries whenever a row is bound.
 */
package com.fenbefen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.fenbefen.R;
import com.fenbefen.pojo.addressBookResponse.Details;
import com.fenbefen.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder>implements View.OnClickListener {
    private Context mCtx;
    /**
     * Callback given the adapter position of the tapped address row.
     */
    public interface AddressbookSelectionListner{
        void getSelectedData(int position);
    }
    private AddressbookSelectionListner addressbookSelectionListner;
    Details[] addressBookDialog;
    String defaultAddress;
    PreferenceStorage preferenceStorage;
    /**
     * The array must be non-null, because getItemCount reads its length directly.
     */
    public AddressBookAdapter(Context mCtx, Details[] addressBookDialog,String defaultAddress,AddressbookSelectionListner addressbookSelectionListner ) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner=addressbookSelectionListner;
        this.addressBookDialog = addressBookDialog;
        this.defaultAddress=defaultAddress;
        preferenceStorage=new PreferenceStorage(mCtx);

    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Both branches set the check state, so a recycled row never keeps the check mark of the
        // entry it showed before.
        if(addressBookDialog[position].isPositionSelected()){
            holder.txtCheckedAddressView.setChecked(true);
        }else{
            holder.txtCheckedAddressView.setChecked(false);
        }
        // Parts are joined with single spaces, so "MG Road", "Pune" and "411001" show as "MG Road
        // Pune 411001"; a null part appears as "null".
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet()+" "+addressBookDialog[position].getCity()+" "+addressBookDialog[position].getZipcode());
        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound and is passed unchanged to
                // the listener.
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
        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView=itemView.findViewById(R.id.txtCheckedAddressView);


        }
    }



}
