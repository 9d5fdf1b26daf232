/*
 * Stand-in for the ActiveAndroid ORM (see com.activeandroid.ActiveAndroid): a query on one
 * model's table, from Select or Delete. where, orderBy and limit may come in any order; the
 * values of a where clause go in as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {
    private final Class<T> type;
    private final boolean delete;
    private String where;
    private String[] args;
    private String orderBy;
    private String limit;

    From(Class<T> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From<T> where(String clause, Object... args) {
        this.where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From<T> limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    /**
     * The matching models; a Delete removes them and gives an empty list.
     */
    public List<T> execute() {
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        String table = ActiveAndroid.table(type);
        List<T> models = new ArrayList<>();
        if (delete) {
            database.delete(table, where, args);
            return models;
        }
        Cursor cursor = database.query(table, null, where, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                models.add(Model.load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public T executeSingle() {
        List<T> models = limit(1).execute();
        return models.isEmpty() ? null : models.get(0);
    }
}
