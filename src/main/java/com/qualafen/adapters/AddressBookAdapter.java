/*
 * Shows an array of saved addresses as checkable rows in a RecyclerView. Each row is checked or
 * cleared from its item's selected flag, and the text is street, city and zip code. A tap on a row
 * only reports that row's index through AddressbookSelectionListner; the adapter never changes the
 * selection itself. The listener has to update the flags and refresh the list for a new check mark
 * to appear.
 */
package com.qualafen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.qualafen.R;
import com.qualafen.pojo.addressBookResponse.Details;
import com.qualafen.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private AddressbookSelectionListner addressbookSelectionListner;
    Details[] addressBookDialog;
    String defaultAddress;
    PreferenceStorage preferenceStorage;

    /**
     * Receives the index into the array passed to the constructor.
     */
    public interface AddressbookSelectionListner {
        void getSelectedData(int pos);
    }

    public AddressBookAdapter(Context mCtx, Details[] addressBookDialog, String defaultAddress, AddressbookSelectionListner addressbookSelectionListner) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner = addressbookSelectionListner;
        this.addressBookDialog = addressBookDialog;
        this.defaultAddress = defaultAddress;
        preferenceStorage = new PreferenceStorage(mCtx);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView = (CheckedTextView) itemView.findViewById(R.id.txtCheckedAddressView);

        }
    }


    @Override
    public void onClick(View view) {
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Both branches are needed because views are recycled; setting only the checked case would
        // leave stale check marks on reused rows.
        if (addressBookDialog[position].isPositionSelected()) {
            holder.txtCheckedAddressView.setChecked(true);
        } else {
            holder.txtCheckedAddressView.setChecked(false);
        }

        // Parts are joined with single spaces in the order street, city, zip.
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet() + " " + addressBookDialog[position].getCity() + " " + addressBookDialog[position].getZipcode());

        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound and is what the listener receives.
                addressbookSelectionListner.getSelectedData(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the array length fixed at construction.
        return addressBookDialog.length;
    }
}
