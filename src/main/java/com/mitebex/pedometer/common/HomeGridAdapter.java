/*
 * Grid adapter that shows one environment entry per cell, its level and its name, from a list it
 * keeps by reference, so changes to that list appear after notifyDataSetChanged.
 */
package com.mitebex.pedometer.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.response.BuildEnvironRspEntity;

import java.util.List;

/**
 * 环境指标格子: 等级和指标名
 */
public class HomeGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<BuildEnvironRspEntity.DetailListBean> list;

    public HomeGridAdapter(Context context, List<BuildEnvironRspEntity.DetailListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid; getItem and getView are only called for positions below
        // the count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the parent only supplies layout params; the
            // AdapterView adds the cell itself and throws if it is already attached.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_grid_item, parent, false);
        }
        // Both texts are rewritten on every bind, so a recycled cell shows no stale values.
        BuildEnvironRspEntity.DetailListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.home_grid_item_level)).setText(bean.getLevel());
        ((TextView) convertView.findViewById(R.id.home_grid_item_name)).setText(bean.getName());
        return convertView;
    }
}
