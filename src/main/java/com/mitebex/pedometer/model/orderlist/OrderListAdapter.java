/*
 * Binds order beans to list rows for a paging list adapter: each row shows the image, title, level
 * and pay price, and the order status decides the status label and which action buttons are
 * visible. Every action button and the row header share one click listener supplied by the owner.
 * Each of these views is tagged with the row position so that listener can find the bean again
 * through getItem. The carbon-coin figure passed in is used only in the share prompt.
 */
package com.mitebex.pedometer.model.orderlist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.response.OrderListRspEntity;
import com.mitebex.pedometer.view.IndexTextview;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.PriceTextView;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;

import java.util.List;

/**
*  note：order list 适配器
*/
public class OrderListAdapter extends BasePagingFrameAdapter<OrderListRspEntity.RepListBean> {

    private Activity context;
    private View.OnClickListener onClickListener;
    /**
     * Shown verbatim in the share prompt of status 1 and 2 orders; it is the same for every row of
     * this adapter.
     */
    private String maxCarbon;

    public OrderListAdapter(Activity context, List<OrderListRspEntity.RepListBean> list, View.OnClickListener onClickListener,String maxCarbon) {
        super(context, list);
        this.context = context;
        this.onClickListener = onClickListener;
        this.maxCarbon = maxCarbon;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so this call does not apply layout parameters from the row
        // layout's root.
        return inflater.inflate(R.layout.view_order_list_item, null);
    }


    @Override
    protected void onViewAttach(int position, OrderListRspEntity.RepListBean item, View convertView) {
        // Rows are recycled, so each status branch below sets the visibility of every button it
        // uses; otherwise a previous row's state would show through.
        ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.view_order_list_item_icon);    //图片
        TextView title = (TextView) ViewHolder.get(convertView, R.id.view_order_list_item_title);    //标题
        TextView report_level = (TextView) ViewHolder.get(convertView, R.id.view_order_list_item_report_level);     //报告等级
        PriceTextView price = (PriceTextView) ViewHolder.get(convertView, R.id.view_order_list_item_price);     //价格
        TextView pay_status = (TextView) ViewHolder.get(convertView, R.id.view_order_list_item_paystatus);    //状态
        //分享
        IndexTextview status_share = (IndexTextview) ViewHolder.get(convertView, R.id.view_order_list_item_status_share);
        //查看
        IndexTextview status_read = (IndexTextview) ViewHolder.get(convertView, R.id.view_order_list_item_status_read);
        //取消
        IndexTextview status_cancle = (IndexTextview) ViewHolder.get(convertView, R.id.view_order_list_item_status_cancle);
        //立即付款
        IndexTextview status_paynow = (IndexTextview) ViewHolder.get(convertView, R.id.view_order_list_item_status_paynow);
        //删除
        IndexTextview status_delete = (IndexTextview) ViewHolder.get(convertView, R.id.view_order_list_item_status_delete);
        //top view
        IndexTextview topview = (IndexTextview) ViewHolder.get(convertView, R.id.view_order_list_item_top_view);
        //楼盘更新数据
        IndexTextview status_update = (IndexTextview) ViewHolder.get(convertView,R.id.view_order_list_item_status_update);
        //图片显示
        ImageLoadManager.getInstance().getFrame().loadImage(context, item.getPic(), icon, R.mipmap.pic_default_details);
        //标题显示
        title.setText(item.getTitle());
        //报告等级显示
        report_level.setText(item.getLevelName());
        //价格显示
        price.setTextContent(item.getPayPrice()+"");
        //订单状态为待付款
        if (item.getStatus() == 0) {
            // Status 0, awaiting payment: only cancel and pay-now are shown, and the label uses
            // the price colour.
            pay_status.setText("待付款");
            pay_status.setTextColor(context.getResources().getColor(R.color.price_color));
            status_share.setVisibility(View.GONE);
            status_read.setVisibility(View.GONE);
            status_cancle.setVisibility(View.VISIBLE);
            status_paynow.setVisibility(View.VISIBLE);
            status_update.setVisibility(View.GONE);
            status_delete.setVisibility(View.GONE);
        }
        //订单状态为1或2，可分享和查看
        else if (item.getStatus() == 1 || item.getStatus() == 2) {
            // With maxCarbon "50", for example, the label reads 分享报告,最多可得50碳币.
            pay_status.setText("分享报告,最多可得" + maxCarbon + "碳币");
            pay_status.setTextColor(context.getResources().getColor(R.color.color_555));

            status_share.setVisibility(View.VISIBLE);
            // The update button appears only when the order carries update data with a non-empty
            // lp code. The click handler in OrderListView additionally needs a non-empty address
            // before it acts.
            if (item.getReportUpdate() != null && !TextUtils.isEmpty(item.getReportUpdate().getLpCode())) {
                status_update.setVisibility(View.VISIBLE);
            } else {
                status_update.setVisibility(View.GONE);
            }
            status_read.setVisibility(View.VISIBLE);
            status_cancle.setVisibility(View.GONE);
            status_paynow.setVisibility(View.GONE);
            status_delete.setVisibility(View.GONE);
        }
        //订单状态为已取消
        else if (item.getStatus() == 3) {
        	// Status 3, cancelled: only the delete button is shown.
        	pay_status.setTextColor(context.getResources().getColor(R.color.color_555));
            pay_status.setText("已取消");
            status_share.setVisibility(View.GONE);
            status_read.setVisibility(View.GONE);
            status_cancle.setVisibility(View.GONE);
            status_paynow.setVisibility(View.GONE);
            status_update.setVisibility(View.GONE);
            status_delete.setVisibility(View.VISIBLE);
        }
        // Listeners are attached for every status, even to hidden buttons. A status outside 0 to 3
        // matches no branch above and leaves the label and button visibility as the reused row
        // last had them.
        status_share.setOnClickListener(onClickListener);
        status_read.setOnClickListener(onClickListener);
        status_cancle.setOnClickListener(onClickListener);
        status_paynow.setOnClickListener(onClickListener);
        status_delete.setOnClickListener(onClickListener);
        topview.setOnClickListener(onClickListener);
        status_update.setOnClickListener(onClickListener);
        // The index is this row's position in the adapter, which OrderListView's listener reads
        // back to call getItem. It is set again on every bind because recycled rows change
        // position.
        status_share.setIndex(position);
        status_read.setIndex(position);
        status_cancle.setIndex(position);
        status_paynow.setIndex(position);
        status_delete.setIndex(position);
        topview.setIndex(position);
        status_update.setIndex(position);
        super.onViewAttach(position, item, convertView);
    }
}
