/*
 * Shows address book entries as checkable rows in a RecyclerView. Each row's checked state comes
 * from its Details entry's isPositionSelected, and its text joins street, city and zip code. A tap
 * only forwards the row's position to the AddressbookSelectionListner; changing the selection
 * flags and refreshing the list is left to the listener.
 */
package com.galdero.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.galdero.R;
import com.galdero.pojo.addressBookResponse.Details;
import com.galdero.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private AddressbookSelectionListner addressbookSelectionListner;
    Details[] addressBookDialog;
    String defaultAddress;
    PreferenceStorage preferenceStorage;

    public AddressBookAdapter(Context mCtx, Details[] addressBookDialog, String defaultAddress, AddressbookSelectionListner addressbookSelectionListner) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner = addressbookSelectionListner;
        this.addressBookDialog = addressBookDialog;
        this.defaultAddress = defaultAddress;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the adapter position of the tapped row, which is an index into the Details array.
     */
    public interface AddressbookSelectionListner {
        void getSelectedData(int position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The checked state is set both ways because holders are recycled; setting only true would
        // leave stale checks on reused rows.
        if (addressBookDialog[position].isPositionSelected()) {
            holder.txtCheckedAddressView.setChecked(true);
        } else {
            holder.txtCheckedAddressView.setChecked(false);
        }

          // The row text is street, city and zip code separated by single spaces.
          holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " " + addressBookDialog[position].getCity() + " " + addressBookDialog[position].getZipcode());

        // A new listener is attached on every bind and captures the position at bind time.
        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addressbookSelectionListner.getSelectedData(position);


            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the array's length, so the array must not be null.
        return addressBookDialog.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView txtCheckedAddressView;


        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView = itemView.findViewById(R.id.txtCheckedAddressView);

        }
    }
}
