/*
 * One class whose untyped fields sql and args mean different things depending on how an instance
 * is built and used. Built from a SQL string it is a SupportSQLiteQuery: sql is the statement and
 * args an Object[] of bind values. The shared instance from getInstance (type 0) works as an event
 * bus instead: args is a serialized PublishSubject that observeAs filters by class, and sql
 * becomes a map from a subscriber's class name to a CompositeDisposable, filled by addDisposable
 * and emptied by removeDisposable. parseJson reads args as a JSON string and toString for type 3
 * prints both fields as strings; every method casts the fields, so calling one on an instance
 * holding the other kind throws ClassCastException.
 */
package app.clock2;

import android.text.TextUtils;

import app.util.ViewFinder;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RawQuery implements SupportSQLiteQuery {
    public volatile static RawQuery instance;

    /**
     * Double-checked locking on the volatile field ensures concurrent first calls create only one
     * instance.
     */
    public static RawQuery getInstance() {
        if (instance == null) {
            synchronized (RawQuery.class) {
                if (instance == null) {
                    instance = new RawQuery(0);
                }
            }
        }
        return instance;
    }

    public Object args;
    public Object sql;

    public RawQuery(String sql) {
        // Type 1 with null args, so getArgCount returns 0 and bindTo binds nothing.
        this(sql, null, 1);
    }

    public int type;

    // Every type except 2 starts with an event subject in args
    public RawQuery(int n) {
        type = n;
        switch (type) {
            case 2:
                break;
            default:
                // toSerialized makes emissions from several threads reach subscribers one at a
                // time.
                args = PublishSubject.create().toSerialized();
                break;
        }
    }

    public RawQuery(String sql, Object args, int type) {
        this.type = type;
        this.sql = sql;
        this.args = args;
    }

    @Override
    public String getSql() {
        return (String) sql;
    }

    @Override
    public int getArgCount() {
        return args == null ? 0 : ((Object[]) args).length;
    }

    @Override
    public void bindTo(SupportSQLiteProgram binder) {
        Object[] args = (Object[]) this.args;
        if (args != null) {
            for (int i = 0, total = args.length; i < total; i++) {
                // SQLite bind indexes start at 1, so args[0] binds at index 1.
                int j = i + 1;
                Object val = args[i];
                if (val == null) {
                    binder.bindNull(j);
                } else if (val instanceof byte[]) {
                    byte[] byteArray = (byte[]) val;
                    binder.bindBlob(j, byteArray);
                } else if (val instanceof Float) {
                    // Float is widened to double, and Integer, Short and Byte below are widened to
                    // long, so SQLite sees only REAL and INTEGER.
                    double doubleVal = ((Float) val).floatValue();
                    binder.bindDouble(j, doubleVal);
                } else if (val instanceof Double) {
                    double doubleVal = (Double) val;
                    binder.bindDouble(j, doubleVal);
                } else if (val instanceof Long) {
                    long longVal = (Long) val;
                    binder.bindLong(j, longVal);
                } else if (val instanceof Integer) {
                    long longVal = ((Integer) val).intValue();
                    binder.bindLong(j, longVal);
                } else if (val instanceof Short) {
                    long longVal = ((Short) val).shortValue();
                    binder.bindLong(j, longVal);
                } else if (val instanceof Byte) {
                    long longVal = ((Byte) val).byteValue();
                    binder.bindLong(j, longVal);
                } else if (val instanceof String) {
                    String str = (String) val;
                    binder.bindString(j, str);
                } else if (val instanceof Boolean) {
                    // Boolean is stored as 1 or 0, since SQLite has no boolean type.
                    long boolVal = ((Boolean) val) ? 1L : 0L;
                    binder.bindLong(j, boolVal);
                } else {
                    // Any other type, such as a Date, stops binding here; values at earlier
                    // indexes are already bound.
                    throw new IllegalArgumentException("Cannot bind " + val + " at index " + j
                            + " Supported types: null, byte[], float, double, long, int, short, byte,"
                            + " string");
                }
            }
        }
    }

    public void addDisposable(Object obj, Disposable subscription) {
        if (sql == null) {
            sql = new HashMap<>();
        }
        // The key is the runtime class name, so all objects of one class share a single
        // CompositeDisposable and removeDisposable for any of them disposes all.
        String key = obj.getClass().getName();
        if (((HashMap) sql).get(key) != null) {
            ((CompositeDisposable) (((HashMap) sql).get(key))).add(subscription);
        } else {
            CompositeDisposable compositeSubscription = new CompositeDisposable();
            compositeSubscription.add(subscription);
            ((HashMap) sql).put(key, compositeSubscription);
        }
    }

    public JSONObject parseJson() {
        JSONObject jsonObj = null;
        String json = (String) args;
        // A null or empty string gives null without parsing; malformed JSON is passed to
        // ViewFinder.handleError and null is returned.
        if (!TextUtils.isEmpty(json)) {
            try {
                jsonObj = new JSONObject(json);
            } catch (Exception e2) {
                ViewFinder.handleError(e2);
            }
        }
        return jsonObj;
    }

    // Events of the given class, subscribed on the io scheduler and delivered on the main thread
    public Disposable observeAs(Class cls, Consumer onNext, Consumer onError) {
        // BUFFER queues every event when the subscriber falls behind, and ofType below keeps only
        // instances of cls or its subclasses; the returned Disposable is not registered, so
        // callers pass it to addDisposable themselves.
        Flowable flowable = ((Subject) args).toFlowable(BackpressureStrategy.BUFFER);
        Objects.requireNonNull(flowable);
        Objects.requireNonNull(cls, "clazz is null");
        Objects.requireNonNull(onNext, "onNext is null");
        Disposable subscriber = flowable.ofType(cls)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        return subscriber;
    }

    public void removeDisposable(Object obj) {
        CompositeDisposable compositeSubscription;
        if (sql == null) {
            return;
        }
        String key = obj.getClass().getName();
        // An unknown key is a no-op; a key mapped to null is simply removed.
        if (!((HashMap) sql).containsKey(key)) {
            return;
        }
        if (((HashMap) sql).get(key) != null) {
            compositeSubscription = (CompositeDisposable) (((HashMap) sql).get(key));
            // Disposing cancels every subscription in the group; the entry is then removed, so a
            // later addDisposable for the class starts a new composite.
            compositeSubscription.dispose();
        }
        ((HashMap) sql).remove(key);
    }

    @Override
    public String toString() {
        String str;
        switch (type) {
            case 3:
                // Both fields are cast to String, so a type 3 instance must hold strings in sql
                // and args.
                str = String.format("<Letter envelop=%s body=%s>", (String) sql, (String) args);
                break;
            default:
                str = super.toString();
                break;
        }
        return str;
    }
}
