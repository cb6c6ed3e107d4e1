package com.oppo.operationManual.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Package and key event helpers.
 */
public class CommonUtil {

    /**
     * <p>Description: whether the given package is known to the package manager. </p>
     */
    public boolean checkApkExist(Context context, String appName) {
        boolean ret = false;
        if (appName != null && !"".equals(appName)) {
            try {
                context.getPackageManager().getApplicationInfo(
                    appName, PackageManager.GET_UNINSTALLED_PACKAGES);
                ret = true;
            } catch (PackageManager.NameNotFoundException e) {
                ret = false;
            }
        }
        return ret;
    }
    
    /**
     * <p>Description: Recognition of long click.</p>
     */
    public boolean isLongTime(KeyEvent keyEvent) {
        boolean ret = false;
        if (keyEvent.getEventTime() - keyEvent.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
            ret = true;
        }
        return ret;
    }
}
