/*
 * Holds placement tags only as string constants; nothing in this class reads or checks them.
 */
package com.example.gromore;

/**
 * Placement tags passed to GroMoreAdManager, which logs them with each ad it serves.
 */
public class AdPosition {
    /**
     * Each value is spelled the same as its constant's name, and no two values repeat.
     */
    public static final String CJ = "CJ";
    public static final String CJBOTTOM = "CJBOTTOM";
    public static final String DIALOGBOTTOM = "DIALOGBOTTOM";
    public static final String HBQP = "HBQP";
    public static final String MINEBOTTOM = "MINEBOTTOM";
    public static final String SIGN = "SIGN";
    public static final String SWXZRW = "SWXZRW";
    public static final String WHQPFB = "WHQPFB";
    public static final String XSHB = "XSHB";
    public static final String YJCG = "YJCG";
    public static final String ZGQP = "ZGQP";
    public static final String ZLLHB = "ZLLHB";
    public static final String ZZKGG = "ZZKGG";
}
