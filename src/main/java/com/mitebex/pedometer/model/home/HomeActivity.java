/*
 * Main screen that hosts up to five tab fragments in one container and a side drag menu listing
 * saved locations. Switching tabs hides every fragment that exists, then shows the chosen one or
 * adds it on first use, all in one transaction. The menu list is rebuilt from the presenter's
 * database query, with one row highlighted; rows map to pages of the index fragment. EventBus
 * subscribers let other code open the menu, choose a page, refresh the list, switch tabs or mark
 * the app as backgrounded. A Home-key broadcast sets flags that onResume consumes to upload steps
 * and re-check location. currItem, the fragment fields and these flags are the state shared
 * between these paths.
 */
package com.mitebex.pedometer.model.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.common.LeftLocationAdapter;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.evenentity.ChooseItemEntity;
import com.mitebex.pedometer.evenentity.HomeActivityEntity;
import com.mitebex.pedometer.evenentity.HomeBackgroundEntity;
import com.mitebex.pedometer.evenentity.HomeIndexEntity;
import com.mitebex.pedometer.evenentity.HomeViewSizeEntity;
import com.mitebex.pedometer.evenentity.LeftChangeEntity;
import com.mitebex.pedometer.evenentity.SmothScrollEntity;
import com.mitebex.pedometer.model.home.house.HouseFragment;
import com.mitebex.pedometer.model.home.index.IndexFragment;
import com.mitebex.pedometer.model.home.mileage.MileageFragment;
import com.mitebex.pedometer.model.home.mine.MineFragment;
import com.mitebex.pedometer.model.home.qutations.QutationsFragment;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.view.slidemenue.DragLayout;
import com.dalsaza.libs.core.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends MVPBaseActivity<HomeContract.View, HomePresenter> implements HomeContract.View {
    //底部tab
    private LinearLayout bottom_ll_1;//首页
    private LinearLayout bottom_ll_2;
    private LinearLayout bottom_ll_3;//里程
    private LinearLayout bottom_ll_4;//行情
    private LinearLayout bottom_ll_5;//我的
    //首页
    IndexFragment fragment_index;
    HouseFragment fragment_house;
    //里程
    MileageFragment fragment_mileage;
    //行情
    QutationsFragment fragment_qutations;
    //我的
    MineFragment fragment_mine;
    private FragmentManager fragmentManager;

    DragLayout draglayout;
    /**
     * Set by getBackgroundEntity and consumed once by onResume, which uploads steps and clears it.
     */
    private boolean isBackground = false;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always toasts.
     */
    private long exitTime;
    private Activity mActivity;
    //侧滑列表
    ListView draglayout_lv;
    LeftLocationAdapter leftAdapter;
    private View mask;
    private boolean isResume = true;//是否前台
    private boolean isHomeTouch = false;//是否点击Home键

    /**
     * Watches the system-dialog close broadcast. A "homekey" reason posts a HomeBackgroundEntity,
     * which this activity's own subscriber turns into isBackground. It also sets isHomeTouch, but
     * only when the activity is in the foreground on tab 1.
     */
    class InnerReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Other causes of the broadcast may carry no reason, so a null reason is ignored.
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {//是点击home键
                        EntityUtils.send2GetHomeBackgroundEntity(new HomeBackgroundEntity(true));
                        if (isResume && currItem == 1) {//前台，且当前选中的是首页
                            isHomeTouch = true;
                        }
                    }
                }
            }
        }
    }

    private InnerReceiver innerReceiver;

    @Override
    protected void setUpView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        bottom_ll_1 = (LinearLayout) findViewById(R.id.activity_home_bottom1);
        bottom_ll_2 = (LinearLayout) findViewById(R.id.activity_home_bottom2);
        bottom_ll_3 = (LinearLayout) findViewById(R.id.activity_home_bottom3);
        bottom_ll_4 = (LinearLayout) findViewById(R.id.activity_home_bottom4);
        bottom_ll_5 = (LinearLayout) findViewById(R.id.activity_home_bottom5);
        draglayout = (DragLayout) findViewById(R.id.activity_home_draglayout);
        mask = findViewById(R.id.activity_home_mask);
        // The list is allocated once, so getLeftData can clear and refill the same instance
        // instead of replacing it.
        entities = new ArrayList<>();
    }

    @Override
    protected void fillData() {
        // mActivity must be set before initView, because getLeftData passes it to the adapter.
        mActivity = this;
        fragmentManager = getSupportFragmentManager();
        // initFirst creates fragment_index and fragment_house here, which later code relies on:
        // setCurrentTab and onClick call them without null checks.
        initFirst();
        mPresenter.getNetDataInfo();
        // Both calls need a stored user, and getAddressEnshrine reads its token unchecked, so they
        // only run when a user exists.
        if (null != UserInfoDBUtils.getInstance().query()) {
            mPresenter.syncCollecationAddr();
            mPresenter.getAddressEnshrine();
        }
        initView();
        innerReceiver = new InnerReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired.
        registerReceiver(innerReceiver, homeFilter);
    }

    /**
     * Marks tab 1 as selected and adds the house fragment, then the index fragment, each in its
     * own transaction. Both fragments therefore exist before any tab switch, and later switches
     * only show or hide them.
     */
    private void initFirst() {
        bottom_ll_1.setSelected(true);
        if (fragment_index == null) {
            fragment_index = new IndexFragment();
            fragment_index.setUserVisibleHint(true);
        }
        if (fragment_house == null) {
            fragment_house = new HouseFragment();
            fragmentManager.beginTransaction().add(R.id.frameLayout, fragment_house).commitAllowingStateLoss();
        }
        fragmentManager.beginTransaction().add(R.id.frameLayout, fragment_index).commitAllowingStateLoss();
    }

    private void initView() {
        draglayout_lv = (ListView) findViewById(R.id.draglayout_lv);
        img_add = (ImageView) findViewById(R.id.draglayout_header_add);
        img_add.setOnClickListener(this);
        // At startup the drag menu is filled with row 0 highlighted and then opened.
        openSwipeLeft(0);
    }

    @Override
    protected void onResume() {
        // After a Home-key press the steps are uploaded once on return, and the flag is cleared so
        // a normal resume does not repeat it.
        if (isBackground) {
            mPresenter.sendStep();
            isBackground = false;
        }
        if (fragment_index != null) {
            fragment_index.viewResume();
            // isHomeTouch is only set when Home was pressed on tab 1, so the location re-check
            // happens only in that case.
            if (isHomeTouch) {//若点击过home键
                isHomeTouch = false;
                fragment_index.isNeedGetLocation();
            }
        }
        isResume = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (fragment_index != null) {
            fragment_index.viewPause();
        }
        isResume = false;
        super.onPause();
    }

    /**
     * Refreshes the list with the given row highlighted before opening, so the menu never opens on
     * stale data.
     */
    private void openSwipeLeft(int index) {
        getLeftData(index);
        draglayout.open();
    }

    List<HomeViewEntity> entities;
    private ImageView img_add;

    /**
     * 刷新侧滑列表数据，index为选中的位置
     */
    public void getLeftData(int index) {
        // Reads the current locations from the database through the presenter, copies them into
        // the shared list and binds a new adapter. The adapter marks row index; for example, 0
        // highlights the first location.
        List<HomeViewEntity> entitie = mPresenter.getEntites();
        entities.clear();
        entities.addAll(entitie);
        leftAdapter = new LeftLocationAdapter(entities, mActivity, index);
        draglayout_lv.setAdapter(leftAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLeftChange(LeftChangeEntity leftChangeEntity) {
        // Any LeftChangeEntity reloads the list with row 0 highlighted.
        getLeftData(0);
    }

    private void setAllTabNormal() {
        bottom_ll_1.setSelected(false);
        bottom_ll_2.setSelected(false);
        bottom_ll_3.setSelected(false);
        bottom_ll_4.setSelected(false);
        bottom_ll_5.setSelected(false);
    }

    /**
     * 设置侧滑菜单是否可用
     */
    public void setDragCanShow(boolean is_can_show) {
        draglayout.setAllowShow(is_can_show);
    }

    private int currItem = 1;

    //切换到指定fragment
    public void setCurrentTab(int position) {
        // Every switch clears all tab highlights and hides all existing fragments in one
        // transaction. It then shows or adds only the chosen fragment and commits once at the end.
        setAllTabNormal();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (position != 1) {
            // The drag menu is disabled on every tab except 1. On tab 1 it is re-enabled only when
            // the index fragment is on page 0.
            setDragCanShow(false);
        }
        switch (position) {
            case 1:
                // When tab 1 is already current, including the first display after initFirst, the
                // visible hint is not sent again.
                if (currItem != 1) {//首次进入不刷新
                    fragment_index.setUserVisibleHint(true);
                }
                // A SmothScrollEntity is posted each time tab 1 is chosen, even when it is already
                // current.
                EntityUtils.send2GetSmothScrollEntitty(new SmothScrollEntity(true));
                currItem = position;
                bottom_ll_1.setSelected(true);
                if (fragment_index == null) {
                    fragment_index = new IndexFragment();
                    transaction.add(R.id.frameLayout, fragment_index);
                } else {
                    transaction.show(fragment_index);
                }
                if (fragment_index.getCurrentItem() == 0) {//在第一页的时候可以拉出侧滑页面
                    setDragCanShow(true);
                }

                break;
            case 2:
                currItem = position;
                bottom_ll_2.setSelected(true);
                if (fragment_house == null) {
                    fragment_house = new HouseFragment();
                    transaction.add(R.id.frameLayout, fragment_house);
                } else {
                    transaction.show(fragment_house);
                }
                break;
            case 3:
                currItem = position;
                bottom_ll_3.setSelected(true);
                if (fragment_mileage == null) {
                    fragment_mileage = new MileageFragment();
                    transaction.add(R.id.frameLayout, fragment_mileage);
                } else {
                    transaction.show(fragment_mileage);
                }
                break;
            case 4:
                currItem = position;
                bottom_ll_4.setSelected(true);
                if (fragment_qutations == null) {
                    fragment_qutations = new QutationsFragment();
                    transaction.add(R.id.frameLayout, fragment_qutations);
                } else {
                    transaction.show(fragment_qutations);
                }
                break;
            case 5:
                currItem = position;
                bottom_ll_5.setSelected(true);
                if (fragment_mine == null) {
                    fragment_mine = new MineFragment();
                    transaction.add(R.id.frameLayout, fragment_mine);
                } else {
                    transaction.show(fragment_mine);
                }
                // The mine fragment is told it is visible on every selection, not only the first.
                fragment_mine.setUserVisibleHint(true);
                break;
        }
        if (position != 1) {
            // Leaving tab 1 for any other position marks the index fragment not visible; it always
            // exists after initFirst.
            fragment_index.setUserVisibleHint(false);
        }
        // commitAllowingStateLoss lets the switch commit after state has been saved, at the cost
        // of losing it if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Fragments still null have never been added, so they are skipped.
        if (fragment_index != null) {
            transaction.hide(fragment_index);
        }
        if (fragment_house != null) {
            transaction.hide(fragment_house);
        }
        if (fragment_mileage != null) {
            transaction.hide(fragment_mileage);
        }
        if (fragment_qutations != null) {
            transaction.hide(fragment_qutations);
        }
        if (fragment_mine != null) {
            transaction.hide(fragment_mine);
        }
    }

    /**
     * 监听
     */
    @Override
    protected void setListener() {
        bottom_ll_1.setOnClickListener(this);
        bottom_ll_2.setOnClickListener(this);
        bottom_ll_3.setOnClickListener(this);
        bottom_ll_4.setOnClickListener(this);
        bottom_ll_5.setOnClickListener(this);
        // onOpen records the open state and reloads only if the list is empty. onClose rebuilds
        // the list with the index fragment's current page highlighted. onDrag uses the drag
        // fraction directly as the mask's alpha.
        draglayout.setDragListener(new DragLayout.DragListener() {
            @Override
            public void onOpen() {
                isSwipOpen = true;
                //列表为空时重新加载数据
                if (null != leftAdapter && leftAdapter.getCount() == 0) {
                    // The highlighted row is the index fragment's current page, because chooseItem
                    // maps a row position to that page.
                    getLeftData(fragment_index.getCurrentItem());
                }
            }

            @Override
            public void onClose() {
                getLeftData(fragment_index.getCurrentItem());
                isSwipOpen = false;
            }

            @Override
            public void onDrag(float fraction) {
                mask.setAlpha(fraction);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in fillData.
        unregisterReceiver(innerReceiver);
        super.onDestroy();
    }

    /**
     * This screen shows no separate states, so these contract callbacks are empty.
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
    protected int showLayoutView() {
        return R.layout.activity_home;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSwip(HomeActivityEntity homeActivityEntity) {
        // Loads the list with the event's position highlighted and opens the menu, which reloads
        // the list once more at that same position.
        getLeftData(homeActivityEntity.getPosition());
        openSwipeLeft(homeActivityEntity.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseItem(ChooseItemEntity chooseItemEntity) {
        // Moves the index fragment to the chosen page, then closes the menu.
        fragment_index.setCurrentItem(chooseItemEntity.getPosition());
        draglayout.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSizeChange(HomeViewSizeEntity homeViewSizeEntity) {
        // A size change reloads the list with row 1 highlighted.
        getLeftData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBackgroundEntity(HomeBackgroundEntity homeBackgroundEntity) {
        // The receiver's own Home-key event arrives here, so backgrounding is noted on the main
        // thread.
        isBackground = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHomeIndexEntity(HomeIndexEntity homeIndexEntity) {
        // Lets other screens switch tabs 1 to 5. An index outside that range matches no case in
        // setCurrentTab, so every fragment is hidden and no tab is highlighted.
        setCurrentTab(homeIndexEntity.getIndex());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_home_bottom1:
                //首页
                setCurrentTab(1);
                break;
            case R.id.activity_home_bottom2:
                // currItem is updated here first, so the house fragment gets its visible hint only
                // when coming from another tab. fragment_house always exists after initFirst.
                if (2 != currItem) {
                    currItem = 2;
                    fragment_house.setUserVisibleHint(true);
                }
                setCurrentTab(2);
                break;
            case R.id.activity_home_bottom3:
                //里程
                if (3 != currItem) {
                    currItem = 3;
                    // On the first visit the mileage fragment does not exist yet; setCurrentTab
                    // then creates it without this hint.
                    if (null != fragment_mileage)
                        fragment_mileage.setUserVisibleHint(true);
                }
                setCurrentTab(3);
                break;
            case R.id.activity_home_bottom4:
                //行情
                setCurrentTab(4);
                break;
            case R.id.activity_home_bottom5:
                //我的
                setCurrentTab(5);
                break;
            // The add button closes the menu and opens the add-address screen with arguments 1 and
            // null.
            case R.id.draglayout_header_add:
                draglayout.close();
                JumpTools.toAddcolAddressActivity(mActivity, 1, null);
                break;
        }
    }

    private boolean isSwipOpen = false;//是否打开

    @Override
    public void onBackPressed() {
        // An open drag menu absorbs the back press by closing.
        if (isSwipOpen) {
            draglayout.close();
        } else {
            // Two presses within 2000 ms exit the screen. For example, a press at 10000 toasts and
            // stores 10000; a second press at 11500 (gap 1500) exits, while one at 12500 toasts
            // again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void ensureSuccess() {
        // Called by the presenter after the favourites sync. It refreshes the list with row 0
        // highlighted and lets the index fragment reload.
        if (null != fragment_index) {
            //刷新最新的列表数据
            getLeftData(0);
            fragment_index.setEnsureData();
        }
    }
}
