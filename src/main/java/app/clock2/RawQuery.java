package app.clock2;

import android.text.TextUtils;

import app.view.ViewFinder;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * One class used in several ways, depending on constructor and type. It can hold a query and its
 * bind values, an event subject with a map of subscription groups, or an envelope and body.
 */
public class RawQuery implements l0.d_2 {
    public volatile static RawQuery instance;

    /**
     * Lazy double-checked singleton. The volatile field keeps other threads from seeing a partly
     * built instance. The singleton uses type 0, so its args holds the event subject.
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

    /**
     * Query form with no bind values, type 1.
     */
    public RawQuery(String sql) {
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
                args = new j8.a_2<>().b();
                break;
        }
    }

    public RawQuery(String sql, Object args, int type) {
        this.type = type;
        this.sql = sql;
        this.args = args;
    }

    @Override
    public String G() {
        return (String) sql;
    }

    @Override
    public void P(l0.c_2 binder) {
        Object[] args = (Object[]) this.args;
        if (args != null) {
            for (int i = 0, total = args.length; i < total; i++) {
                int j = i + 1;
                Object val = args[i];
                if (val == null) {
                    ((i0.r_2) binder).E(j);
                } else if (val instanceof byte[]) {
                    byte[] byteArray = (byte[]) val;
                    ((i0.r_2) binder).G(j, byteArray);
                } else if (val instanceof Float) {
                    double doubleVal = ((Float) val).floatValue();
                    ((i0.r_2) binder).P(j, doubleVal);
                } else if (val instanceof Double) {
                    double doubleVal = (Double) val;
                    ((i0.r_2) binder).P(j, doubleVal);
                } else if (val instanceof Long) {
                    long longVal = (Long) val;
                    ((i0.r_2) binder).r(j, longVal);
                } else if (val instanceof Integer) {
                    long longVal = ((Integer) val).intValue();
                    ((i0.r_2) binder).r(j, longVal);
                } else if (val instanceof Short) {
                    long longVal = ((Short) val).shortValue();
                    ((i0.r_2) binder).r(j, longVal);
                } else if (val instanceof Byte) {
                    long longVal = ((Byte) val).byteValue();
                    ((i0.r_2) binder).r(j, longVal);
                } else if (val instanceof String) {
                    String str = (String) val;
                    ((i0.r_2) binder).c(j, str);
                } else if (val instanceof Boolean) {
                    long boolVal = ((Boolean) val) ? 1L : 0L;
                    ((i0.r_2) binder).r(j, boolVal);
                } else {
                    throw new IllegalArgumentException("Cannot bind " + val + " at index " + j
                            + " Supported types: null, byte[], float, double, long, int, short, byte,"
                            + " string");
                }
            }
        }
    }

    /**
     * Groups are keyed by the owner's class name. Two instances of one class therefore share a
     * group, and removing either disposes both.
     */
    public void addDisposable(Object obj, n7.b_2 subscription) {
        if (sql == null) {
            sql = new HashMap<>();
        }
        String key = obj.getClass().getName();
        if (((HashMap) sql).get(key) != null) {
            ((n7.a_2) (((HashMap) sql).get(key))).c(subscription);
        } else {
            n7.a_2 compositeSubscription = new n7.a_2();
            compositeSubscription.c(subscription);
            ((HashMap) sql).put(key, compositeSubscription);
        }
    }

    /**
     * Returns null when args is null or empty, or when parsing fails. Parse errors go to
     * ViewFinder.handleError instead of being thrown.
     */
    public JSONObject parseJson() {
        JSONObject jsonObj = null;
        String json = (String) args;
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
    public n7.b_2 observeAs(Class cls, p7.f_2 onNext, p7.f_2 onError) {
        // Args must hold the subject set by the int constructor; any other value fails this cast.
        // Only events of type cls pass the filter, and they are cast to it.
        l7.f_2 flowable = ((j8.c_2) args).toFlowable(l7.a_2.BUFFER);
        Objects.requireNonNull(flowable);
        Objects.requireNonNull(cls, "clazz is null");
        r7.a_2.m_2 typeFilter = new r7.a_2.m_2<>(cls);
        v7.b_2 filtered = new v7.b_2<>(flowable, typeFilter);
        r7.a_2.l_2 typeCast = new r7.a_2.l_2<>(cls);
        v7.e_2 cast = new v7.e_2<>(filtered, typeCast);
        l7.t_2 ioScheduler = i8.a_2.c;
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        v7.n_2 subscribedOn = new v7.n_2<>(cast, ioScheduler, true);
        l7.t_2 mainScheduler = m7.a_2.a();
        int bufferSize = l7.f_2.a;
        r7.b_2.b(bufferSize, "bufferSize");
        l7.f_2 observedOn = new v7.f_2<>(subscribedOn, mainScheduler, false, bufferSize);
        p7.a_2 onComplete = r7.a_2.c;
        v7.d_2 onSubscribe = v7.d_2.INSTANCE;
        Objects.requireNonNull(onNext, "onNext is null");
        c8.c_2 subscriber = new c8.c_2<>(onNext, onError, onComplete, onSubscribe);
        observedOn.b(subscriber);
        // The returned subscriber is what the caller disposes to stop delivery.
        return subscriber;
    }

    /**
     * Disposes the owner class's group and removes its key. A key mapped to null is only removed.
     */
    public void removeDisposable(Object obj) {
        n7.a_2 compositeSubscription;
        if (sql == null) {
            return;
        }
        String key = obj.getClass().getName();
        if (!((HashMap) sql).containsKey(key)) {
            return;
        }
        if (((HashMap) sql).get(key) != null) {
            compositeSubscription = (n7.a_2) (((HashMap) sql).get(key));
            compositeSubscription.dispose();
        }
        ((HashMap) sql).remove(key);
    }

    @Override
    public String toString() {
        String str;
        switch (type) {
            case 3:
                str = String.format("<Letter envelop=%s body=%s>", (String) sql, (String) args);
                break;
            default:
                str = super.toString();
                break;
        }
        return str;
    }
}
