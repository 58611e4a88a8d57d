package com.mitebex.pedometer.model.builddetial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.common.HomeGridAdapter;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.customerheader.CustomerPtrHeader;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.response.BuildEnvironRspEntity;
import com.mitebex.pedometer.entity.response.BuildLPCDataRspEntity;
import com.mitebex.pedometer.entity.response.BuildReportRspEntity;
import com.mitebex.pedometer.entity.response.HomeIndexResponseEntity;
import com.mitebex.pedometer.evenentity.LoginSuccessEntity;
import com.mitebex.pedometer.evenentity.PaySuccessEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.DateUtils;
import com.mitebex.pedometer.utils.ProgressDialogUtils;
import com.mitebex.pedometer.utils.ShareUtils;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.BackEditText;
import com.mitebex.pedometer.view.ExpandableTextView;
import com.mitebex.pedometer.view.WebViewDialog;
import com.mitebex.pedometer.view.radar.CircularLayout;
import com.mitebex.pedometer.view.radar.SpiderWebScoreView;
import com.mitebex.pedometer.view.weatherview.PicUtil;
import com.mitebex.pedometer.view.widget.MyListView;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.view.PriceTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 楼盘详情
 */
public class BuildDetialActivity extends MVPBaseActivity<BuildDetialContract.View, BuildDetialPresenter> implements BuildDetialContract.View {
    /**
     * Pulling down reloads the whole page. Pulling up asks for the next comment page with the
     * current filter.
     */
    private PtrClassicFrameLayout pullFrameLayout;//刷新、加载更多
    private ScrollView scrollView;
    private ImageView write_review;//有悔点评
    private ImageView attention;//关注按钮
    private TextView attention_status;//关注状态
    private TextView write_review_status;//有悔点评
    private PriceTextView buy_report;//购买报告
    private TextView comment_grade;//评论好评度
    private TextView comment_good;//评论只好评
    private TextView comment_middle;//评论中评
    private TextView comment_bad;//评论差评
    private ProgressBar comment_goodPsb;//好评度
    private ProgressBar comment_middlePsb;//良好度
    private ProgressBar comment_badPsb;//差评度
    private LinearLayout content_img_ll;
    private ExpandableTextView content;

    private MyListView commentListView;//评论列表
    private RelativeLayout noData;//暂无评论
    /**
     * The list is owned by the activity and wrapped directly by detialAdapter, so clearing or
     * appending to it and then calling notifyDataSetChanged is how the comment list view is
     * updated.
     */
    private List<BuildLPCDataRspEntity.ListBean> commentData;//评论列表数据
    /**
     * Stays null until the first non-empty comment page arrives. Every later page only notifies
     * it.
     */
    private ActivityBuildDetialAdapter detialAdapter;//评论适配器

    private LinearLayout comment_btn_ll;
    private TextView btn_all;//全部
    private TextView btn_good;//好评
    private TextView btn_middle;//中评
    private TextView btn_bad;//差评

    private ImageView title_white_back;//返回
    private TextView title_name;//标题
    private ImageView share;//分享

    //评论录入界面
    private RelativeLayout bottom_edit_ll;
    private BackEditText review_edit;
    private TextView edit_cancle;
    private TextView eidt_send;

    private TextView bottom_btn_good;
    private TextView bottom_btn_middle;
    private TextView bottom_btn_bad;

    //几个显示区域
    private SpiderWebScoreView scoreView;//蜘蛛图
    private CircularLayout circularLayout;//蜘蛛图文字
    private TextView environ_grade_build;
    private ImageView environ_grade_img;
    private ImageView build_weather;
    private TextView build_temperature;

    private TextView tipTitle;
    private LinearLayout gotoReport_ll;

    private GridView gridView;

    /**
     * Set only by fillData from the intent. It stays null if the intent, its "bundle" extra or the
     * parcelable is missing.
     */
    private BuildDetialEntity detialEntity;
    /**
     * Last report the presenter delivered. The share action needs it, and it stays null until
     * upDateBuildDetial gets a non-null report.
     */
    private BuildReportRspEntity buildDeital;
    /**
     * The first entry of the report's level list. It drives the buy button text, currPayType and
     * the order or PDF jump, and a buy click is ignored while it is null.
     */
    private BuildReportRspEntity.LevelListBean listbean;

    private Activity mActivity;
    private ProgressDialog dialog;

