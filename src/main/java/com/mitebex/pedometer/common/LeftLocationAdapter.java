/*
 * Adapter for a list of places in the side menu in which the selected row is tinted. Tapping a row
 * records it as selected, redraws the list, and posts a ChooseItemEntity carrying only the row
 * position through EntityUtils, so receivers must index into the same list order.
 */
package com.mitebex.pedometer.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.evenentity.ChooseItemEntity;

import java.util.List;

/**
 * 侧滑菜单的地点列表, 点击某一行切换首页到该地点
 */
public class LeftLocationAdapter extends BaseAdapter {

    private List<HomeViewEntity> entities;
    private Activity mActivity;
    /**
     * Index of the tinted row; an out-of-range start value tints no row.
     */
    private int selectedIndex;

    public LeftLocationAdapter(List<HomeViewEntity> entities, Activity activity, int selectedIndex) {
        this.entities = entities;
        this.mActivity = activity;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.left_location_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.left_location_item_name);
        name.setText(entities.get(position).getName());
        // 选中的地点高亮
        convertView.setBackgroundColor(position == selectedIndex ? Color.parseColor("#33ffffff") : Color.TRANSPARENT);
        // A new listener is set on every bind and captures this row's position, so a recycled view
        // never reports the position it had before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updated before notifyDataSetChanged so that the redraw moves the tint to this
                // row.
                selectedIndex = position;
                notifyDataSetChanged();
                EntityUtils.send2GetChooseItemEntity(new ChooseItemEntity(position));
            }
        });
        return convertView;
    }
}
