/*
 * Checks NumberUtil's rounding, its refusal of bad arguments and the ranges of its random values,
 * and CommonUtil.checkApkExist against Robolectric's package manager.
 */
package com.oppo.operationManual.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void divisionRoundsHalfUpToTheScale() {
        // The two-argument form rounds to three places: 2/3 = 0.666… becomes 0.667. At scale 2,
        // 1/8 = 0.125 rounds half up to 0.13. A delta of 0 demands exact doubles.
        assertEquals(0.667, NumberUtil.division(2, 3), 0);
        assertEquals(0.13, NumberUtil.division(1, 8, 2), 0);
        assertEquals(0.33333, NumberUtil.division(1, 3, 5), 0);
    }

    @Test
    public void negativeScaleAndNegativeNumbersAreRefused() {
        // A negative scale throws IllegalArgumentException, while a negative operand, or a range
        // whose upper bound is below the lower, throws ArithmeticException.
        try {
            NumberUtil.division(1, 3, -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            NumberUtil.division(-1, 3);
            fail();
        } catch (ArithmeticException expected) {
        }
        try {
            NumberUtil.getRandom(1, -3);
            fail();
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void randomNumbersStayInTheirRange() {
        // Over 200 draws, the int form never reaches its upper bound, while the double form may
        // hit either end.
        for (int i = 0; i < 200; i++) {
            int n = NumberUtil.getRandom(3, 7);
            assertTrue(n >= 3 && n < 7);
            double d = NumberUtil.getRandom(0.2, 0.5);
            assertTrue(d >= 0.2 && d <= 0.5);
            double above = NumberUtil.getRandom(1.0, 2.0);
            assertTrue(above >= 1.0 && above <= 2.0);
            // getRandomPlusNegative may return a negative number, so only its magnitude is checked
            // against [2, 5).
            int signed = Math.abs(NumberUtil.getRandomPlusNegative(2, 5));
            assertTrue(signed >= 2 && signed < 5);
        }
    }

    @Test
    public void checkApkExistKnowsInstalledPackagesOnly() {
        Context context = RuntimeEnvironment.getApplication();
        CommonUtil util = new CommonUtil();
        // The app's own package counts as installed; an unknown or empty name gives false rather
        // than an exception.
        assertTrue(util.checkApkExist(context, context.getPackageName()));
        assertFalse(util.checkApkExist(context, "com.example.missing"));
        assertFalse(util.checkApkExist(context, ""));
    }
}
