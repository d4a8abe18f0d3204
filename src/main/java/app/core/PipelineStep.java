/*
 * Implements one RxJava Function whose behavior is picked by the int given at construction; the
 * three static instances cover the three behaviors. Step 0 stores the incoming Boolean in
 * TimedBooleanCache with the current time and passes it on unchanged. Step 1 keeps the list
 * elements accepted by ALARM_FILTER, sorts them with BY_TIME and returns the first as an Optional.
 * Any other step value treats the input as a LoginUser, attaches a saved pay order id, and returns
 * the result of the login call.
 */
package app.core;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.PayOrder;
import com.briroria.welverex.view.wxapi.WXEntryActivity;

import network.ApiClients;
import app.clock.presenter.AlarmTimeComparator;
import app.dispatch.ActionConsumer;
import json.GsonHolder;

import com.annimon.stream.Optional;
import com.annimon.stream.operator.ObjFilter;
import com.annimon.stream.operator.ObjSorted;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PipelineStep implements io.reactivex.functions.Function {

    /**
     * Runs step 1, the filter, sort and take-first branch.
     */
    public static final PipelineStep loadMatchingPlatform = new PipelineStep(1);
    public static final PipelineStep cacheVipStatus = new PipelineStep(0);
    /**
     * Step 2 reaches the default branch, as would any value other than 0 or 1.
     */
    public static final PipelineStep submitUser = new PipelineStep(2);
    public final int step;

    public PipelineStep(int step) {
        this.step = step;
    }

    @Override
    public final Object apply(Object o) {
        switch (step) {
            case 0: {
                Boolean result = (Boolean) o;
                TimedBooleanCache.cachedResult = new TimedBooleanCache.CacheEntry(result, System.currentTimeMillis());
                return result;
            }
            case 1: {
                List alarms = (List) o;
                // A null list throws NullPointerException here instead of producing an empty
                // Optional.
                Objects.requireNonNull(alarms);
                java.util.Iterator source = alarms.iterator();
                ObjFilter filtered = new ObjFilter<>(source, ActionConsumer.ALARM_FILTER);
                // The list is filtered with ALARM_FILTER before sorting. Only the first element is
                // taken, and an empty Optional is returned when nothing passes the filter.
                ObjSorted sorted = new ObjSorted<>(filtered, AlarmTimeComparator.BY_TIME);
                Optional first;
                if (sorted.hasNext()) {
                    Object alarm = sorted.next();
                    first = Optional.of(alarm);
                } else {
                    first = Optional.empty();
                }
                return first;
            }
            default: {
                LoginUser param = (LoginUser) o;
                int wxState = WXEntryActivity.state;
                SPUtils spUtils = SPUtils.getInstance("com.briroria.welverex");
                String tokenJson = spUtils.getString("KEY_PAY_ORDER");
                // This runs only when a PayOrder is saved under "KEY_PAY_ORDER". The user's order
                // ids are then set to a one-element list, so order id 42 gives [42].
                if (!TextUtils.isEmpty(tokenJson)) {
                    com.google.gson.Gson gsonHolder = GsonHolder.getInstance();
                    PayOrder newToken = gsonHolder.fromJson(tokenJson, PayOrder.class);
                    ArrayList<Long> orderIds = new ArrayList<>();
                    orderIds.add(newToken.getOrderId());
                    param.setOrderIds(orderIds);
                }
                return ApiClients.getClockUserApi().login(param);
            }
        }
    }

}
