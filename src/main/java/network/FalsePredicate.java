package network;

import java.util.function.Predicate;

import p8.t_2;

public final class FalsePredicate implements Predicate {
    public static final FalsePredicate INSTANCE = new FalsePredicate();

    @Override
    public final boolean test(Object obj) {
        t_2 interceptor = (t_2) obj;
        return false;
    }
}
