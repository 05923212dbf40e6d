/*
 * Builds a signed request URL from a path and parameters. Entries whose value fails Util.notEmpty
 * are dropped, the rest are sorted by name through a TreeMap and appended to the path as
 * name=value pairs with URL-encoded values, and a sign parameter comes last.
 */
package com.calvadex.erb.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * 生成带签名的平台请求地址
 */
public class VerifyURI
{
    /**
     * 把参数按名称排序后拼成查询串（空值参数不发送），并附加签名参数sign：
     * sign = md5(按名称排序的"名=值"以&连接 + salt)，值为未编码的原值。
     * 
     * @param salt 门店的盐
     * @param path 请求路径
     * @param params 请求参数
     * @return 路径加查询串
     */
    public static String createURL(String salt, String path, Map<String, String> params)
    {
        Map<String, String> sorted = new TreeMap<String, String>();
        for (Map.Entry<String, String> en : params.entrySet())
        {
            if (Util.notEmpty(en.getValue()))
            {
                sorted.put(en.getKey(), en.getValue());
            }
        }
        StringBuilder plain = new StringBuilder();
        StringBuilder query = new StringBuilder(path).append("?");
        for (Map.Entry<String, String> en : sorted.entrySet())
        {
            plain.append(en.getKey()).append("=").append(en.getValue()).append("&");
            // The query keeps its trailing &, which then joins it to the sign parameter.
            query.append(en.getKey()).append("=").append(Util.urlEncode(en.getValue())).append("&");
        }
        // Drops the trailing & from the plain string; with no parameters it stays empty, so the
        // digest covers the salt alone. For example, {b=2, a=1} gives a=1&b=2 before the salt is
        // appended.
        plain.setLength(plain.length() > 0 ? plain.length() - 1 : 0);
        return query.append("sign=").append(Util.digest(plain.append(salt).toString())).toString();
    }
}
