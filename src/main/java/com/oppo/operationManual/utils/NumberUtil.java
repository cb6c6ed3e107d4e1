/*
 * Arithmetic and random-number helpers. Every entry point except multiplicative and addition first
 * passes its two numbers through NumberException, which throws ArithmeticException when either one
 * is negative or NaN.
 */
package com.oppo.operationManual.utils;

import java.math.BigDecimal;
import java.util.Random;

public class NumberUtil {
    /**
     * division decimal size
     */
    private static final int DEF_DIV_SCALE = 3;

    /**
     * divide
     */
    public static double division(float number1, float number2) {
        // Runs the check, then delegates with scale 3. With half-up rounding, main prints
        // division(2, 3) = 0.667.
        NumberException(number1, number2);
        return division(number1, number2, DEF_DIV_SCALE);
    }

    /**
     * <p>Description: division operation.</p>
     * @param number1 dividend
     * @param number2 divisor
     * @param scale decimal size
     * @return divide
     */
    public static double division(float number1, float number2, int scale) {
        // The scale is tested before the operands, so a negative scale throws
        // IllegalArgumentException even when the numbers are negative too.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } else {
            NumberException(number1, number2);
            // Going through Float.toString keeps the short decimal form, so 0.1f becomes 0.1
            // instead of the float's longer exact binary value.
            BigDecimal bigDecimal1 = new BigDecimal(Float.toString(number1));
            BigDecimal bigDecimal2 = new BigDecimal(Float.toString(number2));
            // A zero divisor makes BigDecimal.divide throw ArithmeticException.
            return bigDecimal1.divide(bigDecimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * <p>Description: returns number1 * number3 + number2.</p>
     */
    public static double multiplicative(int number1, double number2, double number3) {
        return number1 * number3 + number2;
    }

    /**
     * get random value
     * @return int type random value
     */
    public static int getRandom(int MinNumber, int MaxNumber) {
        NumberException(MinNumber, MaxNumber);
        Random random = new Random();
        // The result lies in [MinNumber, MaxNumber). nextInt needs a positive bound, so MaxNumber
        // must be greater than MinNumber, or an IllegalArgumentException is thrown.
        return MinNumber + random.nextInt(MaxNumber - MinNumber);
    }

    /**
     * get random value
     * @return double type random value
     */
    public static double getRandom(double MinNumber, double MaxNumber) {
        double d_temp = 0;
        Random random = new Random();
        NumberException(MinNumber, MaxNumber);
        d_temp = random.nextDouble();
        // nextDouble lies in [0, 1), so this scales the value into [MinNumber, MaxNumber). The
        // test below retries only if the value falls outside the closed range.
        d_temp = MinNumber + d_temp * (MaxNumber - MinNumber);
        if (d_temp < MinNumber || d_temp > MaxNumber) {
            d_temp = getRandom(MinNumber, MaxNumber);
        }
        return d_temp;
    }

    /**
     * get random value of either sign, its magnitude at least MinNumber and below MaxNumber
     * @return int type random value
     */
    public static int getRandomPlusNegative(int MinNumber, int MaxNumber) {
        int ii_temp = 0;
        Random random = new Random();
        NumberException(MinNumber, MaxNumber);
        ii_temp = random.nextInt();
        // The remainder keeps the sign of nextInt, giving a value in (-MaxNumber, MaxNumber).
        ii_temp = ii_temp % MaxNumber;
        // Values whose magnitude is below MinNumber are replaced by a positive getRandom result.
        // With 2 and 10, the values -1, 0 and 1 are replaced, while -7 and 7 are kept.
        if (ii_temp <= 0 && ii_temp > -MinNumber) {
            ii_temp = getRandom(MinNumber, MaxNumber);
        }
        if (ii_temp > 0 && ii_temp < MinNumber) {
            ii_temp = getRandom(MinNumber, MaxNumber);
        }
        return ii_temp;
    }

    /**
    * @Title: 判断long型和double型数据都是 >= 0
    */
    private static boolean ISPlusNumberCheck(long x) {
        boolean isPlusNumberCheck = false;
        if (x >= 0) {
            isPlusNumberCheck = true;
        } else {
            isPlusNumberCheck = false;
        }

        return isPlusNumberCheck;
    }

    /**
     * NaN fails x >= 0, so NaN inputs are rejected in the same way as negative ones.
     */
    private static boolean ISPlusNumberCheck(double x) {
        boolean isPlusNumberCheck = false;
        if (x >= 0) {
            isPlusNumberCheck = true;
        } else {
            isPlusNumberCheck = false;
        }

        return isPlusNumberCheck;
    }

    /**
    * @Title: 数据为负数时抛出ArithmeticException
    */
    private static void NumberException(long MinNumber, long MaxNumber) {
        if (!ISPlusNumberCheck(MinNumber)) {
            throw new ArithmeticException("number is lawless , please input integer");
        } else if (!ISPlusNumberCheck(MaxNumber)) {
            throw new ArithmeticException("number is lawless , please input integer");
        }
    }

    private static void NumberException(double MinNumber, double MaxNumber) {
        if (!ISPlusNumberCheck(MinNumber)) {
            throw new ArithmeticException("number is lawless , please input integer");
        } else if (!ISPlusNumberCheck(MaxNumber)) {
            throw new ArithmeticException("number is lawless , please input integer");
        }
    }

    //加法

    /**
    * @param v1 被加数
    * @param v2 加数
    * @return 两个参数的和
    */
    public static double addition(double v1, double v2) {
        return v1 + v2;
    }

    public static void main(String[] args) {
        System.out.println(division(2, 3));
    }
}
