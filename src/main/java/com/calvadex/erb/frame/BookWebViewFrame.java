/*
 * Delegates to BookViewFrame.create(book, true) and makes the returned window visible.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.pojo.Book;

/**
 * 查看网上订单详情（只读），含网上点菜
 */
public class BookWebViewFrame {

	public static void showFrame(Book book){
		BookViewFrame.create(book, true).setVisible(true);
	}
}
