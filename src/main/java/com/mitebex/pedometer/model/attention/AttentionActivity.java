/*
 * Shows a pull-to-refresh, paged list of either followed places (type 0) or browsing history (type
 * 1), chosen by the int "type" in the intent's "bundle" extra. setUpView wires the views, the
 * refresh handler and row taps, and fillData creates the progress dialog and asks the presenter
 * for page 0. The presenter answers through shwoData, showNoNet/closeNoNet and closeLoading.
 * totalList accumulates every row loaded since the last reload from page 0, and its size decides
 * both the empty view and whether clear-all is offered. Tapping a row geocodes its coordinates and
 * opens the building detail screen for it.
 */
package com.mitebex.pedometer.model.attention;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.customerheader.CustomerPtrHeader;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.response.AttentionRespEntity;
import com.mitebex.pedometer.entity.response.GeoCodingRspEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.BusinessUtils;
import com.mitebex.pedometer.utils.ProgressDialogUtils;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.AlertDialog;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.dalsaza.libs.core.view.toast.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AttentionActivity extends MVPBaseActivity<AttentionContract.View, AttentionPresenter> implements AttentionContract.View {
    private ImageView title_white_back;
    private TextView title_name;
    private ImageView title_img;
    private PtrFrameLayout ptrFrameLayout;
    private Activity mActivity;
    private ListView mListView;
    /**
     * Holds all rows delivered since the last reset. It is cleared by every reload from page 0
     * (pull refresh, item delete, clear-all), so an empty list means nothing is on screen.
     */
    private List<AttentionRespEntity.ListBean> totalList;
    /**
     * Stays null until the first non-empty page arrives in shwoData, which is why every use
     * outside shwoData checks it first.
     */
    private AttentionAdapter mAdapter;
    /**
     * 0 selects followed places and 1 selects browsing history. It stays 0 when the intent carries
     * no bundle, so the follow list is loaded.
     */
    private int type;
    /**
     * Created in fillData just before the first getData call, because the presenter's getData
     * calls showLoading, which shows this dialog.
     */
    private ProgressDialog dialog;
    private RelativeLayout no_status;
    private TextView no_text;
    private RelativeLayout no_net;
    private TextView no_net_click;


    @Override
    protected void setUpView() {
        mActivity = this;
        totalList = new ArrayList<>();
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);
        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_img = (ImageView) findViewById(R.id.tittle_delete);
        title_name.setTextColor(getResources().getColor(R.color.white));
        ptrFrameLayout = (PtrFrameLayout) findViewById(R.id.activity_attention_ptrFrame);
        no_status = (RelativeLayout) findViewById(R.id.noHistory);
        no_text = (TextView) findViewById(R.id.nobrowse_status);
        no_net = (RelativeLayout) findViewById(R.id.noNet);
        no_net_click = (TextView) findViewById(R.id.no_net_click);

        // The header is registered both as the header view and as a UI handler, so it receives the
        // pull and refresh state changes it draws.
        final CustomerPtrHeader header = new CustomerPtrHeader(mActivity);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing the rows and rewinding the adapter to page 0 makes shwoData take its
                // getPage() == 0 branch and replace the list instead of appending to it.
                totalList.clear();
                if (mAdapter != null) {
                    mAdapter.setStartPage(0);
                }
                mPresenter.getData(0, type);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content can be pulled down, that is,
                // when it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mListView = (ListView) findViewById(R.id.activity_attention_lsitview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final AttentionRespEntity.ListBean listBean = mAdapter.getItem(position);
                // The geocoding query is "lat,lng" built from the row. For example, lat 31.2 and
                // lng 121.4 give "31.2,121.4".
                final String positions = listBean.getLat() + "," + listBean.getLng();
                BusinessUtils.geoCoding(mActivity, positions, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext context) {
                        super.onHttpRequestSuccess(url, context);
                        if (context != null) {
                            GeoCodingRspEntity responseObject = (GeoCodingRspEntity) context.getResponseObject();
                            if (responseObject != null) {
                                // Only status 0 opens the detail screen. Any other status or a
                                // null response does nothing, and shows no message.
                                if (responseObject.getStatus() == 0) {
                                    // The city comes from the geocoding result, while the title
                                    // and code come from the tapped row.
                                    BuildDetialEntity buildDetialEntity = new BuildDetialEntity(positions, responseObject.getResult().getAddressComponent().getCity(), listBean.getTitle(), 2000, listBean.getCode());
                                    JumpTools.toBuildDetialActivity(mActivity, buildDetialEntity);
                                }
                            }
                        }
                    }
                });


            }
        });

        initTypeView();
    }

    /*
    * 判断是哪个列表项
    * */
    private void initTypeView() {
        // Runs at the end of setUpView because it writes into title_name, no_text and title_img,
        // which must already be found.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            type = bundle.getInt("type");
            if (type == 0) {/*关注*/
                title_name.setText(getResources().getString(R.string.attention_history));
                no_text.setText(getResources().getString(R.string.noattention));
            } else if (type == 1) {/*浏览*/
                no_text.setText(getResources().getString(R.string.nobrowse));
                title_name.setText(getResources().getString(R.string.browsing_history));
                // Only browsing history shows the delete icon and registers it, so onClick's
                // tittle_delete case can only fire for type 1.
                title_img.setVisibility(View.VISIBLE);
                title_img.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void fillData() {
        // The dialog must exist before getData runs, since getData calls showLoading, which calls
        // dialog.show().
        dialog = ProgressDialogUtils.getProgressDialog("加载中...", mActivity, true);
        mPresenter.getData(0, type);
    }

    @Override
    protected void setListener() {
        title_white_back.setOnClickListener(this);
        no_net_click.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_attention;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_white_back:
                mActivity.finish();
                break;
            case R.id.no_net_click:/*无网络重新加载*/
                // A retry resumes from the adapter's current page if a list already exists.
                // Otherwise it starts again from page 0.
                if (mAdapter == null) {
                    mPresenter.getData(0, type);
                } else {
                    mPresenter.getData(mAdapter.getPage(), type);
                }
                break;
            case R.id.tittle_delete:/*清空所有浏览历史*/
                // The check uses the accumulated totalList, not the adapter. When nothing is
                // loaded, a toast replaces the confirmation dialog.
                if (totalList.size() > 0) {
                    new AlertDialog(mActivity).builder()
                            .setMsg(Utils.getString(mActivity, R.string.realDel_allHistory))
                            .setPositiveButton(Utils.getString(mActivity, R.string.delete), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When the presenter's request returns result code 1, it calls
                                    // refershData, which reloads from page 0.
                                    mPresenter.delAllHistory();
                                }
                            })
                            .setNegativeButton(Utils.getString(mActivity, R.string.negative_str), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setCancelable(false).show();
                } else {
                    ToastUtils.showToast(mActivity, R.string.no_del_history);
                }
                break;

        }
    }

    @Override
    public void showNoData() {/*显示没有关注或浏览*/
        no_status.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeNoData() {
        // Re-enables pulling, which showNoNet turned off. This is the only place it is turned back
        // on, and it runs when a non-empty page arrives.
        ptrFrameLayout.setEnabled(true);
        ptrFrameLayout.setVisibility(View.VISIBLE);
        no_status.setVisibility(View.GONE);
    }

    @Override
    public void showNoNet() {
        // Disabling the frame as well as hiding it stops a pull refresh from starting while the
        // no-network view covers the list.
        ptrFrameLayout.setVisibility(View.GONE);
        ptrFrameLayout.setEnabled(false);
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
        // Ends both the pull-to-refresh animation and the dialog, because a load may have been
        // started by either one.
        ptrFrameLayout.refreshComplete();
        ProgressDialogUtils.CloseProgressDialog(dialog);
    }

    @Override
    public void shwoData(List<AttentionRespEntity.ListBean> listBeans) {
        if (listBeans != null && listBeans.size() > 0) {
            closeNoData();
            totalList.addAll(listBeans);
            if (mAdapter == null) {
                // The first non-empty page creates the adapter. Its delete callback runs after a
                // single row is removed on the server and reloads everything from page 0.
                mAdapter = new AttentionAdapter(mActivity, listBeans, type, new AttentionAdapter.onItemDelete() {
                    @Override
                    public void onItemDelete() {
                        totalList.clear();
                        mAdapter.setStartPage(0);
                        mPresenter.getData(0, type);
                    }
                });
                mAdapter.setStartPage(0);
                mAdapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener() {
                    @Override
                    public void onNextPageRequest(BasePagingFrameAdapter adapter, int requestPage) {
                        // Page 0 is skipped here because loads of page 0 come only from fillData,
                        // refresh, retry and delete. That keeps the adapter from fetching the
                        // first page a second time.
                        if (requestPage != 0) {
                            mPresenter.getData(requestPage,type);
                        }
                    }
                });
                mListView.setAdapter(mAdapter);
            } else {
                // After a reset, setStartPage(0) makes getPage() return 0 and the page replaces
                // the adapter's rows. A later page is appended instead.
                if (mAdapter.getPage() == 0) {
                    mAdapter.resetData(listBeans);
                } else {
                    mAdapter.addData(listBeans);
                }
                mAdapter.notifyDataSetChanged();
            }

              // Runs after every non-empty page, while an empty or null page calls noMorePage
              // instead, so paging continues only until a page comes back empty.
              mAdapter.mayHaveNextPage();


        } else {
          // An empty page after earlier pages keeps the existing rows and only stops paging. The
          // empty view appears only when nothing has been loaded since the last reset.
          if(totalList.size() ==0){
              showNoData();
              if(mAdapter !=null){
                  mAdapter.resetData(listBeans);
              }
          }
            if(mAdapter !=null){
              mAdapter.noMorePage();
          }


        }


    }

    @Override
    public void refershData() {
        // Performs the same reset as a pull refresh. The presenter calls it after clearing all
        // browsing history succeeds.
        totalList.clear();
        if (mAdapter != null) {
            mAdapter.setStartPage(0);
        }
        mPresenter.getData(0, type);
    }
}
