/*
 * List adapter that shows one keyword per row from the list it was given, held by reference.
 */
package com.mitebex.pedometer.model.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.response.HotSearchRspEntity;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private List<HotSearchRspEntity.ListBean> list;
    private Activity mActivity;

    public SearchHistoryAdapter(List<HotSearchRspEntity.ListBean> list, Activity mActivity) {
        this.list = list;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // A null list fails here, so callers must pass an empty list when there is no history.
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
            // The root of search_history_item must itself be a TextView, because the row is cast
            // to TextView directly with no child lookup.
            convertView = View.inflate(mActivity, R.layout.search_history_item, null);
        }
        ((TextView) convertView).setText(list.get(position).getKeyWord());
        return convertView;
    }
}
