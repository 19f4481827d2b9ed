/*
 * Lists address-book entries as checkable rows and reports taps to the listener by index. Each row
 * shows street, city and zipcode from the Details at that position. Its checked state is read from
 * that entry's isPositionSelected flag, so the selection lives in the array and not in the views,
 * and the listener is only told which position was tapped.
 */
package com.privonex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.privonex.R;
import com.privonex.pojo.addressBookResponse.Details;
import com.privonex.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {

    Details[] addressBookDialog;
    PreferenceStorage preferenceStorage;
    String defaultAddress;
    private Context mCtx;
    private AddressbookSelectionListner addressbookSelectionListner;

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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both branches are needed because holders are recycled; without the false case, a reused
        // row could keep an old check.
        if (addressBookDialog[position].isPositionSelected()) {
            holder.txtCheckedAddressView.setChecked(true);
        } else {
            holder.txtCheckedAddressView.setChecked(false);
        }

        // Parts are joined with single spaces, and a null part appears as the text null.
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " " + addressBookDialog[position].getCity() + " " + addressBookDialog[position].getZipcode());

        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; the adapter itself changes no
                // selection.
                addressbookSelectionListner.getSelectedData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressBookDialog.length;
    }

    /**
     * Implemented by the owner of the list to act on the tapped index.
     */
    public interface AddressbookSelectionListner {
        void getSelectedData(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView = (CheckedTextView) itemView.findViewById(R.id.txtCheckedAddressView);
        }
    }
}
