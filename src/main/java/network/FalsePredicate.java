/*
 * Predicate that always returns false. Passed to removeIf, it leaves the interceptor list
 * unchanged. The cast throws for anything that is not an Interceptor.
 */
package network;

import java.util.function.Predicate;

import okhttp3.Interceptor;

public final class FalsePredicate implements Predicate {
    public static final FalsePredicate INSTANCE = new FalsePredicate();

    @Override
    public final boolean test(Object obj) {
        Interceptor interceptor = (Interceptor) obj;
        return false;
    }
}
