/*
 * Renders an array of address Details as checkable rows in a RecyclerView and passes taps back to
 * the host. Each row's checked state is read from its item's isPositionSelected flag. The adapter
 * never changes that flag itself. To move the check mark, the host changes the flag in the array
 * and rebinds. Taps travel out only as the row position, through AddressbookSelectionListner.
 */
package com.talletec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.talletec.R;
import com.talletec.pojo.addressBookResponse.Details;
import com.talletec.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private AddressbookSelectionListner addressbookSelectionListner;
    Details[] addressBookDialog;
    String defaultAddress;

    PreferenceStorage preferenceStorage;

    /**
     * Callback the host implements to learn which row was tapped. The int it receives is the index
     * into the Details array held by this adapter.
     */
    public interface AddressbookSelectionListner {
        void getSelectedData(int position);
    }

    public AddressBookAdapter(Context mCtx, Details[] addressBookDialog, String defaultAddress, AddressbookSelectionListner addressbookSelectionListnerv) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner = addressbookSelectionListnerv;
        this.addressBookDialog = addressBookDialog;
        this.defaultAddress = defaultAddress;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Both branches set the checked state explicitly because holders are recycled. A holder
        // last bound to a selected item would otherwise stay checked for an unselected one.
        if (addressBookDialog[position].isPositionSelected()) {
            holder.txtCheckedAddressView.setChecked(true);
        } else {
            holder.txtCheckedAddressView.setChecked(false);
        }

        // Row text joins street, city and zipcode with single spaces. For example, street "A",
        // city "B" and zipcode "C" display as "A B C".
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " " + addressBookDialog[position].getCity() + " " + addressBookDialog[position].getZipcode());

        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position is reported; the host looks up the Details entry itself.
                addressbookSelectionListner.getSelectedData(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per Details entry, so the row count is the array length.
        return addressBookDialog.length;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView txtCheckedAddressView;


        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder keeps the CheckedTextView so that binding does not repeat the view
            // lookup.
            txtCheckedAddressView = (CheckedTextView) itemView.findViewById(R.id.txtCheckedAddressView);

        }
    }
}
