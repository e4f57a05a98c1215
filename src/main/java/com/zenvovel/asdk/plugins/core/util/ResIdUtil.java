/*
 * Looks up a resource id by name and type in the context's own package. A null context returns -1,
 * and Android returns 0 when nothing matches.
 */
package com.zenvovel.asdk.plugins.core.util;

import android.content.Context;
import android.content.res.Resources;

public class ResIdUtil {

    public static int getIdentifier(Context mContext, String name, String type){
        if(mContext == null) return -1;
        Resources resource = mContext.getResources();
        return resource.getIdentifier(name, type, mContext.getPackageName());
    }

}
