/*
 * Service layer for bookings over BookDao. The long save checks required fields and the mobile
 * number, fills a new Book with the current time as its add date and stores it; the other methods
 * hand their arguments to the DAO, with cancellation mapped to a status update to Book.ST_CANCEL.
 */
package com.calvadex.erb.db.manager;

import com.calvadex.erb.db.dao.BookDao;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.util.Util;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 预定管理
 * 
 */
public class BookManager {
	private BookDao bookDao;

	public void setBookDao(BookDao bookDao) {
		this.bookDao = bookDao;
	}

	/**
	 * 添加预定
	 * 
	 * @return 预定ID，-1表示参数为空，-2表示电话号码不合法
	 */
	public Integer save(Integer ty, String mobp, String phone, Integer rid,
			Integer num, Integer payWay, String unlike, String favor,
			String note, Boolean isdeposit, Integer uid, String uname,
			Date arrDate, Integer st) {
		Object[] list = { ty, num, uname, arrDate, st };
		// ty, num, uname, arrDate and st are required; phone, rid and the other details may be
		// null.
		if (Util.empty(list))
			return -1;
		// mobp is optional, but when present it must pass either the mobile or the landline check
		// from Util, else -2 is returned before any entity is built.
		if (!Util.empty(mobp) && !Util.validateCNMobilePhone(mobp) && !Util.validateCNPhone(mobp))
			return -2;
		Book b = new Book();
		b.setTy(ty);
		b.setMobp(mobp);
		b.setPhone(phone);
		b.setRid(rid);
		b.setNum(num);
		b.setPayWay(payWay);
		b.setUnlike(unlike);
		b.setFavor(favor);
		b.setNote(note);
		b.setIsdeposit(isdeposit);
		b.setUid(uid);
		b.setUname(uname);
		b.setArrDate(arrDate);
		b.setSt(st);
		// adate is always set here from the current time; callers cannot pass one in.
		b.setAdate(Util.getCurrentDate());
		return bookDao.save(b);
	}

	/**
	 * 保存预定（网上订单）
	 * 
	 * @return 预定ID
	 */
	public Integer save(Book book) {
		// Stored as given, with no field checks and no add date set in this method.
		return bookDao.save(book);
	}

	/**
	 * 撤销预定
	 * 
	 * @param creason
	 *            撤销原因
	 * @param id
	 *            预定ID
	 * @return 1表示成功
	 */
	public Integer unHandleCancel(String creason, Integer id) {
		// The status is fixed to ST_CANCEL along with the reason; the result is whatever
		// BookDao.updateSt returns.
		return bookDao.updateSt(Book.ST_CANCEL, creason, id);
	}

	/**
	 * 结账
	 * 
	 * @param money
	 *            消费金额
	 * @param id
	 *            预定ID
	 * @return 1表示成功，-1表示参数为空
	 */
	public Integer bookSettle(BigDecimal money, Integer id) {
		return bookDao.bookSettle(money, id);
	}

	public List<Book> searchHandlingNoWeb(Integer begin, Integer size) {
		return bookDao.searchHandlingNoWeb(begin, size);
	}

	public Long searchHandlingNoWebCount() {
		return bookDao.searchHandlingNoWebCount();
	}

	public List<Book> searchByMobp(String mobp) {
		return bookDao.searchByMobp(mobp);
	}

	/**
	 * 多条件查询
	 * 
	 * @param ty
	 *            订单来源（Book.TY_*），null表示全部
	 */
	public List<Book> search(Date begin, Date end, Integer ty, String uname,
			String mobp) {
		return bookDao.search(begin, end, ty, uname, mobp);
	}

	/**
	 * 网上订单是否已保存
	 * 
	 * @param bfwId
	 *            网上订单编号
	 * @return 记录数
	 */
	public Integer check(Integer bfwId) {
		return bookDao.check(bfwId);
	}

}
