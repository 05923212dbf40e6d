/*
 * Serves settings from the classpath file Global.properties, loaded lazily into a static map on
 * first use. A JVM system property with the same key overrides the file value, and a key found in
 * neither yields an empty string.
 */
package com.calvadex.erb.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesUtil
{
    private static Map<String, String> MAP;

    @SuppressWarnings("unchecked")
    private static void load()
    {
        if (MAP == null)
        {
            // MAP is assigned before the file is read, so if loading throws, the map stays empty
            // and later calls never attempt the load again.
            MAP = new HashMap<String, String>();
        }
        String path = "com/calvadex/erb/properties/Global.properties";
        InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(path);
        Properties p = new Properties();
        try
        {
            p.load(in);
            for (Map.Entry en : p.entrySet())
            {
                MAP.put((String) en.getKey(), (String) en.getValue());
            }
            in.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static String getKey(String key)
    {
        if (MAP == null)
        {
            load();
        }
        String value = System.getProperty(key, MAP.get(key));
        return value == null ? "" : value;
    }

    public static String getString(String key)
    {
        if (MAP == null)
        {
            load();
        }
        // Resolves exactly like getKey: system property first, then the file value, then the empty
        // string.
        String value = System.getProperty(key, MAP.get(key));
        return value == null ? "" : value;
    }

    public final static Map<String, String> getProMap()
    {
        if (MAP == null)
        {
            load();
        }
        return MAP;
    }
}
