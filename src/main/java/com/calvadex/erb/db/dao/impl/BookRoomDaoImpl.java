/*
 * Persists and reads BookRoom rows, which tie a booking to a room and a time slot, through the HQL
 * helpers of BaseDaoSupport. Each query builds an ordered parameter list whose positions match the
 * ? marks in its HQL, so the list order must follow the placeholders. Deletes run as bulk HQL
 * statements and counts as single-value queries.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.BookRoomDao;
import com.calvadex.erb.db.pojo.BookRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定包房数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.BookRoomDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class BookRoomDaoImpl extends BaseDaoSupport implements BookRoomDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookRoomDao#save(com.calvadex.erb.db.pojo.BookRoom)
	 */
	@Override
	public Integer save(BookRoom bookRoom) {
		// The cast to Integer holds only while the identifier returned for BookRoom is an Integer;
		// any other id type would throw ClassCastException here.
		return (Integer) super.save(bookRoom);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookRoomDao#delete(java.lang.Integer)
	 */
	@Override
	public Integer delete(Integer id) {
		Integer ret;
		// Null, zero or negative ids return -1 and never reach the database; otherwise the result
		// is the number of rows deleted, 0 when none matched.
		if (id == null || id <= 0)
			ret = -1;
		else {
			String hql = "DELETE FROM BookRoom WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookRoomDao#get(java.lang.Integer)
	 */
	@Override
	public BookRoom get(Integer id) {
		BookRoom br = null;
		if (id != null) {
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			// Matches on bid, the booking id, not on the row id, and caps the result at one row,
			// so a booking with several rooms yields only the first row the database returns.
			List<BookRoom> list = super.queryMoreResults(super.getSession()
					.createQuery("FROM BookRoom WHERE bid=?"), paramsList, null, 1);
			if (list != null && list.size() > 0)
				br = list.get(0);
		}
		return br;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookRoomDao#check(java.lang.Integer,
	 * java.lang.String)
	 */
	@Override
	public Integer check(Integer rid, String date) {
		String hql = "SELECT COUNT(id) FROM BookRoom WHERE rid=? AND shiduan=?";
		List<Object> paramsList = new ArrayList<Object>();
		paramsList.add(rid);
		paramsList.add(date);
		// COUNT comes back from Hibernate as Long and is narrowed to int, so 0 means no row has
		// that room and slot. A null rid or date is bound with the type HQL infers for its column.
		return ((Long) super.queryOneResult(super.getSession().createQuery(hql),
				paramsList)).intValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookRoomDao#findByRid(java.lang.Integer)
	 */
	@Override
	public List<BookRoom> findByRid(Integer rid) {
		List<Object> paramsList = new ArrayList<Object>();
		paramsList.add(rid);
		// Null begin and size fetch every matching row.
		return super.queryMoreResults(super.getSession().createQuery(
				"FROM BookRoom WHERE rid=?"), paramsList, null, null);
	}

}
