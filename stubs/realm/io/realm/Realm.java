// Stands in for Realm Java's io.realm.Realm: one database held in memory for the life of the process.
// Rows are kept per model class in insertion order and shared by every instance, as one Realm file
// is. Stored objects are the ones given to insertOrUpdate. Asynchronous transactions run at once on
// the calling thread, then call their success callback.
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
    static final Map<Class<?>, List<RealmObject>> ROWS = new HashMap<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static int globalInstanceCount;
    private static final ThreadLocal<Integer> LOCAL_INSTANCE_COUNT = ThreadLocal.withInitial(() -> 0);

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    private Realm() {
        synchronized (ROWS) {
            globalInstanceCount++;
        }
        LOCAL_INSTANCE_COUNT.set(LOCAL_INSTANCE_COUNT.get() + 1);
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (applicationContext == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and Realm.setDefaultConfiguration first");
        }
        return new Realm();
    }

    /** Nothing in memory needs compacting; like a file, it can't be compacted while an instance is open. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        synchronized (ROWS) {
            return globalInstanceCount == 0;
        }
    }

    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        synchronized (ROWS) {
            return globalInstanceCount;
        }
    }

    public static int getLocalInstanceCount(RealmConfiguration configuration) {
        return LOCAL_INSTANCE_COUNT.get();
    }

    @Override
    public void close() {
        synchronized (ROWS) {
            globalInstanceCount--;
        }
        LOCAL_INSTANCE_COUNT.set(LOCAL_INSTANCE_COUNT.get() - 1);
    }

    /** All of the transaction's writes stay, or, if it throws, none do. */
    public void executeTransaction(Transaction transaction) {
        synchronized (ROWS) {
            Map<Class<?>, List<RealmObject>> before = new HashMap<>();
            ROWS.forEach((clazz, rows) -> before.put(clazz, new ArrayList<>(rows)));
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                ROWS.clear();
                ROWS.putAll(before);
                throw e;
            }
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransaction(transaction);
        onSuccess.onSuccess();
    }

    /** Replaces the row whose @PrimaryKey field holds the same value, else adds the object. */
    public void insertOrUpdate(RealmObject object) {
        synchronized (ROWS) {
            List<RealmObject> rows = ROWS.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            Field key = primaryKey(object.getClass());
            for (int i = 0; key != null && i < rows.size(); i++) {
                if (Objects.equals(fieldValue(rows.get(i), key.getName()), fieldValue(object, key.getName()))) {
                    rows.set(i, object);
                    return;
                }
            }
            rows.add(object);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (ROWS) {
            ROWS.remove(clazz);
        }
    }

    public void deleteAll() {
        synchronized (ROWS) {
            ROWS.clear();
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) return field;
            }
        }
        return null;
    }

    static Object fieldValue(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + row.getClass().getName());
    }
}
