/*
 * Sends usage events to the report API without waiting for a result. Most methods put event
 * details into a LinkedHashMap and serialize it with Gson into a text/plain RequestBody. Each
 * method also creates a part holding the event name and, when a user is logged in, a part holding
 * the user id. It then calls submitReport with (null, details, null, eventName, userId),
 * subscribes on the IO scheduler and routes success and error to shared consumers. Any Exception
 * thrown while building or subscribing is caught and dropped, so it does not reach the caller.
 */
package app.core;

import com.blankj.utilcode.util.GsonUtils;
import com.briroria.welverex.entity.Skin;

import network.ApiClients;
import app.clock.UserSession;
import app.dispatch.ActionConsumer;
import app.dispatch.AdDownloadConfirms;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.LinkedHashMap;
import java.util.Map;

public class Analytics {

    /**
     * A null skin sends nothing. isUsePhoto is true only when the background image path contains
     * "/CustomBg/", so ".../CustomBg/a.jpg" gives true and a null or other path gives false.
     */
    public static void reportSkinUse(Skin skin) {
        if (skin == null) return;
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("skinName", skin.getName());
            params.put("isVip", UserSession.isPremiumUser());
            params.put("fontColor", skin.getFontColor());
            params.put("backgroundColor", skin.getBackgroundColor());
            String backgroundImage = skin.getBackgroundImage();
            if (backgroundImage != null && backgroundImage.contains("/CustomBg/")) {
                params.put("isUsePhoto", true);
            } else {
                params.put("isUsePhoto", false);
            }
            // Gson writes the map in insertion order, for example
            // {"skinName":…,"isVip":false,"fontColor":…,"backgroundColor":…,"isUsePhoto":false}.
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), GsonUtils.toJson(params));
            params.toString();
            RequestBody body2 = null;
            // The user id part stays null for logged-out users, and submitReport receives null in
            // that position.
            if (UserSession.getLoginUser() != null) {
                Long userId = UserSession.getLoginUser().getId();
                body2 = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
            }
            RequestBody body3 = RequestBody.create(MediaType.parse("text/plain"), "Use_Custom_Skin");
            // This returns as soon as the request is subscribed. The upload runs on an IO thread,
            // and its result goes only to the shared success and error consumers.
            ApiClients.getReportApi().submitReport(null, body, null, body3, body2)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(AdDownloadConfirms.SKIN_USE_REPORTED, ActionConsumer.SKIN_USE_ERROR);
        } catch (Exception ignored) {
        }
    }


    /**
     * The white-noise name is sent under "musicVideoName" and ringType as a JSON number under
     * "type". The event name "use_white_noise" is spelled in lower case, unlike the other event
     * names here.
     */
    public static void reportWhiteNoiseUse(String ringName, int ringType) {
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("isVip", UserSession.isPremiumUser());
            params.put("musicVideoName", ringName);
            params.put("type", ringType);
            GsonUtils.toJson(params);
            RequestBody t = RequestBody.create(MediaType.parse("text/plain"), GsonUtils.toJson(params));
            RequestBody t2 = null;
            if (UserSession.getLoginUser() != null) {
                Long userId = UserSession.getLoginUser().getId();
                t2 = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
            }
            RequestBody t3 = RequestBody.create(MediaType.parse("text/plain"), "use_white_noise");
            ApiClients.getReportApi().submitReport(null, t, null, t3, t2)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(AdDownloadConfirms.WHITE_NOISE_REPORTED, ActionConsumer.WHITE_NOISE_ERROR);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends only the event-name and user-id parts; both details positions are null, so the event
     * string alone identifies what happened.
     */
    public static void reportTextEvent(String event) {
        try {
            RequestBody body = null;
            if (UserSession.getLoginUser() != null) {
                Long userId = UserSession.getLoginUser().getId();
                body = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
            }
            RequestBody body2 = RequestBody.create(MediaType.parse("text/plain"), event);
            ApiClients.getReportApi().submitReport(null, null, null, body2, body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(AdDownloadConfirms.TEXT_EVENT_REPORTED, ActionConsumer.TEXT_EVENT_ERROR);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike the other reports, the details carry no "isVip" flag, only the three values passed
     * in: thirdType, openId and detail.
     */
    public static void reportUnionIdFailure(String thirdType, String openId, String detail) {
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("thirdType", thirdType);
            params.put("openId", openId);
            params.put("detail", detail);
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), GsonUtils.toJson(params));
            RequestBody eventName = RequestBody.create(MediaType.parse("text/plain"), "UnionId_Fail");
            RequestBody uid = null;
            if (UserSession.getLoginUser() != null) {
                Long userId = UserSession.getLoginUser().getId();
                uid = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
            }
            // The parts are built in a different order here, but the argument positions match the
            // other calls: details second, event name fourth, user id fifth.
            ApiClients.getReportApi().submitReport(null, body, null, eventName, uid)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(AdDownloadConfirms.UNION_ID_FAIL_REPORTED, ActionConsumer.UNION_ID_FAIL_ERROR);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the VIP flag, the function name and the boolean state as a JSON boolean under "state",
     * with the event name "Click_Setting_Function".
     */
    public static void reportFunctionClick(String functionName, boolean state) {
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("isVip", UserSession.isPremiumUser());
            params.put("functionName", functionName);
            params.put("state", state);
            GsonUtils.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), GsonUtils.toJson(params));
            RequestBody body2 = null;
            if (UserSession.getLoginUser() != null) {
                Long userId = UserSession.getLoginUser().getId();
                body2 = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
            }
            RequestBody body3 = RequestBody.create(MediaType.parse("text/plain"), "Click_Setting_Function");
            ApiClients.getReportApi().submitReport(null, body, null, body3, body2)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(AdDownloadConfirms.FUNCTION_CLICK_REPORTED, ActionConsumer.FUNCTION_CLICK_ERROR);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends only the VIP flag and ring name as details, under the event name "Use_Ring".
     */
    public static void reportRingUse(String ringName) {
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("isVip", UserSession.isPremiumUser());
            params.put("ringName", ringName);
            GsonUtils.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), GsonUtils.toJson(params));
            RequestBody body2 = null;
            if (UserSession.getLoginUser() != null) {
                Long userId = UserSession.getLoginUser().getId();
                body2 = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
            }
            RequestBody body3 = RequestBody.create(MediaType.parse("text/plain"), "Use_Ring");
            ApiClients.getReportApi().submitReport(null, body, null, body3, body2)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(AdDownloadConfirms.RING_USE_REPORTED, ActionConsumer.RING_USE_ERROR);
        } catch (Exception ignored) {
        }
    }
}
