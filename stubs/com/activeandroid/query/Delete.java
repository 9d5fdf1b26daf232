/*
 * Stand-in for the ActiveAndroid ORM (see com.activeandroid.ActiveAndroid): deletes a model's rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, true);
    }
}
