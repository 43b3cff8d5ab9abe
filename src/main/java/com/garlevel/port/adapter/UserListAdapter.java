/*
 * Shows a list of users in a RecyclerView, labelling each row as the name followed by the username
 * in parentheses. The row whose user uid equals the uid given to the constructor gets an icon from
 * the MaterialCommunityIcons font. Each row's view holder passes taps to the listener registered
 * through setOnUserItemClick, along with the User at the tapped position. That listener should
 * therefore be set before rows can be tapped.
 */
package com.garlevel.port.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevel.port.R;
import com.garlevel.port.bean.User;
import com.garlevel.port.utils.TypefaceUtils;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter{


    private Context mContext;
    private List<User> datas;
    private Long uid;
    public RecyclerView.Adapter adapter;
    private OnUserItemClickListener  onUserItemClickListener ;

    /**
     * Keeps the given list itself rather than a copy, so later changes to it appear once the
     * adapter is notified.
     */
    public UserListAdapter(Context mContext,List<User> datas,Long uid) {
        this.mContext = mContext;
        this.datas = datas;
        this.uid = uid;
    }

    public void setOnUserItemClick(OnUserItemClickListener onUserItemClickListener) {
        this.onUserItemClickListener = onUserItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置item对应的布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_user,null);

        return new MyUserListViewHolder(view);
    }

    @Override
    //绑定
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // When uid is null, no user counts as selected and the check column is not touched.
        if (uid != null){

            // 当前选中的用户显示勾选图标
            if (datas.get(position) != null && datas.get(position).getUid().equals(uid)){
                // Holders are recycled, so the else branch clears an icon that an earlier binding
                // of this holder may have left.
                TypefaceUtils.setTextFont(((MyUserListViewHolder) holder).tvChecked,
                        "MaterialCommunityIcons","\uF12C");
            } else {
                ((MyUserListViewHolder) holder).tvChecked.setText("");
            }

        }
        //设置数据到item上
        String title = datas.get(position).getName() + "(" +  datas.get(position).getUsername() + ")" ;
        ((MyUserListViewHolder) holder).textView.setText(title);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return datas == null ? 0 : datas.size();
    }


    public class MyUserListViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView tvChecked;

        public MyUserListViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.recycler_view_tv_user);
            tvChecked = (TextView) itemView.findViewById(R.id.recycler_view_tv_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's current place in the layout, which indexes
                    // the same list the adapter binds from.
                    onUserItemClickListener.onUserItemClick(datas.get(getLayoutPosition()));
                }
            });
        }
    }

    /**
     * Receives the User object behind a tapped row.
     */
    public interface  OnUserItemClickListener{
        void onUserItemClick(User user);
    }


}
