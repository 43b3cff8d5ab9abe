/*
 * Lays out a customer's phone entries as editable cards in a RecyclerView, with one add row after
 * them. getItemCount adds FOOT_COUNT to the list size. getItemViewType returns 2 for the position
 * equal to getContentSize (the add row) and 1 otherwise, and onCreateViewHolder picks the holder
 * class by that type. Edits are not written back to the list here: delete, location, edit and add
 * events go, with positions, to four listeners set by separate setters. Each listener must be in
 * place before its action can happen.
 */
package com.garlevel.port.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.port.R;
import com.garlevel.port.bean.CustomerPhone;
import com.garlevel.port.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Number of rows after the phone entries, which is the single add row.
     */
    private static final int FOOT_COUNT = 1;
    private List<CustomerPhone> list;
    private OnPhoneAddListener onPhoneAddListener;
    private OnPhoneDeleteListener onPhoneDeleteListener;
    private OnPhoneEditListener onPhoneEditListener;
    private OnPhoneLocationListener onPhoneLocationListener;

    public PhoneAdapter(Context mContext, List<CustomerPhone> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setOnPhoneDeleteListener(OnPhoneDeleteListener onPhoneDeleteListener) {
        this.onPhoneDeleteListener = onPhoneDeleteListener;
    }

    public void setOnPhoneAddListener(OnPhoneAddListener onPhoneAddListener) {
        this.onPhoneAddListener = onPhoneAddListener;
    }

    public void setOnPhoneEditListener(OnPhoneEditListener onPhoneEditListener) {
        this.onPhoneEditListener = onPhoneEditListener;
    }
    public void setOnPhoneLocationListener(OnPhoneLocationListener onPhoneLocationListener) {
        this.onPhoneLocationListener = onPhoneLocationListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_phone, null);
        View addView = LayoutInflater.from(mContext).inflate(R.layout.btn_add_phone, null);
        // Type 1 gets a phone card; any other type, 2 in practice, gets the add row.
        if (viewType == 1) {
            return new MyPhoneViewHolder(view);
        } else {
            return new AddPhoneViewHolder(addView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The add row has no data, so only phone cards are filled.
        if (holder.getItemViewType() == 1) {
            MyPhoneViewHolder myViewHolder = (MyPhoneViewHolder) holder;
            // The number after the label is one-based: position 0 shows 1, position 2 shows 3.
            myViewHolder.tvTitle.setText("联系方式"+ (position+1));
                // setText fires the TextWatchers added in the holder, so each bind also reports
                // the bound values to onPhoneEditListener with the index of each field.
                myViewHolder.etPhoneNameVal.setText(list.get(position).getPhoneName());
                myViewHolder.etProvince.setText(list.get(position).getProvince());
                myViewHolder.etCity.setText(list.get(position).getCity());
                myViewHolder.etPhoneVal.setText(list.get(position).getPhone());
                TypefaceUtils.setTextFont(myViewHolder.tvLocation, "Foundation", "\uf1f5");
        }
    }

    @Override
    public int getItemCount() {
        // A null list still gives one row, so the add row always appears.
        return list != null ? list.size() + FOOT_COUNT : FOOT_COUNT;
    }
    public int getContentSize(){
        // Counts phone entries only, not the add row. A null list has none.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 phones, positions 0 to 2 are type 1 and position 3 is type 2, the add row.
        if(position==this.getContentSize()){
            return 2;
        }else{
            return 1;
        }
    }

    /**
     * Holder for one phone card. Its listeners are wired once, at construction, and call
     * getLayoutPosition when an event fires to find the entry.
     */
    private class MyPhoneViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDelete;
        EditText etPhoneNameVal;
        EditText etPhoneVal;
        EditText etProvince;
        EditText etCity;
        TextView tvLocation;

        private MyPhoneViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            etPhoneNameVal = (EditText) itemView.findViewById(R.id.et_phone_name_val);
            etPhoneVal = (EditText) itemView.findViewById(R.id.et_phone_val);
            etProvince = (EditText) itemView.findViewById(R.id.et_phone_province);
            etCity = (EditText) itemView.findViewById(R.id.et_phone_city);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_phone_location);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is not removed here; only the entry and its current position are
                    // reported.
                    onPhoneDeleteListener.onPhoneDelete(list.get(getLayoutPosition()), getLayoutPosition());
                }
            });
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the phone number string is passed on, together with the position.
                    onPhoneLocationListener.onPhoneLocation(list.get(getLayoutPosition()).getPhone(), getLayoutPosition()
                    );
                }
            });
            // The order of this list sets the type index sent to onPhoneEdit: 0 name, 1 phone, 2
            // province, 3 city.
            List<EditText> textViews = new ArrayList<EditText>();
            textViews.add(etPhoneNameVal);
            textViews.add(etPhoneVal);
            textViews.add(etProvince);
            textViews.add(etCity);
            for(int i=0;i<textViews.size();i++){
                // Copied to a final local so that each anonymous watcher captures its own field
                // index.
                final int index=i;
                textViews.get(i).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Sends the whole new text after every change, with the position read at
                        // that moment.
                        onPhoneEditListener.onPhoneEdit(index,getLayoutPosition(),s.toString());
                    }
                });
            }

        }
    }

    private class AddPhoneViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llAddPhone;

        private AddPhoneViewHolder(View itemView) {
            super(itemView);
            llAddPhone = (LinearLayout) itemView.findViewById(R.id.ll_add_phone);

            llAddPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add row only signals; creating the entry and refreshing the list are
                    // left to the listener.
                    onPhoneAddListener.onPhoneAdd();
                }
            });
        }
    }

    public interface OnPhoneDeleteListener {
        void onPhoneDelete(CustomerPhone phone, int position);
    }

    public interface OnPhoneEditListener {
        /**
         * type is the field index 0 to 3 set up in MyPhoneViewHolder, and position is the card's
         * layout position.
         */
        void onPhoneEdit(int type, int position, String text);
    }

    public interface OnPhoneAddListener {
        void onPhoneAdd();
    }
    public interface OnPhoneLocationListener{
        void onPhoneLocation(String phone,int position);
    }
}
