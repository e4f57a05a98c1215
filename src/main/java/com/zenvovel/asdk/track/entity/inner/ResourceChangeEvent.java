/*
 * A resource change event, sent as game_resource_change with the role fields plus the costs, gains
 * and operation codes.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.entity.game.Resource;
import com.zenvovel.asdk.track.entity.game.ResourceChange;

import java.util.List;

/**
 * Resource change event.
 */
public class ResourceChangeEvent extends RoleEvent {
    private List<Resource> costs;//消耗
    private List<Resource> gains;//获得
    private Integer op_type;//操作类型
    private Integer op_defined;//自定义操作

    public ResourceChangeEvent() {
        super("game_resource_change", "game_resource_change");
    }

    /**
     * The lists are shared by reference with the ResourceChange, and null values overwrite earlier
     * ones.
     */
    public void mergeChange(ResourceChange resourceChange) {
        costs = resourceChange.getCosts();
        gains = resourceChange.getGains();
        op_type = resourceChange.getOpType();
        op_defined = resourceChange.getOpDefined();
    }
}
