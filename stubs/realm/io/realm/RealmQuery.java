// Stands in for Realm Java's io.realm.RealmQuery: conditions on a model's fields, read by reflection,
// and the first stored row that meets them all.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Keeps each condition as a predicate, and findFirst returns the first stored row in insertion
 * order that passes them all. That row is the very stored instance, not a managed object as in
 * Realm.
 */
public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        conditions.add(row -> Objects.equals(Realm.fieldValue(row, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        if (casing == Case.SENSITIVE) return equalTo(fieldName, value);
        conditions.add(row -> {
            Object stored = Realm.fieldValue(row, fieldName);
            return stored == null ? value == null : ((String) stored).equalsIgnoreCase(value);
        });
        return this;
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        conditions.add(row -> Arrays.asList(values).contains(Realm.fieldValue(row, fieldName)));
        return this;
    }

    public E findFirst() {
        synchronized (Realm.ROWS) {
            for (RealmObject row : Realm.ROWS.getOrDefault(clazz, new ArrayList<>())) {
                if (conditions.stream().allMatch(c -> c.test(row))) return clazz.cast(row);
            }
            return null;
        }
    }
}
