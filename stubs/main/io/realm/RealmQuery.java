/*
 * Stand-in for Realm's RealmQuery (see Realm): filters the stored rows of one class by a field.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        List<E> matching = new ArrayList<>();
        for (E row : rows) {
            Field field;
            try {
                // Checked only per row, so with no rows a wrong name passes; Realm rejects it from
                // its schema.
                field = row.getClass().getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found", e);
            }
            if (value.equals(valueOf(field, row))) {
                matching.add(row);
            }
        }
        return new RealmQuery<>(matching);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Object valueOf(Field field, Object row) {
        try {
            field.setAccessible(true);
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
