/*
 * Reads and writes booking-statistics rows (BookData) through the BaseDaoSupport helpers on the
 * current Hibernate session. save and updateSt check their required arguments first and return -1
 * without touching the database when those are missing. Otherwise save returns the generated id
 * and updateSt the number of rows changed. The count and list queries share the private where
 * builder, which appends optional AND clauses to an HQL prefix and pushes the matching values into
 * the same parameter list, so placeholders and values stay in step by position.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.BookDataDao;
import com.calvadex.erb.db.pojo.BookData;
import com.calvadex.erb.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订位统计数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.BookDataDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class BookDataDaoImpl extends BaseDaoSupport implements BookDataDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDataDao#save(java.lang.Integer,
	 * java.util.Date, java.lang.Integer, java.lang.Integer, java.lang.Integer,
	 * java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public Integer save(Integer shopId, Date cd, Integer tbn, Integer pbn,
			Integer wbn, Integer obn, Integer tf, Integer st) {
		Integer ret;
		// Only shop, date and total count are checked; the other counts, the flag and the state
		// may be null and are stored as given.
		Object[] list = { shopId, cd, tbn };
		if (Util.empty(list))
			ret = -1;
		else {
			BookData bd = new BookData();
			bd.setShopId(shopId);
			bd.setCd(cd);
			// adate is always stamped with the current date here rather than taken from the
			// caller.
			bd.setAdate(Util.getCurrentDate());
			bd.setTbn(tbn);
			bd.setPbn(pbn);
			bd.setWbn(wbn);
			bd.setObn(obn);
			bd.setTf(tf);
			bd.setSt(st);
			// Hibernate's save returns the generated identifier; the cast assumes BookData's id is
			// mapped as an Integer.
			ret = (Integer) super.save(bd);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDataDao#updateSt(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public Integer updateSt(Integer id, Integer st) {
		Integer ret;
		Object[] list = { id, st };
		if (Util.empty(list))
			ret = -1;
		else {
			String hql = "UPDATE BookData SET st=? WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			// Values are bound by position, so st must be added before id to match "SET st=? WHERE
			// id=?".
			paramsList.add(st);
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDataDao#check(java.lang.Integer,
	 * java.util.Date, java.lang.Integer)
	 */
	@Override
	public Long check(Integer shopId, Date cd, Integer st) {
		List<Object> paramsList = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("SELECT COUNT(id) FROM BookData WHERE cd=?");
		// cd is added before where() runs because its placeholder comes first in the query, and
		// where() appends its values after it. Passing null begin and end keeps where from adding
		// a second date condition.
		paramsList.add(cd);
		hql.append(where(shopId, null, null, st, paramsList));
		return (Long) super.queryOneResult(
				super.getSession().createQuery(hql.toString()), paramsList);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDataDao#searchCount(java.lang.Integer,
	 * java.util.Date, java.util.Date, java.lang.Integer)
	 */
	@Override
	public Long searchCount(Integer shopId, Date begin, Date end, Integer st) {
		List<Object> paramsList = new ArrayList<Object>();
		// "1=1" lets where() start every clause with " AND " whether or not any filter is set;
		// with all filters null this counts every row.
		StringBuilder hql = new StringBuilder("SELECT COUNT(id) FROM BookData WHERE 1=1");
		hql.append(where(shopId, begin, end, st, paramsList));
		return (Long) super.queryOneResult(
				super.getSession().createQuery(hql.toString()), paramsList);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDataDao#search(java.lang.Integer,
	 * java.util.Date, java.util.Date, java.lang.Integer, java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public List<BookData> search(Integer shopId, Date begin, Date end,
			Integer st, Integer offset, Integer maxResults) {
		List<Object> paramsList = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("FROM BookData WHERE 1=1");
		// Example: shopId=5, begin set, end and st null gives "FROM BookData WHERE 1=1 AND
		// shopId=? AND cd>=? ORDER BY id ASC" with params [5, begin]. Null offset and maxResults
		// return all matches.
		hql.append(where(shopId, begin, end, st, paramsList)).append(
				" ORDER BY id ASC");
		return super.queryMoreResults(
				super.getSession().createQuery(hql.toString()), paramsList,
				offset, maxResults);
	}

	/**
	 * 生成查询条件
	 */
	private String where(Integer shopId, Date begin, Date end, Integer st,
			List<Object> paramsList) {
		// Each non-null argument adds one clause and one value in the same order; begin and end
		// are inclusive bounds on cd.
		StringBuilder hql = new StringBuilder();
		if (shopId != null) {
			hql.append(" AND shopId=?");
			paramsList.add(shopId);
		}
		if (begin != null) {
			hql.append(" AND cd>=?");
			paramsList.add(begin);
		}
		if (end != null) {
			hql.append(" AND cd<=?");
			paramsList.add(end);
		}
		if (st != null) {
			hql.append(" AND st=?");
			paramsList.add(st);
		}
		return hql.toString();
	}

}
