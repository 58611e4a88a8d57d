/*
 * ListView adapter that renders one comment row per entry of the list it was given. Each row shows
 * the nickname, content, creation time and a localized rating label. The list is kept by
 * reference, so the owner can add entries to it and then call notifyDataSetChanged to show them.
 */
package com.mitebex.pedometer.model.builddetial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.response.BuildLPCDataRspEntity;
import com.dalsaza.libs.core.utils.ViewHolder;

import java.util.List;

/**
 * 楼盘详情 评论列表
 */
public class ActivityBuildDetialAdapter extends BaseAdapter {
    private List<BuildLPCDataRspEntity.ListBean> data;
    private Activity mActivity;

    public ActivityBuildDetialAdapter(List<BuildLPCDataRspEntity.ListBean> data, Activity mActivity) {
        this.data = data;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // A null list fails here, so callers must pass an empty list when there are no comments.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id simply echoes the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Name, content, time and level
        // are all rewritten below, so a reused row never keeps stale text.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.activity_builddetial_item, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.activity_builddetial_item_name);
        TextView level = ViewHolder.get(convertView, R.id.activity_builddetial_item_level);
        TextView content = ViewHolder.get(convertView, R.id.activity_builddetial_item_content);
        TextView time = ViewHolder.get(convertView, R.id.activity_builddetial_item_time);

        BuildLPCDataRspEntity.ListBean bean = data.get(position);
        name.setText(bean.getNickName());
        content.setText(bean.getContent());
        time.setText(bean.getCreateTime());
        //0 好评 1 中评 2 差评
        if (bean.getLevel() == 0) {
            level.setText(mActivity.getResources().getString(R.string.grade_good));
        } else if (bean.getLevel() == 1) {
            level.setText(mActivity.getResources().getString(R.string.grade_middle));
        } else {
            // Any level other than 0 or 1, for example 3 or -1, lands here and shows the
            // bad-rating label.
            level.setText(mActivity.getResources().getString(R.string.grade_bad));
        }
        return convertView;
    }
}
