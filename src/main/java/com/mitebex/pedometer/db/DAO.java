/*
 * Stores and reads daily step counts as LitePal Info rows keyed by a date string, through one
 * shared instance. Matching is plain string equality, so the date format used when inserting must
 * match the one used to query or delete.
 */
package com.mitebex.pedometer.db;

import android.database.sqlite.SQLiteDatabase;

import com.mitebex.pedometer.utils.TimeUtils;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * @Des 数据库操作
 */
public class DAO {
	
    private static class SingletonLoader{    
            private static final DAO INSTANCE = new DAO();
            SQLiteDatabase db = Connector.getDatabase();
    }
    
    private DAO(){}
    
    public static DAO getInstance(){
        return SingletonLoader.INSTANCE;
    }
	
	/**
	 * @param date
	 * @param step_num
	 *            插入一条记录
	 */
	public void insert(String date, int step_num) {
		// Each call saves a new row; an existing row for the same date is not replaced.
		Info info = new Info(date, step_num);
		info.save();
	}
	
	/**
	 * @return 查询现在的步数
	 */
	public int query() {
		return query(TimeUtils.getDateFormat().toString());
	}

	/**
	 * @param date
	 * @return 查询date的步数
	 */

	public int query(String date) {
		List<Info> infos = DataSupport.where("date = ?", date).find(
				Info.class);
		if (infos != null && infos.size() > 0) {
			// When several rows share a date, only the first found is used; no row at all gives 0.
			return infos.get(0).getStep();
		}
		return 0;
	}

	/**
	 * @return 查询所有记录
	 */

	public List<Info> queryAll() {
		return DataSupport.findAll(Info.class);
	}

	/**
	 * 删除所有记录
	 */
	public void delete() {
		DataSupport.deleteAll(Info.class);
	}
	
	/**
	 * 删除data所有记录
	 */
	public void delete(String date) {
		DataSupport.deleteAll(Info.class, "date = ?", date);
	}
}
