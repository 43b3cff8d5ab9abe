/*
 * Lists state strings as RecyclerView rows and shows an icon glyph in the check cell of the row
 * equal to the selected string given at construction. Binding compares each entry with selected by
 * equals. A tap logs the entry at debug level and passes it to the listener set through
 * setOnStateClickListener. That listener has to be set before any row is tapped.
 */
package com.garlevel.port.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevel.port.R;
import com.garlevel.port.utils.TypefaceUtils;

import java.util.List;

public class SelectStateAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> list ;
    /**
     * The state to mark; null leaves every row unmarked.
     */
    private String selected;
    private OnStateClickListener onStateClickListener;

    public SelectStateAdapter(Context mContext, List<String> list, String selected ) {
        this.mContext = mContext;
        this.list=list;
        this.selected=selected;
    }

    public void setOnStateClickListener(OnStateClickListener onStateClickListener) {
        this.onStateClickListener = onStateClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_state, null);
        return new SelectStateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both null checks come before equals, so a null selection or a null entry leaves the row
        // unmarked. The else branch clears any mark left on a recycled holder.
        if(selected!=null&&list.get(position)!=null && selected.equals(list.get(position))){
            TypefaceUtils.setTextFont(((SelectStateViewHolder) holder).tvChecked, "MaterialCommunityIcons", "\uf12c");
        }else{
            ((SelectStateViewHolder) holder).tvChecked.setText("");
        }
        ((SelectStateViewHolder) holder).textView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list==null? 0 : list.size();
    }

    public interface OnStateClickListener {
        void onStateClick(String state);
    }

    private class SelectStateViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView tvChecked;

        private SelectStateViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.recycler_view_tv_state);
            tvChecked = (TextView) itemView.findViewById(R.id.recycler_view_tv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the tapped entry to the debug log under a fixed tag.
                    Log.d("13---->",list.get(getLayoutPosition()));
                    // The entry is read by layout position when the tap happens.
                    onStateClickListener.onStateClick(list.get(getLayoutPosition()));
                }
            });
        }
    }
}
