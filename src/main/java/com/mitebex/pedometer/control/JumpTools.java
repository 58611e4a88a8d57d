/*
 * Starts the app's screens from one place. Most public methods build an Intent for one target
 * Activity, attach the extras that screen reads and pass it through the private start helper.
 * Plain values go straight into Intent extras. Parcelable entities, and in one case an int, are
 * placed in a Bundle stored under the single extra key "bundle", so the receiving screen must
 * unpack them from that key. The two splash-screen methods take an Activity instead of a Context
 * because they finish the caller after launching. No state is kept between calls.
 */
package com.mitebex.pedometer.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitebex.pedometer.control.wap.WebViewActivity;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.response.AddressListRspEntity;
import com.mitebex.pedometer.entity.response.OrderListRspEntity;
import com.mitebex.pedometer.model.addcollectionaddress.AddCollectionAddressActivity;
import com.mitebex.pedometer.model.addressedit.AddressEditActivity;
import com.mitebex.pedometer.model.addressmanager.AddressManagerActivity;
import com.mitebex.pedometer.model.attention.AttentionActivity;
import com.mitebex.pedometer.model.builddetial.BuildDetialActivity;
import com.mitebex.pedometer.model.buildrank.BuildRankActivity;
import com.mitebex.pedometer.model.environ.EnvironActivity;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.model.hotcity.HotCityActivity;
import com.mitebex.pedometer.model.incomeexpenditure.IncomeExpenditureActivity;
import com.mitebex.pedometer.model.ordercomfirm.OrderComfirmActivity;
import com.mitebex.pedometer.model.orderdetial.OrderDetialActivity;
import com.mitebex.pedometer.model.orderlist.OrderListActivity;
import com.mitebex.pedometer.model.paysuccess.PaySuccessActivity;
import com.mitebex.pedometer.model.pdfread.PDFReadActivity;
import com.mitebex.pedometer.model.recharge.RechargeActivity;
import com.mitebex.pedometer.model.regist.RegistActivity;
import com.mitebex.pedometer.model.search.SearchActivity;
import com.mitebex.pedometer.model.setptotanmoney.SetpToTanMoneyActivity;
import com.mitebex.pedometer.model.setting.SettingActivity;
import com.mitebex.pedometer.model.tanaccount.TanAccountActivity;

/**
 * 页面跳转, 每个页面带上它读取的参数
 */
public class JumpTools {

    /**
     * Android rejects startActivity from a non-Activity context, such as the application or a
     * service, unless FLAG_ACTIVITY_NEW_TASK is set; callers that are Activities keep the default
     * and open inside their own task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shorthand for screens that read no extras.
     */
    private static void start(Context context, Class<?> clazz) {
        start(context, new Intent(context, clazz));
    }

    /**
     * 带一个 "bundle" 的跳转(实体为 null 时也带上 bundle)
     */
    private static void startWithBundle(Context context, Intent intent, Bundle bundle) {
        // The receiver reads its data through getBundleExtra("bundle"). Because the bundle is
        // always attached, the receiver must check the value stored inside it and not just whether
        // the bundle is present.
        intent.putExtra("bundle", bundle);
        start(context, intent);
    }

