/*
 * Loads one list of records from the server and shows them in a ListView. Each record carries a
 * type name, a carbon sum and a creation time. fillData calls getData, which checks connectivity,
 * posts the request and passes the list from a successful response to setData. setData creates the
 * adapter the first time and afterwards swaps the list into it, showing the no-data panel when the
 * list is empty. When offline, the no-net panel is shown, and its retry text calls getData again
 * through onClick. The presenter holds no logic for this screen, so all loading happens here.
 */
package com.mitebex.pedometer.model.setptotanmoney;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.request.IncomeExpenditureReqEntity;
import com.mitebex.pedometer.entity.response.IncomeExpenditureRspEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;

import java.util.List;

public class SetpToTanMoneyActivity extends MVPBaseActivity<SetpToTanMoneyContract.View, SetpToTanMoneyPresenter> implements SetpToTanMoneyContract.View {


    /**
     * Alias for this activity, used as the Context for views, strings and the HTTP helper.
     */
    private Activity mActivity;

    private TextView title_name;
    private ImageView title_white_back;

    private ListView mListView;

    private SetpToTanMoneyAdapter adapter;

    private RelativeLayout noData;
    private RelativeLayout noNet;
    private TextView noNetClick;

    @Override
    protected void setUpView() {

        mActivity = this;

        // These ids must exist in activity_steptotanmoney, the layout returned by showLayoutView;
        // otherwise title_name is null and the calls below throw.
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        title_name.setText(Utils.getString(mActivity, R.string.step2tanmoney));
        mListView = (ListView) findViewById(R.id.activity_stepwtanmoney_listview);
        // The two panels are only ever shown or hidden; they are not removed or recreated.
        noData = (RelativeLayout) findViewById(R.id.nodata);
        noNet = (RelativeLayout) findViewById(R.id.nonet);
        noNetClick = (TextView) findViewById(R.id.no_net_click);

    }

    @Override
    protected void fillData() {
        getData();
    }

    private void getData() {
        // With no connection, no request is sent, and the no-net panel stays until the user taps
        // its retry text.
        if (NetUtil.checkNetWork(mActivity)) {
            // Hides the panel before requesting, so a retry that now has a network clears the
            // panel left by an earlier failed check.
            closeNoNet();
            // Every call sends the same request entity. The only per-user value is the token read
            // from the local user record on the next line.
            IncomeExpenditureReqEntity reqEntity = new IncomeExpenditureReqEntity("30", "", "DC170208100004");
            // query() must return a stored user here, because getUserToken is called on its result
            // without a null check.
            BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mActivity, reqEntity, ServiceConfig.USER_CARBON_DETAIL_TIME, UserInfoDBUtils.getInstance().query().getUserToken());
            HttpHelper httpHelper = new HttpHelper(mActivity);
            httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, IncomeExpenditureRspEntity.class, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                    super.onHttpRequestSuccess(url, httpContext);
                    IncomeExpenditureRspEntity rspEntity = (IncomeExpenditureRspEntity) httpContext.getResponseObject();
                    // Only a result code of 1 updates the list. A null response or any other code
                    // leaves the screen as it was, with neither panel changed.
                    if (rspEntity != null && 1 == rspEntity.getResultCode()) {
                        setData(rspEntity.getData());
                    }
                }

                @Override
                public void onHttpRequestComplete(String url, HttpContext httpContext) {
                    super.onHttpRequestComplete(url, httpContext);
                }
            });
        } else {
            showNoNet();
        }
    }

    @Override
    protected void setListener() {
        // Both listeners point at this activity, and onClick dispatches by view id.
        noNetClick.setOnClickListener(this);
        title_white_back.setOnClickListener(this);
    }

    @Override
    public void showNoData() {
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoData() {
        noData.setVisibility(View.GONE);
    }

    @Override
    public void showNoNet() {
        noNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoNet() {
        noNet.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    //设置数据
    public void setData(List<IncomeExpenditureRspEntity.ListBean> list) {
        // A null or empty list shows the no-data panel but leaves any existing adapter and its
        // rows in place.
        if (list != null && list.size() > 0) {
            closeNoData();
            //如果适配器为空
            if (adapter == null) {
                // On the first result, the adapter is created and bound to the ListView once.
                adapter = new SetpToTanMoneyAdapter(mActivity, list);
                mListView.setAdapter(adapter);
            } else {
                // Later results replace the adapter's list reference. notifyDataSetChanged then
                // makes the ListView call getCount and getView again; without it the old rows
                // would stay on screen.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            showNoData();
        }

    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_steptotanmoney;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_white_back:
                mActivity.finish();
                break;
            case R.id.no_net_click:
                // Retry goes back through the connectivity check, so tapping while still offline
                // just leaves the panel visible.
                getData();

                break;
        }
    }
}
