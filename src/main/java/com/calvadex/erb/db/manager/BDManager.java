/*
 * Thin service over BookDataDao for daily booking statistics: it totals the three counts on save,
 * marks new records as not yet uploaded, and passes searches and status changes straight through.
 */
package com.calvadex.erb.db.manager;

import com.calvadex.erb.db.dao.BookDataDao;
import com.calvadex.erb.db.pojo.BookData;

import java.util.Date;
import java.util.List;

/**
 * 订位统计管理
 * 
 */
public class BDManager {
	/**
	 * 未上传
	 */
	private static final Integer ST_UNSENT = 1;

	private BookDataDao bookDataDao;

	public void setBookDataDao(BookDataDao bookDataDao) {
		this.bookDataDao = bookDataDao;
	}

	/**
	 * 保存一天的订位统计（状态为未上传）
	 * 
	 * @return 编号
	 */
	public Integer save(Integer shopId, Date cd, Integer wbn, Integer pbn,
			Integer obn, Integer tf) {
		// Total is wbn + pbn + obn, so 3, 5 and 2 give 10; any null count throws
		// NullPointerException on unboxing. The DAO takes pbn before wbn.
		return bookDataDao.save(shopId, cd, wbn + pbn + obn, pbn, wbn, obn,
				tf, ST_UNSENT);
	}

	/**
	 * 查询订位统计
	 * 
	 * @param st
	 *            状态，null表示全部
	 */
	public List<BookData> search(Integer shopId, Date begin, Date end,
			Integer st, Integer offset, Integer maxResults) {
		return bookDataDao.search(shopId, begin, end, st, offset, maxResults);
	}

	public Integer updateSt(Integer st, Integer id) {
		// Argument order is swapped for the DAO, which takes the id first.
		return bookDataDao.updateSt(id, st);
	}

}
