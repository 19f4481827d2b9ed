/*
 * Shows each address as a checkable row, ticked when its entry reports itself selected, with
 * street, city and zip code joined as the row text. A tap does not move the tick itself. It passes
 * the row position to the listener given to the constructor. The tick only changes on a later
 * bind, because every bind reads the entry's selected flag again.
 */
package com.zalratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.zalratra.R;
import com.zalratra.pojo.addressBookResponse.Details;
import com.zalratra.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {
    Details[] addressBookDialog;
    private Context mCtx;
    private AddressbookSelectionListner addressbookSelectionListner;
    String defaultAddress;
    PreferenceStorage preferenceStorage;

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the adapter position of the tapped address row, which is also its index in the
     * address array.
     */
    public interface AddressbookSelectionListner {
        void getSelectedData(int position);
    }

    /**
     * The array is stored by reference, so changes to its entries appear on the next bind. Its
     * length sets the row count.
     */
    public AddressBookAdapter(Context mCtx, Details[] addressBookDialog, String defaultAddress,
                              AddressbookSelectionListner addressbookSelectionListner){
        this.mCtx = mCtx;
        this.addressbookSelectionListner = addressbookSelectionListner;
        this.addressBookDialog = addressBookDialog;
        this.defaultAddress = defaultAddress;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Both branches are needed because holders are recycled. Setting only the checked case
        // would leave ticks from rows bound earlier.
        if (addressBookDialog[position].isPositionSelected()) {
            holder.txtCheckedAddressView.setChecked(true);
        } else {
            holder.txtCheckedAddressView.setChecked(false);
        }

        // For example, street "12 Main St", city "Springfield" and zip "40001" give "12 Main St
        // Springfield 40001".
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " " + addressBookDialog[position].getCity() + " " + addressBookDialog[position].getZipcode());
        // A fresh listener replaces the recycled holder's previous one. Each tap therefore reports
        // the position from the most recent bind.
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


    public class MyViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView = (CheckedTextView) itemView.findViewById(R.id.txtCheckedAddressView);
        }
    }
}
