/*
 * Binds carbon transaction records to list rows, each showing a type icon, a name, a time, an
 * amount and a plus or minus sign. getView inflates the row layout only for a new row and keeps
 * its child views in a holder stored as the row's tag. The icon and sign come from the record's
 * sub-type code first, then from its top-level operation type. A record that matches neither gets
 * a default icon and a plus. The list is held by reference, so each call reads whatever the
 * caller's list holds at that moment.
 */
package com.mitebex.pedometer.model.tanaccount;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.response.IncomeExpenditureRspEntity;
import com.dalsaza.libs.core.view.PriceTextView;

import java.util.List;

/**
 * 适配器
 * - 联系交易明细和前端的桥梁
 */

public class TanAccountAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<IncomeExpenditureRspEntity.ListBean> entities;

    public TanAccountAdapter(Activity mActivity, List<IncomeExpenditureRspEntity.ListBean> entities) {
        this.mActivity = mActivity;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        // The caller must pass a list, which may be empty; an empty list gives zero rows.
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyViewHolder contentViewHolder = new CompanyViewHolder();
        // Only a fresh row needs inflating and lookups; a recycled row already carries its holder
        // in its tag.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.view_tanaccount_item, null);
            contentViewHolder.content = (TextView) convertView.findViewById(R.id.item_content);
            contentViewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            contentViewHolder.price = (PriceTextView) convertView.findViewById(R.id.item_price);
            contentViewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
            contentViewHolder.jiajian = (TextView) convertView.findViewById(R.id.item_jiajian);
            contentViewHolder.line = convertView.findViewById(R.id.item_line);
            convertView.setTag(contentViewHolder);
        } else {
            contentViewHolder = (CompanyViewHolder) convertView.getTag();
        }

        // Sub-type codes are checked before the top-level type, so a record whose sub-type matches
        // never reaches the type checks. The first two matches show a minus sign and the next four
        // a plus.
        String childName = entities.get(position).getOperationTypeChild();
        if ("DC170208100008".equals(childName)) {
            contentViewHolder.icon.setImageResource(R.mipmap.mx_gift);
            setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, false);
        } else if ("DC170208100007".equals(childName)) {
            contentViewHolder.icon.setImageResource(R.mipmap.mx_order);
            setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, false);
        } else if ("DC170208100004".equals(childName)) {
            contentViewHolder.icon.setImageResource(R.mipmap.mx_step);
            setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
        } else if ("DC170208100006".equals(childName)) {
            contentViewHolder.icon.setImageResource(R.mipmap.mx_buy);
            setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
        } else if ("DC170208100011".equals(childName)) {
            contentViewHolder.icon.setImageResource(R.mipmap.mx_share);
            setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
        } else if ("DC170208100012".equals(childName)) {
            contentViewHolder.icon.setImageResource(R.mipmap.mx_kuang);
            setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
        } else if ("DC170208100003".equals(entities.get(position).getOperationType())) {
            contentViewHolder.icon.setImageResource(R.mipmap.mx_zhi);
            setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, false);
        } else if ("DC170208100002".equals(entities.get(position).getOperationType())) {
            contentViewHolder.icon.setImageResource(R.mipmap.mx_ru);
            setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
        } else {
            contentViewHolder.icon.setImageResource(R.mipmap.mx_step);
            setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
        }

        contentViewHolder.time.setText(entities.get(position).getCreateTime());
        double carbonSum = entities.get(position).getCarbonSum();
        // The amount is shown as the plain double, so 12.5 shows as "12.5" and 3 as "3.0"; only
        // jiajian shows the sign.
        contentViewHolder.price.setTextViewContent(carbonSum + "");
        contentViewHolder.content.setText(entities.get(position).getOperationTypeChildName());
        return convertView;
    }

    /**
     * Sets both the colour and the sign on every call, because a recycled row still shows the
     * previous record's values. true gives price_color with "+"; false gives price_jian with "-".
     */
    private void setPriceStatus(PriceTextView price, TextView jiajian, boolean jia) {
        if (jia) {
            price.setTextColor(mActivity.getResources().getColor(R.color.price_color));
            jiajian.setTextColor(mActivity.getResources().getColor(R.color.price_color));
            jiajian.setText("+");
        } else {
            price.setTextColor(mActivity.getResources().getColor(R.color.price_jian));
            jiajian.setTextColor(mActivity.getResources().getColor(R.color.price_jian));
            jiajian.setText("-");
        }
    }

    /**
     * Child views of one inflated row, cached so they are looked up only once.
     */
    static class CompanyViewHolder {
        ImageView icon;//类型图标
        TextView content;//类型名称
        TextView time;//时间
        PriceTextView price;//金额
        TextView jiajian;//加减号
        View line;
    }
}
