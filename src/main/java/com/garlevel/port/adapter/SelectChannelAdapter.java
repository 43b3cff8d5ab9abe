/*
 * Lists channel names as RecyclerView rows and marks the one equal to the selected string, given
 * at construction, with an icon glyph in a check cell. Binding compares each string with selected
 * by equals. A tap passes the string at the row's current layout position to the listener set
 * through setOnChannelClickListener. That listener has to be set before any row is tapped.
 */
package com.garlevel.port.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevel.port.R;
import com.garlevel.port.utils.TypefaceUtils;

import java.util.List;

public class SelectChannelAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> datas ;
    /**
     * Channel name to mark; null leaves every row unmarked.
     */
    private String selected;
    private OnChannelClickListener onChannelClickListener;

    public SelectChannelAdapter(Context context, List<String> datas, String selected ) {
        this.context = context;
        this.datas=datas;
        this.selected=selected;
    }

    public void setOnChannelClickListener(OnChannelClickListener onChannelClickListener) {
        this.onChannelClickListener = onChannelClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_channel, null);
        return new MyChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both null checks come before equals, so a null selection or a null entry never matches.
        // A row that does not match has its check cell cleared, so a recycled holder drops an old
        // mark.
        if(selected!=null&&datas.get(position)!=null && datas.get(position).equals(selected)){
            TypefaceUtils.setTextFont(((MyChannelViewHolder) holder).tvChecked, "MaterialCommunityIcons", "\uf12c");
        }else{
            ((MyChannelViewHolder) holder).tvChecked.setText("");
        }
        ((MyChannelViewHolder) holder).textView.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas==null? 0 : datas.size();
    }

    public interface OnChannelClickListener {
        void onChannelClick(String channel);
    }

    public class MyChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView tvChecked;

        public MyChannelViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.recycler_view_tv_channel);
            tvChecked = (TextView) itemView.findViewById(R.id.recycler_view_tv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The string is looked up when the click happens, so it matches where the
                        // row sits now.
                        onChannelClickListener.onChannelClick(datas.get(getLayoutPosition()));
                    }
            });
        }
    }
}
