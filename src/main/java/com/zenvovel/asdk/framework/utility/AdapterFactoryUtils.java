/*
 * Loads the adapter factory class by its fully qualified name and calls its no-argument
 * constructor. It returns null instead of throwing when the class is absent, cannot be
 * instantiated or is not an IAdapterFactory.
 */
package com.zenvovel.asdk.framework.utility;

import android.util.Log;

import com.zenvovel.asdk.framework.api.adpter.IAdapterFactory;

public class AdapterFactoryUtils {

    public static IAdapterFactory newInstance(){
        IAdapterFactory result = null;
        try {
            Class<?> clazz = Class.forName("com.zenvovel.asdk.sdk.AdapterFactory");
            result = (IAdapterFactory) clazz.newInstance();
        } catch (Exception e) {
            Log.e("AdapterFactoryUtils",e.toString());
            result = null;
        }
        return result;
    }
}
