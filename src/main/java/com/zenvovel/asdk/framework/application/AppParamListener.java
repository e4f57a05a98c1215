/*
 * Contract for a provider that returns app parameters as a map from string keys to values.
 */
package com.zenvovel.asdk.framework.application;

import java.util.Map;

public interface AppParamListener {
    Map<String,Object> getAppParam();
}
