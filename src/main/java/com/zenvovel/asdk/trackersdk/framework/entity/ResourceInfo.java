package com.zenvovel.asdk.trackersdk.framework.entity;

/**
 * One resource in a resource_change event's costs or gains list.
 */
public class ResourceInfo {
    private String id;//资源id
    private Long num;//数量
    private Integer level;//等级

    public String getId() {
        return id;
    }

    public Long getNum() {
        return num;
    }

    public Integer getLevel() {
        return level;
    }
}
