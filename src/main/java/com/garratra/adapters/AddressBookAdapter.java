/*
 * Lists saved addresses as checkable rows, one per Details entry, each showing street, city and
 * zip separated by spaces. A row's checked state mirrors its entry's isPositionSelected flag. A
 * tap reports only the row index to the AddressbookSelectionListner; the adapter itself changes no
 * selection state.
 */
package com.garratra.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.garratra.R;
import com.garratra.pojo.addressBookResponse.Details;
import com.garratra.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {


    private Context mCtx;
    /**
     * Backing array: its length is the item count, and adapter positions index straight into it.
     */
    Details[] addressBookDialog;
    PreferenceStorage preferenceStorage;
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_address_design, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Both branches set the check state because a recycled holder would otherwise keep the
        // previous row's state.
        if (addressBookDialog[position].isPositionSelected()) {
            holder.txtCheckedAddressView.setChecked(true);
        }else {
            holder.txtCheckedAddressView.setChecked(false);
        }
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " " + addressBookDialog[position].getCity() + " " + addressBookDialog[position].getZipcode());

        // A new listener is attached on every bind, and it captures the final position, so it
        // reports the index the row had when it was bound.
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


    public class MyViewHolder extends RecyclerView.ViewHolder{

        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtCheckedAddressView = itemView.findViewById(R.id.txtCheckedAddressView);
       }
    }

    @Override
    public void onClick(View v) {


    }


    /**
     * Callback for row taps; it receives the adapter position of the tapped address.
     */
    public interface AddressbookSelectionListner{
        void getSelectedData(int position);
    }
}
