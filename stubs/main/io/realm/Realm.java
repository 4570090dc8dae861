/*
 * Stand-in for Realm, whose package is served only with native code built for Android devices: an
 * in-memory store with the members that the app calls. Realm.init starts an empty store, so each
 * start of the app begins with none of the rows of an earlier one.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.realm.annotations.PrimaryKey;

public class Realm {
    private static Realm defaultInstance;

    private final List<RealmObject> objects = new ArrayList<>();
    private boolean inTransaction;

    public static void init(Context context) {
        defaultInstance = new Realm();
    }

    public static Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : objects) {
            if (object.getClass() == clazz) {
                rows.add(clazz.cast(object));
            }
        }
        return new RealmQuery<>(rows);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        inTransaction = false;
    }

    /**
     * Stores the object once; a row of the same class with the same primary key is replaced.
     */
    public void insertOrUpdate(RealmObject object) {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        // This stub keeps the object itself, so later changes to it show in queries. Realm copies
        // the object into the store instead.
        for (RealmObject stored : objects) {
            if (stored == object) {
                return;
            }
        }
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = RealmQuery.valueOf(key, object);
            for (int i = 0; i < objects.size(); i++) {
                RealmObject stored = objects.get(i);
                if (stored.getClass() == object.getClass() && value.equals(RealmQuery.valueOf(key, stored))) {
                    objects.set(i, object);
                    return;
                }
            }
        }
        objects.add(object);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }
}
