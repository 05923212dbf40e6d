/*
 * Handles system user rows: creation, lookup by id or by name and password, name counting, paged
 * name search, and updates to state, sign-in date and password. Queries go through BaseDaoSupport
 * with positional parameters listed in placeholder order. Methods that guard their inputs return
 * -1 for missing arguments instead of querying, and resetPwd adds -2 when no row matched.
 * searchCount and search share the from helper, so a page and its total use the same filter.
 * Passwords are compared as stored; SysuserManager passes SHA-1 digests.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.SysuserDao;
import com.calvadex.erb.db.pojo.Sysuser;
import com.calvadex.erb.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户管理数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.SysuserDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class SysuserDaoImpl extends BaseDaoSupport implements SysuserDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.SysuserDao#save(java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.Integer)
	 */
	@Override
	public Integer save(String name, String pwd, String rn, Integer state) {
		Integer ret;
		Object[] list = { name, pwd };
		// name and pwd are both required; rn and state may be null. On success the generated uid
		// is returned, cast from Serializable to Integer.
		if (Util.empty(list))
			ret = -1;
		else {
			Sysuser u = new Sysuser();
			u.setUname(name);
			u.setPwd(pwd);
			u.setRn(rn);
			u.setState(state);
			// adate is stamped here, so callers cannot supply a creation date.
			u.setAdate(Util.getCurrentDate());
			ret = (Integer) super.save(u);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.SysuserDao#find(java.lang.Integer)
	 */
	@Override
	public Sysuser find(Integer id) {
		// Session.get returns null when no row has that id, so a missing user and a null id both
		// give null.
		return id == null ? null : (Sysuser) super.getSession().get(Sysuser.class, id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.SysuserDao#find(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public Sysuser find(String name, String pwd) {
		Sysuser u = null;
		Object[] list = { name, pwd };
		if (!Util.empty(list)) {
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(name);
			paramsList.add(pwd);
			// Capped at one row; if several users share a name and password value, the first the
			// database returns wins.
			List<Sysuser> uList = super.queryMoreResults(super.getSession()
					.createQuery("FROM Sysuser WHERE uname=? AND pwd=?"),
					paramsList, null, 1);
			if (uList != null && uList.size() > 0)
				u = uList.get(0);
		}
		return u;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.SysuserDao#check(java.lang.String)
	 */
	@Override
	public Integer check(String name) {
		List<Object> paramsList = new ArrayList<Object>();
		paramsList.add(name);
		// Counts exact name matches, so a result above 0 means the name is taken. A null name is
		// bound with the type HQL infers for uname.
		return ((Long) super.queryOneResult(super.getSession().createQuery(
				"SELECT COUNT(uid) FROM Sysuser WHERE uname=?"), paramsList))
				.intValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.SysuserDao#searchCount(java.lang.String)
	 */
	@Override
	public Long searchCount(String name) {
		List<Object> paramsList = new ArrayList<Object>();
		// The helper appends the WHERE clause and fills paramsList, so the list must start empty
		// and serve only this query.
		String hql = "SELECT COUNT(uid) " + from(name, paramsList);
		return (Long) super.queryOneResult(super.getSession().createQuery(hql),
				paramsList);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.SysuserDao#search(java.lang.String,
	 * java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public List<Sysuser> search(String name, Integer begin, Integer size) {
		List<Object> paramsList = new ArrayList<Object>();
		// Ordering by uid keeps pages stable: with begin 20 and size 10 the query returns the 21st
		// to 30th users in uid order.
		String hql = from(name, paramsList) + " ORDER BY uid ASC";
		return super.queryMoreResults(super.getSession().createQuery(hql),
				paramsList, begin, size);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.SysuserDao#updateState(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public Integer updateState(Integer st, Integer id) {
		Integer ret;
		Object[] list = { st, id };
		if (Util.empty(list))
			ret = -1;
		else {
			String hql = "UPDATE Sysuser SET state=? WHERE uid=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(st);
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.SysuserDao#updateSignDate(java.util.Date,
	 * java.lang.Integer)
	 */
	@Override
	public Integer updateSignDate(Date now, Integer id) {
		Integer ret;
		if (id == null)
			ret = -1;
		else {
			String hql = "UPDATE Sysuser SET sdate=? WHERE uid=?";
			List<Object> paramsList = new ArrayList<Object>();
			// A null date falls back to the current time from Util.getCurrentDate.
			paramsList.add(now == null ? Util.getCurrentDate() : now);
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.SysuserDao#resetPwd(java.lang.String,
	 * java.lang.String, java.lang.Integer)
	 */
	@Override
	public Integer resetPwd(String oldPwd, String newPwd, Integer id) {
		Integer ret;
		Object[] list = { oldPwd, newPwd, id };
		if (Util.empty(list))
			ret = -1;
		else {
			// Binding the old password in the WHERE clause makes the update a check and a write in
			// one statement.
			String hql = "UPDATE Sysuser SET pwd=? WHERE uid=? AND pwd=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(newPwd);
			paramsList.add(id);
			paramsList.add(oldPwd);
			ret = super.executeUpdate(hql, paramsList);
			// Zero rows means the uid and old password did not match, reported as -2 to tell it
			// apart from the -1 for missing input.
			if (ret == 0)
				ret = -2;
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.SysuserDao#testConnect()
	 */
	@Override
	public void testConnect() {
		// The result is discarded; the call only shows that a query can run, and any failure
		// surfaces as the exception Hibernate throws.
		super.queryOneResult(super.getSession().createQuery(
				"SELECT COUNT(uid) FROM Sysuser"), null);
	}

	/**
	 * 生成FROM及查询条件
	 */
	private String from(String name, List<Object> paramsList) {
		StringBuilder hql = new StringBuilder("FROM Sysuser");
		// Example: name "an" adds WHERE uname like ? bound to "%an%", matching any name containing
		// it; an empty name leaves every user in the query.
		if (!Util.empty(name)) {
			hql.append(" WHERE uname like ?");
			paramsList.add(new StringBuilder("%").append(name).append("%").toString());
		}
		return hql.toString();
	}

}
