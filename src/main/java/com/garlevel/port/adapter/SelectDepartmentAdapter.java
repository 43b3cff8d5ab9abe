/*
 * Shows departments from a flat list as buttons in a RecyclerView. A divider appears under a row
 * when the next row has a different parent id. getItemViewType and onBindViewHolder both compare
 * each entry with the one after it, so the result depends on the order of the list. Every view
 * type uses the same layout, and the computed type only decides which holders the RecyclerView may
 * share between rows. Clicking a button passes its current position and department to the listener
 * set by setOnDeptClickListener.
 */
package com.garlevel.port.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garlevel.port.R;
import com.garlevel.port.bean.Department;

import java.util.List;

public class SelectDepartmentAdapter extends RecyclerView.Adapter {

    private List<Department> departments;
    private Context mContext;
    private OnDeptClickListener onDeptClickListener;

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // For a row that is not the last: a root row (parent id 0) is type 0, a row followed by
        // its own child is type 1, and any other row stays 0. The last row is always type 1.
        if (departments.size() - 1 > position) {
            Department department = departments.get(position);
            Department nextDepartment = departments.get(position + 1);
            // Either comparison treats a parent id of zero as a root row.
            if (department.getPid() == 0||department.getPid().equals(0L)) {
                viewType = 0;
            } else if (nextDepartment.getPid().equals(department.getId())) {
                viewType = 1;
            }
        } else if (departments.size() - 1 == position) {
            viewType = 1;
        }
        return viewType;
    }

    public SelectDepartmentAdapter(Context mContext, List<Department> departments) {
        this.mContext = mContext;
        this.departments = departments;
    }

    public void setOnDeptClickListener(OnDeptClickListener onDeptClickListener) {
        this.onDeptClickListener = onDeptClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_department, null);
        return new MyDepartmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last row never shows a divider, because there is no next row to compare with.
        if (position < departments.size() - 1) {
            // With parent ids [1, 1, 2], row 0 hides its divider, row 1 shows it because row 2 has
            // another parent, and row 2 hides it as the last row.
            if (!departments.get(position).getPid().equals(departments.get(position + 1).getPid())) {
                View view = new View(mContext);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(mContext.getResources().getColor(R.color.line_bg_color));
                ((MyDepartmentViewHolder) holder).view.setVisibility(View.VISIBLE);
            } else {
                ((MyDepartmentViewHolder) holder).view.setVisibility(View.GONE);
            }
        } else {
            ((MyDepartmentViewHolder) holder).view.setVisibility(View.GONE);
        }
        ((MyDepartmentViewHolder) holder).button.setText(departments.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list also means getItemViewType and onBindViewHolder, which read
        // departments directly, are never called.
        return departments==null ? 0 : departments.size();
    }

    private class MyDepartmentViewHolder extends RecyclerView.ViewHolder {
        private Button button;
        private View view;

        private MyDepartmentViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.btn_department);
            view = itemView.findViewById(R.id.line_department);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position and department are read when the click happens, so they match the
                    // row's current place.
                    onDeptClickListener.onDeptClick(getLayoutPosition(), departments.get(getLayoutPosition()));
                }
            });
        }
    }

    public interface OnDeptClickListener {
        void onDeptClick(int position, Department department);
    }
}
