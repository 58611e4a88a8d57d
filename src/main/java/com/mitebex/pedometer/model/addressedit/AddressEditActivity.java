/*
 * Presents a form for creating a new delivery address or editing an existing one. fillData looks
 * for a listBean parcelable in the "bundle" extra. If one is found the screen switches to edit
 * mode and is prefilled from it; if not, it stays in add mode with the default toggle on. A
 * BottomDialog picks the region, and onAddressSelected stores the region text in choose_address
 * and its code in areaCode. The save button hands every field, the mode and the existing address
 * code to the presenter's commit, which validates, posts, and calls finishView on success.
 */
package com.mitebex.pedometer.model.addressedit;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.entity.bean.City;
import com.mitebex.pedometer.entity.bean.County;
import com.mitebex.pedometer.entity.bean.Province;
import com.mitebex.pedometer.entity.bean.Street;
import com.mitebex.pedometer.entity.response.AddressListRspEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.address.AddressSelector;
import com.mitebex.pedometer.view.address.BottomDialog;
import com.mitebex.pedometer.view.address.OnAddressSelectedListener;

/**
 * 地址新增、编辑界面
 */
public class AddressEditActivity extends MVPBaseActivity<AddressEditContract.View, AddressEditPresenter> implements AddressEditContract.View, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {
    private EditText username;
    private EditText phone_num;
    private TextView choose_address;
    private EditText address_detial;
    private ImageView address_select;
    private TextView  address_status;
    private Button    address_save;


    private ImageView   title_white_back;
    private TextView    title_name;

    private RelativeLayout rootview;

    /**
     * Current state of the default toggle. It is changed only through setDefault, so the label and
     * icon stay in step with it, and it is passed to commit unchanged.
     */
    private boolean  isDefault     = false;
    /**
     * Region code sent with the form. In add mode it stays empty until a region is picked; in edit
     * mode it starts as the loaded address's code.
     */
    private String   areaCode      = "";
    /**
     * These values must match the presenter's TYPE_ADD and TYPE_EDIT, because commit compares the
     * type it receives against its own constants: 0 posts an add and any other value posts an
     * update.
     */
    private final int TYPE_ADD  = 0;
    private final int TYPE_EDIT = 1;
    private       int currType = TYPE_ADD;

    /**
     * Address being edited, or null in add mode. Edit mode is set only when this is non-null, so
     * code guarded by TYPE_EDIT can dereference it.
     */
    private AddressListRspEntity.PageBean.ListBean listBean;

    private BottomDialog dialog;

    private RelativeLayout nonet;
    private TextView nonetClick;


    private Activity mActivity;

    @Override
    protected void setUpView() {
        mActivity = this;
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        title_name.setText(Utils.getString(mActivity, R.string.add_address));

        nonet = (RelativeLayout) findViewById(R.id.nonet);
        nonetClick = (TextView) findViewById(R.id.no_net_click);

        username = (EditText) findViewById(R.id.activity_address_edit_username);
        phone_num = (EditText) findViewById(R.id.activity_address_edit_phonenum);
        choose_address = (TextView) findViewById(R.id.activity_address_edit_address_choose);
        address_detial = (EditText) findViewById(R.id.activity_address_edit_address_detial);
        address_select = (ImageView) findViewById(R.id.activity_address_edit_address_select);
        address_status = (TextView) findViewById(R.id.activity_address_edit_address_status);
        address_save = (Button) findViewById(R.id.activity_address_edit_address_save);
        rootview = (RelativeLayout) findViewById(R.id.activity_address_edit_rootview);

        // The region picker is built once and reused, and this activity receives both its
        // selection callback and its dismiss callback.
        dialog = new BottomDialog(this);
        dialog.setOnAddressSelectedListener(this);
        dialog.setDialogDismisListener(this);
        dialog.setTextSize(14);
        dialog.setIndicatorBackgroundColor(R.color.price_color);
        dialog.setTextSelectedColor(R.color.color_222);
        dialog.setTextUnSelectedColor(R.color.price_color);

    }

