/*
 * Lists sort options as RecyclerView rows, with a check cell that shows an icon glyph for the
 * option equal to selected. When StringUtils.isEmpty reports the selection empty, binding replaces
 * it with the option text "无". That option, if it is in data, is then marked by default. A tap
 * passes the option string at the row's current layout position to the listener set through
 * setOnSortClickListener.
 */
package com.garlevel.port.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevel.port.R;
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.TypefaceUtils;

import java.util.List;

public class SelectSortAdapter extends RecyclerView.Adapter {
    private List<String> data;
    private Context context;
    /**
     * The option to mark; onBindViewHolder may overwrite it.
     */
    private String selected;
    private OnSortClickListener onSortClickListener;

    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        this.onSortClickListener = onSortClickListener;
    }
    public SelectSortAdapter(Context context, List<String> data,String selected) {
        this.data = data;
        this.context=context;
        this.selected=selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_sort, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This overwrites the field itself, so after the first bind, selected keeps the
        // replacement text for every later bind.
        if(StringUtils.isEmpty(selected)) selected="无";
        // Rows that do not match have their check cell cleared, so recycled holders lose old
        // marks.
        if(selected!=null&&data.get(position)!=null && selected.equals(data.get(position))){
            TypefaceUtils.setTextFont(((MyViewHolder) holder).tvChecked, "MaterialCommunityIcons", "\uf12c");
        }else{
            ((MyViewHolder) holder).tvChecked.setText("");
        }
        ((MyViewHolder) holder).textView.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return data==null? 0 : data.size();
    }

    public interface OnSortClickListener {
        void onSortClick(String sort);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView tvChecked;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.recycler_view_tv_sort);
            tvChecked = (TextView) itemView.findViewById(R.id.recycler_view_tv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option string is read at tap time, by the row's current layout position.
                    onSortClickListener.onSortClick(data.get(getLayoutPosition()));
                }
            });
        }
    }
}
