/*
 * Shows the user's saved addresses in a pull-to-refresh ListView. fillData creates the loading
 * dialog and asks the presenter for the list. A pull, a tap on the no-network retry and each
 * delivered EditSuccessEntity all call getAddressData again. updateListView switches between the
 * empty placeholder and a freshly built adapter. The empty and no-network states hide the refresh
 * frame, and closeLoading also ends the pull animation.
 */
package com.mitebex.pedometer.model.addressmanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.customerheader.CustomerPtrHeader;
import com.mitebex.pedometer.entity.response.AddressListRspEntity;
import com.mitebex.pedometer.evenentity.EditSuccessEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.ProgressDialogUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址管理页面
 */
public class AddressManagerActivity extends MVPBaseActivity<AddressManagerContract.View, AddressManagerPresenter> implements AddressManagerContract.View {

    private ListView                       listView;
    private AddressManagerAdapter          adapter;
    private Button                         bt_add;
    private PtrFrameLayout                 ptrFrameLayout;

    private ImageView   title_white_back;
    private TextView    title_name;
    private Activity mActivity;

    private RelativeLayout no_address, no_net;
    private TextView       no_net_click;
    /**
     * Created in fillData, so showLoading and closeLoading expect fillData to have run first.
     */
    private ProgressDialog dialog;

    @Override
    protected void setUpView() {
        mActivity = this;
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        title_name.setText(getResources().getString(R.string.manager_address));

        ptrFrameLayout = (PtrFrameLayout) findViewById(R.id.activity_addresslist_ptrFrame);
        listView = (ListView) findViewById(R.id.activity_addressmanager_listview);
        bt_add = (Button) findViewById(R.id.activity_addressmanager_add);

        no_address = (RelativeLayout) findViewById(R.id.activity_addressmanager_address_empty);
        no_net = (RelativeLayout) findViewById(R.id.activity_addressmanager_no_net);
        no_net_click = (TextView) findViewById(R.id.no_net_click);

        final CustomerPtrHeader header = new CustomerPtrHeader(mActivity);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        // A pull reloads the whole list through the presenter; closeLoading later ends the refresh
        // animation.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getAddressData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content can be pulled down, that is, when
                // the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    protected void fillData() {
        dialog = ProgressDialogUtils.getProgressDialog("加载中...", getContext(), true);

        mPresenter.getAddressData();
    }

    @Override
    public void updateListView(List<AddressListRspEntity.PageBean.ListBean> list) {
        // Null and empty lists are treated alike: 0 items show the empty placeholder and leave any
        // earlier adapter attached. Otherwise a new adapter is built from the list on every load.
        if (list == null || list.size() <= 0) {
            showNoData();
        } else {
            closeNoData();
            adapter = new AddressManagerAdapter(mActivity, list);
            listView.setAdapter(adapter);
        }

    }

    @Override
    protected void setListener() {
        title_white_back.setOnClickListener(this);
        bt_add.setOnClickListener(this);
        no_net_click.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void showNoData() {
        // The empty and no-network views share the refresh frame. closeNoData and closeNoNet both
        // make the frame visible, so whichever of these four methods runs last decides whether it
        // shows.
        ptrFrameLayout.setVisibility(View.GONE);
        no_address.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoData() {
        ptrFrameLayout.setVisibility(View.VISIBLE);
        no_address.setVisibility(View.GONE);
    }

    @Override
    public void showNoNet() {
        ptrFrameLayout.setVisibility(View.GONE);
        no_net.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoNet() {
        ptrFrameLayout.setVisibility(View.VISIBLE);
        no_net.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void closeLoading() {
        ProgressDialogUtils.CloseProgressDialog(dialog);
        // Ends the pull-to-refresh animation as well as the dialog, because both a pull and the
        // first load go through getAddressData.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_white_back:
                mActivity.finish();
                break;
            case R.id.activity_addressmanager_add:
                // Passes null instead of an address; AddressEditActivity opens in add mode when it
                // receives no listBean.
                JumpTools.toAddressEditActivity(mActivity, null);
                break;
            case R.id.no_net_click:
                mPresenter.getAddressData();
                break;
        }
    }

    /**
     * Runs on the main thread when an EditSuccessEntity is delivered. The edit presenter sends one
     * after a successful add or update, and the list adapter after a delete or a default change.
     * The list is then reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEditSuccess(EditSuccessEntity entity) {
        mPresenter.getAddressData();
    }

}
