/*
 * Manages rooms or tables (Room). save persists a caller-built entity; update and updateStatus
 * need their key arguments and return -1 without them; delete removes a row by positive id.
 * Listings and counts combine a fixed prefix with the private where builder, and searchHandle,
 * searchHandleCount and the name-only search delegate to the general search or searchCount with
 * ST_HANDLE or the name filled in and the other filters null.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.RoomDao;
import com.calvadex.erb.db.pojo.Room;
import com.calvadex.erb.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 房台数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.RoomDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class RoomDaoImpl extends BaseDaoSupport implements RoomDao {

	/**
	 * 用餐中
	 */
	private static final Integer ST_HANDLE = 3;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#save(com.calvadex.erb.db.pojo.Room)
	 */
	@Override
	public Integer save(Room room) {
		// No validation happens here: the entity goes straight to the session and the cast assumes
		// an Integer identifier.
		return (Integer) super.save(room);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#delete(java.lang.Integer)
	 */
	@Override
	public Integer delete(Integer id) {
		Integer ret;
		if (id == null || id <= 0)
			ret = -1;
		else {
			String hql = "DELETE FROM Room WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#update(java.lang.Integer,
	 * java.math.BigDecimal, java.lang.Integer, java.lang.Integer,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.Integer)
	 */
	@Override
	public Integer update(Integer id, BigDecimal deposit, Integer cat,
			Integer status, String name, String hcode, String note, Integer num) {
		Integer ret;
		Object[] list = { id, name };
		if (Util.empty(list))
			ret = -1;
		else {
			// All seven columns are overwritten; a null deposit, cat, status, hcode, note or num
			// clears that column.
			String hql = "UPDATE Room SET deposit=?, cat=?, status=?, name=?, hcode=?, note=?, num=? WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(deposit);
			paramsList.add(cat);
			paramsList.add(status);
			paramsList.add(name);
			paramsList.add(hcode);
			paramsList.add(note);
			paramsList.add(num);
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#updateStatus(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public Integer updateStatus(Integer status, Integer id) {
		Integer ret;
		Object[] list = { status, id };
		if (Util.empty(list))
			ret = -1;
		else {
			// Changes only the status column, leaving every other field as it is.
			String hql = "UPDATE Room SET status=? WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(status);
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#find(java.lang.Integer,
	 * java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public Room find(Integer id, Integer cat, Integer status) {
		Room r = null;
		if (id != null) {
			List<Object> paramsList = new ArrayList<Object>();
			// id is added before where() appends anything because "id=?" is the first placeholder;
			// null num and name limit the extra filters to cat and status.
			paramsList.add(id);
			String hql = "FROM Room WHERE id=?" + where(cat, status, null, null, paramsList);
			List<Room> list = super.queryMoreResults(super.getSession()
					.createQuery(hql), paramsList, null, null);
			if (list != null && list.size() > 0)
				r = list.get(0);
		}
		return r;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#searchCount(java.lang.Integer,
	 * java.lang.Integer, java.lang.Integer, java.lang.String)
	 */
	@Override
	public Long searchCount(Integer cat, Integer status, Integer num,
			String name) {
		List<Object> paramsList = new ArrayList<Object>();
		// "1=1" lets where always prefix " AND"; searchCount and search use the same where, so a
		// page and its total match.
		String hql = "SELECT COUNT(id) FROM Room WHERE 1=1"
				+ where(cat, status, num, name, paramsList);
		return (Long) super.queryOneResult(super.getSession().createQuery(hql),
				paramsList);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#search(java.lang.Integer,
	 * java.lang.Integer, java.lang.Integer, java.lang.String,
	 * java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public List<Room> search(Integer cat, Integer status, Integer num,
			String name, Integer begin, Integer size) {
		List<Object> paramsList = new ArrayList<Object>();
		String hql = "FROM Room WHERE 1=1"
				+ where(cat, status, num, name, paramsList) + " ORDER BY id ASC";
		return super.queryMoreResults(super.getSession().createQuery(hql),
				paramsList, begin, size);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#searchHandle(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public List<Room> searchHandle(Integer begin, Integer size) {
		// Example: searchHandle(0, 20) runs "FROM Room WHERE 1=1 AND status=? ORDER BY id ASC"
		// with [ST_HANDLE] and returns the first 20 rooms in that state.
		return search(null, ST_HANDLE, null, null, begin, size);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#searchHandleCount()
	 */
	@Override
	public Long searchHandleCount() {
		// Counts with the same single filter as searchHandle, so it gives the total for paging
		// those results.
		return searchCount(null, ST_HANDLE, null, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#searchCatList()
	 */
	@Override
	public List<Integer> searchCatList() {
		// Returns each distinct cat value used by any room, with no parameters and no paging.
		return super.queryMoreResults(super.getSession().createQuery(
				"SELECT DISTINCT cat FROM Room"), null, null, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.RoomDao#search(java.lang.String,
	 * java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public List<Room> search(String name, Integer begin, Integer size) {
		// Only the name filter is applied; category, status and num are left null.
		return search(null, null, null, name, begin, size);
	}

	/**
	 * 生成查询条件
	 */
	private String where(Integer cat, Integer status, Integer num, String name,
			List<Object> paramsList) {
		StringBuilder hql = new StringBuilder();
		if (cat != null) {
			hql.append(" AND cat=?");
			paramsList.add(cat);
		}
		if (status != null) {
			hql.append(" AND status=?");
			paramsList.add(status);
		}
		if (num != null) {
			hql.append(" AND num=?");
			paramsList.add(num);
		}
		if (!Util.empty(name)) {
			hql.append(" AND name like ?");
			// The name is not trimmed, so surrounding spaces become part of the pattern, e.g. "A1"
			// becomes "%A1%".
			paramsList.add(new StringBuilder("%").append(name).append("%").toString());
		}
		return hql.toString();
	}

}
