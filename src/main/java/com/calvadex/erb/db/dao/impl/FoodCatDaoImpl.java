/*
 * Manages food category rows (FoodCat) with HQL run through BaseDaoSupport on the current session.
 * save and update check required fields and return -1 without a query when they are missing;
 * delete rejects null or non-positive ids the same way. check counts rows matching an id and an
 * optional status, find loads one row by primary key, and search lists categories in id order,
 * optionally filtered by status.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.FoodCatDao;
import com.calvadex.erb.db.pojo.FoodCat;
import com.calvadex.erb.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品类别数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.FoodCatDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class FoodCatDaoImpl extends BaseDaoSupport implements FoodCatDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.FoodCatDao#save(java.lang.String,
	 * java.lang.String, java.lang.Integer)
	 */
	@Override
	public Integer save(String name, String note, Integer status) {
		Integer ret;
		// note is not checked, so a category can be saved with a null note.
		Object[] list = { name, status };
		if (Util.empty(list))
			ret = -1;
		else {
			FoodCat fc = new FoodCat();
			fc.setName(name);
			fc.setNote(note);
			fc.setStatus(status);
			ret = (Integer) super.save(fc);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.FoodCatDao#update(java.lang.String,
	 * java.lang.Integer, java.lang.String, java.lang.Integer)
	 */
	@Override
	public Integer update(String name, Integer id, String note, Integer status) {
		Integer ret;
		Object[] list = { name, id, status };
		if (Util.empty(list))
			ret = -1;
		else {
			// note may be null; BaseDaoSupport binds a null with the type the HQL expects at that
			// position.
			String hql = "UPDATE FoodCat SET name=?, note=?, status=? WHERE id=?";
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
	 * @see com.calvadex.erb.db.dao.FoodCatDao#delete(java.lang.Integer)
	 */
	@Override
	public Integer delete(Integer id) {
		Integer ret;
		// Ids of zero or below count as invalid: delete(0) returns -1 and runs no statement.
		if (id == null || id <= 0)
			ret = -1;
		else {
			String hql = "DELETE FROM FoodCat WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.FoodCatDao#check(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public Long check(Integer id, Integer status) {
		// With id as the primary key the count is 0 or 1; adding a status makes it 0 when the row
		// exists in another status.
		StringBuilder hql = new StringBuilder("SELECT COUNT(id) FROM FoodCat WHERE id=?");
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
	 * @see com.calvadex.erb.db.dao.FoodCatDao#find(java.lang.Integer)
	 */
	@Override
	public FoodCat find(Integer id) {
		// Session.get returns null when no row has that id; a null id short-circuits to null
		// before the session is used.
		return id == null ? null : (FoodCat) super.getSession().get(FoodCat.class, id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.FoodCatDao#search(java.lang.Integer)
	 */
	@Override
	public List<FoodCat> search(Integer status) {
		StringBuilder hql = new StringBuilder("FROM FoodCat");
		List<Object> paramsList = new ArrayList<Object>();
		if (status != null) {
			// Without a status the parameter list stays empty and every category is returned.
			hql.append(" WHERE status=?");
			paramsList.add(status);
		}
		hql.append(" ORDER BY id ASC");
		return super.queryMoreResults(
				super.getSession().createQuery(hql.toString()), paramsList,
				null, null);
	}

}
