/*
 * Keeps LocationEntity rows in LitePal behind one shared instance: insert saves a new row, query
 * returns the first stored row or null, and delData clears the table.
 */
package com.mitebex.pedometer.db;

import android.database.sqlite.SQLiteDatabase;

import com.mitebex.pedometer.evenentity.LocationEntity;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class LocationEntityUtils {

	private static class SingletonLoader {
		private static final LocationEntityUtils INSTANCE = new LocationEntityUtils();
		SQLiteDatabase db = Connector.getDatabase();
	}

	private LocationEntityUtils() {
	}

	public static LocationEntityUtils getInstance() {
		return SingletonLoader.INSTANCE;
	}

	public boolean insert(LocationEntity locationEntity) {
		if (locationEntity != null) {

			// Returns save()'s own result, so false reports a save LitePal did not complete; null
			// input also gives false.
			return locationEntity.save();
		}
		return false;
	}

	public LocationEntity query() {
		List<LocationEntity> locations = DataSupport
				.findAll(LocationEntity.class);
		if (locations != null && locations.size() > 0) {
			return locations.get(0);
		}
		return null;
	}

	public void delData() {
		DataSupport.deleteAll(LocationEntity.class);
	}

}
