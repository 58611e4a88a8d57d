/*
 * Keeps HomeViewEntity places in LitePal behind one shared instance that handles insert, partial
 * update, lookup and delete. Places are found by name, and the row whose isLocation column holds
 * "yes" is treated as the current location by update(entity), getLocation and isLocation. Both
 * update methods copy only non-empty string fields into the SQL update, so blank fields in the
 * passed entity leave the stored columns as they are.
 */
package com.mitebex.pedometer.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class HomeViewDBUtils {

	private static class SingletonLoader {
		private static final HomeViewDBUtils INSTANCE = new HomeViewDBUtils();
		SQLiteDatabase db = Connector.getDatabase();
	}

	private HomeViewDBUtils() {
	}

	public static HomeViewDBUtils getInstance() {
		return SingletonLoader.INSTANCE;
	}

	public boolean insert(HomeViewEntity homeViewEntity) {
		if (homeViewEntity != null) {
			// saveThrows signals a failed save by throwing, so true only means the entity was
			// non-null and no exception left this call.
			homeViewEntity.saveThrows();
			return true;
		}
		return false;
	}

	public void update(String queryName, HomeViewEntity homeViewEntity) {
		// Every row whose name equals queryName is changed; if the entity carries a new name,
		// those rows are renamed and later lookups must use it.
		if (!TextUtils.isEmpty(queryName) && homeViewEntity != null) {
			ContentValues values = new ContentValues();
			if (!TextUtils.isEmpty(homeViewEntity.getAddress())) {
				values.put("address", homeViewEntity.getAddress());
			}
			if (!TextUtils.isEmpty(homeViewEntity.getName())) {
				values.put("name", homeViewEntity.getName());
			}
			if (!TextUtils.isEmpty(homeViewEntity.getIsLocation())) {
				values.put("isLocation", homeViewEntity.getIsLocation());
			}
			if (!TextUtils.isEmpty(homeViewEntity.getPosition())) {
				values.put("position", homeViewEntity.getPosition());
			}
			if (!TextUtils.isEmpty(homeViewEntity.getCity())) {
				values.put("city", homeViewEntity.getCity());
			}
			if (!TextUtils.isEmpty(homeViewEntity.getDistrict())) {
				values.put("district", homeViewEntity.getDistrict());
			}
			DataSupport.updateAll(HomeViewEntity.class, values, "name = ?",
					queryName);
		}
	}

	public void update(HomeViewEntity homeViewEntity) {
		if (homeViewEntity != null) {
			ContentValues values = new ContentValues();
			if (!TextUtils.isEmpty(homeViewEntity.getAddress())) {
				values.put("address", homeViewEntity.getAddress());
			}
			if (!TextUtils.isEmpty(homeViewEntity.getName())) {
				values.put("name", homeViewEntity.getName());
			}
			if (!TextUtils.isEmpty(homeViewEntity.getIsLocation())) {
				values.put("isLocation", homeViewEntity.getIsLocation());
			}
			if (!TextUtils.isEmpty(homeViewEntity.getPosition())) {
				values.put("position", homeViewEntity.getPosition());
			}
			if (!TextUtils.isEmpty(homeViewEntity.getCity())) {
				values.put("city", homeViewEntity.getCity());
			}
			if (!TextUtils.isEmpty(homeViewEntity.getDistrict())) {
				values.put("district", homeViewEntity.getDistrict());
			}

			// Coordinates are written on every call, unlike the string fields, so the entity must
			// hold the real values or the stored ones are overwritten.
			values.put("mLongitude", Double.valueOf(homeViewEntity.getmLongitude()));
			values.put("mLatitude", Double.valueOf(homeViewEntity.getmLatitude()));
			// Targets every row flagged "yes" rather than a name.
			DataSupport.updateAll(HomeViewEntity.class, values, "isLocation = ?",
					"yes");
		}
	}

	public List<HomeViewEntity> query() {
		return DataSupport
				.findAll(HomeViewEntity.class);
	}

	public HomeViewEntity query(String name) {
		List<HomeViewEntity> places = DataSupport.where("name = ?", name)
				.find(HomeViewEntity.class);
		if (places != null && places.size() > 0) {
			return places.get(0);
		}
		return null;
	}

	public HomeViewEntity getLocation() {
		List<HomeViewEntity> places = DataSupport.where("isLocation = ?",
				"yes").find(HomeViewEntity.class);
		if (places != null && places.size() > 0) {
			return places.get(0);
		}
		return null;
	}

	public void delData(String name) {
		DataSupport.deleteAll(HomeViewEntity.class, "name = ?", name);
	}

	public void delData() {
		DataSupport.deleteAll(HomeViewEntity.class);
	}

	public String isLocation(String name) {
		// Returns "no" when no row has this name; otherwise it returns whatever flag string that
		// row stores.
		return null == query(name) ? "no" : query(name).getIsLocation();
	}

}
