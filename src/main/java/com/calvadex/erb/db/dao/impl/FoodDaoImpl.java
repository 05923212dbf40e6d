/*
 * Stores and searches dishes (Food) through BaseDaoSupport. save rejects a blank title, and update
 * a missing id or title, by returning -1; otherwise they return the new id or the count of rows
 * changed. searchCount and search share the private from builder, so a count and its paged list
 * apply the same filters: category, status, and a keyword matched against both title and hcode.
 * find looks a dish up by id, optionally restricted to one category.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.FoodDao;
import com.calvadex.erb.db.pojo.Food;
import com.calvadex.erb.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 菜品数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.FoodDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class FoodDaoImpl extends BaseDaoSupport implements FoodDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.FoodDao#save(java.lang.Integer,
	 * java.lang.String, java.lang.String, java.math.BigDecimal,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String, java.lang.Integer)
	 */
	@Override
	public Integer save(Integer cat, String title, String hcode,
			BigDecimal hyj, String unit, String note, String bewrite,
			String facture, String worth, Integer status) {
		Integer ret;
		// Only the title is required; every other field, including cat and status, may be null.
		if (Util.empty(title))
			ret = -1;
		else {
			Food f = new Food();
			f.setCat(cat);
			f.setTitle(title);
			f.setHcode(hcode);
			f.setHyj(hyj);
			f.setUnit(unit);
			f.setNote(note);
			f.setBewrite(bewrite);
			f.setFacture(facture);
			f.setWorth(worth);
			f.setStatus(status);
			ret = (Integer) super.save(f);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.FoodDao#update(java.lang.Integer,
	 * java.lang.String, java.lang.String, java.math.BigDecimal,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public Integer update(Integer id, String title, String hcode,
			BigDecimal hyj, String unit, String note, String bewrite,
			String facture, String worth, Integer status, Integer cat) {
		Integer ret;
		Object[] list = { id, title };
		if (Util.empty(list))
			ret = -1;
		else {
			// Every listed column is overwritten, so a null argument clears that column; cat alone
			// is left unchanged when null.
			StringBuilder hql = new StringBuilder(
					"UPDATE Food SET title=?, hcode=?, hyj=?, unit=?, note=?, bewrite=?, facture=?, worth=?, status=?");
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(title);
			paramsList.add(hcode);
			paramsList.add(hyj);
			paramsList.add(unit);
			paramsList.add(note);
			paramsList.add(bewrite);
			paramsList.add(facture);
			paramsList.add(worth);
			paramsList.add(status);
			// The optional cat clause goes before WHERE, so its value is added between status and
			// id to keep the positional order. Example: cat=3 gives params [title, ..., status, 3,
			// id].
			if (cat != null) {
				hql.append(", cat=?");
				paramsList.add(cat);
			}
			hql.append(" WHERE id=?");
			paramsList.add(id);
			ret = super.executeUpdate(hql.toString(), paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.FoodDao#delete(java.lang.Integer)
	 */
	@Override
	public Integer delete(Integer id) {
		Integer ret;
		if (id == null || id <= 0)
			ret = -1;
		else {
			String hql = "DELETE FROM Food WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.FoodDao#find(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public Food find(Integer id, Integer cat) {
		Food f = null;
		if (id != null) {
			StringBuilder hql = new StringBuilder("FROM Food WHERE id=?");
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			if (cat != null) {
				hql.append(" AND cat=?");
				paramsList.add(cat);
			}
			// Querying with the cat filter, rather than Session.get, yields null when the dish
			// exists but belongs to another category.
			List<Food> list = super.queryMoreResults(super.getSession()
					.createQuery(hql.toString()), paramsList, null, null);
			if (list != null && list.size() > 0)
				f = list.get(0);
		}
		return f;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.FoodDao#searchCount(java.lang.Integer,
	 * java.lang.Integer, java.lang.String)
	 */
	@Override
	public Long searchCount(Integer cat, Integer status, String sw) {
		List<Object> paramsList = new ArrayList<Object>();
		// from() supplies the whole "FROM Food WHERE ..." text, so prefixing a select list turns
		// the listing query into a count over identical filters.
		String hql = "SELECT COUNT(id) " + from(cat, status, sw, paramsList);
		return (Long) super.queryOneResult(super.getSession().createQuery(hql),
				paramsList);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.FoodDao#search(java.lang.Integer,
	 * java.lang.Integer, java.lang.String, java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public List<Food> search(Integer cat, Integer status, String sw,
			Integer begin, Integer size) {
		List<Object> paramsList = new ArrayList<Object>();
		// Ordering by id keeps pages from begin/size stable between calls.
		String hql = from(cat, status, sw, paramsList) + " ORDER BY id ASC";
		return super.queryMoreResults(super.getSession().createQuery(hql),
				paramsList, begin, size);
	}

	/**
	 * 生成FROM及查询条件，关键字匹配名称或助记码
	 */
	private String from(Integer cat, Integer status, String sw,
			List<Object> paramsList) {
		StringBuilder hql = new StringBuilder("FROM Food WHERE 1=1");
		if (cat != null) {
			hql.append(" AND cat=?");
			paramsList.add(cat);
		}
		if (status != null) {
			hql.append(" AND status=?");
			paramsList.add(status);
		}
		if (!Util.empty(sw)) {
			// The keyword is trimmed and wrapped in %, e.g. " fish " becomes "%fish%"; it is added
			// twice because title and hcode each have their own placeholder.
			String like = new StringBuilder("%").append(sw.trim()).append("%").toString();
			hql.append(" AND (title like ? OR hcode like ?)");
			paramsList.add(like);
			paramsList.add(like);
		}
		return hql.toString();
	}

}
