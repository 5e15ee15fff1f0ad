package com.example.zhuanzhuan.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonUtis {
    /**
     * value with 2 decimals, rounded half up (1.2345 -> "1.23"); Infinity and NaN are returned as they are.
     */
    public static String round(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
