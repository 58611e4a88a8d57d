/*
 * Shows hot cities as tappable tags and hands the chosen city back through an event before
 * closing. fillData asks the presenter to load the cities, and the presenter calls back into
 * showTagList. An empty result shows the no-data panel instead of tags. When there is no network
 * the presenter shows the no-network panel, and tapping its retry text calls initData again, which
 * can lead to showTagList being called more than once.
 */
package com.mitebex.pedometer.model.hotcity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.entity.response.HotCityResponseEntity;
import com.mitebex.pedometer.evenentity.HotCityEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.view.widget.Tag;
import com.mitebex.pedometer.view.widget.TagListView;
import com.mitebex.pedometer.view.widget.TagView;
import com.dalsaza.libs.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门城市列表
 *
 */
public class HotCityActivity extends MVPBaseActivity<HotCityContract.View, HotCityPresenter> implements HotCityContract.View {
    private TagListView mTagListView;
    private List<Tag> mTags;
    private RelativeLayout nonet;
    private TextView nonetClick;
    private ImageView back;
    private Activity mActivity;
    private RelativeLayout nodata;

    @Override
    protected void setUpView() {
        mActivity = this;
        mTagListView = (TagListView) findViewById(R.id.activity_hot_taglist);
        nonet = (RelativeLayout) findViewById(R.id.nonet);
        nodata = (RelativeLayout) findViewById(R.id.nodata);
        nonetClick = (TextView) findViewById(R.id.no_net_click);
        back = (ImageView) findViewById(R.id.tittle_back);
    }

    @Override
    protected void fillData() {
        mPresenter.initData();

    }

    @Override
    public void showTagList(final List<HotCityResponseEntity.ListBean> list) {
        // A null or empty list only shows the no-data panel and leaves any tags from an earlier
        // load in place.
        if (list != null && list.size() > 0) {
            closeNoData();
            // The tag list is rebuilt on each call, so a retry that reloads does not append a
            // second copy of every city.
            mTags = new ArrayList<>();
            setUpData(list);
            mTagListView.setTags(mTags);
            mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tag, Tag bean) {
                    // setUpData gave each tag its position as its id, so list.get(bean.getId())
                    // finds the matching entry; for example, the third city has id 2. The listener
                    // captures this call's list.
                    EntityUtils.send2GetHotCityEntity(new HotCityEntity(list.get(bean.getId())));
                    mActivity.finish();
                }
            });
        } else {
            showNoData();
        }

    }

    /**
     * Builds one checked Tag per entry in list order, titled with the entry's name and using its
     * index as the id that the click handler looks up.
     */
    private void setUpData(List<HotCityResponseEntity.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(list.get(i).getName());
            mTags.add(tag);
        }
    }

    @Override
    protected void setListener() {
        nonetClick.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_hot_city;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_back:
                mActivity.finish();
                break;
            // Retry from the no-network panel, which re-runs the network check and the request.
            case R.id.no_net_click:
                mPresenter.initData();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String loc) {
        LogUtils.e("LoactionEntity", loc.toString());
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showNoData() {
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoData() {
        nodata.setVisibility(View.GONE);
    }

    @Override
    public void showNoNet() {
        nonet.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoNet() {
        nonet.setVisibility(View.GONE);
    }
}
