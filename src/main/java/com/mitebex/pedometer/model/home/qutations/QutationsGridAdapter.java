/*
 * Supplies grid cells that each show a city's name, its price and a color swatch, using a list and
 * a color array given at construction.
 */
package com.mitebex.pedometer.model.home.qutations;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.QutationsBean;
import com.dalsaza.libs.core.view.PriceTextView;

import java.util.List;

/**
 * 修改价格报价表 自定义适配器
 *
 */
public class QutationsGridAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<QutationsBean> citysBeans;
    private Integer[] colors = null;
    /**
     * Holds a cell's three child views in the cell's tag so that a reused cell skips the view
     * lookups.
     */
    class ItemViewTag {
        protected TextView color_tv;
        protected TextView city;
        protected PriceTextView price;
        public ItemViewTag(TextView color_tv, TextView city, PriceTextView price) {
            this.color_tv = color_tv;
            this.city = city;
            this.price = price;
        }
    }

    public QutationsGridAdapter(Integer[] colors, List<QutationsBean> citysBeans, Activity mActivity) {
        this.colors = colors;
        this.citysBeans = citysBeans;
        this.mActivity = mActivity;
    }

    public int getCount() {
        return this.citysBeans.size();
    }

    public Object getItem(int position) {
        return citysBeans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        // A null convertView means there is no cell to reuse, so the layout is inflated and a
        // holder attached to it; otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.qutations_grid_adapter_item, null);
            viewTag = new ItemViewTag((TextView) convertView.findViewById(R.id.qutationsview_color_tv1)
                    , (TextView) convertView.findViewById(R.id.qutationsview_city_rose)
                    , (PriceTextView) convertView.findViewById(R.id.qutationsview_city_rose_price));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        viewTag.city.setText(citysBeans.get(position).getCityName());
        // Colors repeat every eight cells, so the array needs at least eight entries; for example,
        // position 10 takes colors[2].
        viewTag.color_tv.setBackgroundColor(colors[position % 8]);
        // The price number becomes text by appending an empty string.
        viewTag.price.setTextViewContent(citysBeans.get(position).getPrice() + "");

        return convertView;
    }

}
