/*
 * Supplies tag views for a flow-tag layout from its own list. Callers fill it with onlyAddAll or
 * replace it with clearAndAddAll, and both notify observers. getView sets label text only for
 * String items, so any other item keeps whatever text the layout gives it. Selection is a separate
 * list of tag strings, set by setSelectedList and checked through isSelectedPosition.
 */
package com.garlevel.port.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlevel.port.R;
import com.garlevel.port.view.flowtag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<T> mDataList;
    /**
     * Selected tag strings. The field holds the caller's list reference, so later changes to that
     * list change what isSelectedPosition reports.
     */
    public List<String> subTag;

    public TagAdapter(Context context) {
        this.mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        Object item = getItem(position);
        // Non-String items are never cast, so a mixed list does not fail here.
        if (item instanceof String) {
            String name = (String) mDataList.get(position);
            textView.setText(name);
        }
        return view;
    }

    /**
     * 仅添加子项
     *
     * @param datas 数据
     */
    public void onlyAddAll(List<T> datas) {
        this.mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清空已有数据并更新
     *
     * @param datas 新数据
     */
    public void clearAndAddAll(List<T> datas) {
        this.mDataList.clear();
        // Clears first and then delegates, so a single notifyDataSetChanged covers both steps.
        onlyAddAll(datas);
    }

    /**
     * 初始化默认选中
     *
     * @param subTag 选中的key
     */
    public void setSelectedList(List<String> subTag) {
        this.subTag = subTag;
    }

    @Override
    public boolean isSelectedPosition(String subTag) {
        // A null list means nothing is selected; tags match by String equals.
        return this.subTag != null && this.subTag.contains(subTag);
    }
}
