/*
 * Stores key/value configuration rows as Conf entities, checking inputs with Util.empty before any
 * write. save inserts a new entity, update and delete run bulk HQL keyed on k, and search returns
 * every row for callers to filter.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.ConfDao;
import com.calvadex.erb.db.pojo.Conf;
import com.calvadex.erb.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义数据数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.ConfDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class ConfDaoImpl extends BaseDaoSupport implements ConfDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.ConfDao#save(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public Integer save(String key, String value) {
		Integer ret;
		Object[] list = { key, value };
		// An empty pair returns -1 with no write; a successful insert returns 1 rather than the
		// generated key.
		if (Util.empty(list))
			ret = -1;
		else {
			Conf c = new Conf();
			c.setK(key);
			c.setV(value);
			super.save(c);
			ret = 1;
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.ConfDao#update(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public Integer update(String key, String value) {
		Integer ret;
		Object[] list = { key, value };
		if (Util.empty(list))
			ret = -1;
		else {
			String hql = "UPDATE Conf SET v=? WHERE k=?";
			List<Object> paramsList = new ArrayList<Object>();
			// value goes first and key second to match the SET v=? WHERE k=? placeholder order;
			// the result is the count of updated rows, 0 when the key is absent.
			paramsList.add(value);
			paramsList.add(key);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.ConfDao#delete(java.lang.String)
	 */
	@Override
	public Integer delete(String key) {
		Integer ret;
		if (Util.empty(key))
			ret = -1;
		else {
			String hql = "DELETE FROM Conf WHERE k=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(key);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.ConfDao#search()
	 */
	@Override
	public List<Conf> search() {
		// No filter or paging, so every row is loaded on each call.
		return super.queryMoreResults(super.getSession().createQuery("FROM Conf"),
				null, null, null);
	}

}
