/*
 * Shows one page of the order list: it fetches orders of a single status from the server in pages
 * of ten, shows them through OrderListAdapter in a pull-to-refresh list, and toggles loading,
 * empty and no-network overlays. setData(type) does the first load and is guarded so it runs once.
 * Pull-to-refresh and the two event handlers restart from page 0 through initData, and the
 * adapter's paging callback fetches later pages. Every request goes through doPost: request kind 0
 * feeds updateView, while any other kind is a cancel or delete that, on success, posts an
 * order-status-change event, which getOrderStatusChangeEntity turns into a reload.
 */
package com.mitebex.pedometer.model.orderlist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.base.BaseView;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.customerheader.CustomerPtrHeader;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.request.OrderCancleReqEntity;
import com.mitebex.pedometer.entity.request.OrderListReqEntity;
import com.mitebex.pedometer.entity.response.OrderListRspEntity;
import com.mitebex.pedometer.evenentity.OrderStatusChangeEntity;
import com.mitebex.pedometer.evenentity.PaySuccessEntity;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.BaseRspInt;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.mitebex.pedometer.utils.BusinessUtils;
import com.mitebex.pedometer.utils.NetUtil;
import com.mitebex.pedometer.utils.ProgressDialogUtils;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.AlertDialog;
import com.mitebex.pedometer.view.IndexTextview;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
*  note：order的view，用于展示不同状态的订单
*/
public class OrderListView extends BaseView {

    private ListView mListView;  //listview
    private OrderListAdapter adapter;  //适配器
    private View.OnClickListener onClickListener;
    /**
     * Every row loaded since the last reset, across pages. Its size is compared with the server
     * total to stop paging, and when it is empty the next non-empty response builds a new adapter.
     */
    private List<OrderListRspEntity.RepListBean> repLists;
    private PtrFrameLayout pullFrameLayout;

    private RelativeLayout noNet;
    private RelativeLayout noGoods;
    private TextView nonet_click;

    /**
     * Page types passed to setData, which maps each one to the status filter sent to the server.
     */
    private final int TYPE_ORDER_ALL = 0;  //全部
    private final int TYPE_ORDER_WAITPAY = 1;  //待付款
    private final int TYPE_ORDER_HASPAY = 2;  //已付款
    private int currType = TYPE_ORDER_ALL;
    /**
     * Status filter for requests, set once in setData: "" for all, "0" for awaiting payment, "1"
     * for paid.
     */
    private String currStatus = "";  //当前订单状态

    /**
     * Created in setData; showLoading and closeLoading use it, so requests rely on setData having
     * run first.
     */
    private ProgressDialog dialog;
    
    /**
     * Set before the first request and cleared again only when there is no network, so the
     * no-network button can retry while later setData calls do nothing. The event handlers also
     * skip pages that never loaded.
     */
    private boolean isInit = false;   //是否已经初始化过了，避免多次初始化

    public OrderListView(Activity context, Bundle bundle, Handler mHandler) {
        super(context, bundle, mHandler);
    }

