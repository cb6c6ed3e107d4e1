/*
 * Resolves resources by building their names at run time and asking Resources.getIdentifier for
 * the id. A name is a one-letter prefix plus a caller-given key, and the list methods add a hex
 * counter. The counter starts at 0 and rises until no resource with that name exists, so an entry
 * list is set by which consecutive names are present. The title and content lookups also skip
 * certain names when the ro.product.name system property matches particular values.
 */
package com.oppo.operationManual.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.SystemProperties;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Looks up string, array and drawable resources by their generated names.
 */
public class ResUtil {
    private static final String TAG = "ResUtil";

    /**
     * getParenetArray uses STRING_PREFIX with the string type, while getStringArray uses it with
     * the array type.
     */
    public static final String STRING_PREFIX = "a";
    public static final String DRAWABLE_PREFIX = "d";
    public static final String TITLE_PREFIX = "t";
    public static final String CONTENT_PREFIX = "c";

    public static final String NOTICE_MODEL_ARRAY = "{}";
    public static final String NOTICE_REGION_ARRAY = "{142}";

    /**
     * <p>Description: get data of string array.</p>
     */
    public static ArrayList<String> getStringArray(Context ctx, String index) {
        ApplicationInfo ai = ctx.getApplicationInfo();
        Resources r = ctx.getResources();
        // A missing array gives id 0, and getStringArray(0) throws Resources.NotFoundException.
        int id = r.getIdentifier(STRING_PREFIX + index, "array", ai.packageName);
        String[] parent = r.getStringArray(id);
        ArrayList<String> al = new ArrayList<String>();
        al.addAll(Arrays.asList(parent));
        return al;
    }

    /**
     * <p>Description: get id of a drawable.</p>
     */
    public static int getDrawableId(Context ctx, String index) {
        ApplicationInfo ai = ctx.getApplicationInfo();
        Resources r = ctx.getResources();
        // Returns 0 when no drawable with that name exists.
        int id = r.getIdentifier(DRAWABLE_PREFIX + index, "drawable", ai.packageName);

        return id;
    }

    /**
     * <p>Description: get data array.</p>
     */
    public static ArrayList<String> getParenetArray(Context ctx, int index) {
        ApplicationInfo ai = ctx.getApplicationInfo();
        Resources r = ctx.getResources();
        ArrayList<String> al = new ArrayList<String>();
        int i = 0;
        while (true) {
            // For index 2 this probes the strings a20, a21 … a29, a2a and so on. The first missing
            // name ends the list, so a name after a gap is never read.
            int id = r.getIdentifier(resourceName(STRING_PREFIX + index, i), "string", ai.packageName);
            if (id == 0)
                break;
            al.add(r.getString(id));
            i++;
        }
        
        return al;
    }
    
    private static String resourceName(String prefix, int index) {
        // The counter is appended in lowercase hex: 10 becomes a and 26 becomes 1a.
        return prefix + Integer.toHexString(index);
    }

    /**
     * <p>Description: get data title array.</p>
     */
    public static ArrayList<String> getTitleArray(Context ctx, String index) {
        ApplicationInfo ai = ctx.getApplicationInfo();
        Resources r = ctx.getResources();
        ArrayList<String> al = new ArrayList<String>();
        int i = 0;
        
        // The property is read once per call, and the match ignores case because the value is
        // lowercased first.
        boolean isR827 = SystemProperties.get("ro.product.name", "oppo").toLowerCase().equals("r827");
        boolean isR7f = SystemProperties.get("ro.product.name", "oppo").toLowerCase().equals("r7f");
        while (true) {
            int id = r.getIdentifier(resourceName(TITLE_PREFIX + index, i), "string", ai.packageName);
            // The skips are checked before the id == 0 test. A skipped name therefore advances the
            // counter even when it has no resource, and every later title moves down one position
            // in the returned list.
            if (isR827 && resourceName(TITLE_PREFIX + index, i).equals("t242")) {
                i++;
                continue;
            }
            if (isR7f && resourceName(TITLE_PREFIX + index, i).equals("t261")) {
                i++;
                continue;
            }
            if (isR7f && resourceName(TITLE_PREFIX + index, i).equals("t270")) {
                i++;
                continue;
            }
            if (isR7f && resourceName(TITLE_PREFIX + index, i).equals("t271")) {
                i++;
                continue;
            }
            if (id == 0) {
                break;
            }
            al.add(r.getString(id));
            i++;
        }
        return al;
    }

    /**
     * <p>Description: get data content array.</p>
     */
    public static ArrayList<String> getContentArray(Context ctx, String index) {
        ApplicationInfo ai = ctx.getApplicationInfo();
        Resources r = ctx.getResources();
        ArrayList<String> al = new ArrayList<String>();
        int i = 0;
        
        boolean isR827 = SystemProperties.get("ro.product.name", "oppo").toLowerCase().equals("r827");
        boolean isR7f = SystemProperties.get("ro.product.name", "oppo").toLowerCase().equals("r7f");
        while (true) {
            int id = r.getIdentifier(resourceName(CONTENT_PREFIX + index, i), "string", ai.packageName);
            // These content skips use the same key and counter as the title skips, so titles and
            // contents for a key stay paired by position.
            if (isR827 && resourceName(CONTENT_PREFIX + index, i).equals("c242")) {
                i++;
                continue;
            }
            if (isR7f && resourceName(CONTENT_PREFIX + index, i).equals("c261")) {
                i++;
                continue;
            }
            if (isR7f && resourceName(CONTENT_PREFIX + index, i).equals("c270")) {
                i++;
                continue;
            }
            if (isR7f && resourceName(CONTENT_PREFIX + index, i).equals("c271")) {
                i++;
                continue;
            }
            // Logs each probed id that is not skipped, including the final 0 that ends the loop.
            Log.w(TAG, "resID = " + id);
            if (id == 0) {
                break;
            }
            al.add(r.getString(id));
            i++;
        }
        return al;
    }
    
}
