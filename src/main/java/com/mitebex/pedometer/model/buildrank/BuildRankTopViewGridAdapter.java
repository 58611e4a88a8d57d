/*
 * Backs a grid of period choices, one TextView per BuildRankItem, labelled with the item's time
 * value plus a suffix chosen by type. getView reuses a given convertView and keeps its TextView in
 * an ItemViewTag, so the view lookup runs only on inflation. Items whose isChoose is true get the
 * highlighted background, and the rest get the white one.
 */
package com.mitebex.pedometer.model.buildrank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.BuildRankItem;

import java.util.ArrayList;

public class BuildRankTopViewGridAdapter extends BaseAdapter {
    private Context mActivity;
    private int type;//0首月，1季度，2年度
    /**
     * The list is stored as passed, not copied, so later changes to it show on the next getView
     * call. It must be non-null because getCount reads its size.
     */
    private ArrayList<BuildRankItem> data;

    public BuildRankTopViewGridAdapter(Context mActivity, ArrayList<BuildRankItem> data, int type) {
        this.mActivity = mActivity;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.build_rank_grid_item, null);
            viewTag = new ItemViewTag((TextView) convertView.findViewById(R.id.build_rank_grid_item_text));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        // Types 0 and 1 both add "月" and type 2 adds "年", so time 3 under type 1 reads "3月"; any
        // other type sets no text.
        if (type == 0 || type == 1) {
            viewTag.data.setText(data.get(position).getTime() + "月");
        } else if (type == 2) {
            viewTag.data.setText(data.get(position).getTime() + "年");
        }
        // Both branches set the background, so a reused view never keeps the previous item's
        // highlight.
        if (data.get(position).isChoose()) {
            viewTag.data.setBackgroundResource(R.drawable.build_rank_grid_item_bg);
        } else {
            viewTag.data.setBackgroundResource(R.drawable.build_rank_grid_item_bg_white);
        }
        return convertView;
    }

    class ItemViewTag {
        protected TextView data;

        public ItemViewTag(TextView data) {
            this.data = data;
        }
    }
}
