/*
 * Converts the tracker framework's EventData and SdkUserInfo into the track library's game
 * entities, so ZenvovelDefaultTracker can hand them to GameTracker. Each event builder first
 * copies the role through the private getRoleInfo overload. It then reads its known fields from
 * the event params by fixed key, and finally passes the whole param map through
 * getUserDefinedParams with a list of keys to leave out. The static sdkUid is shared state:
 * ZenvovelDefaultTracker sets it on SDK login and clears it on exit. Role info built in between
 * carries it, except the blank RoleInfo the private overload returns for a missing role.
 */
package com.zenvovel.asdk.trackersdk.zenvovel;

import com.zenvovel.asdk.plugins.core.util.MapWrapper;
import com.zenvovel.asdk.plugins.core.util.NumberUtil;
import com.zenvovel.asdk.track.entity.game.AchievementUnlocked;
import com.zenvovel.asdk.track.entity.game.PayInfo;
import com.zenvovel.asdk.track.entity.game.Resource;
import com.zenvovel.asdk.track.entity.game.ResourceChange;
import com.zenvovel.asdk.track.entity.game.RoleInfo;
import com.zenvovel.asdk.track.entity.game.TutorialCompleted;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.entity.sdk.SdkInfo;
import com.zenvovel.asdk.trackersdk.framework.common.AEventParamKey;
import com.zenvovel.asdk.trackersdk.framework.entity.EventData;
import com.zenvovel.asdk.trackersdk.framework.entity.ResourceInfo;
import com.zenvovel.asdk.trackersdk.framework.entity.SdkUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerInfoUtils {

    /**
     * Uid of the logged-in SDK user that is stamped onto RoleInfo objects; it is static, so one
     * value serves every event until setSdkUid replaces it or clears it with null.
     */
    private static String sdkUid;

    /**
     * Builds the RoleInfo for registration, enter-game and level-up events. Unlike the private
     * overload, it sets the uid even when the event has no role, and it passes every event param,
     * unfiltered, into the user-defined params, which are null when the params are null or empty.
     */
    public static RoleInfo getRoleInfo(EventData eventData) {
        com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo roleInfo = eventData.getRoleInfo();
        RoleInfo tempRoleInfo = new RoleInfo();
        tempRoleInfo.setUid(sdkUid);
        if (roleInfo != null) {
            tempRoleInfo.setUserId(roleInfo.getUserId());
            tempRoleInfo.setUsername(roleInfo.getUserName());
            tempRoleInfo.setRoleId(roleInfo.getRoleId());
            tempRoleInfo.setRoleName(roleInfo.getRoleName());
            tempRoleInfo.setServerId(roleInfo.getServerId());
            tempRoleInfo.setServerName(roleInfo.getServerName());
            tempRoleInfo.setRoleLevel(NumberUtil.parseIntegerObject(roleInfo.getRoleLevel()));
            tempRoleInfo.setRoleVipLevel(NumberUtil.parseIntegerObject(roleInfo.getVipLevel()));
            tempRoleInfo.setRolePower(NumberUtil.parseLongObject(roleInfo.getRolePower()));
            tempRoleInfo.setBalance1(NumberUtil.parseLongObject(roleInfo.getBalance1()));
            tempRoleInfo.setBalance2(NumberUtil.parseLongObject(roleInfo.getBalance2()));
            tempRoleInfo.setBalance3(NumberUtil.parseLongObject(roleInfo.getBalance3()));
            tempRoleInfo.setBalance4(NumberUtil.parseLongObject(roleInfo.getBalance4()));
        }
        //设置用户自定义内容
        tempRoleInfo.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), null));
        return tempRoleInfo;
    }

    /**
     * Role copy embedded in the other event entities. A null framework role yields a blank
     * RoleInfo without even the uid, and no user-defined params are attached here, because each
     * wrapping entity sets its own filtered set.
     */
    private static RoleInfo getRoleInfo(com.zenvovel.asdk.trackersdk.framework.entity.RoleInfo roleInfo) {
        RoleInfo tempRoleInfo = new RoleInfo();
        if (roleInfo == null) {
            return tempRoleInfo;
        }
        tempRoleInfo.setUid(sdkUid);
        tempRoleInfo.setUserId(roleInfo.getUserId());
        tempRoleInfo.setUsername(roleInfo.getUserName());
        tempRoleInfo.setRoleId(roleInfo.getRoleId());
        tempRoleInfo.setRoleName(roleInfo.getRoleName());
        tempRoleInfo.setServerId(roleInfo.getServerId());
        tempRoleInfo.setServerName(roleInfo.getServerName());
        tempRoleInfo.setRoleLevel(NumberUtil.parseIntegerObject(roleInfo.getRoleLevel()));
        tempRoleInfo.setRoleVipLevel(NumberUtil.parseIntegerObject(roleInfo.getVipLevel()));
        tempRoleInfo.setRolePower(NumberUtil.parseLongObject(roleInfo.getRolePower()));
        tempRoleInfo.setBalance1(NumberUtil.parseLongObject(roleInfo.getBalance1()));
        tempRoleInfo.setBalance2(NumberUtil.parseLongObject(roleInfo.getBalance2()));
        tempRoleInfo.setBalance3(NumberUtil.parseLongObject(roleInfo.getBalance3()));
        tempRoleInfo.setBalance4(NumberUtil.parseLongObject(roleInfo.getBalance4()));
        return tempRoleInfo;
    }

    /**
     * sdkUserInfo must be non-null, since its getters are called directly; only uid and username
     * are copied, and sdkUid is left untouched.
     */
    public static SdkInfo getSdkInfo(SdkUserInfo sdkUserInfo) {
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.setUid(sdkUserInfo.getUid());
        sdkInfo.setUsername(sdkUserInfo.getUserName());
        return sdkInfo;
    }

    public static TutorialCompleted getTutorialCompleted(EventData eventData) {
        TutorialCompleted tutorialCompleted = new TutorialCompleted(getRoleInfo(eventData.getRoleInfo()));
        // Known fields are read by fixed key, and the same map is then filtered by COMPLETED_LIST,
        // so whether these keys also show up in the user-defined params depends on that list's
        // contents.
        tutorialCompleted.setCompletedId(MapWrapper.getStr("completedId",eventData.getEventParams()));
        tutorialCompleted.setCompletedSubId(MapWrapper.getStr("completedSubId",eventData.getEventParams()));
        //设置用户自定义内容
        tutorialCompleted.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), AEventParamKey.COMPLETED_LIST));
        return tutorialCompleted;
    }

    public static AchievementUnlocked getAchievementUnlocked(EventData eventData) {
        AchievementUnlocked achievementUnlocked = new AchievementUnlocked(getRoleInfo(eventData.getRoleInfo()));
        achievementUnlocked.setUnlockType(MapWrapper.getStr("unlockType",eventData.getEventParams()));
        achievementUnlocked.setUnlockId(MapWrapper.getStr("unlockId",eventData.getEventParams()));
        //设置用户自定义内容
        achievementUnlocked.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), AEventParamKey.UNLOCK_LIST));

        return achievementUnlocked;
    }

    public static PayInfo getPayInfo(EventData eventData) {
        // Price, count, amount and pay channel are read with getInteger, while ids, names and
        // currency type are read with getStr; all keys here are snake_case, unlike the camelCase
        // keys of the other events.
        PayInfo payInfo = new PayInfo(getRoleInfo(eventData.getRoleInfo()));
        payInfo.setProductId(MapWrapper.getStr("product_id",eventData.getEventParams()));// 商品id
        payInfo.setProductName(MapWrapper.getStr("product_name",eventData.getEventParams()));// 商品名称
        payInfo.setProductPrice(MapWrapper.getInteger("product_price",eventData.getEventParams()));// 商品价格
        payInfo.setProductNum(MapWrapper.getInteger("product_num",eventData.getEventParams()));// 商品个数
        payInfo.setCurrencyAmount(MapWrapper.getInteger("currency_amount",eventData.getEventParams()));// 支付金额
        payInfo.setCurrencyType(MapWrapper.getStr("currency_type",eventData.getEventParams()));// 货币类型
        payInfo.setCpOrderId(MapWrapper.getStr("cp_order_id",eventData.getEventParams()));// cp 订单id
        payInfo.setSdkOrderId(MapWrapper.getStr("sdk_order_id",eventData.getEventParams()));// sdk 订单号
        payInfo.setChannelOrderId(MapWrapper.getStr("channel_order_id",eventData.getEventParams()));// 渠道订单号
        payInfo.setPayChannel(MapWrapper.getInteger("pay_channel",eventData.getEventParams()));// 支付渠道
        //设置用户自定义内容
        payInfo.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), AEventParamKey.PAY_LIST));
        return payInfo;
    }

    public static ResourceChange getItemChangeParam (EventData eventData) {
        ResourceChange resourceChange = new ResourceChange(getRoleInfo(eventData.getRoleInfo()));
        // costs and gains are each null when their key is missing, so ResourceChange can carry
        // null lists.
        resourceChange.setCosts(getResourceList("costs", eventData.getEventParams()));
        resourceChange.setGains(getResourceList("gains", eventData.getEventParams()));
        resourceChange.setOpType(MapWrapper.getInteger("opType", eventData.getEventParams()));
        resourceChange.setOpDefined(MapWrapper.getInteger("opDefined", eventData.getEventParams()));
        //设置用户自定义内容
        resourceChange.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), AEventParamKey.CHANGE_LIST));
        return resourceChange;
    }

    /**
     * Returns null when the key is absent or maps to null; otherwise it returns a new list with
     * one Resource per ResourceInfo, in order. data must be non-null, because data.get runs before
     * the try. If the value is not a List, or an element is not a ResourceInfo, the exception is
     * printed and the list is returned with only the entries added before the failure, for example
     * two of three.
     */
    private static List<Resource> getResourceList(String key,Map<String,Object> data){
        List<Resource> list = null;
        if (data.get(key) == null){
            return list;
        } else {
            list =  new ArrayList<>();
        }
        try {
            List<ResourceInfo> resourceInfoList = (List<ResourceInfo>) data.get(key);
            for (ResourceInfo resourceInfo : resourceInfoList) {
                list.add(new Resource(resourceInfo.getId(),resourceInfo.getNum(),resourceInfo.getLevel()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public static UserDefinedEvent getUserDefinedEvent(EventData eventData){
        // Type and name come straight from the event, and the role is the private overload's copy;
        // as in the public getRoleInfo, all params pass through unfiltered.
        UserDefinedEvent userDefinedEvent = new UserDefinedEvent(eventData.getEventType(),eventData.getEventName());
        userDefinedEvent.setRoleInfo(getRoleInfo(eventData.getRoleInfo()));
        userDefinedEvent.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), null));
        return userDefinedEvent;
    }

    /**
     * 获取用户自定义参数
     *
     * @param filterKeys 需要过滤的key
     */
    private static Map<String, Object> getUserDefinedParams(Map<String, Object> map, List<String> filterKeys) {

        // Null or empty input gives null rather than an empty map; otherwise the result is always
        // a new HashMap, so adding or removing its keys leaves the caller's map unchanged.
        if (map == null || map.size() <= 0) {
            return null;
        }
        Map<String, Object> data = new HashMap<>();
        // With no filter list every entry is copied; otherwise entries whose key is in filterKeys
        // are dropped. Example: {a=1, b=2, c=3} with filterKeys [b] gives {a=1, c=3}, and with
        // null filterKeys all three are kept.
        if (filterKeys == null || filterKeys.size() <= 0) {
            data.putAll(map);
        } else {
            for (Map.Entry<String, Object> stringObjectEntry : map.entrySet()) {
                if (filterKeys.contains(stringObjectEntry.getKey())) {
                    continue;
                }
                data.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
            }
        }
        return data;
    }

    public static String getSdkUid() {
        return sdkUid;
    }

    /**
     * Passing null, as onExit does, makes every RoleInfo built afterwards carry a null uid.
     */
    public static void setSdkUid(String sdkUid) {
        TrackerInfoUtils.sdkUid = sdkUid;
    }
}
