/*
 * List adapter that shows the name and address of each search result in the list it was given. The
 * list is kept by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.mitebex.pedometer.model.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.response.SearchRspEntity;
import com.dalsaza.libs.core.utils.ViewHolder;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchDataAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<SearchRspEntity.ListBean> list;

    public SearchDataAdapter(Activity mActivity, List<SearchRspEntity.ListBean> list) {
        this.mActivity = mActivity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list fails here, so callers must pass an empty list when there are no results.
        return list.size();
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
            // A row is inflated only when nothing is recycled; both text fields are rewritten each
            // time, so a reused row never shows stale text.
            convertView = View.inflate(mActivity, R.layout.search_data_item, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.search_data_item_name);
        TextView address = ViewHolder.get(convertView, R.id.search_data_item_address);
        name.setText(list.get(position).getName());
        address.setText(list.get(position).getAddress());
        return convertView;
    }
}
