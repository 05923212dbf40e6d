/*
 * Manages room or table categories (RoomCat). save requires a name, update a name and id, and
 * delete a positive id; each returns -1 when rejected. check, find and search all assemble their
 * query through the private from, which adds a condition only for each non-null filter, so one
 * builder serves lookups by id as well as listings by type, status and partial name.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.RoomCatDao;
import com.calvadex.erb.db.pojo.RoomCat;
import com.calvadex.erb.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 房台类别数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.RoomCatDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class RoomCatDaoImpl extends BaseDaoSupport implements RoomCatDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomCatDao#save(java.lang.Integer,
	 * java.lang.Integer, java.lang.String, java.lang.String)
	 */
	@Override
	public Integer save(Integer type, Integer status, String name, String note) {
		Integer ret;
		// Only name is required; type, status and note may be null.
		if (Util.empty(name))
			ret = -1;
		else {
			RoomCat rc = new RoomCat();
			rc.setType(type);
			rc.setStatus(status);
			rc.setName(name);
			rc.setNote(note);
			ret = (Integer) super.save(rc);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomCatDao#update(java.lang.Integer,
	 * java.lang.Integer, java.lang.String, java.lang.String, java.lang.Integer)
	 */
	@Override
	public Integer update(Integer type, Integer status, String name,
			String note, Integer id) {
		Integer ret;
		Object[] list = { name, id };
		if (Util.empty(list))
			ret = -1;
		else {
			// type, status and note are overwritten even when null, clearing those columns.
			String hql = "UPDATE RoomCat SET type=?, status=?, name=?, note=? WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(type);
			paramsList.add(status);
			paramsList.add(name);
			paramsList.add(note);
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomCatDao#delete(java.lang.Integer)
	 */
	@Override
	public Integer delete(Integer id) {
		Integer ret;
		if (id == null || id <= 0)
			ret = -1;
		else {
			String hql = "DELETE FROM RoomCat WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomCatDao#check(java.lang.Integer,
	 * java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public Long check(Integer id, Integer type, Integer status) {
		List<Object> paramsList = new ArrayList<Object>();
		// name is passed as null, so the count considers only id, type and status; with all three
		// null it counts every category.
		String hql = "SELECT COUNT(id) " + from(id, type, status, null, paramsList);
		return (Long) super.queryOneResult(super.getSession().createQuery(hql),
				paramsList);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomCatDao#find(java.lang.Integer,
	 * java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public RoomCat find(Integer id, Integer type, Integer status) {
		RoomCat rc = null;
		if (id != null) {
			List<Object> paramsList = new ArrayList<Object>();
			String hql = from(id, type, status, null, paramsList);
			// With only id set this matches at most one row; a type or status that differs from
			// the row's makes find return null.
			List<RoomCat> list = super.queryMoreResults(super.getSession()
					.createQuery(hql), paramsList, null, null);
			if (list != null && list.size() > 0)
				rc = list.get(0);
		}
		return rc;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomCatDao#search(java.lang.Integer,
	 * java.lang.Integer, java.lang.String)
	 */
	@Override
	public List<RoomCat> search(Integer type, Integer status, String name) {
		List<Object> paramsList = new ArrayList<Object>();
		// id is passed as null so the listing is not narrowed to a single row.
		String hql = from(null, type, status, name, paramsList) + " ORDER BY id ASC";
		return super.queryMoreResults(super.getSession().createQuery(hql),
				paramsList, null, null);
	}

	/**
	 * 生成FROM及查询条件
	 */
	private String from(Integer id, Integer type, Integer status, String name,
			List<Object> paramsList) {
		StringBuilder hql = new StringBuilder("FROM RoomCat WHERE 1=1");
		if (id != null) {
			hql.append(" AND id=?");
			paramsList.add(id);
		}
		if (type != null) {
			hql.append(" AND type=?");
			paramsList.add(type);
		}
		if (status != null) {
			hql.append(" AND status=?");
			paramsList.add(status);
		}
		if (!Util.empty(name)) {
			hql.append(" AND name like ?");
			// The name is used as given without trimming, e.g. "VIP" becomes "%VIP%".
			paramsList.add(new StringBuilder("%").append(name).append("%").toString());
		}
		return hql.toString();
	}

}
