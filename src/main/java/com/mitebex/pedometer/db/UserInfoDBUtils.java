/*
 * Keeps UserInfoBean records in LitePal through one shared instance. Rows are matched by userCode,
 * while query() without a code returns the first stored row, treating the table as holding the
 * current user. update copies only non-empty string fields but always writes the three amounts.
 */
package com.mitebex.pedometer.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class UserInfoDBUtils {

	private static class SingletonLoader {
		private static final UserInfoDBUtils INSTANCE = new UserInfoDBUtils();
		SQLiteDatabase db = Connector.getDatabase();
	}

	private UserInfoDBUtils() {
	}

	public static UserInfoDBUtils getInstance() {
		return SingletonLoader.INSTANCE;
	}

	public boolean insert(UserInfoBean userInfoBean) {
		if (userInfoBean != null) {

			return userInfoBean.save();
		}
		return false;
	}

	/**
	 * Nothing is written when queryCode is empty or the bean is null; otherwise every row with
	 * that userCode is changed.
	 */
	public void update(String queryCode, UserInfoBean userInfoBean) {
		if (!TextUtils.isEmpty(queryCode) && userInfoBean != null) {
			ContentValues values = new ContentValues();
			if (!TextUtils.isEmpty(userInfoBean.getUserToken())) {
				values.put("userToken", userInfoBean.getUserToken());
			}
			if (!TextUtils.isEmpty(userInfoBean.getCreateTime())) {
				values.put("createTime", userInfoBean.getCreateTime());
			}
			if (!TextUtils.isEmpty(userInfoBean.getPhone())) {
				values.put("phone", userInfoBean.getPhone());
			}
			// A non-empty userCode in the bean replaces the stored one, so later query(userCode)
			// calls must use the new code.
			if (!TextUtils.isEmpty(userInfoBean.getUserCode())) {
				values.put("userCode", userInfoBean.getUserCode());
			}
			if (!TextUtils.isEmpty(userInfoBean.getUpdateTime())) {
				values.put("updateTime", userInfoBean.getUpdateTime());
			}
			if (!TextUtils.isEmpty(userInfoBean.getHeadPic())) {
				values.put("headPic", userInfoBean.getHeadPic());
			}
			if (!TextUtils.isEmpty(userInfoBean.getNickName())) {
				values.put("nickName", userInfoBean.getNickName());
			}
			if (!TextUtils.isEmpty(userInfoBean.geteMail())) {
				values.put("eMail", userInfoBean.geteMail());
			}
			if (!TextUtils.isEmpty(userInfoBean.getUuid())) {
				values.put("uuid", userInfoBean.getUuid());
			}
			if (!TextUtils.isEmpty(userInfoBean.getUpdateUser())) {
				values.put("updateUser", userInfoBean.getUpdateUser());
			}
			// carbonMoney, income and expense are written on every update whatever their value, so
			// the bean must carry the current amounts or the stored ones are overwritten.
			values.put("carbonMoney", Double.valueOf(userInfoBean.getCarbonMoney()));
			values.put("income", Double.valueOf(userInfoBean.getIncome()));
			values.put("expense", Double.valueOf(userInfoBean.getExpense()));
			DataSupport.updateAll(UserInfoBean.class, values, "userCode = ?",
					queryCode);
		}
	}

	/**
	 * Returns the first user row of the whole table, or null when it is empty.
	 */
	public UserInfoBean query() {
		List<UserInfoBean> users = DataSupport.findAll(UserInfoBean.class);
		if (users != null && users.size() > 0) {
			return users.get(0);
		}
		return null;
	}

	/**
	 * Returns null when no row has this userCode.
	 */
	public UserInfoBean query(String userCode) {
		List<UserInfoBean> users = DataSupport.where("userCode = ?",userCode).find(UserInfoBean.class);
		if (users != null && users.size() > 0) {
			return users.get(0);
		}
		return null;
	}

	@SuppressWarnings("unused")
	private void delData(String userCode) {
		DataSupport.deleteAll(UserInfoBean.class, "userCode = ?", userCode);
	}

	public void delData() {
		DataSupport.deleteAll(UserInfoBean.class);
	}
}
