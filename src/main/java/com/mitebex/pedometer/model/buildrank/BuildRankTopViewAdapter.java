/*
 * Two-level picker for rank periods. Each outer row is one entry of keys, and inside it a GridView
 * lists that key's BuildRankItem entries through BuildRankTopViewGridAdapter. A tap on a grid cell
 * is forwarded to the shared listener with the item and its index within that row. Row order comes
 * from keys while the items come from the map, so every key must be present in the map.
 */
package com.mitebex.pedometer.model.buildrank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.BuildRankItem;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 排行时间选择列表: 每个key(年份, 年度排行只有"0")一行, 行内网格为该年的月份/季度/年份
 */
public class BuildRankTopViewAdapter extends BaseAdapter {
    private Map<String, ArrayList<BuildRankItem>> data;
    private ArrayList<String> keys;
    private Context mContext;
    private int type;//0月度，1季度，2年度
    private BuildRankView.ItemClickListener listener;

    public BuildRankTopViewAdapter(Map<String, ArrayList<BuildRankItem>> data, ArrayList<String> keys, Context mContext, int type, BuildRankView.ItemClickListener listener) {
        this.data = data;
        this.keys = keys;
        this.mContext = mContext;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The row count follows keys, not the map, so map entries without a key are never shown.
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(keys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.build_rank_top_item, null);
        }
        TextView year = ViewHolder.get(convertView, R.id.build_rank_top_item_year);
        GridView gridView = ViewHolder.get(convertView, R.id.build_rank_top_item_gridview);

        String key = keys.get(position);
        if ("0".equals(key)) {//年度排行不显示年份
            year.setVisibility(View.GONE);
        } else {
            year.setVisibility(View.VISIBLE);
            year.setText(key + "年");
        }
        // Precondition: every key maps to a non-null list, since items.size() is read next.
        final ArrayList<BuildRankItem> items = data.get(key);
        //列表里的GridView只量一行, 按行数(每行4格, 每格40dp)定高度
        gridView.getLayoutParams().height = DensityUtil.dip2px(mContext, 40) * ((items.size() + 3) / 4);
        // The grid height is rounded up to whole rows: 5 items give (5+3)/4 = 2 rows, or 80dp, and
        // 0 items give zero height. A new grid adapter and listener are built on every call,
        // including for recycled rows, so a reused row shows and reports the current key's items.
        gridView.setAdapter(new BuildRankTopViewGridAdapter(mContext, items, type));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // i is the index within this row's grid, not across all rows; items is the list
                // captured for this row.
                listener.onItemClick(items.get(i), i);
            }
        });
        return convertView;
    }
}
