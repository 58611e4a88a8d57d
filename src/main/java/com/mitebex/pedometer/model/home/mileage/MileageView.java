/*
 * One pager page of MileageFragment, showing a single MileageEntity's step count, kilo, co2 and
 * carbon money, plus the logged-in user's carbon money total. init inflates view_mileage and finds
 * the fields, setData fills them, and setListener wires the carbon money area. The total is read
 * from the user table and refreshed when a UserInfoSuccessEntity arrives.
 */
package com.mitebex.pedometer.model.home.mileage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.base.BaseView;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.MileageEntity;
import com.mitebex.pedometer.evenentity.UserInfoSuccessEntity;
import com.mitebex.pedometer.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MileageView extends BaseView {


    private TextView step_num;//计步
    private TextView step_km;//公里
    private TextView emission_reductions;//减排
    private TextView diandianmoney; //碳币
    private RelativeLayout diandianmoney_rl;//碳币点击区域

    private TextView tanNum;//碳币总额

    public MileageView(Activity context, Bundle bundle, Handler mHandler) {
        super(context, bundle, mHandler);
    }

    @Override
    public void init() {
        mView = View.inflate(mContext, R.layout.view_mileage, null);
        step_num = (TextView) mView.findViewById(R.id.fragment_milage_step_num);
        step_km = (TextView) mView.findViewById(R.id.fragment_milage_step_km);
        emission_reductions = (TextView) mView.findViewById(R.id.fragment_mileage_emission_reductions);
        diandianmoney = (TextView) mView.findViewById(R.id.fragment_mileage_diandianmoney);
        diandianmoney_rl = (RelativeLayout) mView.findViewById(R.id.fragment_mileage_diandianmoney_rl);
        tanNum = (TextView) mView.findViewById(R.id.fragment_milage_tan_num);


    }

    /**
     * Reads fields assigned in init, so init must have run first. The step count is turned into
     * text by string concatenation, and the other values are set as stored.
     */
    public void setData(MileageEntity infos) {

        step_num.setText(infos.getStep() + "");
        step_km.setText(infos.getKilo());
        emission_reductions.setText(infos.getCo2());
        diandianmoney.setText(infos.getCarbonMoney());

        setTanView();
    }

    /**
     * Every page shows the same total, since it comes from the user record and not from the
     * entity; it is hidden when no user is stored.
     */
    private void setTanView() {
        if (UserInfoDBUtils.getInstance().query() != null) {
            tanNum.setVisibility(View.VISIBLE);
            tanNum.setText("碳币总额:" + Utils.numFormat(UserInfoDBUtils.getInstance().query().getCarbonMoney()));
        } else {
            tanNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillData() {
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void closeNoData() {

    }

    @Override
    public void closeNoNet() {

    }

    @Override
    public void setListener() {
        diandianmoney_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The carbon money area sends logged-in users to the carbon money screen and others to
        // login with argument 0.
        switch (v.getId()) {
            case R.id.fragment_mileage_diandianmoney_rl:
                if (UserInfoDBUtils.getInstance().query() != null) {
                    JumpTools.toStep2TanMoneyActivity(mContext);
                } else {
                    JumpTools.toLoginActivity(mContext, 0);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfoSuccessEntity(UserInfoSuccessEntity entity) {
        // Refreshes the total once user info has loaded.
        setTanView();
    }
}
