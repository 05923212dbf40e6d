/*
 * Application-wide constants: window title and version text, the vendor site address and its
 * shop-registration page, and the classpath locations of tray, logo and button images.
 */
package com.calvadex.erb.util;

public class ERBConstant
{
    public static final String ERB_TITLE = "e来宝-餐饮预订管理系统";
    public static final String ERB_VERSION = "1.0";
    /** 图标 */
    public static final String TRAY_LOGO_NOSIGN = "com/calvadex/erb/pic/tray_logo_nosign.gif";
    /**
     * These tray and logo paths have no leading slash, the form ClassLoader.getResource expects,
     * as Util.getImage uses it.
     */
    public static final String TRAY_LOGO_SIGN = "com/calvadex/erb/pic/tray_logo_signed.gif";
    public static final String LOGO = "com/calvadex/erb/pic/favicon.png";
    public static final String WWW = "http://www.erb-vendor.example";
    /**
     * Derived from WWW, so changing the site address also moves this link.
     */
    public static final String REGSHOP = WWW + "/user/openShop.do?type=nvip";
    public static final String COMPANY = "示例科技有限公司";
    /**
     * Paths from here on start with a slash, which Class.getResource, as used by
     * Util.getImageIcon, resolves from the classpath root instead of the caller's package.
     */
    public static final String LEFT = "/com/calvadex/erb/pic/Left.gif";
    public static final String RIGHT = "/com/calvadex/erb/pic/Right.gif";
    public static final String imgBookAdd = "/com/calvadex/erb/pic/m_btn_add_book.png";
    public static final String imgBook = "/com/calvadex/erb/pic/m_btn_book.gif";
    public static final String imgBookHistory = "/com/calvadex/erb/pic/m_btn_book_history.gif";
    public static final String imgRoom = "/com/calvadex/erb/pic/m_btn_room.gif";
    public static final String imgProduct = "/com/calvadex/erb/pic/m_btn_product.gif";
    public static final String imgUser = "/com/calvadex/erb/pic/m_btn_user.png";
    public static final String imgMsgbox = "/com/calvadex/erb/pic/m_btn_msgBox.gif";
    public static final String imgBug = "/com/calvadex/erb/pic/m_btn_bug.gif";
    public static final String imgAbout = "/com/calvadex/erb/pic/m_btn_about.gif";
    public static final String imgSystem = "/com/calvadex/erb/pic/m_btn_system.gif";
    public static final String imgHelp = "/com/calvadex/erb/pic/m_btn_help.gif";
    public static final String imgExit = "/com/calvadex/erb/pic/m_btn_exit.gif";
}
