/*
 * Static helpers for the client: null-tolerant parsing of strings into numbers, booleans and
 * dates, MD5 and SHA-1 hex digests, URL coding, HTML stripping, random strings, input validators
 * and classpath image loading. Most converters return null instead of throwing on null, blank or
 * unparsable input, so callers must check for null. Date parsing and formatting use
 * SimpleDateFormat fixed to GMT+8, so text maps to the same instant whatever the machine's zone.
 * compareTime combines empty(Object[]) and getDateTime to place a time within a range.
 */
package com.calvadex.erb.util;

import com.softabar.sha4j.ShaUtil;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;

public class Util
{
    // 随机字符串的取值字符集
    public final static String BASE = "1FGefMdI2HopqrJ4sStWuYgKhLv5wUyzAE6QxRT70a3NiXjkOPlCm9nBD8cVbZ_$";

    private Util()
    {

    }

    public final static Integer ZERO_OF_INTEGER = 0;

    public final static Long ZERO_OF_LONG = 0L;

    public final static BigDecimal ZERO_OF_BIGDECIMAL = new BigDecimal(0);

    public final static BigDecimal ONE_DAY_MILLISECONDS_BIGDECIMAL = new BigDecimal(86400000L);

    public final static String EMPTY_STRING = "";

    /**
     * Lowercase, so digest output is lowercase hex.
     */
    private final static char hexDigits[] =
    { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public final static String TIME_FORMAT = "HH:mm:ss";

    public final static String DATE_FORMAT = "yyyy-MM-dd";

    public final static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 字符串转md5
     */
    public final static String digest(String t)
    {
        // Returns 32 hex characters of the MD5 of the UTF-8 bytes, or null for null input or any
        // failure.
        String ret;
        if (t == null)
        {
            ret = null;
        }
        else
        {
            try
            {
                MessageDigest md = MessageDigest.getInstance("md5");
                ret = hexString(md.digest(t.getBytes("utf-8")));
            }
            catch (Exception e)
            {
                ret = null;
            }
        }
        return ret;
    }

    private final static String hexString(byte[] bs)
    {
        // Reads exactly 16 bytes, the MD5 length. >>> binds tighter than &, and the byte is
        // sign-extended to int first, so the mask strips the extension: byte 0xA3 (-93) becomes
        // 0xFFFFFFA3, >>>4 gives 0x0FFFFFFA, &0xf gives 10, and the pair written is "a3".
        char str[] = new char[16 * 2];
        int k = 0;
        for (int i = 0; i < 16; i++)
        {
            byte byte0 = bs[i];
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return String.valueOf(str);
    }

    /**
     * 判断字符串不为空
     */
    public final static Boolean notEmpty(String s)
    {
        // Blank strings count as empty, so "  " gives false.
        return (s != null && s.trim().length() >= 1);
    }

    public final static Boolean lengthBig(String s, long l)
    {
        // True for null as well as for strings longer than l: "abc" with l=3 gives false.
        return (s == null || s.length() > l);
    }

    /**
     * 转Integer
     */
    public final static Integer getInteger(String s)
    {
        try
        {
            // notEmpty trims only for its test, so " 12" passes it but parseInt rejects the spaces
            // and null comes back; values outside the int range also give null.
            return (notEmpty(s) ? Integer.parseInt(s) : null);
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
    }

    /**
     * 转Long
     */
    public final static Long getLong(String s)
    {
        try
        {
            return (notEmpty(s) ? Long.parseLong(s) : null);
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
    }

    /**
     * 删除html标签
     */
    public final static String removeHTMLTag(String s)
    {
        // Removes everything from each '<' to the next '>', so "a<b>c</b>" becomes "ac"; an
        // unclosed '<' stays.
        return s == null ? s : s.replaceAll("<[^>]*>", "");
    }

    /**
     * 删除script脚本
     */
    public final static String removeScript(String s)
    {
        // Reluctant and DOTALL, so a match may span lines and ends at the nearest following
        // "</script>" or, the slash being optional, "<script>"; case is ignored.
        return s == null ? s : Pattern.compile("<script.*?>.*?</?script>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(s).replaceAll(
                "");
    }

    /**
     * 对url参数进行编码,默认UTF-8
     */
    public final static String urlEncode(String s)
    {
        try
        {
            // Blank input gives null rather than an empty string; spaces encode as '+'.
            return (notEmpty(s) ? URLEncoder.encode(s, "utf-8") : null);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * 对url参数进行编码
     */
    public final static String urlEncode(String s, String cs)
    {
        try
        {
            return (notEmpty(s) ? URLEncoder.encode(s, cs) : null);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * 对被编码过的url参数进行解码,默认UTF-8
     */
    public final static String urlDecode(String s)
    {
        try
        {
            // Malformed percent escapes make URLDecoder throw, which is turned into null.
            return (notEmpty(s) ? URLDecoder.decode(s, "utf-8") : null);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * 对被编码过的url参数进行解码
     */
    public final static String urlDecode(String s, String cs)
    {
        try
        {
            return (notEmpty(s) ? URLDecoder.decode(s, cs) : null);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * 四舍五入
     */
    public final static Integer double2Integer(Double d)
    {
        // new BigDecimal(d) keeps the double's exact binary value, then rounds half away from
        // zero: 2.5 gives 3, -2.5 gives -3, and a result beyond the int range makes getInteger
        // return null.
        return (d == null ? null : getInteger((new BigDecimal(d)).setScale(0, BigDecimal.ROUND_HALF_UP).toString()));
    }

    /**
     * 把字符串转浮点数
     */
    public final static Float getFloat(String s)
    {
        try
        {
            // Unlike getInteger, Float.parseFloat accepts surrounding whitespace, so " 1.5 " gives
            // 1.5.
            return s == null ? null : Float.parseFloat(s);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public final static Double getDouble(String s)
    {
        try
        {
            return s == null ? null : Double.parseDouble(s);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public final static BigDecimal getBigDecimal(String val, int scale)
    {
        BigDecimal ret = null;
        try
        {
            if (val != null)
            {
                ret = new BigDecimal(val);
                // ROUND_DOWN truncates toward zero: "1.239" at scale 2 gives 1.23 and "-1.239"
                // gives -1.23; null or non-numeric input leaves null.
                ret = ret.setScale(scale, BigDecimal.ROUND_DOWN);
            }
        }
        catch (Exception e)
        {

        }
        return ret;
    }

    public final static BigDecimal getBigDecimal(String s)
    {
        try
        {
            // Truncates to a whole number, "3.9" giving 3; null input throws inside the try and so
            // also returns null.
            return new BigDecimal(s).setScale(0, BigDecimal.ROUND_DOWN);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public final static Date getDateTime(String s)
    {
        return (s == null ? null : getDateTime(s, "yyyy-MM-dd HH:mm:ss"));
    }

    public final static Date getDate(String s)
    {
        return getDateTime(s, "yyyy-MM-dd");
    }

    public final static Date getDate(Long l)
    {
        // Null and negative millisecond values give null.
        return (l == null || l < 0 ? null : new Date(l));
    }

    public final static Date getDateTime(String s, String fm)
    {
        Date ret;
        if (s == null || s.trim().length() < 1)
        {
            ret = null;
        }
        else
        {
            try
            {
                // A null pattern falls back to yyyy-MM-dd HH:mm:ss. The formatter is lenient by
                // default, so out-of-range fields roll over: "25:00" with HH:mm parses as 01:00
                // the next day, and text after a matching prefix is ignored.
                SimpleDateFormat sdf = new SimpleDateFormat((fm != null ? fm : "yyyy-MM-dd HH:mm:ss"));
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                ret = sdf.parse(s);
            }
            catch (Exception e)
            {
                ret = null;
            }
        }
        return ret;
    }

    public final static String formatDate(Date date, String fm)
    {
        String ret;
        if (date == null)
        {
            ret = null;
        }
        else
        {
            try
            {
                SimpleDateFormat sdf = new SimpleDateFormat((fm != null ? fm : "yyyy-MM-dd HH:mm:ss"));
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                ret = sdf.format(date);
            }
            catch (Exception e)
            {
                ret = null;
            }
        }
        return ret;
    }

    public final static Boolean getBoolean(String s)
    {
        Boolean ret;
        try
        {
            // parseBoolean is true only for "true" in any letter case, so "yes" or "1" give false;
            // blank gives null.
            ret = (s == null || s.trim().length() < 1 ? null : Boolean.parseBoolean(s));
        }
        catch (Exception e)
        {
            ret = null;
        }
        return ret;
    }

    public final static Boolean getBool(String s)
    {
        return Boolean.TRUE.equals(getBoolean(s));
    }

    public final static String random(Integer len)
    {
        // Null or negative length falls back to 6; zero gives an empty string.
        len = (len == null || len < 0 ? 6 : len);
        StringBuilder retVal = new StringBuilder();
        Random rd = new Random();
        int p = 0;
        for (int i = 0; i < len; i++)
        {
            p = rd.nextInt(BASE.length());
            try
            {
                retVal.append(BASE.substring(p, (p + 1)));
            }
            catch (Exception e)
            {
                retVal.append("&");
            }
        }
        return retVal.toString();
    }

    public final static Integer randomInt(Integer len)
    {
        Random rd = new Random();
        // nextInt(len) returns 0 to len-1 and throws IllegalArgumentException when len is zero or
        // negative; null gives any int, negatives included.
        return (len != null ? rd.nextInt(len) : rd.nextInt());
    }

    public final static String substr(String s, Integer l)
    {
        s = (s != null ? s.trim() : s);
        // Trims first, then cuts: substr(" abcdef ", 3) gives "abc"; a null or negative limit
        // returns the trimmed string whole.
        return (l == null || l < 0 ? s : (s == null || s.length() <= l) ? s : s.substring(0, l));
    }

    public final static String trim(String s)
    {
        return (s != null ? s.trim() : s);
    }

    public final static Boolean empty(String s)
    {
        return (s == null || s.trim().length() < 1);
    }

    public final static Boolean empty(Object[] list)
    {
        // True when the array is null or empty or any element is null or a blank string; other
        // non-null objects count as present, which lets compareTime reject both missing text and
        // failed parses.
        Boolean retVal = Boolean.FALSE;
        if (list == null || list.length < 1)
        {
            retVal = Boolean.TRUE;
            return retVal;
        }
        else
        {
            for (int i = 0; i < list.length; i++)
            {
                Object obj = list[i];
                if (obj instanceof String)
                {
                    if (empty((String) obj))
                    {
                        retVal = Boolean.TRUE;
                        break;
                    }
                }
                else if (obj == null)
                {
                    retVal = Boolean.TRUE;
                    break;
                }
            }
        }
        return retVal;
    }

    public final static void createFolder(String path)
    {
        try
        {
            File file = new File(path);
            // Creates the folder only when nothing exists at the path; an existing file is left
            // alone and failures are ignored.
            if (!file.isDirectory() && !file.isFile())
            {
                file.mkdirs();
            }
        }
        catch (Exception e)
        {

        }
    }

    public final static void removeLastComma(StringBuffer sb)
    {
        // Removes just one trailing comma: "a,b,," becomes "a,b,".
        if (sb != null && sb.length() > 0 && sb.charAt(sb.length() - 1) == ',')
        {
            sb.delete((sb.length() - 1), sb.length());
        }
    }

    public final static void substr(StringBuffer sb, int len)
    {
        // len must not be negative, or delete throws StringIndexOutOfBoundsException.
        if (sb != null && sb.length() > len)
        {
            sb.delete(len, sb.length());
        }
    }

    public final static Date getCurrentDate()
    {
        return new Date();
    }

    public final static Date getCurrentDate(long l)
    {
        return new Date(l);
    }

    public final static String getCurrentDateInStr()
    {
        return formatDate(getCurrentDate(), "yyyy-MM-dd HH:mm:ss");
    }

    public final static String replaceSQLKey(String sql)
    {
        // Doubles single quotes and backslashes for a quoted SQL literal: it's becomes it''s.
        // Neither replacement inserts the other's character, so their order does not matter.
        return sql != null ? sql.replace("'", "''").replace("\\", "\\\\") : sql;
    }

    public final static boolean validateUname(String uname)
    {
        // 6 to 24 characters; \w already covers letters, digits and underscore, and the class adds
        // the hyphen.
        return (uname != null && (uname.matches("^[\\d_\\-\\w]{6,24}$")));
    }

    public final static boolean validateEmail(String email)
    {
        boolean retVal = Boolean.FALSE;
        if (email != null && email.length() > 6)
        {
            int q = email.indexOf("@");
            String user = q > 0 ? email.substring(0, q) : null;
            if (user == null || !user.matches("^[\\w-.]+$"))
            {
                return retVal;
            }
            String aftq = q < email.length() ? email.substring(q + 1) : null;
            if (aftq != null)
            {
                // split drops trailing empty strings, so "x@host." yields one label and is
                // rejected below.
                String[] d = aftq.split("\\.");
                if (d.length > 1)
                {
                    String domain = null;
                    for (int i = 0; i < d.length - 1; i++)
                    {
                        domain = d[i];
                        if (!domain.matches("^[a-zA-Z0-9]{1}[a-zA-Z0-9-]{0,61}[a-zA-Z0-9]?$"))
                        {
                            return retVal;
                        }
                    }
                    String sd = d[d.length - 1];
                    if (!sd.matches("^[a-zA-Z]{1}[a-zA-Z]+$"))
                    {
                        return retVal;
                    }
                    else
                    {
                        retVal = Boolean.TRUE;
                    }
                }
            }
        }
        return retVal;
    }

    public final static boolean validateCNPhone(String tel)
    {
        boolean ret;
        if (tel == null || tel.trim().length() < 1)
        {
            ret = false;
        }
        else
        {
            // Optional area code (0, a non-zero digit, one or two more digits, hyphen), a 7- or
            // 8-digit local number starting 2 to 9, and an optional 1 to 4 digit extension:
            // "010-23456789-12" passes, while "010-12345678" fails both patterns.
            if (tel.matches("^(0[1-9]{1}[\\d]{1,2}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$"))
            {
                ret = true;
            }
            else if (tel.matches("^[\\d]{7,8}$"))
            {
                ret = true;
            }
            else
            {
                ret = false;
            }
        }
        return ret;
    }

    public final static boolean validateCNMobilePhone(String mobile)
    {
        // 11 digits starting 13, 15 or 18.
        return (mobile != null && mobile.matches("^1[358]\\d{9}$"));
    }

    public final static boolean validateCNPostalCode(String pc)
    {
        return (pc != null && pc.matches("^\\d{6}$"));
    }

    public final static String getFileName(String filename)
    {
        if (notEmpty(filename))
        {
            int p = filename.lastIndexOf(".");
            // Cuts at the last dot unless it is the first character: "a.tar.gz" gives "a.tar",
            // ".profile" stays.
            filename = (p > 0 ? filename.substring(0, p) : filename);
        }
        return filename;
    }

    public final static String getFileExt(String fileName)
    {
        String ext;
        if (fileName == null || fileName.trim().length() < 0)
        {
            ext = "";
        }
        else
        {
            int lp = fileName.lastIndexOf(".");
            // Keeps the dot: "a.tar.gz" gives ".gz", and a name without a dot gives an empty
            // string.
            ext = (lp == -1 ? "" : fileName.substring(lp));
        }
        return ext;
    }

    public final static long getDays()
    {
        BigDecimal date = new BigDecimal((new Date()).getTime());
        // Rounds up, so a partial day counts whole: 1.5 days after the epoch gives 2.
        return date.divide(ONE_DAY_MILLISECONDS_BIGDECIMAL, 0, BigDecimal.ROUND_UP).longValue();
    }

    public final static String sha1(String pwd)
    {
        String ret;
        try
        {
            ret = ShaUtil.toSha1String(pwd);
        }
        catch (Exception e)
        {
            ret = null;
        }
        return ret;
    }

    public static String getUUID()
    {
        return UUID.randomUUID().toString();
    }

    public final static String dateToStr(Date date, String fm)
    {
        SimpleDateFormat sdf;
        try
        {
            // An invalid pattern throws IllegalArgumentException here, so the full date-time
            // pattern is used instead; a null date formats the current time.
            sdf = new SimpleDateFormat((fm != null ? fm : "yyyy-MM-dd HH:mm:ss"));
        }
        catch (Exception e)
        {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        String ret;
        try
        {
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            ret = sdf.format(date == null ? getCurrentDate() : date);
        }
        catch (Exception e)
        {
            ret = null;
        }
        return ret;
    }

    public final static Image getImage(String imgPath)
    {
        // The class loader resolves the path from the classpath root, so it takes no leading
        // slash.
        return Toolkit.getDefaultToolkit().getImage(Util.class.getClassLoader().getResource(imgPath));
    }

    public final static ImageIcon getImageIcon(Class c, String imgPath)
    {
        // Class.getResource treats a leading slash as the classpath root and otherwise resolves
        // relative to c's package.
        return new ImageIcon(c.getResource(imgPath));
    }

    public final static Integer compareTime(String begin, String middle, String end)
    {
        // Places middle against begin..end, all parsed as HH:mm: -3 if any is blank or unparsable,
        // -1 if begin is after middle, 1 if middle equals begin or end, -2 if end is before
        // middle, else 0. So 09:00, 12:30, 18:00 gives 0; 09:00, 20:00, 18:00 gives -2; 10:00,
        // 09:00, anything gives -1 since that test runs first.
        final String time_format = "HH:mm";
        Integer res;
        Object[] list =
        { begin, middle, end };
        if (empty(list))
        {
            res = -3;
        }
        else
        {
            Date b = getDateTime(begin, time_format);
            Date m = getDateTime(middle, time_format);
            Date e = getDateTime(end, time_format);
            // Checked again because a non-blank but malformed string parses to null.
            if (empty(new Object[] { b, m, e }))
            {
                return -3;
            }

            Integer res1 = b.compareTo(m);
            Integer res2 = e.compareTo(m);

            if (res1 > 0)
            {
                res = -1;
            }
            else if (res1 == 0 || res2 == 0)
            {
                res = 1;
            }
            else if (res2 < 0)
            {
                res = -2;
            }
            else
            {
                res = 0;
            }
        }
        return res;
    }

    public static void main(String[] args)
    {
        // "23456789" matches the local-number form, so this prints true.
        System.out.println(validateCNPhone("23456789"));
    }
}
