/*
 * Renders each followed or browsed place as a row with its title, distance, full address, picture
 * and a cancel/delete button. Pressing the button opens a confirmation dialog. Confirming posts a
 * delete request with the row's code to LP_VISIT_DEL for type 1 or LP_FOLLOW_DEL for type 0. When
 * the server answers with result code 1, the owner's onItemDelete callback runs so the activity
 * can reload from page 0. The server's message is shown as a toast in every successful response.
 */
package com.mitebex.pedometer.model.attention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.AttentionReqEntity;
import com.mitebex.pedometer.entity.response.AttentionRespEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.AlertDialog;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.dalsaza.libs.core.view.toast.ToastUtils;

import java.util.List;

public class AttentionAdapter extends BasePagingFrameAdapter<AttentionRespEntity.ListBean>{
    private Context context;
    private int type;
    /**
     * Callback supplied by the owner. It runs once per successful single-row delete.
     */
    private onItemDelete itemDelete;

    public AttentionAdapter(Context context, List<AttentionRespEntity.ListBean> list,int type,onItemDelete itemDelete) {
        super(context, list);
        this.context = context;
        this.type = type;
        this.itemDelete = itemDelete;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_attention_item,null);
    }

    /**
     * clazz sets the parsed response type. The handler casts the response to BaseRspInt, so
     * callers pass BaseRspInt.class.
     */
    private void doPost(Object object,String serviceCode,Class clazz){
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(context, object, serviceCode, UserInfoDBUtils.getInstance().query().getUserToken());
        HttpHelper httpHelper = new HttpHelper(context);
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                BaseRspInt baseRspInt = (BaseRspInt) context.getResponseObject();
                 if(baseRspInt.getResultCode() ==1){
                     itemDelete.onItemDelete();
                 }
                // The toast shows for success and failure result codes alike. The outer adapter
                // context is named explicitly because the callback parameter named context shadows
                // the field.
                ToastUtils.showToast(AttentionAdapter.this.context, baseRspInt.getResultMessage());
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
                super.onHttpRequestComplete(url, context);
            }
        });

    }

    @Override
    protected void onViewAttach(int position, final AttentionRespEntity.ListBean item, View convertView) {
        TextView title  = ViewHolder.get(convertView, R.id.activity_attention_item_title);
        TextView distance  = ViewHolder.get(convertView, R.id.activity_attention_item_distance);
        TextView address  = ViewHolder.get(convertView, R.id.activity_attention_item_address);
        TextView cancle  = ViewHolder.get(convertView, R.id.activity_attention_item_cancle);
        ImageView icon = ViewHolder.get(convertView, R.id.activity_attention_item_img);
        title.setText(item.getTitle());
        // For example, a distance of 1.5 is shown as "< 1.5km".
        distance.setText("< "+item.getDistance()+"km");
        address.setText(item.getAddressFull());
        ImageLoadManager.getInstance().getFrame().loadImage(context,item.getPic(),icon,R.mipmap.pic_default_details);
        // type is fixed for the adapter's lifetime, so recycled rows never mix labels. Type 0
        // keeps the label from the layout.
        if(type == 1){
            cancle.setText(context.getResources().getString(R.string.delete_history));
        }
        // The listener is set again on every bind and captures the current final item, so a
        // recycled row deletes the row it now shows.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(context).builder()
                        .setMsg(Utils.getString(context, R.string.realDel))
                        .setPositiveButton(Utils.getString(context, R.string.delete), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type values other than 0 and 1 close the dialog without sending
                                // any request.
                                if(type ==1){
                                    doPost(new AttentionReqEntity(item.getCode()), ServiceConfig.LP_VISIT_DEL, BaseRspInt.class);
                                }else if(type ==0){
                                    doPost(new AttentionReqEntity(item.getCode()), ServiceConfig.LP_FOLLOW_DEL, BaseRspInt.class);
                                }
                            }
                        })
                        .setNegativeButton(Utils.getString(context, R.string.negative_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setCancelable(false).show();
            }
        });
        super.onViewAttach(position, item, convertView);
    }

    /**
     * Package-private interface, implemented inline by AttentionActivity.
     */
    interface onItemDelete{
         void onItemDelete();
    }

}
