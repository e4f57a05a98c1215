/*
 * Looks up app resources by name at runtime, using the application context stored by init. Until
 * init receives a non-null context, getIdentifier returns -1 and getResStr returns null.
 */
package com.zenvovel.asdk.framework.utility;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * 获取资源文件
 */


public class ResUtils {
    private static Context appContext;
    private static String packageName;
    private static Resources resources;

    public static void init(Context context) {
        if (null == context) {
            return;
        }
        // The application context is kept rather than the one passed in, and the running app's
        // package name is used for every lookup.
        appContext = context.getApplicationContext();
        packageName = appContext.getPackageName();
        resources = appContext.getResources();
    }

    public static int getIdentifier(String name, String type) {
        if (null == resources) {
            return -1;
        }
        // Resources.getIdentifier returns 0 when no resource matches, which is different from the
        // -1 returned before init.
        return resources.getIdentifier(name, type, packageName);
    }


    public static String getResStr(String name, String defType) {
        if (null == resources) {
            return null;
        }
        // An unknown name yields id 0, and getString then throws Resources.NotFoundException.
        return resources.getString(getIdentifier(name, defType));
    }


    public static int[] getStyleableIntArray(String name) {
        // Styleable arrays are int[] fields of the generated R class rather than resources with
        // ids, so they are read by reflection.
        return ResUtils.getResourceIDsByName(name, "styleable", packageName);
    }

    private static int[] getResourceIDsByName(String ResName, String ResType, String PackageName) {
        int[] result = null;

        try {
            Class<?> cls = Class.forName(PackageName + ".R");
            Class<?>[] childClasses = cls.getClasses();
            Class<?> clsRStyleable = null;

            // 查找对应类型的R内部类
            for (int i = 0; i < childClasses.length; i++) {
                // Nested class names look like pkg.R$styleable. Splitting on $ gives ["pkg.R",
                // "styleable"], and the second part is compared with the wanted type.
                String[] splited = childClasses[i].getName().split("\\$");
                if (null != splited && splited.length >= 2) {
                    if (splited[1].equals(ResType)) {
                        clsRStyleable = childClasses[i];
                        break;
                    }
                }
            }
            if (clsRStyleable != null) {
                Field f = clsRStyleable.getField(ResName);
                // The field is static, so the argument to get is ignored. Any reflection failure
                // leaves the result null.
                result = (int[]) f.get(ResName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
