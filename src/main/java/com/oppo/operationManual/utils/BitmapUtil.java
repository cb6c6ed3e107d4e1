package com.oppo.operationManual.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    /**
     * <p>Description: decode a drawable resource into a Bitmap.</p>
     */
    public Bitmap readBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
