package com.zenvovel.asdk.track.entity.game;

/**
 * One resource as sent: id, number and level.
 */
public class Resource {
    private String id;//资源id
    private Long num;//数量
    private Integer level;//等级

    public Resource(String id, Long num, Integer level) {
        this.id = id;
        this.num = num;
        this.level = level;
    }
}