    /**
     * Request tags passed to the presenter so each call can be told apart. The values run 0 to 5,
     * one per request kind.
     */
    private final int TYPE_BUILD_ENVIRON = 0;//环境数据
    private final int TYPE_BUILD_DETIAL = 1;//楼盘详情
    private final int TYPE_BUIL_DCOMMENT = 2;//评论
    private final int TYPE_EDIT_COMMENT = 3;//打分、评论
    private final int TYPE_ATTENTION_CANCLE = 4;//取消关注 原关注状态为成功
    private final int TYPE_ATTENTION_OK = 5;//关注

    /**
     * Comment filter codes sent with each comment request. The empty string means no filter, and
     * 0, 1 and 2 reuse the same codes as currCommentStar for good, middle and bad.
     */
    private final String COMMENT_TYPE_ALL = "";
    private final String COMMENT_TYPE_GOOD = "0";//好评
    private final String COMMENT_TYPE_MIDDLE = "1";//中评
    private final String COMMENT_TYPE_BAD = "2";//差评
    /**
     * Set in upDateBuildDetial and read in onClick. For example, a logged-in user whose report has
     * a path and no update address gets TYPE_READ, so the button opens the PDF.
     */
    private int currPayType = 0;//0直接购买  1 更新  2已购买
    private final int TYPE_NEW_BUY = 0;//直接购买
    private final int TYPE_UPDATE = 1;//更新
    private final int TYPE_READ = 2;//已购买

    /**
     * Zero-based comment page. It is set back to 0 whenever the filter or the page is reset, and
     * raised by pull-up only when some comments are already shown.
     */
    private int currPageIndex = 0;//currpage
    private String currComment = "";//当前评论类型
    private boolean isAttention = false;//关注状态
    /**
     * Star code sent with a new review. It is 0 by default and whenever the editor closes, which
     * matches the good button that starts selected.
     */
    private int currCommentStar = 0;//评论分数   默认 0 1 2 (根据 底部按钮处理)

    /**
     * Finds every view, installs the custom refresh header and the pull handlers, and then hands
     * the comment, bottom-bar and editor views to their init methods. Runs no data request itself.
     */
    @Override
    protected void setUpView() {
        this.mActivity = this;
        commentData = new ArrayList<>();

        pullFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.activity_builddetial_ptr);
        scrollView = (ScrollView) findViewById(R.id.activity_builddetial_scroll);

        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        share = (ImageView) findViewById(R.id.tittle_fenxiang);
        // The share icon is hidden by the common title layout unless shown here. Its click only
        // works once both the entity and the report are loaded.
        share.setVisibility(View.VISIBLE);

        scoreView = (SpiderWebScoreView) findViewById(R.id.view_home_build_spider);
        circularLayout = (CircularLayout) findViewById(R.id.view_home_build_circular);
        environ_grade_build = (TextView) findViewById(R.id.surround_environ_grade_text);
        environ_grade_img = (ImageView) findViewById(R.id.surround_environ_grade_you);
        build_weather = (ImageView) findViewById(R.id.surround_environ_temperature);
        build_temperature = (TextView) findViewById(R.id.surround_build_temperature);
        tipTitle = (TextView) findViewById(R.id.surround_tip_title);
        gridView = (GridView) findViewById(R.id.view_home_build_gridview);
        content_img_ll = (LinearLayout) findViewById(R.id.activity_builddetial_img_ll);
        content = (ExpandableTextView) findViewById(R.id.activity_builddetial_content);


        gotoReport_ll = (LinearLayout) findViewById(R.id.surround_build_gotoreport_ll);
        gotoReport_ll.setVisibility(View.GONE);


