/*
 * Stand-in for Realm's RealmResults (see Realm): the rows that a query found.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> rows;

    /**
     * A fixed list here, whereas Realm's results update live.
     */
    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
