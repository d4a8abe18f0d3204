/*
 * Holds one logged-in user's identity, profile, membership and login credential data, with
 * Lombok's @Data generating the accessors and setters. Lombok skips equals, hashCode and toString
 * because they are written by hand here. convertFromWeixin builds an instance from a JSON profile
 * object. equals and hashCode cover every field, so two instances are equal only when credentials
 * and session flags match too. toString covers every field except the four credentials.
 */
package com.briroria.welverex.entity;

import java.util.List;

import lombok.Data;

import org.json.JSONException;
import org.json.JSONObject;

//登录用户数据
@Data
public class LoginUser  {
    /**
     * Starts at 2 rather than null, so a fresh instance, including one from convertFromWeixin,
     * carries 2 into equals, hashCode and toString.
     */
    private Integer authProtocol = 2;//授权协议
    private Boolean sessionVerified;  // session是否已验证
    private Long id;                //用户id

    private String thirdType;       //用户类型
    private String thirdIdPrimary;          // 第三方唯一用户id
    private String thirdIdSecondary;        // 微信授权时为unionid
    //用户资料
    private String nickname;            //昵称
    private Integer sex;                   //性别
    private String province;            //省份
    private String city;                //城市
    private String country;             //国家
    private String headImage;//用户头像
    private Byte isVip;                       //是否是会员
    private List<Long> orderIds;
    private String vipEndTime;
    private String startEndTime;
    /**
     * A primitive, so it is never null; for a boolean field named this way Lombok generates
     * isFreeTrialUsed() as the getter and setFreeTrialUsed() as the setter.
     */
    private boolean isFreeTrialUsed = false;//默认是没有使用的
    //以下是权限登录需要的凭证
    private String code;
    private String accessToken;
    private String authCode;
    private String sessionId;
    /**
     * Starts as false rather than null, unlike sessionVerified, which stays null until it is set.
     */
    private Boolean refreshSession = false;


    /**
     * Always sets thirdType to "weixin", and copies each other key only when the object has it, so
     * absent keys leave their fields null. id, isVip and the credential fields are never set here.
     * For example, {"openid":"o1","sex":1} gives thirdIdPrimary "o1" and sex 1, with every other
     * profile field null. Reading a present key whose value can't be taken as the requested type
     * throws JSONException out of this method.
     */
    public static LoginUser convertFromWeixin(JSONObject json) throws JSONException {
        LoginUser result = new LoginUser();
        result.setThirdType("weixin");
        if(json.has("openid")){
            result.setThirdIdPrimary(json.getString("openid"));
        }
        if(json.has("unionid")){
            result.setThirdIdSecondary(json.getString("unionid"));
        }
        if(json.has("nickname")){
            result.setNickname(json.getString("nickname"));
        }
        // getInt throws JSONException when "sex" is present but can't be read as a number, so the
        // partly filled result is lost.
        if(json.has("sex")){
            result.setSex((json.getInt("sex")));
        }

        if(json.has("province")){
            result.setProvince(json.getString("province"));
        }
        if(json.has("city")){
            result.setCity(json.getString("city"));
        }
        if(json.has("country")){
            result.setCountry(json.getString("country"));
        }
        // The JSON key is "headimgurl", but the value is stored in headImage.
        if(json.has("headimgurl")){
            result.setHeadImage(json.getString("headimgurl"));
        }

        return result;
    }

