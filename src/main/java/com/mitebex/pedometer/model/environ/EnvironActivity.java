/*
 * Shows one saved location's detail screen by reusing the home screen's HomeView. setUpView builds
 * that view and attaches it to the root layout. fillData then reads a HomeViewEntity from the
 * launching intent and hands it to the view and the title. fillData, setListener and onDestroy all
 * use fields that setUpView assigns, so they depend on it having run first.
 */
package com.mitebex.pedometer.model.environ;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.model.home.HomeView;
import com.mitebex.pedometer.mvp.MVPBaseActivity;

public class EnvironActivity extends MVPBaseActivity<EnvironContract.View, EnvironPresenter> implements EnvironContract.View {

    private Activity mActivity;
    private LinearLayout rootview;
    private ImageView title_white_back;
    private TextView title_name;

    private HomeView homeView;

    @Override
    protected void setUpView() {
        mActivity = this;
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        rootview = (LinearLayout) findViewById(R.id.rootview);
        // HomeView is built with this activity and two null arguments, and its top and report
        // controls are switched on before its view is attached to the root layout.
        homeView = new HomeView(mActivity, null, null);
        homeView.setTopVisiable();
        homeView.setGoToReportVisiable();
        rootview.addView(homeView.getView());
    }

    @Override
    protected void fillData() {
        if (getIntent() != null) {
            // The entity sits in a nested Bundle under the extra "bundle", keyed "locationEntity",
            // so any caller must use both keys.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            HomeViewEntity locationEntity = bundle.getParcelable("locationEntity");
            // Without an entity, the title and the HomeView keep whatever state setUpView left
            // them in.
            if (locationEntity != null) {
                title_name.setText(locationEntity.getName());
                homeView.setData(locationEntity);
            }
        }
    }

    /**
     * The contract's state callbacks do nothing here, and EnvironPresenter itself adds no code
     * that would call them.
     */
    @Override
    public void showNoData() {
    }

    @Override
    public void closeNoData() {
    }

    @Override
    public void showNoNet() {
    }

    @Override
    public void closeNoNet() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void closeLoading() {
    }

    @Override
    protected void setListener() {
        // Only the back icon is wired up, and onClick handles just that id.
        title_white_back.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_environment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tittle_white_back:
                mActivity.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The HomeView's own teardown runs before the superclass destroys the activity.
        homeView.onDestory();
        super.onDestroy();
    }
}
