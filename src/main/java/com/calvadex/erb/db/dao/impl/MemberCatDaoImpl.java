/*
 * Manages member group rows (MemberCat) with HQL run through BaseDaoSupport on the current
 * session. save needs name and status, update also needs id, and delete needs a positive id; a
 * missing value yields -1 and no query. check counts rows for an id with an optional status, find
 * loads by primary key, and search lists groups in id order with an optional status filter.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.MemberCatDao;
import com.calvadex.erb.db.pojo.MemberCat;
import com.calvadex.erb.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员组数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.MemberCatDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class MemberCatDaoImpl extends BaseDaoSupport implements MemberCatDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberCatDao#save(java.lang.String,
	 * java.lang.String, java.lang.Integer)
	 */
	@Override
	public Integer save(String name, String note, Integer status) {
		Integer ret;
		// note is the only optional field on insert; the generated Integer id is returned.
		Object[] list = { name, status };
		if (Util.empty(list))
			ret = -1;
		else {
			MemberCat mc = new MemberCat();
			mc.setName(name);
			mc.setNote(note);
			mc.setStatus(status);
			ret = (Integer) super.save(mc);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberCatDao#update(java.lang.String,
	 * java.lang.Integer, java.lang.String, java.lang.Integer)
	 */
	@Override
	public Integer update(String name, Integer id, String note, Integer status) {
		Integer ret;
		Object[] list = { name, id, status };
		if (Util.empty(list))
			ret = -1;
		else {
			// Positional binding: the order name, note, status, id below must match the
			// placeholders; a null note is bound with the type HQL expects.
			String hql = "UPDATE MemberCat SET name=?, note=?, status=? WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(name);
			paramsList.add(note);
			paramsList.add(status);
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberCatDao#delete(java.lang.Integer)
	 */
	@Override
	public Integer delete(Integer id) {
		Integer ret;
		// Rows are removed outright; the return is the number deleted, 0 when the id does not
		// exist.
		if (id == null || id <= 0)
			ret = -1;
		else {
			String hql = "DELETE FROM MemberCat WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberCatDao#check(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public Long check(Integer id, Integer status) {
		// Callers can test existence with status null, or existence in a given status by passing
		// one; the count is 0 or 1 for a primary-key id.
		StringBuilder hql = new StringBuilder("SELECT COUNT(id) FROM MemberCat WHERE id=?");
		List<Object> paramsList = new ArrayList<Object>();
		paramsList.add(id);
		if (status != null) {
			hql.append(" AND status=?");
			paramsList.add(status);
		}
		return (Long) super.queryOneResult(
				super.getSession().createQuery(hql.toString()), paramsList);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberCatDao#find(java.lang.Integer)
	 */
	@Override
	public MemberCat find(Integer id) {
		// A null id returns null without touching the session; an unknown id also gives null from
		// Session.get.
		return id == null ? null : (MemberCat) super.getSession().get(MemberCat.class, id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberCatDao#search(java.lang.Integer)
	 */
	@Override
	public List<MemberCat> search(Integer status) {
		StringBuilder hql = new StringBuilder("FROM MemberCat");
		List<Object> paramsList = new ArrayList<Object>();
		if (status != null) {
			// When status is null the query has no WHERE clause and returns every group.
			hql.append(" WHERE status=?");
			paramsList.add(status);
		}
		hql.append(" ORDER BY id ASC");
		return super.queryMoreResults(
				super.getSession().createQuery(hql.toString()), paramsList,
				null, null);
	}

}
