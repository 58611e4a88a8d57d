/*
 * Screen that takes a keyword and a city, asks the presenter for matches, and hands the chosen
 * result back as an event before closing. setUpView reads the launch type and city from the
 * intent. Setting the city makes the presenter load search history and hot searches, which fill
 * the scroll view through updateSearchHistoryView and updateHotSearchView. Submitting from the
 * keyboard, tapping a history row and tapping a hot tag all put a keyword in the edit box and call
 * getSearchData, which hides the scroll view; setSearchData then shows either the result list or
 * the no-data panel. Emptying the edit box brings the scroll view back.
 */
package com.mitebex.pedometer.model.search;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.entity.response.HotSearchRspEntity;
import com.mitebex.pedometer.entity.response.SearchRspEntity;
import com.mitebex.pedometer.evenentity.HotCityEntity;
import com.mitebex.pedometer.evenentity.SearchSelectEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.AlertDialog;
import com.mitebex.pedometer.view.widget.Tag;
import com.mitebex.pedometer.view.widget.TagListView;
import com.mitebex.pedometer.view.widget.TagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends MVPBaseActivity<SearchContract.View, SearchPresenter> implements SearchContract.View {

    private Activity mAcitivity;
    private ImageView back, city_choose, search_img, icon_clear, search_history_del;
    private EditText search_edit;
    private TextView city, search_text, nonetClick;
    private ListView searchList, search_hisotry_listview;
    /**
     * Latest results from setSearchData; the result-list click handler indexes into it by row
     * position, so it must hold the same list the adapter was built from.
     */
    private List<SearchRspEntity.ListBean> listBeans;
    private RelativeLayout nonet, nodata;
    private SearchDataAdapter searchDataAdapter;

    /**
     * currType comes from the intent's "type" extra, defaulting to TYPE_HOUSE, and is passed
     * unchanged in the SearchSelectEntity sent when a result is picked.
     */
    private final int TYPE_HOUSE = 0;//楼盘主页
    private final int TYPE_ADDLOCATION = 1;//切换楼盘搜索页
    private int currType = TYPE_HOUSE;

    private LinearLayout hot_search_ll, search_history_ll;
    private TagListView hot_search_gridview;
    /**
     * Built by setUpData; each tag's id is its index in hotSearchListBean, which the tag click
     * handler relies on.
     */
    private List<Tag> mTags;
    /**
     * Copies of the last hot-search and history lists; the click handlers look up keywords in them
     * by position.
     */
    private List<HotSearchRspEntity.ListBean> hotSearchListBean, searchHistoryBean;
    private ScrollView scrollView;

    @Override
    protected void setUpView() {
        mAcitivity = SearchActivity.this;
        currType = getIntent().getIntExtra("type", TYPE_HOUSE);
        back = (ImageView) findViewById(R.id.view_search_header_back);
        city = (TextView) findViewById(R.id.view_search_header_city);
        city_choose = (ImageView) findViewById(R.id.view_search_header_city_choose);
        search_img = (ImageView) findViewById(R.id.view_search_header_city_search);
        search_edit = (EditText) findViewById(R.id.view_search_header_edit);
        icon_clear = (ImageView) findViewById(R.id.view_search_header_clear);
        search_text = (TextView) findViewById(R.id.view_search_header_text);
        searchList = (ListView) findViewById(R.id.activity_search_data_list);
        nonet = (RelativeLayout) findViewById(R.id.nonet);
        nodata = (RelativeLayout) findViewById(R.id.nodata);
        nonetClick = (TextView) findViewById(R.id.no_net_click);
        //热门搜索
        hot_search_ll = (LinearLayout) findViewById(R.id.activity_search_hot_search_ll);
        hot_search_gridview = (TagListView) findViewById(R.id.activity_search_hot_search_gridview);
        //搜素历史
        search_history_ll = (LinearLayout) findViewById(R.id.activity_search_search_history_ll);
        search_hisotry_listview = (ListView) findViewById(R.id.activity_search_search_hisotry_listview);
        search_history_del = (ImageView) findViewById(R.id.activity_search_search_history_del);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        hotSearchListBean = new ArrayList<HotSearchRspEntity.ListBean>();
        searchHistoryBean = new ArrayList<HotSearchRspEntity.ListBean>();
        // Runs after the views are bound because setCityText writes into city and search_edit; it
        // also starts the presenter's loads with the intent's city, even when that is null or
        // empty.
        setCityText(getIntent().getStringExtra("city"));
        // Focuses the edit box and keeps the soft keyboard shown when the screen opens.
        showSoftInputFromWindow(mAcitivity, search_edit);
    }

    @Override
    protected void fillData() {

    }

    /**
     * 弹出软键盘
     * @param activity 上下文
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focus has to be allowed in touch mode before requestFocus can take it; the window mode
        // then asks for the keyboard to stay visible.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void setListener() {
        // The activity itself is the listener; onClick dispatches on the view id.
        back.setOnClickListener(this);
        city.setOnClickListener(this);
        city_choose.setOnClickListener(this);
        nonetClick.setOnClickListener(this);
        search_history_del.setOnClickListener(this);
        icon_clear.setOnClickListener(this);
        //软键盘搜索
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false for other
                // actions leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearchData();
                    return true;
                }
                return false;
            }
        });

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An emptied box returns to the start state: results and no-data panel hidden,
                // history and hot searches shown again. This also fires when setCityText or the
                // clear icon sets the text to "". Non-empty text only shows the clear icon;
                // nothing is fetched while typing.
                if (s.length() == 0) {
                    closeNoData();
                    searchList.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    icon_clear.setVisibility(View.INVISIBLE);
                } else {
                    icon_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position maps straight into listBeans because the adapter was built from the
                // same list. The chosen item, with the current city text and launch type, is
                // posted as an event before the screen closes.
                SearchRspEntity.ListBean listBean = listBeans.get(position);
                EntityUtils.send2GetSearchSelectEntity(new SearchSelectEntity(currType, city.getText().toString(), listBean));
                mAcitivity.finish();
            }
        });

        search_hisotry_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Fill the box, move the cursor to the end, then search as if the user had typed
                // the keyword.
                search_edit.setText(searchHistoryBean.get(position).getKeyWord());
                search_edit.setSelection(search_edit.getText().length());
                getSearchData();
            }
        });
    }

    /*
     *帶參數的搜索
     */
    private void getSearchData() {
        // Hiding the scroll view makes room for the result list; the presenter sends no request
        // when the keyword or the city text is empty.
        scrollView.setVisibility(View.GONE);
        mPresenter.getSearchData(search_edit.getText().toString(), city.getText().toString());
        Utils.HideKeyboard(scrollView);
    }

    /*
  *设置城市文本信息
  */
    public void setCityText(String citys) {
        // History and hot searches reload for the given city on every call, even for an empty
        // name, while the label and edit box change only for a non-empty name. Names of four or
        // more characters get 12sp text and shorter ones 14sp, so a two-character name shows at
        // 14sp.
        mPresenter.initData(citys);
        if (!TextUtils.isEmpty(citys)) {
            if (citys.length() >= 4) {
                city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            } else {
                city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            }
            city.setText(citys);
            //其恢复为初始状态
            search_edit.setText("");
        }
    }

    /*
  *填充数据
  */
    @Override
    public void setSearchData(List<SearchRspEntity.ListBean> list) {

        // Stored even when null or empty; a non-empty list gets a new adapter, otherwise the list
        // hides and the no-data panel shows.
        listBeans = list;
        if (list != null && list.size() > 0) {
            closeNoData();
            searchList.setVisibility(View.VISIBLE);
            searchDataAdapter = new SearchDataAdapter(mAcitivity, list);
            searchList.setAdapter(searchDataAdapter);
        } else {
            showNoData();
        }
    }

    @Override
    public void updateHotSearchView(HotSearchRspEntity entity) {
        // Cleared first so stale keywords go away even when the new response is empty.
        hotSearchListBean.clear();
        if (entity.getList() != null && entity.getList().size() > 0) {
            //遍历拿tagbean
            hot_search_ll.setVisibility(View.VISIBLE);
            // A fresh tag list each time; setUpData fills it and must run before setTags.
            mTags = new ArrayList<Tag>();
            hotSearchListBean.addAll(entity.getList());
            setUpData(entity.getList());
            hot_search_gridview.setTags(mTags);
            // Tag ids are indexes into hotSearchListBean, so a click fills in the matching keyword
            // and searches at once.
            hot_search_gridview.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, Tag tag) {
                    //先填入搜索框中并直接搜索结果
                    search_edit.setText(hotSearchListBean.get(tag.getId()).getKeyWord());
                    search_edit.setSelection(search_edit.getText().length());
                    getSearchData();
                }
            });
        } else {
            hot_search_ll.setVisibility(View.GONE);
        }
    }

    private void setUpData(List<HotSearchRspEntity.ListBean> mBean) {
        // At most ten tags are shown: with 15 hot keywords listSize is 10 and keywords 0 to 9
        // become tags with ids 0 to 9; with 3 keywords it is 3.
        int listSize = Math.min(10, mBean.size());
        for (int i = 0; i < listSize; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setBackgroundResId(R.drawable.activity_search_hot_item);
            tag.setChecked(true);
            tag.setTextColorId(R.color.color_555);
            tag.setTitle(mBean.get(i).getKeyWord());
            mTags.add(tag);
        }
    }

    @Override
    public void updateSearchHistoryView(HotSearchRspEntity entity) {
        // The history copy is replaced only when the response has entries; an empty or missing
        // list just hides the section.
        if (entity.getList() != null && entity.getList().size() > 0) {
            searchHistoryBean.clear();
            searchHistoryBean.addAll(entity.getList());
            search_history_ll.setVisibility(View.VISIBLE);
            // The adapter gets the response list itself, while row clicks read searchHistoryBean,
            // which holds the same entries in the same order.
            search_hisotry_listview.setAdapter(new SearchHistoryAdapter(entity.getList(), mAcitivity));
        } else {
            search_history_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected int showLayoutView() {
        return R.layout.acitvity_search;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void closeLoading() {
    }

    /**
     * EventBus delivers HotCityEntity events here on the main thread; a non-null listBean switches
     * the screen to that city's name and reloads its data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHotcityEntity(HotCityEntity hotCityEntity) {
        if (hotCityEntity != null && hotCityEntity.getListBean() != null) {
            setCityText(hotCityEntity.getListBean().getName());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_search_header_back:
                mAcitivity.finish();
                break;
            // The city label and the arrow beside it open the same city screen.
            case R.id.view_search_header_city:
            case R.id.view_search_header_city_choose:
                JumpTools.toHotCityActivity(mAcitivity);
                break;
            case R.id.view_search_header_clear:
                // Emptying the text fires afterTextChanged, which restores the history and
                // hot-search view.
                search_edit.setText("");
                Utils.HideKeyboard(view);
                break;
            case R.id.no_net_click:
                // Retry from the no-network panel reloads history and hot searches for the city
                // shown.
                mPresenter.initData(city.getText().toString());
                break;
            // Delete-all asks for confirmation in a dialog that can't be cancelled by back or
            // outside taps; only the positive button calls the presenter, which reloads the lists
            // once the server reports success.
            case R.id.activity_search_search_history_del:
                //清除所有历史搜索项
                new AlertDialog(mAcitivity).builder().setMsg(Utils.getString(mAcitivity, R.string.realDel))
                        .setPositiveButton(Utils.getString(mAcitivity, R.string.delete),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPresenter.delSearchHistory(city.getText().toString());
                                    }
                                })
                        .setNegativeButton(Utils.getString(mAcitivity, R.string.negative_str),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).setCancelable(false).show();
                break;
        }
    }

    /**
     * 显示默认无数据空白
     */
    @Override
    public void showNoData() {
        // Hides the results too, so the no-data panel stands alone in that area.
        searchList.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭默认无数据空白
     */
    @Override
    public void closeNoData() {
        nodata.setVisibility(View.GONE);
    }

    /**
     * 显示无网络信息
     */
    @Override
    public void showNoNet() {
        // The presenter calls this when its network check fails before a request.
        nonet.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭无网络信息
     */
    @Override
    public void closeNoNet() {
        nonet.setVisibility(View.GONE);
    }
}
