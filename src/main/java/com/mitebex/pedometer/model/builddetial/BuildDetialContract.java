/*
 * MVP contract for the property detail screen. The presenter loads environment data, the report,
 * paged comments and weather, records a visit, toggles following and posts a review. It answers
 * through the view callbacks declared here. The int type given to most presenter methods travels
 * with the request and decides which callback receives the reply.
 */
package com.mitebex.pedometer.model.builddetial;

import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.entity.response.BuildEnvironRspEntity;
import com.mitebex.pedometer.entity.response.BuildLPCDataRspEntity;
import com.mitebex.pedometer.entity.response.BuildReportRspEntity;
import com.mitebex.pedometer.entity.response.HomeIndexResponseEntity;
import com.mitebex.pedometer.mvp.BasePresenter;
import com.mitebex.pedometer.mvp.BaseView;

public class BuildDetialContract {
    interface View extends BaseView {

        /**
         * Called with true after a follow request succeeds and with false after an unfollow
         * succeeds.
         */
        void setAttentionStatus(boolean isAttention);

        void reviewSuccess();

        void updateWeatherView(HomeIndexResponseEntity rspEntity);

        void upDateBuildEnvView(BuildEnvironRspEntity buildEntity);

        void upDateBuildDetial(BuildReportRspEntity buildDeital);

        void upDateBuildLPCData(BuildLPCDataRspEntity rspEntity);

        /**
         * Called instead of upDateBuildLPCData when pageIndex is above zero and the returned list
         * is null or empty.
         */
        void buildLPCDataNoData();
    }

    /**
     * The type arguments must match the presenter's internal type codes, because those codes
     * decide how each reply is cast and dispatched.
     */
    interface Presenter extends BasePresenter<View> {

        //环境数据
        void initEnvironmentData(BuildDetialEntity entity, int type);

        //楼盘详情(报告)
        void initLPReport(BuildDetialEntity entity, int type);

        //评论列表 level: "" 全部 "0" 好评 "1" 中评 "2" 差评
        void initLPCData(BuildDetialEntity entity, int type, int pageIndex, String level);

        //天气
        void buildWeather(BuildDetialEntity entity);

        //浏览记录
        void addReadHistory(String lpCode);

        //关注 5 / 取消关注 4
        void attentionReq(int type, String lpCode);

        //点评 level: 0 好评 1 中评 2 差评
        void buildReview(BuildDetialEntity entity, String content, int level, int type);
    }
}
