/*
 * Picks and starts the screen that opens when a column of the main manual is chosen. The caller
 * passes a column index and its display name. Index 4 goes straight to ParticularOperationManual
 * with fixed first-entry extras and both neighbour flags false. Every other index goes to
 * ManualItemActivity with only the index and the name. The public key constants are the extra
 * names that the started activities read back from their intent.
 */
package com.oppo.operationManual;

import android.content.Context;
import android.content.Intent;

/**
 * Dispense ParticularOperationManual class and ManualItemActivity class
 *
 */
public class Dispense {
    public static final String COLUMN_INDEX = "column_index";
    public static final String COLUMN_NAME = "column_name";
    public static final String PATH = "path";
    public static final String PARENT_INDEX = "parent_index";
    public static final String CHILD_INDEX = "child_index";      
    private static final String PRODUCT_BRAND = "ro.product.brand";
    private Context mContext;
    
    public Dispense(Context context){
        mContext = context;
    }

    /**
     * @param columnName column name ,infact ,it should get by calling getResources().getString()
     * @return always null, the mapping by name is not implemented
     */
    private Class<?> getActivityClass(String columnName){
        Class<?> activityClass = null;
        mContext.getResources();
        return activityClass;
    }
    
    /**
     * Index 4 maps to ParticularOperationManual, and every other value, out-of-range ones
     * included, maps to ManualItemActivity. startActivity calls this only for indices other than
     * 4, so from there it always yields ManualItemActivity.
     */
    private Class<?> getActivityClass(final int columnIndex) {
        return columnIndex != 4 ? ManualItemActivity.class : ParticularOperationManual.class;
    }

    public void startActivity(MainOperationManualActivity activitySrc,
            int columnIndex, String columnName) {
        // Column 4 skips the list screen and opens a detail screen directly.
        if (columnIndex == 4) {
            startFaqActivity(activitySrc, columnIndex, columnName);
        } else {

            Intent intent = new Intent();
            intent.setClass(activitySrc, getActivityClass(columnIndex));
            intent.putExtra(COLUMN_INDEX, columnIndex);
            intent.putExtra(COLUMN_NAME, columnName);
            activitySrc.startActivity(intent);
        }
    }
    /**
     * Opens the first entry of column 4: group 0, child 0. Both previous and next flags are false,
     * so the detail screen is told there is no neighbouring entry.
     */
    private void startFaqActivity(MainOperationManualActivity activitySrc,
            int columnIndex, String columnName) {
        Intent intent = new Intent();
        intent.setClass(activitySrc, ParticularOperationManual.class);
        intent.putExtra(ManualItemActivity.PREVIOUS_ITEM_STR, false);
        intent.putExtra(ManualItemActivity.NEXT_ITEM_STR, false);
        intent.putExtra(COLUMN_NAME, columnName);
        intent.putExtra(COLUMN_INDEX, 4);
        intent.putExtra(Dispense.PARENT_INDEX, 0);
        intent.putExtra(Dispense.CHILD_INDEX, 0);
        intent.putExtra(ManualItemActivity.CHILD_EXTRAS, 0);
        activitySrc.startActivity(intent);
    }
}
