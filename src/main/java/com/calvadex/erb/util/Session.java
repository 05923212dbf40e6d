/*
 * Per-thread holder like ERBSession, with its own separate ThreadLocal storage.
 */
package com.calvadex.erb.util;

public class Session
{
    private static ThreadLocal tdl = new ThreadLocal();

    public static void set(Object value)
    {
        tdl.set(value);
    }

    public static Object get()
    {
        return tdl.get();
    }
}
