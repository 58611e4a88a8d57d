/*
 * Binds each saved address to a list row showing name, phone, region plus street, and a default
 * marker, and reuses row views through a ViewHolder. Every row gets three actions. Edit opens the
 * edit screen with that address. Delete asks for confirmation and then posts ADDRESS_DEL with the
 * address code. Tapping the marker of a non-default address posts ADDRESS_UPDATE with the flag set
 * to "1". doPost sends these with the stored user token. When the server returns result code 1,
 * doPost sends an EditSuccessEntity, and AddressManagerActivity then reloads the list and replaces
 * this adapter.
 */
package com.mitebex.pedometer.model.addressmanager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.AddressEditReqEntity;
import com.mitebex.pedometer.entity.response.AddressListRspEntity;
import com.mitebex.pedometer.evenentity.EditSuccessEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.AlertDialog;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

import java.util.List;

public class AddressManagerAdapter extends BaseAdapter {
    private Activity                            mActivity;
    /**
     * The list passed in is never modified here; changes appear only when the activity builds a
     * new adapter.
     */
    private List<AddressListRspEntity.PageBean.ListBean> list;

    public AddressManagerAdapter(Activity mActivity, List<AddressListRspEntity.PageBean.ListBean> list) {
        this.mActivity = mActivity;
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
        // The position doubles as the item id, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AddressListRspEntity.PageBean.ListBean listBean = list.get(position);

        // Each row is inflated once and then reused. The ViewHolder kept in the tag caches the
        // child views, so later binds skip findViewById.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.activity_address_manager_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.activity_address_manager_item_name);
            holder.phone = (TextView) convertView.findViewById(R.id.activity_address_manager_item_phone);
            holder.address = (TextView) convertView.findViewById(R.id.activity_address_manager_item_address);
            holder.select_img = (ImageView) convertView.findViewById(R.id.activity_address_manager_item_choose);
            holder.select_status = (TextView) convertView.findViewById(R.id.activity_address_manager_item_choose_status);
            holder.edit = (TextView) convertView.findViewById(R.id.activity_address_manager_item_edit);
            holder.delete = (TextView) convertView.findViewById(R.id.activity_address_manager_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(listBean.getName());
        holder.phone.setText(listBean.getPhone());
        // Region text and street are joined directly, e.g. "ABC" and "No. 5" give "ABCNo. 5".
        holder.address.setText(listBean.getProvinces() + listBean.getStreet());
        // Only an isDefault of 1 shows the chosen marker; any other value shows the prompt to set
        // it.
        if (listBean.getIsDefault() == 1) {
            holder.select_img.setImageResource(R.mipmap.icon_choosed);
            holder.select_status.setText(Utils.getString(mActivity, R.string.default_address));
        } else {
            holder.select_img.setImageResource(R.mipmap.icon_unchoosed);
            holder.select_status.setText(Utils.getString(mActivity, R.string.set_isdefault_address));
        }
        //编辑
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpTools.toAddressEditActivity(mActivity, listBean);
            }
        });
        //删除
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(mActivity).builder()
                        .setMsg(Utils.getString(mActivity, R.string.realDel))
                        .setPositiveButton(Utils.getString(mActivity, R.string.delete), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Delete sends only the address code, through the single-argument
                                // request constructor.
                                AddressEditReqEntity reqEntity = new AddressEditReqEntity(listBean.getCode());
                                doPost(reqEntity, ServiceConfig.ADDRESS_DEL, BaseRspInt.class);
                            }
                        }).setNegativeButton(Utils.getString(mActivity, R.string.negative_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setCancelable(false).show();

            }
        });
        //选择
        holder.select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the marker of an address that is already default does nothing.
                // Otherwise the row's own code, phone, area code, street, name and region text are
                // resent with the default flag set to "1".
                if (listBean.getIsDefault()==0) {
                    AddressEditReqEntity reqEntity = new AddressEditReqEntity(listBean.getCode(),listBean.getPhone(),listBean.getAreaCode(),listBean.getStreet(),"1",listBean.getName(),listBean.getProvinces());
                    doPost(reqEntity, ServiceConfig.ADDRESS_UPDATE, BaseRspInt.class);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView  name;
        private TextView  phone;
        private TextView  address;
        private ImageView select_img;
        private TextView  select_status;
        private TextView  edit;
        private TextView  delete;

    }

    /**
     * Only result code 1 has an effect here: it sends an EditSuccessEntity(true). Other results
     * and null responses show nothing and leave the list as it is.
     */
    private void doPost(Object entity, String config, final Class clazz) {
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mActivity, entity, config, UserInfoDBUtils.getInstance().query().getUserToken());
        HttpHelper httpHelper = new HttpHelper(mActivity);
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String tag, HttpContext httpContext) {
                super.onHttpRequestSuccess(tag, httpContext);
                BaseRspInt rspEntity = (BaseRspInt) httpContext.getResponseObject();
                if (rspEntity != null && rspEntity.getResultCode() == 1) {
                    EntityUtils.send2GetEditSuccessEntity(new EditSuccessEntity(true));
                }
            }

            @Override
            public void onHttpRequestComplete(String tag, HttpContext httpContext) {
                super.onHttpRequestComplete(tag, httpContext);
            }
        });
    }
}
