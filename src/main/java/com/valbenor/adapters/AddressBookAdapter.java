/*
 * Shows each address book entry as a checkable row, with the check state taken from the entry's
 * own selected flag, and reports a tapped row by its index to the listener given at construction.
 * The adapter never changes any selected flag itself, so the listener's owner must update the
 * Details array and refresh the list before the check mark moves.
 */
package com.valbenor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.valbenor.R;
import com.valbenor.pojo.addressBookResponse.Details;
import com.valbenor.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private AddressbookSelectionListner addressbookSelectionListner;

    Details[] addressBookDialog;
    String   defaultAddress;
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
     * Callback for a tapped row; addressIndex is the adapter position, which indexes the same
     * Details array passed to the constructor.
     */
    public interface AddressbookSelectionListner {
        void getSelectedData(int addressIndex);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The check state is set in both branches because row views are recycled; otherwise a
        // reused view could keep the check mark of the row it showed before.
        if(addressBookDialog[position].isPositionSelected()){
            holder.txtCheckedAddressView.setChecked(true);
        }
        else{
            holder.txtCheckedAddressView.setChecked(false);
        }

        // Street, city and zip code are joined with single spaces into one line of text.
        holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet()+" "+addressBookDialog[position].getCity()+" "+addressBookDialog[position].getZipcode());

        // A new listener is attached on every bind and replaces the one from the view's previous
        // row, so the index reported always matches the row now shown.
        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                addressbookSelectionListner.getSelectedData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the array given to the constructor.
        return addressBookDialog.length;
    }

    /**
     * Holds the row's single CheckedTextView, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCheckedAddressView = (CheckedTextView) itemView.findViewById(R.id.txtCheckedAddressView);
        }
    }
}
