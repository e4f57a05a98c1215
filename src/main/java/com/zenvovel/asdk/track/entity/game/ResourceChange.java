/*
 * Holds a resource change as described by the game: lists of what was spent and gained, plus an
 * operation type and a custom operation code. ResourceChangeEvent.mergeChange copies the two lists
 * by reference and copies the two codes.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.List;
import java.util.Map;

/**
 * Resource change: what was spent and gained, and how.
 */
public class ResourceChange {
    private RoleInfo roleInfo;
    /**
     * The list reference is kept, not copied, so edits to it after setting also reach the event.
     */
    private List<Resource> costs;//消耗
    private List<Resource> gains;//获得
    /**
     * Boxed, so an unset type stays null.
     */
    private Integer opType;//操作类型
    private Integer opDefined;//自定义操作
    private Map<String, Object> userDefinedParams;//用户自定义参数

    /**
     * Only the role is set; both lists start null.
     */
    public ResourceChange(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public List<Resource> getCosts() {
        return costs;
    }

    public void setCosts(List<Resource> costs) {
        this.costs = costs;
    }

    public List<Resource> getGains() {
        return gains;
    }

    public void setGains(List<Resource> gains) {
        this.gains = gains;
    }

    public Integer getOpType() {
        return opType;
    }

    public void setOpType(Integer opType) {
        this.opType = opType;
    }

    public Integer getOpDefined() {
        return opDefined;
    }

    public void setOpDefined(Integer opDefined) {
        this.opDefined = opDefined;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
