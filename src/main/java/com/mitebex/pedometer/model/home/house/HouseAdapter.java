/*
 * Fills ListView rows from building project beans, using the attention-item row layout and reusing
 * rows through a ViewHolder kept in the view tag. The adapter keeps the caller's list reference,
 * so the owner refills that list in place and calls notifyDataSetChanged to refresh.
 */
package com.mitebex.pedometer.model.home.house;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.response.BuildListRspEntity;
import com.dalsaza.libs.core.imageload.ImageLoadManager;

import java.util.List;

public class HouseAdapter extends BaseAdapter {

    /**
     * The owner's list instance, so positions here match the owner's positions.
     */
    private List<BuildListRspEntity.ProjectlistBean> listBeans;
    private Activity context;

    public HouseAdapter(List<BuildListRspEntity.ProjectlistBean> listBeans, Activity context) {
        this.listBeans = listBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the project.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BuildListRspEntity.ProjectlistBean listBean = listBeans.get(position);
        ViewHolder holder = null;
        // Only a new row inflates and looks up its children; a recycled row reuses the holder
        // saved in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_attention_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.activity_attention_item_title);
            holder.distance = (TextView) convertView.findViewById(R.id.activity_attention_item_distance);
            holder.address = (TextView) convertView.findViewById(R.id.activity_attention_item_address);
            holder.cancle = (TextView) convertView.findViewById(R.id.activity_attention_item_cancle);
            holder.icon = (ImageView) convertView.findViewById(R.id.activity_attention_item_img);
            holder.house_grade_left = (TextView) convertView.findViewById(R.id.fragment_house_text);
            holder.house_grade = (TextView) convertView.findViewById(R.id.fragment_house_grade);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(listBean.getName());
        // For example, a distance of 1.2 shows as "< 1.2km".
        holder.distance.setText("< " + listBean.getDistance() + "km");
        holder.address.setText(listBean.getAddress());

        ImageLoadManager.getInstance().getFrame()
                .loadImage(context,listBean.getImg(),holder.icon, R.mipmap.pic_default_details);

        // The shared row layout has a cancel control that this list hides, and the grade label and
        // score are shown instead; each is set on every bind so recycled rows stay consistent.
        holder.cancle.setVisibility(View.GONE);
        holder.house_grade_left.setVisibility(View.VISIBLE);
        holder.house_grade.setVisibility(View.VISIBLE);
        // Concatenating with "" turns the score into text, so even an int score is shown as a
        // number rather than taken as a string resource id.
        holder.house_grade.setText(listBean.getScore()+"");


        return convertView;
    }

    /**
     * Child views of one row, cached so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView title;
        TextView distance;
        TextView address;
        TextView cancle;
        ImageView icon;
        TextView house_grade_left;
        TextView house_grade;
    }
}
