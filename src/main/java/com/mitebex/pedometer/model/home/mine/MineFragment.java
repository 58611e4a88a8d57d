/*
 * Shows the user's profile page: avatar, display name, carbon-money balance and yesterday's income
 * and expense, or placeholders when no user is stored locally. init finds the views, wires the
 * clicks, then asks MinePresenter.initData to render. The presenter answers by calling
 * updateView_login or updateView_unLogin, and later stopLoading. Most taps check the stored user
 * and open the login screen when it is absent. EventBus events for login, payment and avatar
 * upload trigger a reload on the main thread, as does the page becoming visible after its first
 * render.
 */
package com.mitebex.pedometer.model.home.mine;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.customerheader.CustomerPtrHeader;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.evenentity.HeadUploadSuccessEntity;
import com.mitebex.pedometer.evenentity.LoginSuccessEntity;
import com.mitebex.pedometer.evenentity.PaySuccessEntity;
import com.mitebex.pedometer.mvp.MVPBaseFragment;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.CircleImageView;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.AppUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends MVPBaseFragment<MineContract.View, MinePresenter> implements MineContract.View {
    /**
     * Pull-to-refresh container. It is enabled only while a user is shown, so a logged-out page
     * cannot start a refresh.
     */
    private PtrClassicFrameLayout ptrFrameLayout;

    private ImageView setting;
    private CircleImageView headView;

    private TextView regist_login, regist_login2;
    private RelativeLayout order_report, order_goods;

    private TextView tanmoney, proceed_yesterday, expand_yesterday;
    private TextView proceed_yesterday_text, expand_yesterday_text;
    private LinearLayout tanbi_login, tanbi_unlogin;

    private RelativeLayout rl_tanMarket, rl_myattention, rl_browHistory, rl_commonQuestion;

    /**
     * Set by both updateView methods, so it turns true on the first render and stays true;
     * setUserVisibleHint uses it to skip reloads until the views have been drawn once.
     */
    private boolean isInit = false;
    private TextView currVersion;

    @Override
    public void init() {
        // Order matters: the views must be found before listeners attach and before initData,
        // which at once calls updateView_login or updateView_unLogin on these fields.
        initView();
        initListenter();
        mPresenter.initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A visibility hint can arrive before init has run, so the page reloads on becoming
        // visible only once a first render has set isInit.
        if (isVisibleToUser && isInit) {
            mPresenter.initData();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Every registered view shares onClick, which dispatches on the view id; a view added in
     * initView needs both a line here and a case there to react to taps.
     */
    private void initListenter() {
        setting.setOnClickListener(this);
        headView.setOnClickListener(this);
        regist_login.setOnClickListener(this);
        regist_login2.setOnClickListener(this);
        order_report.setOnClickListener(this);
        order_goods.setOnClickListener(this);

        rl_tanMarket.setOnClickListener(this);
        rl_myattention.setOnClickListener(this);
        rl_browHistory.setOnClickListener(this);
        rl_commonQuestion.setOnClickListener(this);

        tanbi_login.setOnClickListener(this);
        proceed_yesterday_text.setOnClickListener(this);
        expand_yesterday_text.setOnClickListener(this);
        proceed_yesterday.setOnClickListener(this);
        expand_yesterday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case except common questions first queries the stored user; a null result opens
        // the login screen with argument 0 instead of the target.
        switch (v.getId()) {

            // The settings icon and the avatar share one branch: settings when a user is stored,
            // login otherwise.
            case R.id.fragment_home_setting:
            case R.id.fragment_home_head:

                if (UserInfoDBUtils.getInstance().query() != null) {
                    JumpTools.toSettingActivity(mActivity);
                } else {
                    JumpTools.toLoginActivity(mActivity, 0);
                }
                break;

            // The two login/register labels behave like the avatar branch above, so a logged-in
            // user tapping their name lands in settings.
            case R.id.fragment_home_loing_regist:
            case R.id.fragment_home_loing_regist2:

                if (UserInfoDBUtils.getInstance().query() != null) {
                    JumpTools.toSettingActivity(mActivity);
                } else {
                    JumpTools.toLoginActivity(mActivity, 0);
                }

                break;

            case R.id.fragment_mine_report_order:

                if (UserInfoDBUtils.getInstance().query() != null) {
                    JumpTools.toOrderListActvity(mActivity);
                } else {
                    JumpTools.toLoginActivity(mActivity, 0);
                }
                break;

            case R.id.fragment_mine_goods_order:

                if (UserInfoDBUtils.getInstance().query() != null) {
                    // Goods orders open a web page at ServiceConfig.SHOP_ORDER_LIST rather than a
                    // native screen.
                    JumpTools.toWebViewActivity(mActivity, ServiceConfig.SHOP_ORDER_LIST);
                } else {
                    JumpTools.toLoginActivity(mActivity, 0);
                }

                break;

            case R.id.fragment_mine_tanbi_login:

                if (UserInfoDBUtils.getInstance().query() != null) {
                    JumpTools.toTanAccountActivity(mActivity);
                } else {
                    JumpTools.toLoginActivity(mActivity, 0);
                }

                break;
            // The label and the amount for yesterday's income both open the same activity with the
            // income label string; the expense case below passes the expense label to that same
            // activity.
            case R.id.fragment_mine_proceed_yesterday_text:
            case R.id.fragment_mine_proceed_yesterday:

                if (UserInfoDBUtils.getInstance().query() != null) {
                    JumpTools.toIncomeExpenditureActivity(mActivity, "收入");
                } else {
                    JumpTools.toLoginActivity(mActivity, 0);
                }
                break;

            case R.id.fragment_mine_expand_yesterday_text:
            case R.id.fragment_mine_expand_yesterday:

                if (UserInfoDBUtils.getInstance().query() != null) {
                    JumpTools.toIncomeExpenditureActivity(mActivity, "支出");
                } else {
                    JumpTools.toLoginActivity(mActivity, 0);
                }
                break;

            case R.id.fragment_mine_tanmarket:

                if (UserInfoDBUtils.getInstance().query() != null) {
                    JumpTools.toWebViewActivity(mActivity, ServiceConfig.SHOP_PRODUCT_LIST);
                } else {
                    JumpTools.toLoginActivity(mActivity, 0);
                }
                break;

            // Attention and browsing history open the same activity and differ only in the int
            // argument, 0 here and 1 below.
            case R.id.fragment_mine_myattention:

                if (UserInfoDBUtils.getInstance().query() != null) {
                    JumpTools.toAttentionActivity(mActivity, 0);
                } else {
                    JumpTools.toLoginActivity(mActivity, 0);
                }
                break;

            case R.id.fragment_mine_browhistory:

                if (UserInfoDBUtils.getInstance().query() != null) {
                    JumpTools.toAttentionActivity(mActivity, 1);
                } else {
                    JumpTools.toLoginActivity(mActivity, 0);
                }
                break;

            // The only destination that opens without a stored user.
            case R.id.fragment_mine_common_question:
                JumpTools.toWebViewActivity(mActivity, ServiceConfig.COMMON_PROBLEMS);
                break;

            default:
                break;
        }
    }

    private void initView() {

        ptrFrameLayout = mView.findViewById(R.id.fragment_home_ptrframelayout);

        setting = mView.findViewById(R.id.fragment_home_setting);
        headView = mView.findViewById(R.id.fragment_home_head);
        regist_login = mView.findViewById(R.id.fragment_home_loing_regist);
        regist_login2 = mView.findViewById(R.id.fragment_home_loing_regist2);
        order_report = mView.findViewById(R.id.fragment_mine_report_order);
        order_goods = mView.findViewById(R.id.fragment_mine_goods_order);

        tanmoney = mView.findViewById(R.id.fragment_mine_tanmoney);
        tanbi_login = mView.findViewById(R.id.fragment_mine_tanbi_login);
        tanbi_unlogin = mView.findViewById(R.id.fragment_mine_tanbi_unlogin);
        proceed_yesterday = mView.findViewById(R.id.fragment_mine_proceed_yesterday);
        expand_yesterday = mView.findViewById(R.id.fragment_mine_expand_yesterday);
        proceed_yesterday_text = mView.findViewById(R.id.fragment_mine_proceed_yesterday_text);
        expand_yesterday_text = mView.findViewById(R.id.fragment_mine_expand_yesterday_text);

        rl_tanMarket = mView.findViewById(R.id.fragment_mine_tanmarket);
        rl_myattention = mView.findViewById(R.id.fragment_mine_myattention);
        rl_browHistory = mView.findViewById(R.id.fragment_mine_browhistory);
        rl_commonQuestion = mView.findViewById(R.id.fragment_mine_common_question);


        // The custom header serves as both the header view and a UI handler, so it follows the
        // pull state as it animates.
        CustomerPtrHeader header = new CustomerPtrHeader(mActivity);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        // Stays off until updateView_login turns it on.
        ptrFrameLayout.setEnabled(false);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads through initData; that request's completion callback calls
                // stopLoading, which ends this refresh.
                mPresenter.initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content is scrolled to its top, so a scrolled page
                // scrolls back instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        currVersion = mView.findViewById(R.id.curr_version);
        // The prefix text is shown exactly as written, in front of the app version.
        currVersion.setText("点点环境: " + AppUtils.getAppVersion(mActivity));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflates fragment_home_mine through the base-class overload that takes a layout id;
        // initView later looks up its views under mView.
        return super.onCreateView(inflater, container, R.layout.fragment_home_mine);
    }

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    public void updateViewStatues() {

    }

    @Override
    public void onInternetStatuesChanged(int type, boolean statues) {

    }

    /**
     * Login event. A login reloads the cached and server profile and then fetches step history. A
     * null entity or a logout only redraws the logged-out state and leaves the stored user in
     * place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginSuccess(LoginSuccessEntity entity) {
        if (entity != null && entity.isLogin()){
            mPresenter.initData();
            mPresenter.getNetDataInfo();  //登录成功后，获取并更新当前步数
        }else{
            updateView_unLogin();
        }
    }

    /**
     * Runs twice per logged-in reload, first with the cached record and then with the server copy,
     * so every field set here must accept either bean.
     */
    @Override
    public void updateView_login(UserInfoBean infoBean) {
        // Marks the first render done so later visibility changes trigger reloads.
        isInit = true;
        ptrFrameLayout.setEnabled(true);

        ImageLoadManager.getInstance().getFrame().loadCircleImg(mActivity,
                infoBean.getHeadPic(),
                headView,
                R.mipmap.head_default);

        // The nickname takes priority; a null or empty nickname falls back to the phone, so
        // nickname "" shows the phone number.
        if (!TextUtils.isEmpty(infoBean.getNickName())){ //优先取昵称
            regist_login.setText(infoBean.getNickName());
        }else{
            regist_login.setText(infoBean.getPhone());
        }

        // The empty-string prefix makes the argument a String whatever type numFormat returns.
        tanmoney.setText("" + Utils.numFormat(infoBean.getCarbonMoney()));
        tanbi_login.setVisibility(View.VISIBLE);
        tanbi_unlogin.setVisibility(View.GONE);

        // The signs are added here, not by numFormat: income shows as "+" before the formatted
        // value and expense as "-" before its value.
        proceed_yesterday.setText("+" + Utils.numFormat(infoBean.getIncome()));
        expand_yesterday.setText("-" + Utils.numFormat(infoBean.getExpense()));
    }

    @Override
    public void updateView_unLogin() {
        // Also counts as the first render, so a logged-out page still reloads when it becomes
        // visible again.
        isInit = true;
        // Turning refresh off means no spinner can start while there is no user to load.
        ptrFrameLayout.setEnabled(false);

        headView.setImageResource(R.mipmap.head_default_nocircle);

        // Placeholder values for the empty state: balance "0.00", and income and expense "0" with
        // no sign.
        regist_login.setText(getResources().getText(R.string.login_regist));
        tanmoney.setText("0.00");
        proceed_yesterday.setText("0");
        expand_yesterday.setText("0");

        // Swaps the balance containers, the reverse of the swap in updateView_login.
        tanbi_login.setVisibility(View.GONE);
        tanbi_unlogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        // Called by the presenter when the profile request completes, ending the pull animation
        // started in onRefreshBegin.
        ptrFrameLayout.refreshComplete();
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPaySuccessEntity(PaySuccessEntity  entity) {

        // Only a successful payment whose type is 1 reloads the profile; other types are ignored
        // here.
        if (entity != null && entity.isPaySuccess()){
            if (1 == entity.getType()){
                mPresenter.initData();
            }
        }
    }

    /**
     * 重新刷新头像
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHeadUploadSuccessEntity(HeadUploadSuccessEntity entity){

        // The reload fetches the profile from the server, and its headPic then redraws the avatar.
        if (entity != null && entity.isUploadSuccess()){
            mPresenter.initData();
        }
    }
}
