/*
 * Returns the app, splash and reward ids for a Platform; getAppId and getSplashAdId are fixed
 * lookups that return null for any platform other than TX or TT. getRewardAdId starts from the
 * same kind of fixed id, then looks for an override in the AppConfig JSON stored under
 * "APP_CONFIG" in default preferences. It takes the config's platform list and picks the first
 * entry accepted by a matcher built from the requested platform. It then reads that entry's reward
 * position and returns the position id if that id is non-null.
 */
package app.core;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.config.AppConfig;
import com.briroria.welverex.entity.config.Platform;
import com.briroria.welverex.entity.config.Position;

import app.dispatch.ActionConsumer;
import app.dispatch.CallbackDispatcher;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.operator.ObjFilter;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AdIds {

    public static String getAppId(Platform platform) {
        String appId = null;
        if (platform == Platform.TX) {
            appId = "YOUR_TX_APP_ID";
        } else if (platform == Platform.TT) {
            appId = "YOUR_TT_APP_ID";
        }
        return appId;
    }

    public static String getSplashAdId(Platform platform) {
        String splashId = null;
        if (platform == Platform.TX) {
            splashId = "YOUR_TX_SPLASH_POS_ID";
        } else if (platform == Platform.TT) {
            splashId = "YOUR_TT_SPLASH_POS_ID";
        }
        return splashId;
    }


    public static String getRewardAdId(Platform platform) {
        String defaultRewardId = null;
        if (platform == Platform.TX) {
            defaultRewardId = "YOUR_TX_REWARD_POS_ID";
        } else if (platform == Platform.TT) {
            defaultRewardId = "YOUR_TT_REWARD_POS_ID";
        }
        // The stored JSON is parsed on every call, so a newly saved config is used by the next
        // call.
        Optional platformListOpt = Optional.ofNullable((AppConfig) GsonUtils.fromJson(SPUtils.getInstance().getString("APP_CONFIG"),
                AppConfig.class)).map(ActionConsumer.AD_PLATFORMS_OF_CONFIG);
        Optional platformOpt;
        if (!platformListOpt.isPresent()) {
            platformOpt = Optional.empty();
        } else {
            List adPlatforms = (List) platformListOpt.get();
            // A null list is streamed as an empty list, so the filter finds no match and the fixed
            // id is used.
            Stream adPlatformStream = adPlatforms == null ? Stream.of(Collections.emptyList()) : Stream.of(adPlatforms);
            CallbackDispatcher platformMatcher = new CallbackDispatcher(platform, 1);
            ObjFilter matching = new ObjFilter<>(adPlatformStream.iterator(), platformMatcher);
            // 取第一个匹配当前平台的配置
            if (matching.hasNext()) {
                Object adPlatform = matching.next();
                platformOpt = Optional.of(adPlatform);
            } else {
                platformOpt = Optional.empty();
            }
            Objects.requireNonNull(platformOpt);
        }
        Optional positionOpt = platformOpt.map(ActionConsumer.REWARD_POSITION_OF_PLATFORM);
        Object rewardId = (!positionOpt.isPresent() ? Optional.empty() : Optional.ofNullable(((Position) positionOpt.get()).getId())).orElse(null);
        // Example: a config whose TT entry has a reward position with id "X" makes
        // getRewardAdId(TT) return "X". With no TT entry, no reward position or a null id, it
        // returns the fixed TT id.
        return (String) (rewardId != null ? rewardId : defaultRewardId);
    }
}
