/*
 * Stand-in for the ActiveAndroid ORM (see com.activeandroid.ActiveAndroid): reads a model's rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, false);
    }
}