    @Override
    public void init() {
        mView = View.inflate(mContext, R.layout.view_order_list, null);

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the row position on each IndexTextview, so the bean is read
                // back from the current adapter by that index.
                int position = ((IndexTextview) v).getIndex();
                final OrderListRspEntity.RepListBean listBean = adapter.getItem(position);
                switch (v.getId()) {
                    case R.id.view_order_list_item_status_share:  //分享
                        EntityUtils.send2GetShare(listBean);
                        break;
                    case R.id.view_order_list_item_status_cancle:   //取消
                    	// A cancel is sent only after the user confirms. Request kind 1 means a
                    	// success posts the status-change event instead of updating the list
                    	// directly.
                    	new AlertDialog(mContext).builder().setMsg(Utils.getString(mContext, R.string.real_cancle_order)).setPositiveButton(Utils.getString(mContext, R.string.positive_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderCancleReqEntity orderCancleReqEntity = new OrderCancleReqEntity(listBean.getCode(), listBean.getStatus());
                                doPost(orderCancleReqEntity, ServiceConfig.CANCEL_PRODUCT_ORDER, BaseRspInt.class, 1);
                            }
                        }).setNegativeButton(Utils.getString(mContext, R.string.negative_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setCancelable(false).show();

                        break;
                    case R.id.view_order_list_item_status_read:    //查看报告
                        JumpTools.toPDFReadActivity(mContext, listBean.getReportFull());
                        break;
                    case R.id.view_order_list_item_status_delete:    //删除
                    	new AlertDialog(mContext).builder().setMsg(Utils.getString(mContext, R.string.real_del_order)).setPositiveButton(Utils.getString(mContext, R.string.delete), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Delete sends the same code-and-status entity as cancel, only to
                                // the delete endpoint.
                                OrderCancleReqEntity orderCancleReqEntity = new OrderCancleReqEntity(listBean.getCode(), listBean.getStatus());
                                doPost(orderCancleReqEntity, ServiceConfig.DEL_PRODUCT_ORDER, BaseRspInt.class, 1);
                            }
                        }).setNegativeButton(Utils.getString(mContext, R.string.negative_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setCancelable(false).show();
                        break;
                    case R.id.view_order_list_item_status_paynow:  //立即付款
                        // Passes the order code and pay code to BusinessUtils; the page refreshes
                        // only when getPaySuccessEntity receives a successful type 0 payment
                        // event.
                        BusinessUtils.getPayParams(mContext, listBean.getCode(), listBean.getPayCode());
                        break;
                    case R.id.view_order_list_item_top_view:   //头部详情
                        JumpTools.toOrderDetialActivity(mContext, listBean);
                        break;
                    case R.id.view_order_list_item_status_update:  //更新数据
                        OrderListRspEntity.RepListBean.ReportUpdateBean updateBean = listBean.getReportUpdate();
                        // Acts only when there is update data with a non-empty address. The
                        // adapter shows this button based on the lp code alone, so a visible
                        // button can do nothing here.
                        if (updateBean != null && !TextUtils.isEmpty(updateBean.getAddress())) {
                            JumpTools.toBuildDetialActivity(mContext, new BuildDetialEntity(updateBean.getPosition(), updateBean.getCity(), updateBean.getAddress(), 2000, updateBean.getLpCode()));  //请求码2000
                        }
                        break;
                }
            }
        };

        repLists = new ArrayList<>();
        mListView = (ListView) mView.findViewById(R.id.view_order_list_listview);

        pullFrameLayout = (PtrFrameLayout) mView.findViewById(R.id.view_order_list_ptr);
        // The header serves as both the visible header and a UI handler, so it follows pull
        // progress.
        final CustomerPtrHeader header = new CustomerPtrHeader(mContext);
        pullFrameLayout.setHeaderView(header);
        pullFrameLayout.addPtrUIHandler(header);

        pullFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh discards the loaded rows and fetches again from page 0.
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list content cannot scroll further up, using
                // the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        noNet = (RelativeLayout) mView.findViewById(R.id.view_order_list_nonet);
        noGoods = (RelativeLayout) mView.findViewById(R.id.view_order_list_nogoods);
        nonet_click = (TextView) mView.findViewById(R.id.no_net_click);
    }

    /**
     * bref:初始化数据，用于下拉刷新
     */
    private void initData() {
        // Clearing repLists first makes updateView replace the adapter, or clear it if the reply
        // is empty, instead of appending to old rows.
        repLists.clear();
        if (adapter != null) {
            adapter.setStartPage(0);
        }
        getData(0);
    }

    @Override
    public void fillData() {
    }

    @Override
    public void setListener() {
        nonet_click.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_net_click:  //无网点击
                // Retries the first load; this works only because setData cleared isInit when the
                // network was missing.
                setData(currType);
                break;
        }
        super.onClick(v);
    }

    public void setData(int type) {
    	//如果没有初始化过，进行初始化
    	if(!isInit){
    		isInit = true;
    		currType = type;
            dialog = ProgressDialogUtils.getProgressDialog("加载中...", mContext, true);
            // Without a network the flag is cleared again, so the retry button or a later setData
            // call can try once more.
            if (NetUtil.checkNetWork(mContext)) {  //判断是否有网络
                closeNoNet();
                if (currType == TYPE_ORDER_ALL) {
                    currStatus = "";
                } else if (currType == TYPE_ORDER_WAITPAY) {
                    currStatus = "0";
                } else if (currType == TYPE_ORDER_HASPAY) {
                    currStatus = "1";
                }
                getData(0);
            } else {
                //无网时允许点击重试
                isInit = false;
                showNoNet();
            }
    	}
    }

    private void getData(int pageIndex) {
        // Ten orders per page. The page index is 0 for first loads and refreshes, and whatever the
        // adapter asks for afterwards.
        OrderListReqEntity reqEntity = new OrderListReqEntity(10, pageIndex, currStatus);
        doPost(reqEntity, ServiceConfig.ORDER_DATA, OrderListRspEntity.class, 0);  //获取数据
    }

    /**
     * bref 请求接口数据
     */
    private void doPost(Object reqEntity, String config, Class clazz, final int type) {
        // Every request shows the dialog, list loads and cancel or delete alike.
        showLoading();
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mView.getContext(), reqEntity, config, UserInfoDBUtils.getInstance().query().getUserToken());
        HttpHelper httpHelper = new HttpHelper(mView.getContext());
        // The endpoint name goes into the BaseRequest built above, together with the stored user
        // token, and all calls post to the same base URL.
        httpHelper.doPost(ServiceConfig.ERP_URL, baseRequest, clazz, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                // Kind 0 is a list page; any other kind is a cancel or delete whose only result is
                // the broadcast below.
                if (type == 0) {
                    OrderListRspEntity rspEntity = (OrderListRspEntity) httpContext.getResponseObject();

                    // Only result code 1 counts; any other reply leaves the list as it was.
                    if (rspEntity != null && rspEntity.getResultCode() == 1) {
                        updateView(rspEntity.getRepList(), rspEntity.getRepCount(), rspEntity.getMaxCarbon());
                    }
                } else {
                    BaseRspInt rspInt = (BaseRspInt) httpContext.getResponseObject();
                    if (rspInt != null && rspInt.getResultCode() == 1) {
                        //发送订单状态改变了
                        EntityUtils.send2GetOrderStatusChangeEntity(new OrderStatusChangeEntity(true));
                    }
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
                // The refresh indicator stops and the dialog closes in the completion callback,
                // for both request kinds.
                pullFrameLayout.refreshComplete();
                closeLoading();
            }
        });
    }

    /**
     * 刷新界面
     *
     * @param repList
     * @param repCount
     * @param maxCarbon
     */
    private void updateView(List<OrderListRspEntity.RepListBean> repList, int repCount, String maxCarbon) {

        if (repList != null && repList.size() > 0) {
            closeNoData();
            // An empty repLists means a first load or a refresh. Dropping the adapter forces a new
            // one below, so old rows never mix with the new first page.
            if (repLists.size() == 0) {  //如果是第一次加载数据或者下啦刷新
                adapter = null;
            }
            repLists.addAll(repList);  //添加进来刷新

            if (adapter == null) {  //刚开始适配器为空的时候
                // The new adapter receives only this page; repLists keeps the running count
                // against the server total.
                adapter = new OrderListAdapter(mContext, repList, onClickListener, maxCarbon);
                adapter.setStartPage(0);
                adapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<OrderListRspEntity.RepListBean>() {

                    @Override
                    public void onNextPageRequest(BasePagingFrameAdapter<OrderListRspEntity.RepListBean> adapter, int page) {
                        // Page 0 is already requested by setData and initData, so the paging
                        // callback fetches only later pages.
                        if (page != 0)
                            getData(page);
                    }
                });
                mListView.setAdapter(adapter);
            } else {
                // On a kept adapter, page 0 replaces the rows and any other page appends.
                if (adapter.getPage() == 0) {
                    adapter.resetData(repList);
                } else {
                    adapter.addData(repList);
                }

            }
            // Paging reopens after each non-empty page and closes once the total is reached. With
            // repCount 25, the three responses bring the count to 10, 20 and then 25, and only the
            // third calls noMorePage.
            adapter.mayHaveNextPage();
            //判断再次请求
            if (repLists.size() >= repCount && (adapter != null)) {
                adapter.noMorePage();
            }
        } else {

            // An empty reply on a first load or refresh shows the empty state and clears the old
            // rows; an empty reply on a later page only stops paging.
            if (repLists.size() == 0) {
                showNoData();
                if (adapter != null) {  //清掉刷新前的旧订单
                    adapter.resetData(repList);
                }
            } else {
                if (adapter != null) {
                    adapter.noMorePage();
                }
            }
        }
    }

    @Override
    public void showNoData() {
        noGoods.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNet() {
        // Without a network the whole pull-to-refresh list is hidden behind the overlay;
        // closeNoNet restores it.
        noNet.setVisibility(View.VISIBLE);
        pullFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void closeLoading() {
        ProgressDialogUtils.CloseProgressDialog(dialog);
    }

    @Override
    public void closeNoData() {
        noGoods.setVisibility(View.GONE);
    }

    @Override
    public void closeNoNet() {
        noNet.setVisibility(View.GONE);
        pullFrameLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPaySuccessEntity(PaySuccessEntity entity) {
        // Reloads only pages that have loaded once, and only for successful payment events of type
        // 0.
        if (isInit && entity != null && entity.isPaySuccess() && entity.getType() == 0) {
            initData();
        }
    }

    /**
     * 收到订单状态修改了的事件
     *
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderStatusChangeEntity(OrderStatusChangeEntity entity) {
        // Reloads on any event whose change flag is set, including the one doPost posts after a
        // successful cancel or delete.
        if (isInit && entity != null && entity.isChange()) {
            initData();
        }
    }
}
