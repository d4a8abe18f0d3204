/*
 * RxJava mapping step with two jobs chosen by kind. Kind 0 takes the alarm list read through the
 * AlarmDao in source and seeds a default alarm the first time that list is empty. Any other kind
 * takes a PayOrder, marks it pending, runs payV2 on the PayTask in source and emits the order
 * wrapped in a Result.
 */
package app.clock.presenter;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.entity.PayOrder;

import java.util.List;
import java.util.Objects;

import app.dao.AlarmDao;
import com.annimon.stream.Stream;
import app.payment.OrderVerifier;
import app.reactive.Result;
import io.reactivex.functions.Function;

public final class AlarmListLoader implements Function {
    public final int kind;
    public final Object source;

    public AlarmListLoader(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                AlarmDao dao = (AlarmDao) source;
                List list = (List) obj;
                // 首次加载且列表为空时插入一条默认闹钟
                if (list.size() == 0) {
                    SPUtils preferences = SPUtils.getInstance("com.briroria.welverex");
                    // The isAlarmInit flag limits seeding to once, so a later empty list is
                    // returned unchanged.
                    if (!preferences.getBoolean("isAlarmInit", false)) {
                        Alarm alarm = Alarm.builder().isEnable(false).isRemindMeLater(true).ringTong("a0")
                                .tag("中途休息").minute(0).hour(7).build();
                        // insert returns the new row id, narrowed to int, so the emitted alarm
                        // carries its stored id.
                        alarm.setId((int) dao.insert(alarm));
                        preferences.put("isAlarmInit", true);
                        list = Stream.of(new Alarm[]{alarm}).toList();
                    }
                }
                return list;
            }
            default: {
                PayTask payTask = (PayTask) source;
                PayOrder order = (PayOrder) obj;
                Objects.toString(order);
                // Pay state is reset and the order saved as pending before payV2 starts, so both
                // are in place whatever the payment call then does.
                BaseApplication.isPayFinished = false;
                OrderVerifier.Holder.INSTANCE.savePendingOrder(order);
                Objects.toString(payTask.payV2(order.getAliPayOrderInfo(), true));
                return new Result<>(order);
            }
        }
    }
}
