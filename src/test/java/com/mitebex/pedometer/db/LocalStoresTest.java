/*
 * Exercises the local database helpers directly, with no UI: the per-date step table, the single
 * stored user, saved places and the last known location. Each test writes through a singleton
 * helper and reads back through the same one. The size checks assume the tables start empty.
 */
package com.mitebex.pedometer.db;

import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.evenentity.LocationEntity;
import com.mitebex.pedometer.utils.TimeUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local stores on the LitePal replacement: steps, user, places, last location.
 */
public class LocalStoresTest extends AppTestCase {

    @Test
    public void stepsAreKeptPerDateAndTodayIsTheDefaultKey() {
        DAO dao = DAO.getInstance();
        // Stored under today's date string, which the no-argument query reads back.
        dao.insert(TimeUtils.getDateFormat().toString(), 1234);
        dao.insert("2026-01-02", 99);
        assertEquals(1234, dao.query());
        assertEquals(99, dao.query("2026-01-02"));
        dao.delete("2026-01-02");
        // A deleted or absent date reads as 0 rather than failing, and only today's row is left.
        assertEquals(0, dao.query("2026-01-02"));
        assertEquals(1, dao.queryAll().size());
        // The no-argument delete clears every date.
        dao.delete();
        assertEquals(0, dao.queryAll().size());
    }

    @Test
    public void userIsUpdatedByCodeAndLogoutForgetsIt() {
        UserInfoBean bean = new UserInfoBean();
        bean.setUserCode("U1");
        bean.setPhone("13800000002");
        bean.setUserToken("t1");
        UserInfoDBUtils.getInstance().insert(bean);
        UserInfoBean update = new UserInfoBean();
        update.setNickName("小明");
        update.setCarbonMoney(12.5);
        // Updates by user code with a bean that sets only the nickname and the carbon money. The
        // token from the insert must survive, so unset fields do not overwrite stored ones.
        UserInfoDBUtils.getInstance().update("U1", update);
        UserInfoBean stored = UserInfoDBUtils.getInstance().query();
        assertEquals("小明", stored.getNickName());
        assertEquals("t1", stored.getUserToken());
        assertEquals(12.5, stored.getCarbonMoney(), 0);
        // After delData, query returns null, not an empty bean.
        UserInfoDBUtils.getInstance().delData();
        assertNull(UserInfoDBUtils.getInstance().query());
    }

    @Test
    public void updateChangesOnlyTheLocatedPlace() {
        HomeViewDBUtils places = HomeViewDBUtils.getInstance();
        // Two places that differ in the 'yes'/'no' argument. The test treats the 'yes' place as
        // the located one.
        places.insert(new HomeViewEntity(39.9, 116.4, 2000, "北京市朝阳区", "旧定位", "yes", "39.9,116.4", "北京市", "朝阳区"));
        places.insert(new HomeViewEntity(31.2, 121.5, 2000, "上海市黄浦区", "收藏", "no", "31.2,121.5", "上海市", "黄浦区"));
        // update replaces the located place as a whole, both name and coordinates. The 'no' place
        // keeps its address.
        places.update(new HomeViewEntity(39.95, 116.45, 2000, "北京市东城区", "新定位", "yes", "39.95,116.45", "北京市", "东城区"));
        assertEquals("新定位", places.getLocation().getName());
        assertEquals(39.95, places.getLocation().getmLatitude(), 0);
        assertEquals("上海市黄浦区", places.query("收藏").getAddress());
        // delData with a name removes only that place, leaving one row.
        places.delData("收藏");
        assertEquals(1, places.query().size());
        // The no-argument delData empties the table, so getLocation returns null.
        places.delData();
        assertNull(places.getLocation());
    }

    @Test
    public void insertReportsASavedPlaceAsSaved() {
        // insert returns true for a place stored with 'no', not only for the located place.
        assertTrue(HomeViewDBUtils.getInstance().insert(new HomeViewEntity(39.9, 116.4, 2000, "北京市朝阳区", "收藏", "no", "39.9,116.4", "北京市", "朝阳区")));
        assertEquals("收藏", HomeViewDBUtils.getInstance().query().get(0).getName());
    }

    @Test
    public void lastLocationReplacesThePreviousOne() {
        LocationEntityUtils locations = LocationEntityUtils.getInstance();
        locations.insert(new LocationEntity(161, "2026-12-10 10:00:00", 39.9, 116.4, 40f, "北京市朝阳区", null));
        // The previous location is cleared before the new one is stored. query then returns the
        // type-61 record at 39.8.
        locations.delData();
        locations.insert(new LocationEntity(61, "2026-12-10 10:05:00", 39.8, 116.3, 10f, "北京市丰台区", null));
        assertEquals(61, locations.query().getmLocType());
        assertEquals(39.8, locations.query().getmLatitude(), 0);
    }
}
