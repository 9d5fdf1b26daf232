/*
 * Stand-in for the ActiveAndroid ORM (see ActiveAndroid): a row of a model's table. Columns hold
 * String, Integer and Date (as milliseconds) fields.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or updates it once it has an id. */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                String name = ActiveAndroid.quote(field.getAnnotation(Column.class).name());
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Date) {
                    values.put(name, ((Date) value).getTime());
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.table(getClass());
        // This stub's save returns nothing and keeps the new row id in mId, unlike ActiveAndroid,
        // whose save returns that id.
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{mId.toString()});
        }
    }

    public final void delete() {
        if (mId != null) {
            ActiveAndroid.getDatabase().delete(ActiveAndroid.table(getClass()), "Id = ?", new String[]{mId.toString()});
        }
    }

    /**
     * Reads the cursor's current row into an instance made by the no-argument constructor, unlike
     * ActiveAndroid's load, which takes a row id and queries for it.
     */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            ((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                if (cursor.isNull(index)) {
                    field.set(model, null);
                } else if (field.getType() == Date.class) {
                    field.set(model, new Date(cursor.getLong(index)));
                } else if (field.getType() == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }
}
