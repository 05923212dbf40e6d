/*
 * Booking sources for display, each pairing a Book.TY_* code with a label, so a type code can be
 * shown or picked by name.
 */
package com.calvadex.erb.db.pojo;

import java.util.Vector;

/**
 * 订单来源，编号与Book.TY_*相同
 * 
 */
public class BookFrom {
	private Integer id;
	private String name;

	public BookFrom(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * 获取所有订单来源
	 * 
	 * @return 订单来源列表
	 */
	public static Vector<BookFrom> getAllFromType() {
		// Builds a fresh Vector of new objects on each call, so callers may change it freely;
		// order is web, phone, then normal orders.
		Vector<BookFrom> v = new Vector<BookFrom>();
		v.add(new BookFrom(Book.TY_WWW, "网上订单"));
		v.add(new BookFrom(Book.TY_PHONEBOOK, "电话订单"));
		v.add(new BookFrom(Book.TY_SELF, "普通订单"));
		return v;
	}

	/**
	 * 根据订单类型获取订单来源
	 * 
	 * @param ty
	 *            订单类型
	 * @return 订单来源，null表示未知类型
	 */
	public static BookFrom getFromByTy(Integer ty) {
		for (BookFrom bf : getAllFromType()) {
			// Compares the id with equals, so a null or unknown ty falls through to null; BookFrom
			// has no equals of its own, so compare results by getId.
			if (bf.id.equals(ty)) {
				return bf;
			}
		}
		return null;
	}

	public Integer getId() {
		return id;
	}

	@Override
	public String toString() {
		// Returns the label alone, which is what a list of these objects shows.
		return name;
	}

}