    @Override
    protected void fillData() {
        // Reads the address from the "bundle" extra and fills the form from it, so the views found
        // in setUpView must already exist.
        listBean = getIntent().getBundleExtra("bundle").getParcelable("listBean");
        if (listBean != null) {
            currType = TYPE_EDIT;
            areaCode = listBean.getAreaCode();
            initView(listBean);
        } else {
            // A new address starts out marked as default; the user can toggle it off before
            // saving.
            setDefault(true);
        }
    }

    private void initView(AddressListRspEntity.PageBean.ListBean listBean) {
        title_name.setText(Utils.getString(mActivity, R.string.edit_address));
        address_save.setText(Utils.getString(mActivity, R.string.save));
        username.setText(listBean.getName());
        phone_num.setText(listBean.getPhone());
        choose_address.setText(listBean.getProvinces());
        address_detial.setText(listBean.getStreet());
        // Only 0 counts as not default here, so 1 or any other non-zero value turns the toggle on.
        if (listBean.getIsDefault() == 0) {
            setDefault(false);
        } else {
            setDefault(true);
        }
    }

    private void setDefault(boolean defaults) {
        isDefault = defaults;
        if (isDefault) {
            address_status.setText(Utils.getString(mActivity, R.string.default_address));
            address_select.setImageResource(R.mipmap.icon_choosed);
        } else {
            address_status.setText(Utils.getString(mActivity, R.string.set_default_address));
            address_select.setImageResource(R.mipmap.icon_unchoosed);
        }
    }

    @Override
    protected void setListener() {
        title_white_back.setOnClickListener(this);
        choose_address.setOnClickListener(this);
        address_select.setOnClickListener(this);
        address_save.setOnClickListener(this);
        nonetClick.setOnClickListener(this);
        rootview.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_address_edit;
    }

    /**
     * Acts as a toggle: a tap while the picker is showing closes it, otherwise the tap opens it.
     */
    public void showSelectLocation() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the switch, so a tap on empty space in the
        // root view also dismisses it.
        Utils.HideKeyboard(v);
        switch (v.getId()) {
            case R.id.tittle_white_back:
                finish();
                break;
            case R.id.activity_address_edit_rootview:
                Utils.HideKeyboard(v);
                break;
            case R.id.activity_address_edit_address_choose:
                showSelectLocation();
                break;
            case R.id.activity_address_edit_address_select:
                // an address that is already the default cannot be unset here
                if (currType == TYPE_EDIT && listBean.getIsDefault() == 1) {
                    return;
                }
                setDefault(!isDefault);
                break;
            case R.id.activity_address_edit_address_save:
                // Validation happens in the presenter. In add mode an empty string is sent as the
                // address id, because there is no existing code yet.
                mPresenter.commit(
                        username.getText().toString(),
                        phone_num.getText().toString(),
                        choose_address.getText().toString(),
                        areaCode,
                        address_detial.getText().toString(),
                        isDefault,
                        currType,
                        listBean == null ? "" : listBean.getCode());
                break;
            case R.id.no_net_click:
                // Only rechecks connectivity to hide or keep the no-network banner; it does not
                // resend the form.
                if (NetUtil.checkNetWork(mActivity)) {
                    closeNoNet();
                } else {
                    showNoNet();
                }
                break;
        }
    }

    @Override
    public void showNoData() {
    }

    @Override
    public void closeNoData() {
    }

    @Override
    public void showNoNet() {
        nonet.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoNet() {
        nonet.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void finishView() {
        mActivity.finish();
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        String address;
        // Joins the names with no separator. For example, province "A", city "B" and county "C"
        // give "ABC", and areaCode becomes the county's code. With no county the text is "AB" and
        // the city's code is used. The street argument is ignored.
        if (county != null) {
            areaCode = county.code;
            address = province.name + city.name + county.name;
        } else {
            areaCode = city.code;
            address = province.name + city.name;
        }
        choose_address.setText(address);
        dialog.dismiss();
    }

    @Override
    public void dialogclose() {

    }
}
