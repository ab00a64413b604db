// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto.db.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 简单 ORM：每个实体类一张表（类名），每个简单类型的实例字段一列；
 * 主键为名为 id 的字段，没有则为第一个实例字段。表在首次使用时建立，缺少的列自动补上。
 */
public class FinalDb {
    private static final List<Class<?>> SIMPLE = Arrays.<Class<?>>asList(String.class, int.class, Integer.class,
            long.class, Long.class, boolean.class, Boolean.class, float.class, Float.class, double.class, Double.class);
    private static DaoConfig lastConfig;
    private static final Map<String, FinalDb> dbs = new HashMap<>();

    private final Context appContext;
    private final SQLiteDatabase db;
    private final Set<Class<?>> checked = new HashSet<>();

    /** 使用最近建立的 DaoConfig（应用启动时建立），没有则用默认库名 */
    public static synchronized FinalDb create(Context context) {
        DaoConfig config = lastConfig != null ? lastConfig : new DaoConfig();
        Context app = context.getApplicationContext();
        FinalDb finalDb = dbs.get(config.dbName);
        if (finalDb == null || finalDb.appContext != app) {
            finalDb = new FinalDb(app, config);
            dbs.put(config.dbName, finalDb);
        }
        return finalDb;
    }

    private FinalDb(Context app, final DaoConfig config) {
        appContext = app;
        db = new SQLiteOpenHelper(app, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.dbUpdateListener != null) config.dbUpdateListener.onUpgrade(db, oldVersion, newVersion);
            }
        }.getWritableDatabase();
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && SIMPLE.contains(f.getType())) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field key(List<Field> fields) {
        for (Field f : fields) if (f.getName().equals("id")) return f;
        return fields.get(0);
    }

    private synchronized List<Field> table(Class<?> clazz) {
        List<Field> fields = columns(clazz);
        if (checked.add(clazz)) {
            Field key = key(fields);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + clazz.getSimpleName() + " (");
            for (Field f : fields) {
                sql.append(f == fields.get(0) ? "" : ", ").append(f.getName()).append(' ').append(sqlType(f))
                        .append(f == key ? " PRIMARY KEY" : "");
            }
            db.execSQL(sql.append(')').toString());
            Set<String> existing = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + clazz.getSimpleName() + ")", null);
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndex("name")));
            c.close();
            for (Field f : fields) {
                if (!existing.contains(f.getName()))
                    db.execSQL("ALTER TABLE " + clazz.getSimpleName() + " ADD COLUMN " + f.getName() + " " + sqlType(f));
            }
        }
        return fields;
    }

    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return "INTEGER";
    }

    /** 按主键插入或替换 */
    public void saveOrUpdate(Object entity) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : table(entity.getClass())) {
                Object v = f.get(entity);
                if (v == null) cv.putNull(f.getName());
                else if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
                else cv.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        db.insertWithOnConflict(entity.getClass().getSimpleName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(Object entity) {
        Field key = key(table(entity.getClass()));
        try {
            db.delete(entity.getClass().getSimpleName(), key.getName() + "=?", new String[]{String.valueOf(key.get(entity))});
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public <T> T findById(Object id, Class<T> clazz) {
        return findFirst(clazz, key(table(clazz)).getName() + "=?", new String[]{String.valueOf(id)});
    }

    /** where 按调用方给出的原样使用 */
    public <T> T findModelByWhere(Class<T> clazz, String where) {
        return findFirst(clazz, where, null);
    }

    private <T> T findFirst(Class<T> clazz, String where, String[] args) {
        List<Field> fields = table(clazz);
        Cursor c = db.query(clazz.getSimpleName(), null, where, args, null, null, null, "1");
        try {
            if (!c.moveToFirst()) return null;
            T t = clazz.getDeclaredConstructor().newInstance();
            for (Field f : fields) {
                int i = c.getColumnIndex(f.getName());
                if (c.isNull(i)) continue;
                Class<?> type = f.getType();
                if (type == String.class) f.set(t, c.getString(i));
                else if (type == int.class || type == Integer.class) f.set(t, c.getInt(i));
                else if (type == long.class || type == Long.class) f.set(t, c.getLong(i));
                else if (type == boolean.class || type == Boolean.class) f.set(t, c.getInt(i) != 0);
                else if (type == float.class || type == Float.class) f.set(t, c.getFloat(i));
                else f.set(t, c.getDouble(i));
            }
            return t;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
    }

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private String dbName = "pluto.db";
        private int dbVersion = 1;
        private DbUpdateListener dbUpdateListener;

        public DaoConfig() {
            lastConfig = this;
        }

        public void setContext(Context context) {
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
            this.dbUpdateListener = dbUpdateListener;
        }
    }
}
