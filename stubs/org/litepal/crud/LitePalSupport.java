package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's LitePalSupport, the base of every stored model. save inserts (or, once
 * saved, rewrites) this object's row; update(id) writes every stored field into row id;
 * saveOrUpdate rewrites the rows matching the conditions, or inserts when none match.
 */
public class LitePalSupport {
    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = TableMapper.ensureTable(db, getClass());
            ContentValues values = TableMapper.toValues(this);
            if (isSaved()) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insertOrThrow(table, null, values);
                TableMapper.setId(this, id);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * LitePal's update(id) leaves out fields still at their default values unless they were marked
     * with setToDefault; this stub writes whatever TableMapper.toValues returns.
     */
    public int update(long id) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = TableMapper.ensureTable(db, getClass());
        return db.update(table, TableMapper.toValues(this), "id = ?", new String[]{String.valueOf(id)});
    }

    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        SQLiteDatabase db = LitePal.getDatabase();
        String table = TableMapper.ensureTable(db, getClass());
        long firstId = 0;
        Cursor cursor = db.query(table, new String[]{"id"}, TableMapper.whereClause(conditions),
                TableMapper.whereArgs(conditions), null, null, "id");
        try {
            if (cursor.moveToFirst()) {
                firstId = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        if (firstId == 0) {
            baseObjId = 0;
            return save();
        }
        db.update(table, TableMapper.toValues(this), TableMapper.whereClause(conditions), TableMapper.whereArgs(conditions));
        TableMapper.setId(this, firstId);
        return true;
    }
}
