package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.TableMapper;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for LitePal, the object store over SQLite. Each LitePalSupport subclass is one table,
 * named after the class, with one column per stored field and an "id" row key; tables and new
 * columns are made on first use. Conditions are SQL where clauses with ? placeholders, as in
 * LitePal.
 */
public class LitePal {
    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        LitePalApplication.sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(LitePalApplication.getContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = TableMapper.query(getDatabase(), modelClass, new String[]{"id = ?", String.valueOf(id)}, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getDatabase();
        String table = TableMapper.ensureTable(db, modelClass);
        return db.delete(table, TableMapper.whereClause(conditions), TableMapper.whereArgs(conditions));
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        if (collection == null) return;
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
