package com.zenvovel.asdk.plugins.core.api;

import org.json.JSONArray;

/**
 * A manager that loads its plugins from one config array and forwards the lifecycle to them.
 */
public interface IPluginManager extends IPlugin {
    void setParams(JSONArray array);
}
