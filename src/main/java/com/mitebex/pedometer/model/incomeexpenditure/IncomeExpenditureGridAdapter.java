/*
 * Shows a grid of text labels and highlights the one equal to the stored type, using the chosen
 * background and white text. Every other label gets the unchosen background and color_222 text.
 * setType changes which label counts as chosen, and cells pick up the change the next time they
 * are drawn.
 */
package com.mitebex.pedometer.model.incomeexpenditure;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitebex.pedometer.R;

import java.util.List;

public class IncomeExpenditureGridAdapter extends BaseAdapter {

    private List<String> datas;
    private Activity mActivity;
    /**
     * The label currently marked as chosen, compared with each entry by equals; a null or
     * non-matching value leaves every label unchosen.
     */
    private String type;

    public IncomeExpenditureGridAdapter(List<String> datas, Activity mActivity, String type) {
        this.datas = datas;
        this.mActivity = mActivity;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag = null;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.incomeexpendituregridadapte_item, null);
            viewTag = new ItemViewTag(
                    (TextView) convertView.findViewById(R.id.activity_income_grid_item));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        // Both branches set the background and the colour, so a recycled cell never keeps the
        // highlight of the label it showed before.
        if (datas.get(position).equals(type)) {
            viewTag.data
                    .setBackgroundResource(R.drawable.activity_income_grid_item_choose);
            viewTag.data.setTextColor(mActivity.getResources().getColor(
                    R.color.white));
        } else {
            viewTag.data
                    .setBackgroundResource(R.drawable.activity_income_grid_item_unchoose);
            viewTag.data.setTextColor(mActivity.getResources().getColor(
                    R.color.color_222));
        }
        viewTag.data.setText(datas.get(position));

        return convertView;
    }

    /**
     * Caches the cell's TextView in the view tag so recycled cells skip findViewById.
     */
    class ItemViewTag {
        protected TextView data;

        public ItemViewTag(TextView data) {
            this.data = data;
        }

    }

}