        // The header is both the visible header view and a UI handler, so it receives pull
        // progress and state changes from the frame.
        CustomerPtrHeader header = new CustomerPtrHeader(mActivity);
        pullFrameLayout.setHeaderView(header);
        pullFrameLayout.addPtrUIHandler(header);
        pullFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Keeps the page at 0 when nothing is listed yet, so a pull-up on an empty list
                // asks for page 0 again instead of skipping it.
                if (commentData.size() > 0) {
                    currPageIndex++;
                }
                loadMoreData(detialEntity, currComment);
                // Ends the pull animation right after the request is issued, not when the data
                // arrives.
                pullFrameLayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the list and page, sets the filter back to all, then reloads every
                // section through getData, which repeats the same reset.
                resetCommentData();
                currComment = COMMENT_TYPE_ALL;
                getData(detialEntity);
                pullFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // Only binds views. Listeners are attached later in setListener.
        initCommentView();
        initBottomView();
        initBottomEditView();
    }

    /**
     * 初始化底部编辑view
     */
    private void initBottomEditView() {
        // Binds the review editor. Send stays disabled until the field has text, and the good star
        // button starts selected, matching currCommentStar 0.
        bottom_edit_ll = (RelativeLayout) findViewById(R.id.activity_builddetial_bottom_edit_view);
        edit_cancle = (TextView) findViewById(R.id.activity_builddetial_bottom_edit_cancle);
        eidt_send = (TextView) findViewById(R.id.activity_builddetial_bottom_edit_send);
        eidt_send.setEnabled(false);
        review_edit = (BackEditText) findViewById(R.id.activity_builddetial_bottom_edit);
        // A back press inside the field closes the editor the same way as the cancel button, which
        // clears the text and the star choice.
        review_edit.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                hideReviewView(textView);
            }
        });
        //填写点评 状态监听
        review_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables send whenever the field holds any character, including spaces. The send
                // click trims the text before passing it on.
                if (TextUtils.isEmpty(review_edit.getText().toString())) {
                    eidt_send.setEnabled(false);
                } else {
                    eidt_send.setEnabled(true);
                }
            }
        });

        bottom_btn_good = (TextView) findViewById(R.id.activity_builddetial_bottom_btn_good);
        bottom_btn_middle = (TextView) findViewById(R.id.activity_builddetial_bottom_btn_middle);
        bottom_btn_bad = (TextView) findViewById(R.id.activity_builddetial_cbottom_btn_bad);
        bottom_btn_good.setSelected(true);
    }

    /**
     * 初始化底部btnview
     */
    private void initBottomView() {
        // Binds the bottom action bar. The icon and the text of each action share one click case
        // in onClick.
        attention = (ImageView) findViewById(R.id.activity_builddetial_attention);
        attention_status = (TextView) findViewById(R.id.activity_builddetial_attention_status);

        write_review = (ImageView) findViewById(R.id.activity_builddetial_write_review);
        buy_report = (PriceTextView) findViewById(R.id.activity_builddetial_buy);
        write_review_status = (TextView) findViewById(R.id.activity_builddetial_write_review_status);
    }

    /**
     * 初始化评论view
     */
    private void initCommentView() {
        //评论布局
        comment_grade = (TextView) findViewById(R.id.activity_builddetial_comment_grade);
        comment_good = (TextView) findViewById(R.id.activity_builddetial_comment_good);
        comment_middle = (TextView) findViewById(R.id.activity_builddetial_comment_middle);
        comment_bad = (TextView) findViewById(R.id.activity_builddetial_comment_bad);
        comment_goodPsb = (ProgressBar) findViewById(R.id.activity_builddetial_comment_goodPsb);
        comment_middlePsb = (ProgressBar) findViewById(R.id.activity_builddetial_comment_middlePsb);
        comment_badPsb = (ProgressBar) findViewById(R.id.activity_builddetial_comment_badPsb);

        //评论分类
        comment_btn_ll = (LinearLayout) findViewById(R.id.activity_builddetial_comment_btn_ll);
        btn_all = (TextView) findViewById(R.id.activity_builddetial_comment_btn_all);
        btn_good = (TextView) findViewById(R.id.activity_builddetial_comment_btn_good);
        btn_middle = (TextView) findViewById(R.id.activity_builddetial_comment_btn_middle);
        btn_bad = (TextView) findViewById(R.id.activity_builddetial_comment_btn_bad);

        noData = (RelativeLayout) findViewById(R.id.activity_builddetial_comment_nodata);
        commentListView = (MyListView) findViewById(R.id.activity_builddetial_comment_listview);
    }

    /**
     * Resets paging to page 0 and empties the shared list. The adapter is notified only if it
     * already exists, since before the first page there is nothing to redraw.
     */
    private void resetCommentData() {
        currPageIndex = 0;
        commentData.clear();
        if (detialAdapter != null) {
            detialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the follow state that the next click uses to choose between follow and unfollow. Also
     * switches the label text, color and icon.
     */
    @Override
    public void setAttentionStatus(boolean isAttention) {
        this.isAttention = isAttention;
        if (isAttention) {
            attention_status.setText(getResources().getString(R.string.attention_ok));
            attention_status.setTextColor(mActivity.getResources().getColor(R.color.tab_selected));
            attention.setImageResource(R.mipmap.icon_attentioned);
        } else {
            attention_status.setText(getResources().getString(R.string.attention));
            attention_status.setTextColor(mActivity.getResources().getColor(R.color.color_222));
            attention.setImageResource(R.mipmap.icon_attention_normal);
        }
    }

    /**
     * After a review is sent, switches the filter back to all, clears the list and reloads page 0,
     * so the new review can appear, then closes the editor.
     */
    @Override
    public void reviewSuccess() {
        currComment = COMMENT_TYPE_ALL;
        resetCommentData();
        resetBtn();
        btn_all.setSelected(true);
        mPresenter.initLPCData(detialEntity, TYPE_BUIL_DCOMMENT, currPageIndex, COMMENT_TYPE_ALL);
        hideReviewView(bottom_edit_ll);
    }

    /**
     * Picks one of the two weather codes by DateUtils.getAMPM(), and both go through the same
     * picture lookup. Then it shows min/max temperature and the score.
     */
    @Override
    public void updateWeatherView(HomeIndexResponseEntity rspEntity) {
        if (DateUtils.getAMPM() == 0) {
            build_weather.setImageResource(PicUtil.getDayWeatherPic(rspEntity.getWeatherId().getFa()));
        } else {
            build_weather.setImageResource(PicUtil.getDayWeatherPic(rspEntity.getWeatherId().getFb()));
        }

        build_temperature.setText(rspEntity.getTempmin() + "°/" + rspEntity.getTempmax() + "°");
        environ_grade_build.setText(rspEntity.getScore() + "");
        // Score bands: below 50, from 50 up to below 80, and 80 or more each get their own image.
        // For example, 65 falls in the middle band.
        float grade = rspEntity.getScore();
        if (grade < 50) {//差
            environ_grade_img.setImageResource(R.mipmap.cha_gif);
        } else if (grade < 80) {//良
            environ_grade_img.setImageResource(R.mipmap.liang_gif);
        } else {//优
            environ_grade_img.setImageResource(R.mipmap.you);
        }
    }

    /**
     * Ignores a null response. Otherwise it fills the radar chart, the tip title and the grid from
     * the same detail list.
     */
    @Override
    public void upDateBuildEnvView(final BuildEnvironRspEntity buildEntity) {
        if (buildEntity != null) {
            // Uses a copy because setRadar reverses and rotates its list in place. The grid
            // adapter and the click lookup keep the response's own order, so a grid position maps
            // to the same item.
            List<BuildEnvironRspEntity.DetailListBean> listBeans = new ArrayList<>();
            listBeans.addAll(buildEntity.getDetailList());
            setRadar(scoreView,
                    circularLayout,
                    listBeans);
            tipTitle.setText(buildEntity.getTiptitle());

            gridView.setAdapter(new HomeGridAdapter(mActivity, buildEntity.getDetailList()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Looks the item up by grid position in the unmodified list, then opens a web
                    // dialog at the ServiceConfig base address followed by the item name.
                    BuildEnvironRspEntity.DetailListBean detailListBean = buildEntity.getDetailList().get(position);
                    WebViewDialog.getInstance(mActivity).showDialog(mActivity, ServiceConfig.AQIDialog + detailListBean.getName());
                }
            });

        }
    }

    /**
     * Ignores a null report. Follow state and the detail text are always applied, while the buy
     * button and the pictures are only set when the level list has at least one entry.
     */
    @Override
    public void upDateBuildDetial(BuildReportRspEntity buildDeital) {
        if (buildDeital != null) {
            this.buildDeital = buildDeital;
            setAttentionStatus(buildDeital.getIsFollow() == 1);//是否关注

            List<BuildReportRspEntity.LevelListBean> levelList = buildDeital.getLevelList();
            if (levelList != null && levelList.size() > 0) {
                listbean = buildDeital.getLevelList().get(0);

                // Buy-button choice. Logged out means a new purchase at the price. Logged in, a
                // non-empty update address means an update at the update price, else a non-empty
                // path means the report is already bought, else a new purchase.
                if (UserInfoDBUtils.getInstance().query() == null) {//未登录
                    currPayType = TYPE_NEW_BUY;
                    buy_report.setTextContent(listbean.getPrice() + "购买详细报告");
                } else {
                    if (listbean.getReportUpdate() != null && !TextUtils.isEmpty(listbean.getReportUpdate().getAddress())) {//可更新 可更新后要更新后的文件
                        buy_report.setTextContent(listbean.getUpdatePrice() + "更新详细报告");
                        currPayType = TYPE_UPDATE;
                    } else {
                        if (!TextUtils.isEmpty(listbean.getPath())) {//已购买
                            buy_report.setTextViewContent("查看详细报告");
                            currPayType = TYPE_READ;
                        } else {//直接购买
                            currPayType = TYPE_NEW_BUY;
                            buy_report.setTextContent(listbean.getPrice() + "购买详细报告");
                        }
                    }
                }

                // Clears old pictures first, so a refresh does not append a second copy of every
                // image.
                content_img_ll.removeAllViews();
                // The picture field is a comma-separated list of addresses. Empty or "[]" adds no
                // images, and each entry gets its own ImageView with the default picture while
                // loading.
                if (!TextUtils.isEmpty(buildDeital.getPic()) && !"[]".equals(buildDeital.getPic())) {
                    String[] pics = buildDeital.getPic().split(",");
                    if (pics.length > 0) {
                        for (int i = 0; i < pics.length; i++) {
                            ImageView imageView = new ImageView(mActivity);
                            ImageLoadManager.getInstance().getFrame().loadImage(mActivity, pics[i], imageView, R.mipmap.pic_default_big);
                            content_img_ll.addView(imageView);
                        }
                    }
                }
            }
            content.setText(buildDeital.getDetail());
        }
    }

    /**
     * Appends a page of comments to the shared list and refreshes the counts from the same
     * response. An empty page shows the no-comment view only when nothing is listed yet, so an
     * empty later page keeps the earlier comments visible.
     */
    @Override
    public void upDateBuildLPCData(BuildLPCDataRspEntity rspEntity) {
        if (rspEntity.getList() != null && rspEntity.getList().size() > 0) {
            noData.setVisibility(View.VISIBLE);
            commentData.addAll(rspEntity.getList());

            initLPCDataView(rspEntity);

            // The adapter is made on the first non-empty page and wraps commentData, so later
            // pages only need a notify.
            if (detialAdapter == null) {
                detialAdapter = new ActivityBuildDetialAdapter(commentData, mActivity);
                commentListView.setAdapter(detialAdapter);
            } else {
                detialAdapter.notifyDataSetChanged();
            }
            noData.setVisibility(View.GONE);
            commentListView.setVisibility(View.VISIBLE);
        } else {//无评论数据
            if (commentData.size() == 0) {//初始化评论数据
                commentListView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 评论相关数据
     *
     * @param rspEntity
     */
    private void initLPCDataView(BuildLPCDataRspEntity rspEntity) {
        // Percentages use integer division and are truncated. For example, good 7, medium 1, bad 1
        // of 9 gives 77, 11 and 11, which sum to 99. A zero total shows 0 everywhere and avoids
        // dividing by zero.
        if (rspEntity.getTotal() > 0) {
            comment_grade.setText(rspEntity.getGoodTotal() * 100 / rspEntity.getTotal() + "");
            setGrade(comment_good, getResources().getString(R.string.grade_good), rspEntity.getGoodTotal() * 100 / rspEntity.getTotal() + "%");
            setGrade(comment_middle, getResources().getString(R.string.grade_middle), rspEntity.getMediumTotal() * 100 / rspEntity.getTotal() + "%");
            setGrade(comment_bad, getResources().getString(R.string.grade_bad), rspEntity.getBadTotal() * 100 / rspEntity.getTotal() + "%");

            comment_goodPsb.setProgress(rspEntity.getGoodTotal() * 100 / rspEntity.getTotal());
            comment_middlePsb.setProgress(rspEntity.getMediumTotal() * 100 / rspEntity.getTotal());
            comment_badPsb.setProgress(rspEntity.getBadTotal() * 100 / rspEntity.getTotal());
        } else {
            comment_grade.setText(0 + "");
            setGrade(comment_good, getResources().getString(R.string.grade_good), "0%");
            setGrade(comment_middle, getResources().getString(R.string.grade_middle), "0%");
            setGrade(comment_bad, getResources().getString(R.string.grade_bad), "0%");

            comment_goodPsb.setProgress(0);
            comment_middlePsb.setProgress(0);
            comment_badPsb.setProgress(0);
        }

        // Filter buttons show raw counts, not percentages. These are updated for every response,
        // including a zero total.
        setGrade(btn_all, getResources().getString(R.string.grade_all), rspEntity.getTotal() + "");
        setGrade(btn_good, getResources().getString(R.string.grade_good), rspEntity.getGoodTotal() + "");
        setGrade(btn_middle, getResources().getString(R.string.grade_middle), rspEntity.getMediumTotal() + "");
        setGrade(btn_bad, getResources().getString(R.string.grade_bad), rspEntity.getBadTotal() + "");
    }

    /**
     * 设置分数
     *
     * @param textView
     * @param level
     * @param num
     */
    private void setGrade(TextView textView, String level, String num) {
        // Formats as level(num), for example a good label with "77%" becomes label(77%).
        textView.setText(level + "(" + num + ")");
    }

    /**
     * Undoes the pull-up increment when a page comes back empty, so the next pull-up asks for the
     * same page instead of an ever higher one. It never goes below 0.
     */
    @Override
    public void buildLPCDataNoData() {//currpage已经大于真实页了
        if (currPageIndex > 0) {
            currPageIndex--;
        }
    }

    /**
     * 绘制蜘蛛图数据
     *
     * @param radarEntities
     */
    public void setRadar(SpiderWebScoreView scoreView, CircularLayout circularLayout,
                         List<BuildEnvironRspEntity.DetailListBean> radarEntities) {
        // Scores are set from the list in its incoming order, with 5 as the chart maximum, before
        // the list is reordered for the labels.
        scoreView.setScores(5f, assembleScoreArray(
                radarEntities));


        circularLayout.removeAllViews();
        // Reverses the list, then moves the last item to the front. For example, [A,B,C,D] becomes
        // [D,C,B,A] and then [A,D,C,B], so the first label stays first and the rest run backwards.
        Collections.reverse(radarEntities);
        if (radarEntities.size() > 0) {
            radarEntities.add(0, radarEntities.get(radarEntities.size() - 1));
            radarEntities.remove(radarEntities.size() - 1);
        }
        for (BuildEnvironRspEntity.DetailListBean bean : radarEntities) {
            // Each label is inflated with the circular layout as parent for layout params but not
            // attached, then added explicitly.
            TextView scoreTextView = (TextView) LayoutInflater.from(mActivity).inflate(
                    R.layout.radar_text, circularLayout, false);
            scoreTextView.setText(bean.getName() + "");
            circularLayout.addView(scoreTextView);
        }
    }

    /**
     * Builds one score per entry from Utils.getEnvLevel of its level and name, capped at 5 to
     * match the chart maximum. For example, a result of 7 is stored as 5, and 3 stays 3.
     */
    private float[] assembleScoreArray(List<BuildEnvironRspEntity.DetailListBean> radarEntities) {
        float[] scoreArray = new float[radarEntities.size()];

        for (int w = 0; w < radarEntities.size(); w++) {
            if (Utils.getEnvLevel(radarEntities.get(w).getLevel(), radarEntities.get(w).getName()) > 5) {
                scoreArray[w] = 5;
            } else {
                scoreArray[w] = Utils.getEnvLevel(radarEntities.get(w).getLevel(), radarEntities.get(w).getName());
            }
        }
        return scoreArray;
    }

    /**
     * The no-data and no-network hooks from the contract do nothing on this page.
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

    /**
     * Requires dialog, which fillData creates before any request is made.
     */
    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void closeLoading() {
        ProgressDialogUtils.CloseProgressDialog(dialog);
    }

    /**
     * Creates the loading dialog first, then reads the "entity" parcelable from the intent's
     * "bundle" extra. Any missing piece returns early with no request sent and detialEntity left
     * null.
     */
    @Override
    protected void fillData() {
        dialog = ProgressDialogUtils.getProgressDialog("加载中...", mActivity, true);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        BuildDetialEntity entity = bundle.getParcelable("entity");
        if (entity == null) {
            return;
        }
        // Uses title_name, so setUpView must have run before this.
        title_name.setText(entity.getAddress());
        this.detialEntity = entity;

        getData(detialEntity);
    }

    /**
     * 获取初始化数据
     *
     * @param entity
     */
    public void getData(BuildDetialEntity entity) {
        // Full reload of the page. It resets comments to page 0 with the all filter, then issues
        // the environment, report, comment, weather and read-history requests, each tagged with
        // its type.
        resetCommentData();
        currComment = COMMENT_TYPE_ALL;
        mPresenter.initEnvironmentData(entity, TYPE_BUILD_ENVIRON);
        mPresenter.initLPReport(entity, TYPE_BUILD_DETIAL);

        mPresenter.initLPCData(entity, TYPE_BUIL_DCOMMENT, currPageIndex, currComment);

        mPresenter.buildWeather(entity);
        mPresenter.addReadHistory(entity.getLpCode());

        // Marks all as the active filter to match the currComment value that was just reset.
        resetBtn();
        btn_all.setSelected(true);
    }

    /**
     * 获取更多评论数据
     *
     * @param entity
     * @param type
     */
    public void loadMoreData(BuildDetialEntity entity, String type) {
        // Sends the current page index and filter. The caller has already raised currPageIndex for
        // the next page.
        mPresenter.initLPCData(entity, TYPE_BUIL_DCOMMENT, currPageIndex, type);
    }

    /**
     * Every clickable view routes to this activity's onClick, so each id must have a case there.
     */
    @Override
    protected void setListener() {
        title_white_back.setOnClickListener(this);
        btn_all.setOnClickListener(this);
        btn_good.setOnClickListener(this);
        btn_middle.setOnClickListener(this);
        btn_bad.setOnClickListener(this);

        attention.setOnClickListener(this);
        write_review.setOnClickListener(this);
        buy_report.setOnClickListener(this);
        attention_status.setOnClickListener(this);
        write_review_status.setOnClickListener(this);

        edit_cancle.setOnClickListener(this);
        eidt_send.setOnClickListener(this);

        bottom_btn_good.setOnClickListener(this);
        bottom_btn_middle.setOnClickListener(this);
        bottom_btn_bad.setOnClickListener(this);

        share.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_builddetial;
    }


    /**
     * Clears all four filter buttons so that only the one selected next is highlighted.
     */
    private void resetBtn() {
        btn_all.setSelected(false);
        btn_good.setSelected(false);
        btn_middle.setSelected(false);
        btn_bad.setSelected(false);
    }

    /**
     * Treats the user as logged in when the stored user query returns a record.
     */
    private boolean checkLogin() {
        if (UserInfoDBUtils.getInstance().query() == null) {//未登录
            return false;
        }
        return true;
    }

    /**
     * Each filter case acts only when it changes currComment. Clicking the active filter sends no
     * request and keeps the loaded pages.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_white_back:
                this.finish();
                break;

            case R.id.activity_builddetial_comment_btn_all:
                if (!currComment.equals(COMMENT_TYPE_ALL)) {
                    currComment = COMMENT_TYPE_ALL;
                    resetCommentData();
                    resetBtn();
                    btn_all.setSelected(true);
                    mPresenter.initLPCData(detialEntity, TYPE_BUIL_DCOMMENT, currPageIndex, currComment);
                }
                break;

            case R.id.activity_builddetial_comment_btn_good:
                if (!currComment.equals(COMMENT_TYPE_GOOD)) {
                    currComment = COMMENT_TYPE_GOOD;
                    resetCommentData();
                    resetBtn();
                    btn_good.setSelected(true);
                    mPresenter.initLPCData(detialEntity, TYPE_BUIL_DCOMMENT, currPageIndex, currComment);
                }
                break;

            case R.id.activity_builddetial_comment_btn_middle:
                if (!currComment.equals(COMMENT_TYPE_MIDDLE)) {
                    currComment = COMMENT_TYPE_MIDDLE;
                    resetCommentData();
                    resetBtn();
                    btn_middle.setSelected(true);
                    mPresenter.initLPCData(detialEntity, TYPE_BUIL_DCOMMENT, currPageIndex, currComment);
                }
                break;

            case R.id.activity_builddetial_comment_btn_bad:
                if (!currComment.equals(COMMENT_TYPE_BAD)) {
                    currComment = COMMENT_TYPE_BAD;
                    resetCommentData();
                    resetBtn();
                    btn_bad.setSelected(true);
                    mPresenter.initLPCData(detialEntity, TYPE_BUIL_DCOMMENT, currPageIndex, currComment);
                }
                break;

            // Follow, review and buy all send a logged-out user to login instead. After login, the
            // login event reloads the page.
            case R.id.activity_builddetial_attention://关注
            case R.id.activity_builddetial_attention_status:
                if (!checkLogin()) {
                    JumpTools.toLoginActivity(this, 0);
                } else {
                    // Chooses the request from the state last set by setAttentionStatus. The view
                    // updates when the presenter reports the new state.
                    if (isAttention) {//取消关注
                        mPresenter.attentionReq(TYPE_ATTENTION_CANCLE, detialEntity.getLpCode());
                    } else {//关注
                        mPresenter.attentionReq(TYPE_ATTENTION_OK, detialEntity.getLpCode());
                    }
                }
                break;

            case R.id.activity_builddetial_write_review://有悔点评
            case R.id.activity_builddetial_write_review_status:
                if (!checkLogin()) {
                    JumpTools.toLoginActivity(this, 0);
                } else {//评论
                    // Focuses the field, shows the editor and opens the keyboard, so the user can
                    // type at once.
                    review_edit.requestFocus();
                    bottom_edit_ll.setVisibility(View.VISIBLE);
                    Utils.ShowKeyboard(mActivity);
                }
                break;

            case R.id.activity_builddetial_buy://购买报告
                if (!checkLogin()) {
                    JumpTools.toLoginActivity(this, 0);
                    break;
                }
                // A click that arrives before a report with levels has loaded does nothing.
                if (listbean == null) {//报告还没有取到
                    break;
                }
                // Both new purchase and update go to order confirmation with the level code and
                // the pay type. An already bought report opens the PDF reader at its path.
                if (currPayType == TYPE_NEW_BUY || currPayType == TYPE_UPDATE) {
                    JumpTools.toOrderConfirmActivity(mActivity, listbean.getCode(), currPayType);
                } else if (currPayType == TYPE_READ) {
                    JumpTools.toPDFReadActivity(mActivity, listbean.getPath());
                }
                break;

            case R.id.activity_builddetial_bottom_edit_cancle://取消点评
                hideReviewView(v);
                break;

            case R.id.activity_builddetial_bottom_edit_send://发送点评
                // Sends the trimmed text, the chosen star code and the edit tag. On success the
                // presenter's callback is reviewSuccess.
                mPresenter.buildReview(detialEntity, review_edit.getText().toString().trim(), currCommentStar, TYPE_EDIT_COMMENT);
                break;


            // The three star buttons act as a single choice. Each clears the others and stores its
            // code: 0 good, 1 middle, 2 bad.
            case R.id.activity_builddetial_bottom_btn_good:
                clearBottomSelect();
                currCommentStar = 0;
                bottom_btn_good.setSelected(true);
                break;
            case R.id.activity_builddetial_bottom_btn_middle:
                clearBottomSelect();
                currCommentStar = 1;
                bottom_btn_middle.setSelected(true);
                break;
            case R.id.activity_builddetial_cbottom_btn_bad:
                currCommentStar = 2;
                clearBottomSelect();
                bottom_btn_bad.setSelected(true);
                break;

            // Shares the entity address as title and the report address as text, with a link built
            // from the property code and position as query parameters.
            case R.id.tittle_fenxiang://分享
                if (detialEntity != null && buildDeital != null) {
                    ShareUtils.openShare(mActivity,
                            detialEntity.getAddress(),
                            R.mipmap.ic_launcher,
                            buildDeital.getAddress(),
                            ServiceConfig.APP_SHARE + "?code=" + detialEntity.getLpCode() + "&position=" + detialEntity.getPosition());
                }
                break;
        }
    }


    /**
     * Clears the star selection. Callers then select exactly one button.
     */
    private void clearBottomSelect() {
        bottom_btn_good.setSelected(false);
        bottom_btn_middle.setSelected(false);
        bottom_btn_bad.setSelected(false);
    }

    /**
     * 键盘隐藏 收起输入view
     *
     * @param v
     */
    private void hideReviewView(View v) {
        // Closes the editor and restores its starting state. Clearing the text also disables send
        // through the text watcher, and the star goes back to good.
        Utils.HideKeyboard(v);
        review_edit.setText("");
        clearBottomSelect();
        currCommentStar = 0;
        bottom_btn_good.setSelected(true);
        bottom_edit_ll.setVisibility(View.GONE);
    }

    //登录成功通知界面刷新操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginSuccess(LoginSuccessEntity entity) {
        // After a successful login, reloads every section so the follow state and the buy button
        // reflect the logged-in user. Nothing happens before an entity has loaded.
        if (entity != null && entity.isLogin() && detialEntity != null) {
            getData(detialEntity);
        }
    }

    //查看报告购买成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPaySuccessEntity(PaySuccessEntity entity) {
        // Reloads after a payment event whose type is 0, so the buy button can switch to viewing
        // or updating the report.
        if (entity != null && entity.isPaySuccess() && entity.getType() == 0) {
            getData(detialEntity);
        }
    }

    /**
     * Simple holder of a score and an icon resource id with public mutable fields.
     */
    public static class Score {
        public float score;
        public int iconId;

        public Score(float score, int iconId) {
            this.score = score;
            this.iconId = iconId;
        }

        /**
         * Leaves iconId at the int default of 0.
         */
        public Score(float score) {
            this.score = score;
        }
    }
}
