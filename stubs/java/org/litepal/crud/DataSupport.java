// Stand-in for LitePal's org.litepal.crud.DataSupport (the LitePal library is not served here):
// a table per model class, named after the class, with an "id" key and a column per field.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据模型的基类: save / findAll / where().find / deleteAll / updateAll
 */
public class DataSupport {

    // 行号; transient, 不进 JSON
    private transient long baseObjId;

    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 没存过就插入, 存过 (或查出来的) 就按 id 更新
     */
    public void saveThrows() {
        SQLiteDatabase db = open(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                String n = f.getName();
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(n);
                } else if (v instanceof String) {
                    values.put(n, (String) v);
                } else if (v instanceof Integer) {
                    values.put(n, (Integer) v);
                } else if (v instanceof Long) {
                    values.put(n, (Long) v);
                } else if (v instanceof Double) {
                    values.put(n, (Double) v);
                } else if (v instanceof Float) {
                    values.put(n, (Float) v);
                } else {
                    values.put(n, (Boolean) v ? 1 : 0);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            baseObjId = db.insertOrThrow(table, null, values);
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery(new String[0]).find(modelClass);
    }

    /**
     * @param conditions 第一个是条件, 如 "date = ?", 后面是参数
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return open(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return open(modelClass).update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static class ClusterQuery {

        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> list = new ArrayList<>();
            List<Field> fields = columns(modelClass);
            Cursor cursor = open(modelClass).query(modelClass.getSimpleName(), null,
                    clause(conditions), args(conditions), null, null, "id");
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T obj = constructor.newInstance();
                    ((DataSupport) obj).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                    for (Field f : fields) {
                        int i = cursor.getColumnIndex(f.getName());
                        Class<?> t = f.getType();
                        if (cursor.isNull(i)) {
                            continue;
                        } else if (t == String.class) {
                            f.set(obj, cursor.getString(i));
                        } else if (t == int.class) {
                            f.setInt(obj, cursor.getInt(i));
                        } else if (t == long.class) {
                            f.setLong(obj, cursor.getLong(i));
                        } else if (t == double.class) {
                            f.setDouble(obj, cursor.getDouble(i));
                        } else if (t == float.class) {
                            f.setFloat(obj, cursor.getFloat(i));
                        } else {
                            f.setBoolean(obj, cursor.getInt(i) != 0);
                        }
                    }
                    list.add(obj);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
            return list;
        }
    }

    private static String clause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /**
     * 模型的列: 到 DataSupport 为止各层的非 static、非 transient 字段
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            int at = 0;
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                // Only String, int, long, double, float and boolean fields become columns; other
                // fields, such as wrapper types, dates or associated models that LitePal would
                // also persist, are neither saved nor loaded here.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || !(t == String.class || t == int.class || t == long.class || t == double.class
                        || t == float.class || t == boolean.class)) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(at++, f);
            }
        }
        return fields;
    }

    /**
     * 取数据库, 表不在就建
     */
    private static SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        // Creates the table only if it is missing and never alters it, so a field added to a model
        // later has no column and its save or query fails; LitePal builds and upgrades tables from
        // its mapping configuration.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        // A model field named id would repeat the key column and make this statement fail, whereas
        // LitePal maps such a field onto the key and fills it on save.
        for (Field f : columns(modelClass)) {
            Class<?> t = f.getType();
            sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT"
                    : t == double.class || t == float.class ? " REAL" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
