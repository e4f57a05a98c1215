/*
 * Makes event ids from a random UUID's 32 hex digits, with the hyphens removed.
 */
package com.zenvovel.asdk.track.common;

import java.util.UUID;

/**
 * 事件ID生成
 */
public class IdGenerator {

    public static String nextEventId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
