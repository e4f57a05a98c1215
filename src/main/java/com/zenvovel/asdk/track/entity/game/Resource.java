package com.zenvovel.asdk.track.entity.game;

/**
 * 一项资源（上报字段名即 JSON key）/ One resource as sent: id, number and level.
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
