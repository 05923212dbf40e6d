/*
 * Booking statistics entity; all fields come from BaseBookData, and this subclass adds only its
 * serial version.
 */
package com.calvadex.erb.db.pojo;

import com.calvadex.erb.db.pojo.base.BaseBookData;

/**
 * 订位统计数据
 * 
 */
public class BookData extends BaseBookData {
	private static final long serialVersionUID = 1L;

}
