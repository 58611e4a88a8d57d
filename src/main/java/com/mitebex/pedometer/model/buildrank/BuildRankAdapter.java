/*
 * Fills the rows of the ranking list, one row per ListBean, with its title, full address, average
 * score and picture. onViewCreate inflates the row layout, and onViewAttach looks up its views
 * through ViewHolder.get, fills them and then hands back to the base paging adapter. The row's
 * position decides its rank marker: the first three positions show the icon_no1 to icon_no3 images
 * and later ones a printed number. The last row hides its divider line.
 */
package com.mitebex.pedometer.model.buildrank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.response.BuildRankRspEntity.DataBean.ListBean;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.PriceTextView;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;

import java.util.List;

public class BuildRankAdapter extends BasePagingFrameAdapter<ListBean> {
    /**
     * The image loader needs this Context when it loads each row's picture.
     */
    private Context mActivity;

    public BuildRankAdapter(Context mActivity, List<ListBean> data) {
        super(mActivity, data);
        this.mActivity = mActivity;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated with no parent; all per-item content is set later in onViewAttach.
        return inflater.inflate(R.layout.fragment_buildrank_item, null);
    }

    @Override
    protected void onViewAttach(int position, ListBean item, View convertView) {
        TextView title = ViewHolder.get(convertView, R.id.frament_buildrank_item_title);
        PriceTextView grade = ViewHolder.get(convertView, R.id.fragment_house_grade);
        TextView address = ViewHolder.get(convertView, R.id.frament_buildrank_item_address);
        ImageView icon = ViewHolder.get(convertView, R.id.frament_buildrank_item_img);
        ImageView num_img = ViewHolder.get(convertView, R.id.frament_buildrank_item_number);
        TextView num_text = ViewHolder.get(convertView, R.id.frament_buildrank_item_number_text);
        View line = ViewHolder.get(convertView, R.id.fragment_house_line);
        RelativeLayout num_img_rl = ViewHolder.get(convertView, R.id.frament_buildrank_item_number_rl);
        // Rank comes from the zero-based position: 0, 1 and 2 show the icon_no1, icon_no2 and
        // icon_no3 images, and anything else shows position + 1 as text, so position 3 prints "4".
        // Each branch sets both views' visibility, so the outcome never depends on what the row
        // showed before.
        switch (position) {
            case 0:
                num_text.setVisibility(View.GONE);
                num_img_rl.setVisibility(View.VISIBLE);
                num_img.setImageResource(R.mipmap.icon_no1);
                break;
            case 1:
                num_text.setVisibility(View.GONE);
                num_img_rl.setVisibility(View.VISIBLE);
                num_img.setImageResource(R.mipmap.icon_no2);
                break;
            case 2:
                num_text.setVisibility(View.GONE);
                num_img_rl.setVisibility(View.VISIBLE);
                num_img.setImageResource(R.mipmap.icon_no3);
                break;
            default:
                num_img_rl.setVisibility(View.GONE);
                num_text.setVisibility(View.VISIBLE);
                num_text.setText(position + 1 + "");
                break;
        }
        // The divider is hidden only under the last row, for example position 9 of 10 items.
        // getCount() is supplied by the base adapter.
        if (position == getCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        title.setText(item.getTitle());
        address.setText(item.getAddressFull());
        grade.setTextViewContent(item.getScoreavg());
        ImageLoadManager.getInstance().getFrame().loadImage(mActivity, item.getPic(), icon, R.mipmap.pic_default_details);
        // The base adapter's own attach step runs after this row has been filled.
        super.onViewAttach(position, item, convertView);
    }
}
