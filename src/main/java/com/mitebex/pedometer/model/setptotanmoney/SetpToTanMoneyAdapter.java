/*
 * Binds each record to a row of activity_step2tanmoney_item, showing its type name, carbon sum and
 * creation time. A view holder kept in the row's tag lets recycled rows skip findViewById. The
 * list is held by reference, and setList swaps that reference without notifying, so the caller
 * must call notifyDataSetChanged afterwards, as the activity does.
 */
package com.mitebex.pedometer.model.setptotanmoney;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.response.IncomeExpenditureRspEntity;
import com.dalsaza.libs.core.view.PriceTextView;

import java.util.List;

/**
 * 步数换碳币明细列表Adapter
 */
public class SetpToTanMoneyAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount, getItem and getView use it directly.
     */
    private List<IncomeExpenditureRspEntity.ListBean> list;
    private Activity mActivity;

    public SetpToTanMoneyAdapter(Activity mActivity, List<IncomeExpenditureRspEntity.ListBean> list) {
        this.mActivity = mActivity;
        this.list = list;
    }

    public void setList(List<IncomeExpenditureRspEntity.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IncomeExpenditureRspEntity.ListBean listBean = list.get(position);
        SetpToTanMoneyAdapter.CompanyViewHolder contentViewHolder;
        // A null convertView means a new row: it is inflated, its three views are looked up once,
        // and the holder is stored in the tag. A recycled row reads that holder back instead.
        if (convertView == null) {
            contentViewHolder = new SetpToTanMoneyAdapter.CompanyViewHolder();
            convertView = View.inflate(mActivity, R.layout.activity_step2tanmoney_item, null);

            contentViewHolder.title = (TextView) convertView.findViewById(R.id.step2tanmoney_item_title);
            contentViewHolder.price = (PriceTextView) convertView.findViewById(R.id.step2tanmoney_item_price);
            contentViewHolder.time = (TextView) convertView.findViewById(R.id.step2tanmoney_item_time);
            convertView.setTag(contentViewHolder);
        } else {
            contentViewHolder = (SetpToTanMoneyAdapter.CompanyViewHolder) convertView.getTag();
        }
        contentViewHolder.title.setText(listBean.getOperationTypeChildName());
        // The carbon sum is turned into text by concatenating it with an empty string, so a value
        // of 12 becomes "12" before PriceTextView shows it.
        contentViewHolder.price.setTextViewContent(listBean.getCarbonSum() + "");
        contentViewHolder.time.setText(listBean.getCreateTime());

        return convertView;
    }

    static class CompanyViewHolder {
        TextView title;
        PriceTextView price;
        TextView time;
    }
}
