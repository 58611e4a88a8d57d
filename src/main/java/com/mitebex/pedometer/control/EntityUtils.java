/*
 * Gives each app event type its own static sender. Every method passes its argument unchanged to
 * the process-wide default EventBus, which delivers it to subscribers whose handler parameter
 * matches the event's class. Nothing is stored here and the methods can be called in any order.
 * Which screens react, and on which thread, is set by the subscribers' own @Subscribe
 * declarations, not by the sender.
 */
package com.mitebex.pedometer.control;

import com.mitebex.pedometer.entity.response.OrderListRspEntity;
import com.mitebex.pedometer.evenentity.ChooseItemEntity;
import com.mitebex.pedometer.evenentity.EditSuccessEntity;
import com.mitebex.pedometer.evenentity.GetLocationEntity;
import com.mitebex.pedometer.evenentity.HeadUploadSuccessEntity;
import com.mitebex.pedometer.evenentity.HomeActivityEntity;
import com.mitebex.pedometer.evenentity.HomeBackgroundEntity;
import com.mitebex.pedometer.evenentity.HomeIndexEntity;
import com.mitebex.pedometer.evenentity.HomeViewSizeEntity;
import com.mitebex.pedometer.evenentity.HotCityEntity;
import com.mitebex.pedometer.evenentity.LeftChangeEntity;
import com.mitebex.pedometer.evenentity.LocationEntity;
import com.mitebex.pedometer.evenentity.LoginSuccessEntity;
import com.mitebex.pedometer.evenentity.OrderStatusChangeEntity;
import com.mitebex.pedometer.evenentity.PaySuccessEntity;
import com.mitebex.pedometer.evenentity.QutationsEntity;
import com.mitebex.pedometer.evenentity.ScrollEntitiy;
import com.mitebex.pedometer.evenentity.SearchSelectEntity;
import com.mitebex.pedometer.evenentity.SmothScrollEntity;
import com.mitebex.pedometer.evenentity.StepUpdateEntity;
import com.mitebex.pedometer.evenentity.UpdateSetpEntity;
import com.mitebex.pedometer.evenentity.UserInfoSuccessEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过 EventBus 发送各种事件
 */
public class EntityUtils {

    /**
     * Like every sender here, this uses plain post rather than postSticky, so a subscriber that
     * registers after the call never sees the event.
     */
    public static void send2GetChooseItemEntity(ChooseItemEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetEditSuccessEntity(EditSuccessEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetHeadUploadSuccessEntity(HeadUploadSuccessEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetHomeBackgroundEntity(HomeBackgroundEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetHomeIndexEntitty(HomeIndexEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetHomeViewSizeChange(HomeViewSizeEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetHotCityEntity(HotCityEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetLeftChangeEntity(LeftChangeEntity entity) {
        EventBus.getDefault().post(entity);
    }

    /**
     * Posts a LocationEntity; send2GetLocationEntitty below posts the separate GetLocationEntity
     * class, so a subscriber to one of them does not receive the other.
     */
    public static void send2GetLocation(LocationEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetLocationEntitty(GetLocationEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetLoginSuccess(LoginSuccessEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetOrderStatusChangeEntity(OrderStatusChangeEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetPaySuccessEntity(PaySuccessEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetQutationsEntity(QutationsEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetScrollEntity(ScrollEntitiy entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetSearchSelectEntity(SearchSelectEntity entity) {
        EventBus.getDefault().post(entity);
    }

    /**
     * 分享订单对应的报告
     */
    public static void send2GetShare(OrderListRspEntity.RepListBean bean) {
        // Unlike the other senders, this posts the order-list response bean itself rather than an
        // event class, so a subscriber must declare OrderListRspEntity.RepListBean as its
        // parameter to receive it.
        EventBus.getDefault().post(bean);
    }

    public static void send2GetSmothScrollEntitty(SmothScrollEntity entity) {
        EventBus.getDefault().post(entity);
    }

    /**
     * StepUpdateEntity here and the UpdateSetpEntity posted by send2GetupdateStepEntitty are
     * different classes and reach different subscribers.
     */
    public static void send2GetStepUpdateEntitty(StepUpdateEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetUserInfoSuccessEntity(UserInfoSuccessEntity entity) {
        EventBus.getDefault().post(entity);
    }

    public static void send2GetupdateStepEntitty(UpdateSetpEntity entity) {
        EventBus.getDefault().post(entity);
    }

    /**
     * Posts a HomeActivityEntity, which reaches only subscribers declared for that type, whatever
     * the method's own name says.
     */
    public static void send2OpenSwip(HomeActivityEntity entity) {
        EventBus.getDefault().post(entity);
    }
}
