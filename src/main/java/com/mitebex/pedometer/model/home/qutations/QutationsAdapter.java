/*
 * Binds one quotation record to a row of a paging list. onViewCreate inflates the row layout.
 * onViewAttach fills in the city name, deal date, closing price and deal amount, then fills the
 * last column according to the type fixed at construction.
 */
package com.mitebex.pedometer.model.home.qutations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.response.QutationsRspEntity;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.PriceTextView;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;

import java.util.List;

public class QutationsAdapter extends BasePagingFrameAdapter<QutationsRspEntity.RepListBean> {
    /**
     * Set once in the constructor. A value of 1 makes the last column show the deal count; any
     * other value shows the up/down ratio followed by a percent sign.
     */
    private int type = 0;

    public QutationsAdapter(Context mContext, List<QutationsRspEntity.RepListBean> mList, int currType) {
        super(mContext, mList);
        type = currType;
    }

    @Override
    protected void onViewAttach(int position, QutationsRspEntity.RepListBean item, View convertView) {

        TextView exchange = (TextView) ViewHolder.get(convertView, R.id.qutations_list_item_exchange);
        TextView exchange_time = (TextView) ViewHolder.get(convertView, R.id.qutations_list_item_exchange_time);
        PriceTextView closing_price = (PriceTextView) ViewHolder.get(convertView, R.id.qutations_list_item_closing_price);
        PriceTextView volume_of_trade = (PriceTextView) ViewHolder.get(convertView, R.id.qutations_list_item_volume_of_trade);
        TextView volume_of_business = (TextView) ViewHolder.get(convertView, R.id.qutations_list_item_volume_of_business);
        exchange.setText(item.getCityName());
        exchange_time.setText(item.getDealDate());
        // Appending an empty string turns the numeric value into the text that PriceTextView
        // takes.
        closing_price.setTextViewContent(item.getClosePrice()+"");
        volume_of_trade.setTextViewContent(item.getDealAmount()+"");
        if (type == 1) {
            volume_of_business.setText(item.getDealNum()+"");
        } else {
            volume_of_business.setText(Utils.numFormat(item.getDealUpDownRatio()) + "%");
        }
        // The base class handles the row only after all its fields are filled.
        super.onViewAttach(position, item, convertView);
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflat, ViewGroup parent) {
        return inflat.inflate(R.layout.qutations_list_item, null);
    }

}