    /**
     * Lets a subclass that overrides this refuse equality with a plain LoginUser, keeping equals
     * symmetric across the hierarchy.
     */
    public boolean canEqual(Object other) {
        return other instanceof LoginUser;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoginUser)) {
            return false;
        }
        LoginUser other = (LoginUser) o;
        // Asks the other object, not this one, so a subclass on either side can veto the
        // comparison.
        if (!other.canEqual(this)) {
            return false;
        }
        // The primitive field is compared directly; every object field below uses the same
        // null-safe pattern. Two nulls are equal, one null against a value is unequal, and
        // otherwise the field's own equals decides.
        if (isFreeTrialUsed() != other.isFreeTrialUsed()) {
            return false;
        }
        if (getAuthProtocol() == null ? other.getAuthProtocol() != null : !getAuthProtocol().equals(other.getAuthProtocol())) {
            return false;
        }
        if (getSessionVerified() == null ? other.getSessionVerified() != null : !getSessionVerified().equals(other.getSessionVerified())) {
            return false;
        }
        if (getId() == null ? other.getId() != null : !getId().equals(other.getId())) {
            return false;
        }
        if (getSex() == null ? other.getSex() != null : !getSex().equals(other.getSex())) {
            return false;
        }
        if (getIsVip() == null ? other.getIsVip() != null : !getIsVip().equals(other.getIsVip())) {
            return false;
        }
        if (getRefreshSession() == null ? other.getRefreshSession() != null : !getRefreshSession().equals(other.getRefreshSession())) {
            return false;
        }
        if (getCode() == null ? other.getCode() != null : !getCode().equals(other.getCode())) {
            return false;
        }
        if (getAccessToken() == null ? other.getAccessToken() != null : !getAccessToken().equals(other.getAccessToken())) {
            return false;
        }
        if (getThirdType() == null ? other.getThirdType() != null : !getThirdType().equals(other.getThirdType())) {
            return false;
        }
        if (getThirdIdPrimary() == null ? other.getThirdIdPrimary() != null : !getThirdIdPrimary().equals(other.getThirdIdPrimary())) {
            return false;
        }
        if (getThirdIdSecondary() == null ? other.getThirdIdSecondary() != null : !getThirdIdSecondary().equals(other.getThirdIdSecondary())) {
            return false;
        }
        if (getNickname() == null ? other.getNickname() != null : !getNickname().equals(other.getNickname())) {
            return false;
        }
        if (getProvince() == null ? other.getProvince() != null : !getProvince().equals(other.getProvince())) {
            return false;
        }
        if (getCity() == null ? other.getCity() != null : !getCity().equals(other.getCity())) {
            return false;
        }
        if (getCountry() == null ? other.getCountry() != null : !getCountry().equals(other.getCountry())) {
            return false;
        }
        if (getHeadImage() == null ? other.getHeadImage() != null : !getHeadImage().equals(other.getHeadImage())) {
            return false;
        }
        // List.equals requires the same Long values in the same order, so [1, 2] and [2, 1] are
        // unequal.
        if (getOrderIds() == null ? other.getOrderIds() != null : !getOrderIds().equals(other.getOrderIds())) {
            return false;
        }
        if (getVipEndTime() == null ? other.getVipEndTime() != null : !getVipEndTime().equals(other.getVipEndTime())) {
            return false;
        }
        if (getStartEndTime() == null ? other.getStartEndTime() != null : !getStartEndTime().equals(other.getStartEndTime())) {
            return false;
        }
        if (getAuthCode() == null ? other.getAuthCode() != null : !getAuthCode().equals(other.getAuthCode())) {
            return false;
        }
        if (getSessionId() == null ? other.getSessionId() != null : !getSessionId().equals(other.getSessionId())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 59 and adds that field's hash, using 43
        // for null and 79 or 97 for the boolean. With no free trial used and the default
        // authProtocol of 2, the first two steps give 1*59+97 = 156, then 156*59+2 = 9206.
        // Overflow wraps silently. It uses the same fields as equals, so equal objects hash
        // equally.
        final int prime = 59;
        int result = 1;
        result = result * prime + (isFreeTrialUsed() ? 79 : 97);
        result = result * prime + (getAuthProtocol() == null ? 43 : getAuthProtocol().hashCode());
        result = result * prime + (getSessionVerified() == null ? 43 : getSessionVerified().hashCode());
        result = result * prime + (getId() == null ? 43 : getId().hashCode());
        result = result * prime + (getSex() == null ? 43 : getSex().hashCode());
        result = result * prime + (getIsVip() == null ? 43 : getIsVip().hashCode());
        result = result * prime + (getRefreshSession() == null ? 43 : getRefreshSession().hashCode());
        result = result * prime + (getCode() == null ? 43 : getCode().hashCode());
        result = result * prime + (getAccessToken() == null ? 43 : getAccessToken().hashCode());
        result = result * prime + (getThirdType() == null ? 43 : getThirdType().hashCode());
        result = result * prime + (getThirdIdPrimary() == null ? 43 : getThirdIdPrimary().hashCode());
        result = result * prime + (getThirdIdSecondary() == null ? 43 : getThirdIdSecondary().hashCode());
        result = result * prime + (getNickname() == null ? 43 : getNickname().hashCode());
        result = result * prime + (getProvince() == null ? 43 : getProvince().hashCode());
        result = result * prime + (getCity() == null ? 43 : getCity().hashCode());
        result = result * prime + (getCountry() == null ? 43 : getCountry().hashCode());
        result = result * prime + (getHeadImage() == null ? 43 : getHeadImage().hashCode());
        result = result * prime + (getOrderIds() == null ? 43 : getOrderIds().hashCode());
        result = result * prime + (getVipEndTime() == null ? 43 : getVipEndTime().hashCode());
        result = result * prime + (getStartEndTime() == null ? 43 : getStartEndTime().hashCode());
        result = result * prime + (getAuthCode() == null ? 43 : getAuthCode().hashCode());
        result = result * prime + (getSessionId() == null ? 43 : getSessionId().hashCode());
        return result;
    }

    // 不输出登录凭证（code、accessToken、authCode、sessionId）
    @Override
    public String toString() {
        // String concatenation prints null fields as "null", and orderIds prints as the list's own
        // string form.
        return "LoginUser(authProtocol=" + getAuthProtocol()
                + ", sessionVerified=" + getSessionVerified()
                + ", id=" + getId()
                + ", thirdType=" + getThirdType()
                + ", thirdIdPrimary=" + getThirdIdPrimary()
                + ", thirdIdSecondary=" + getThirdIdSecondary()
                + ", nickname=" + getNickname()
                + ", sex=" + getSex()
                + ", province=" + getProvince()
                + ", city=" + getCity()
                + ", country=" + getCountry()
                + ", headImage=" + getHeadImage()
                + ", isVip=" + getIsVip()
                + ", orderIds=" + getOrderIds()
                + ", vipEndTime=" + getVipEndTime()
                + ", startEndTime=" + getStartEndTime()
                + ", isFreeTrialUsed=" + isFreeTrialUsed()
                + ", refreshSession=" + getRefreshSession() + ")";
    }
}
