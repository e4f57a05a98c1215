package com.zenvovel.asdk.plugins.core.api;

import org.json.JSONObject;

/**
 * One plugin loaded by className: the lifecycle plus its own config entry.
 */
public interface ISdkPlugin extends IPlugin {
    /**
     * Receives the whole config entry, "className" included, right after construction.
     */
    void setParam(JSONObject param);
}
