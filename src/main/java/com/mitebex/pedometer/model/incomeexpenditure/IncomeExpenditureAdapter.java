/*
 * Fills a list of income and expense records using two row layouts: a date-title row for entities
 * whose type is 0 and a detail row for every other entity. getItemViewType picks the layout and,
 * as a side effect, records the position after each title row in notLines. getView then hides the
 * divider of any detail row whose position is in that set. Each detail row gets an icon and a plus
 * or minus sign, coloured by setPriceStatus, chosen from the record's child code or operation
 * code.
 */
package com.mitebex.pedometer.model.incomeexpenditure;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.IncomeExpenditureEntity;
import com.dalsaza.libs.core.view.PriceTextView;

import java.util.ArrayList;
import java.util.List;

public class IncomeExpenditureAdapter extends BaseAdapter {

    //标题
    private static final int TYPE_TITLE = 0;
    //内容
    private static final int TYPE_CONTENT = 1;

    //类型数目
    private static final int TYPE_ITEM_COUNT = 2;
    /**
     * Stored by reference, not copied, so the adapter reads the caller's list live and shows its
     * changes after notifyDataSetChanged.
     */
    private List<IncomeExpenditureEntity> entities;
    private Activity mActivity;
    /**
     * Positions of detail rows whose divider is hidden because a title row sits directly above
     * them; only getItemViewType adds entries, and nothing here removes them.
     */
    private List<Integer> notLines = new ArrayList<>();

    public IncomeExpenditureAdapter(List<IncomeExpenditureEntity> entities, Activity mActivity) {
        this.entities = entities;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Calling getItemViewType here also records the divider rule for the following row before
        // this row is bound.
        int type = getItemViewType(position);
        TitleViewHolder titleViewHolder = null;
        CompanyViewHolder contentViewHolder = null;


        switch (type) {
            case TYPE_TITLE:
                titleViewHolder = new TitleViewHolder();
                // The list only offers a convertView of the same view type, so a recycled row here
                // carries a TitleViewHolder tag; the holder built above is used only when the row
                // is newly inflated.
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.incomeexpenditure_item_title, null);
                    titleViewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
                    convertView.setTag(titleViewHolder);
                } else {
                    titleViewHolder = (TitleViewHolder) convertView.getTag();
                }
                // Title rows show the record's create time as their heading text.
                titleViewHolder.title.setText(entities.get(position).getCreateTime());
                break;
            case TYPE_CONTENT:
                contentViewHolder = new CompanyViewHolder();
                // As with titles, a recycled detail row brings its own CompanyViewHolder from the
                // tag, so the findViewById lookups run only once per inflated row.
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.incomeexpenditure_item_content, null);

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
                //判断源类型
                String childName = entities.get(position).getOperationTypeChild();
                if ("DC170208100008".equals(childName)) {
                    contentViewHolder.icon.setImageResource(R.mipmap.mx_gift);
                    setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, false);
                } else if ("DC170208100007".equals(childName)) {//订单
                    contentViewHolder.icon.setImageResource(R.mipmap.mx_order);
                    setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, false);
                } else if ("DC170208100004".equals(childName)) {//步行
                    contentViewHolder.icon.setImageResource(R.mipmap.mx_step);
                    setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
                } else if ("DC170208100006".equals(childName)) {//增购
                    contentViewHolder.icon.setImageResource(R.mipmap.mx_buy);
                    setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
                } else if ("DC170208100011".equals(childName)) {//分享
                    contentViewHolder.icon.setImageResource(R.mipmap.mx_share);
                    setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
                } else if ("DC170208100012".equals(childName)) {//矿
                    contentViewHolder.icon.setImageResource(R.mipmap.mx_kuang);
                    setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
                } else if ("DC170208100003".equals(entities.get(position).getOperationType())) {//支出
                    contentViewHolder.icon.setImageResource(R.mipmap.mx_zhi);
                    setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, false);
                } else if ("DC170208100002".equals(entities.get(position).getOperationType())) {//收入
                    contentViewHolder.icon.setImageResource(R.mipmap.mx_ru);
                    setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
                } else {
                    contentViewHolder.icon.setImageResource(R.mipmap.mx_step);
                    setPriceStatus(contentViewHolder.price, contentViewHolder.jiajian, true);
                }

                // The detail row directly under a title hides its divider; for example, a title at
                // position 3 puts 4 into notLines, so row 4 shows no line while row 5 does.
                if (notLines.contains(position)) {
                    contentViewHolder.line.setVisibility(View.GONE);
                } else {
                    contentViewHolder.line.setVisibility(View.VISIBLE);
                }
                contentViewHolder.time.setText(entities.get(position).getCreateTime());

                double carbonSum = entities.get(position).getCarbonSum();

                // Concatenating the double with an empty string gives Java's default text form, so
                // 12.5 shows as "12.5" and 3 shows as "3.0".
                contentViewHolder.price.setTextViewContent(carbonSum+"");

                contentViewHolder.content.setText(entities.get(position).getOperationTypeChildName());
                break;
        }
        return convertView;
    }

    static class TitleViewHolder {
        TextView title;
    }

    /**
     * Holds the detail row's views so a recycled row skips the lookups; jiajian shows the sign
     * placed before the amount.
     */
    static class CompanyViewHolder {
        TextView content;
        View line;
        ImageView icon;
        PriceTextView price;
        TextView time;
        TextView jiajian;
    }

    /**
     * With jia true, the amount and its sign get price_color and "+"; otherwise they get
     * price_jian and "-". Both views always receive the same colour, so the sign matches the
     * number.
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
     * 多布局，重写此方法返回需要标示的条目类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 is treated as a detail row.
        int type = entities.get(position).getType();
        if (type == 0) {
            // The contains check keeps a position from being added twice when the list asks for
            // the same row's type again.
            if (!notLines.contains(position + 1))
                notLines.add(position + 1);
            return TYPE_TITLE;
        }
        return TYPE_CONTENT;
    }

    /**
     * 多布局方法，重写此方法标识多布局的总数量
     *
     * @return
     */
    @Override
    public int getViewTypeCount() {
        // The count must cover both TYPE_TITLE and TYPE_CONTENT, so the list keeps a separate
        // recycle pool for each layout.
        return TYPE_ITEM_COUNT;
    }

}
