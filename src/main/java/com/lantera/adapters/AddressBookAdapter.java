/*
 * Shows saved addresses as checkable rows in a RecyclerView and reports taps through
 * AddressbookSelectionListner. Each row's checked state comes from its Details item's
 * isPositionSelected flag. The adapter only reports the tapped position; to change the selection,
 * the caller updates those flags and has the rows rebound.
 */
package com.lantera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.lantera.R;
import com.lantera.pojo.addressBookResponse.Details;
import com.lantera.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener{

    private Context mCtx;

    Details[] addressBookDialog;
    String defaultAddress;
    PreferenceStorage preferenceStorage;

    private AddressbookSelectionListner addressbookSelectionListner;

    public AddressBookAdapter(Context mCtx, Details[] addressBookDialog,String defaultAddress, AddressbookSelectionListner addressbookSelectionListner ) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner=addressbookSelectionListner;
        this.addressBookDialog=addressBookDialog;
        this.defaultAddress=defaultAddress;
        preferenceStorage=new PreferenceStorage(mCtx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_address_design, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

          // Both branches set the check state, because a recycled holder would otherwise keep the
          // previous row's state.
          if(addressBookDialog[position].isPositionSelected()){

              holder.txtCheckedAddressView.setChecked(true);
          }
          else {
              holder.txtCheckedAddressView.setChecked(false);
          }

            // Row text is street, city and zip joined with single spaces, for example "12 Main St
            // Springfield 62701".
            holder.txtCheckedAddressView.setText(addressBookDialog[position].getStreet()+" "+addressBookDialog[position].getCity()+" "+addressBookDialog[position].getZipcode());

            holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound and is the index into
                    // addressBookDialog that the listener receives.
                    addressbookSelectionListner.getSelectedData(position);
                }
            });
    }

    @Override
    public void onClick(View v) {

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

    /**
     * Implemented by the owner of the address array; getSelectedData receives the tapped row's
     * index.
     */
    public interface AddressbookSelectionListner{
        public void getSelectedData(int pos);
    }
}