    /**
     * 进入首页并关闭启动页; 启动页已在关闭时不再重复打开
     */
    public static void openHomeActivity(Activity activity) {
        // isFinishing turns true once finish() has run, so whichever of this method and
        // openADActivity is called first wins, and a later call from either opens nothing.
        if (activity.isFinishing()) {
            return;
        }
        // The Activity is used directly instead of the start helper because an Activity never
        // needs the new-task flag; finish runs only after the home screen has been started.
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    /**
     * 启动页广告: 打开首页, 再在其上打开广告网页, 关闭启动页
     */
    public static void openADActivity(Activity activity, String url) {
        if (activity.isFinishing()) {
            return;
        }
        Intent web = new Intent(activity, WebViewActivity.class);
        web.putExtra("url", url);
        // startActivities builds the back stack in array order: the web page sits on top, and
        // pressing Back from it lands on the home screen instead of leaving the app.
        activity.startActivities(new Intent[]{new Intent(activity, HomeActivity.class), web});
        activity.finish();
    }

    public static void openWebActivity(Context context, String url) {
        // Alias of toWebViewActivity; both put the address under the same "url" key that
        // openADActivity uses.
        toWebViewActivity(context, url);
    }

    public static void toWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * @param type 0 注册, 其它 短信登录
     */
    public static void toLoginActivity(Context context, int type) {
        Intent intent = new Intent(context, RegistActivity.class);
        // type is a direct Intent extra, not part of the bundle, so RegistActivity reads it with
        // getIntExtra.
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * @param type 0 楼盘, 1 添加收藏地点
     */
    public static void toSearchActivity(Context context, int type, String city) {
        Intent intent = new Intent(context, SearchActivity.class);
        // type and city both go straight into the Intent, unlike the Parcelable-based screens
        // below.
        intent.putExtra("type", type);
        intent.putExtra("city", city);
        start(context, intent);
    }

    public static void toAddcolAddressActivity(Context context, int type, HomeViewEntity entity) {
        Intent intent = new Intent(context, AddCollectionAddressActivity.class);
        // type is a direct extra while the HomeViewEntity goes in the bundle, so the receiving
        // screen reads from both places.
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeViewEntity", entity);
        startWithBundle(context, intent, bundle);
    }

    public static void toEnvironActivity(Context context, HomeViewEntity entity) {
        Bundle bundle = new Bundle();
        // Same HomeViewEntity type as the previous method, but stored under the key
        // "locationEntity" instead of "HomeViewEntity"; each key must match what its target screen
        // reads.
        bundle.putParcelable("locationEntity", entity);
        startWithBundle(context, new Intent(context, EnvironActivity.class), bundle);
    }

    public static void toBuildDetialActivity(Context context, BuildDetialEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", entity);
        startWithBundle(context, new Intent(context, BuildDetialActivity.class), bundle);
    }

    public static void toBuildRankActivity(Context context, String city) {
        Intent intent = new Intent(context, BuildRankActivity.class);
        intent.putExtra("city", city);
        start(context, intent);
    }

    /**
     * @param type 0 关注, 1 浏览历史
     */
    public static void toAttentionActivity(Context context, int type) {
        Bundle bundle = new Bundle();
        // Here even the int type is put in the bundle, unlike toLoginActivity and toSearchActivity
        // where type is a direct extra, so AttentionActivity must read it from the bundle.
        bundle.putInt("type", type);
        startWithBundle(context, new Intent(context, AttentionActivity.class), bundle);
    }

    /**
     * @param listBean null 为新增地址
     */
    public static void toAddressEditActivity(Context context, AddressListRspEntity.PageBean.ListBean listBean) {
        Bundle bundle = new Bundle();
        // A null listBean still produces a bundle whose "listBean" entry is null; this null is how
        // the edit screen tells adding an address from editing one.
        bundle.putParcelable("listBean", listBean);
        startWithBundle(context, new Intent(context, AddressEditActivity.class), bundle);
    }

    public static void toOrderDetialActivity(Context context, OrderListRspEntity.RepListBean repListBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("repListBean", repListBean);
        startWithBundle(context, new Intent(context, OrderDetialActivity.class), bundle);
    }

    /**
     * @param type 0 新购买, 1 更新报告
     */
    public static void toOrderConfirmActivity(Context context, String levelCode, int type) {
        Intent intent = new Intent(context, OrderComfirmActivity.class);
        intent.putExtra("levelCode", levelCode);
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * @param pageType 0 报告, 1 充值
     */
    public static void toPaySuccessActivity(Context context, String orderCode, int pageType) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        // orderCode and pageType are direct extras, read with getStringExtra and getIntExtra.
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("pageType", pageType);
        start(context, intent);
    }

    public static void toPDFReadActivity(Context context, String path) {
        Intent intent = new Intent(context, PDFReadActivity.class);
        intent.putExtra("path", path);
        start(context, intent);
    }

    /**
     * @param currentType 全部/收入/支出/步行碳币/兑换奖品/购买报告/碳币充值
     */
    public static void toIncomeExpenditureActivity(Context context, String currentType) {
        Intent intent = new Intent(context, IncomeExpenditureActivity.class);
        intent.putExtra("currentType", currentType);
        start(context, intent);
    }

    public static void toRechargeActivity(Context context) {
        // This and the other no-argument screens below all go through start(Context, Class) and
        // carry no extras.
        start(context, RechargeActivity.class);
    }

    public static void toHotCityActivity(Context context) {
        start(context, HotCityActivity.class);
    }

    public static void toAddressManagerActivity(Context context) {
        start(context, AddressManagerActivity.class);
    }

    public static void toSettingActivity(Context context) {
        start(context, SettingActivity.class);
    }

    public static void toOrderListActvity(Context context) {
        start(context, OrderListActivity.class);
    }

    public static void toTanAccountActivity(Context context) {
        start(context, TanAccountActivity.class);
    }

    public static void toStep2TanMoneyActivity(Context context) {
        start(context, SetpToTanMoneyActivity.class);
    }
}
