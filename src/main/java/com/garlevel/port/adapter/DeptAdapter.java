/*
 * Supplies department names as views for a flow-tag layout. It keeps its own list, which callers
 * fill with onlyAddAll or replace with clearAndAddAll, and both notify observers. getView casts
 * every item to Department, so the list must hold Department objects. A separate list of selected
 * department ids, set by setSelectedList, answers isSelectedPosition for the
 * OnInitSelectedPosition2 callback.
 */
package com.garlevel.port.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlevel.port.R;
import com.garlevel.port.bean.Department;
import com.garlevel.port.view.flowtag.OnInitSelectedPosition2;

import java.util.ArrayList;
import java.util.List;

public class DeptAdapter<T> extends BaseAdapter implements OnInitSelectedPosition2 {

    private final Context mContext;
    private final List<T> mDataList;

    /**
     * Ids that count as selected. The field stores the caller's list reference, so later changes
     * to that list change what isSelectedPosition reports.
     */
    public List<Long> selectedDeptIds;

    public DeptAdapter(Context context) {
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
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        // Throws ClassCastException if an item is not a Department.
        Department department = (Department) mDataList.get(position);
        textView.setText(department.getName());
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
        // Clears first and then delegates, so a single notifyDataSetChanged covers both the
        // removal and the new items.
        onlyAddAll(datas);
    }

    /**
     * 初始化默认选中
     *
     * @param selectedDeptIds 选中的key
     */
    public void setSelectedList(List<Long> selectedDeptIds) {
        this.selectedDeptIds = selectedDeptIds;
    }

    @Override
    public boolean isSelectedPosition(Long deptId) {
        // A null selection list means nothing is selected. contains matches by equals, so a Long
        // id matches by value, not by identity.
        return this.selectedDeptIds != null && this.selectedDeptIds.contains(deptId);
    }
}
