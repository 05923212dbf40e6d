/*
 * Process-wide static values; strings start null and dt starts at zero.
 */
package com.calvadex.erb.util;

public class ERBVAR
{
    public static String shopId;
    public static String salt;
    public static String rkey;
    public static long dt;
}
