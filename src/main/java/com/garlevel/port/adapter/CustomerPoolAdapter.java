/*
 * Shows customer pools as RecyclerView rows, each with a name and a check cell that gets an
 * icon-font glyph when the pool's id equals the poolId given at construction. onCreateViewHolder
 * builds the rows and onBindViewHolder fills them from the shared datas list. Each holder's click
 * handler reads datas at the row's layout position and hands that entry to the listener set
 * through setPoolClickListener. The constructor does not set that listener, so it has to be
 * assigned before any row is tapped.
 */
package com.garlevel.port.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevel.port.R;
import com.garlevel.port.bean.CustomerPool;
import com.garlevel.port.utils.TypefaceUtils;

import java.util.List;

public class CustomerPoolAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CustomerPool> datas;
    /**
     * Id of the pool to mark as chosen; null leaves every row unmarked.
     */
    private Long poolId;
    private OnPoolClickListener onPoolClickListener;

    public CustomerPoolAdapter(Context context, List<CustomerPool> datas,Long poolId) {
        this.context = context;
        this.datas = datas;
        this.poolId=poolId;
    }
    public void setPoolClickListener(OnPoolClickListener onPoolClickListener) {
        this.onPoolClickListener = onPoolClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_customer_pool, null);
        return new MyPoolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are marked only when poolId and the entry are both non-null. The match compares the
        // entry's pool id with the selected id.
        if(poolId!=null&&datas.get(position)!=null && poolId.equals(datas.get(position).getPoolId())){
            // A matching row gets the glyph in the named icon font. The else branch clears the
            // cell, so a recycled holder does not keep a mark from the row it showed before.
            TypefaceUtils.setTextFont(((MyPoolViewHolder) holder).tvChecked, "MaterialCommunityIcons", "\uf12c");
        }else{
            ((MyPoolViewHolder) holder).tvChecked.setText("");
        }
        ((MyPoolViewHolder) holder).textView.setText(datas.get(position).getPoolName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return datas==null? 0 : datas.size();
    }

    public interface OnPoolClickListener {
        void onPoolClick(CustomerPool customerPool);
    }

    public class MyPoolViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView tvChecked;

        public MyPoolViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.recycler_view_tv_pool);
            tvChecked = (TextView) itemView.findViewById(R.id.recycler_view_tv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the click happens, so the entry passed is the
                    // one at the row's current position, not the position it was bound at.
                    onPoolClickListener.onPoolClick(datas.get(getLayoutPosition()));
                }
            });
        }
    }
}
