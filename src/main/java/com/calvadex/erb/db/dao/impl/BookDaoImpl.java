/*
 * Implements the booking DAO on top of BaseDaoSupport. Writes are HQL updates on the Book entity
 * sent through executeUpdate, while reads are native SQL on the book table. Each row query selects
 * ALL_COLUMNS, and addScalars registers the same aliases with types, so Hibernate's aliasToBean
 * transformer can fill Book objects by property name. Positional parameters are collected in a
 * list in the same order as the ? markers, then passed with optional begin and size to
 * queryMoreResults or queryOneResult.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.BookDao;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;

/**
 * 预定数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.BookDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class BookDaoImpl extends BaseDaoSupport implements BookDao {

	/**
	 * Column list shared by every row query. Each alias must match both a Book property and a name
	 * registered in addScalars, so adding a column means editing both places.
	 */
	private static final String ALL_COLUMNS = new StringBuilder(
			"id as id, ")
	.append("ty as ty, ")
	.append("mobp as mobp, ")
	.append("phone as phone, ")
	.append("rid as rid, ")
	.append("money as money, ")
	.append("num as num, ")
	.append("pay_way as payWay, ")
	.append("unlike as unlike, ")
	.append("favor as favor, ")
	.append("note as note, ")
	.append("isdeposit as isdeposit, ")
	.append("has_print_food as hasPrintFood, ")
	.append("st as st, ")
	.append("uid as uid, ")
	.append("uname as uname, ")
	.append("creason as creason, ")
	.append("begin_date as beginDate, ")
	.append("end_date as endDate, ")
	.append("arr_date as arrDate, ")
	.append("adate as adate").toString();


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#save(com.calvadex.erb.db.pojo.Book)
	 */
	@Override
	public Integer save(Book book) {
		// Delegates to the inherited save and casts the returned identifier to Integer, which
		// relies on Book's id being mapped as Integer.
		return (Integer) super.save(book);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#delete(java.lang.Integer)
	 */
	@Override
	public Integer delete(Integer id) {
		Integer ret = 0;
		// Null, zero or negative ids skip the database and yield -1. Otherwise the affected-row
		// count from executeUpdate is returned, for example 1 when the row existed and 0 when it
		// did not.
		if (id == null || id <= 0)
			ret = -1;
		else {
			String hql = "DELETE FROM Book WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}

		return ret;
	}
	
	
	/**
	 * 用于给sql查询增加别名。
	 * @param sq SQLQuery
	 * @return 已增加别名的SQLQuery
	 */
	private SQLQuery addScalars(SQLQuery sq){
		// Gives each alias a Hibernate type so native column values arrive as the Java types Book
		// expects. For example, isdeposit and has_print_food become Boolean and the date columns
		// become Timestamp. The same query object is configured and returned, so callers can chain
		// it into queryMoreResults.
		sq.addScalar("id", Hibernate.INTEGER)
		.addScalar("ty", Hibernate.INTEGER)
		.addScalar("mobp", Hibernate.STRING)
		.addScalar("phone", Hibernate.STRING)
		.addScalar("rid", Hibernate.INTEGER)
		.addScalar("money", Hibernate.BIG_DECIMAL)
		.addScalar("num", Hibernate.INTEGER)
		.addScalar("payWay", Hibernate.INTEGER)
		.addScalar("unlike", Hibernate.STRING)
		.addScalar("favor", Hibernate.STRING)
		.addScalar("note", Hibernate.STRING)
		.addScalar("isdeposit", Hibernate.BOOLEAN)
		.addScalar("hasPrintFood", Hibernate.BOOLEAN)
		.addScalar("st", Hibernate.INTEGER)
		.addScalar("uid", Hibernate.INTEGER)
		.addScalar("uname", Hibernate.STRING)
		.addScalar("creason", Hibernate.STRING)
		.addScalar("beginDate", Hibernate.TIMESTAMP)
		.addScalar("endDate", Hibernate.TIMESTAMP)
		.addScalar("arrDate", Hibernate.TIMESTAMP)
		.addScalar("adate", Hibernate.TIMESTAMP)
		.setResultTransformer(
				Transformers.aliasToBean(Book.class));
		return sq;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#updateSt(java.lang.Integer,
	 * java.lang.String, java.lang.Integer)
	 */
	@Override
	public Integer updateSt(Integer st, String creason, Integer id) {
		Integer ret = 0;
		// Only st and id go through Util.empty. A null creason is still bound, so it writes null
		// over any earlier reason.
		Object[] list = { st, id };
		if (Util.empty(list))
			ret = -1;
		else {
			String hql = "UPDATE Book SET st=? , creason=? WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(st);
			paramsList.add(creason);
			paramsList.add(id);

			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#updateSt(java.lang.Integer,
	 * java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public Integer updateSt(Integer st, Integer rid, Integer id) {
		Integer ret = 0;
		// rid is not part of the emptiness check, so a null rid is bound as is and stored as the
		// booking's room.
		Object[] list = { st, id };
		if (Util.empty(list))
			ret = -1;
		else {
			String hql = "UPDATE Book SET st=?,rid=? WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(st);
			paramsList.add(rid);
			paramsList.add(id);

			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#updateSt(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public Integer updateSt(Integer st, Integer id) {
		Integer ret = 0;
		Object[] list = { st, id };
		if (Util.empty(list))
			ret = -1;
		else {
			String hql = "UPDATE Book SET st=? WHERE id=?";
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
	 * @see com.calvadex.erb.db.dao.BookDao#bookSettle(java.math.BigDecimal,
	 * java.lang.Integer)
	 */
	@Override
	public Integer bookSettle(BigDecimal money, Integer bid) {
		Integer ret;
		Object[] list = { money, bid };
		if (Util.empty(list))
			ret = -1;
		else {
			// Settlement always stores Book.ST_HANDLEOVER as the status together with the money,
			// whatever the booking's current status.
			String hql = "UPDATE Book SET money=?, st=? WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(money);
			paramsList.add(Book.ST_HANDLEOVER);
			paramsList.add(bid);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#get(java.lang.Integer)
	 */
	@Override
	public Book get(Integer id) {
		Book b = null;
		// A null or non-positive id returns null without querying, and so does an id with no
		// matching row. The list is fetched without paging, and only its first element is used.
		if (id != null && id > 0) {
			String sql = "SELECT "
				 + ALL_COLUMNS
				 + " FROM book WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			
			List<Book> bookList =  super.queryMoreResults(
					addScalars(super.getSession().createSQLQuery(sql)), paramsList, null, null);
			if (bookList != null && bookList.size() > 0)
				b = bookList.get(0);
		}
		return b;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#searchByStatus(java.lang.Integer,
	 * java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public List<Book> searchByStatus(Integer status, Integer begin,
			Integer size) {
		List<Book> bookList = null;
		Object[] list = { status };
		// When status fails the Util.empty check, null is returned rather than an empty list.
		// Results are ordered newest id first, and begin and size are passed on for paging.
		if (!Util.empty(list)) {
			String sql = "SELECT "
					+ ALL_COLUMNS
					+ " FROM book WHERE st=? ORDER BY id DESC";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(status);
			
			SQLQuery sq = super.getSession().createSQLQuery(sql);
			
			bookList = super.queryMoreResults(addScalars(sq), paramsList, begin, size);
		}
		return bookList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#searchUnHandle(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public List<Book> searchUnHandle(Integer begin, Integer size) {
		String sql = "SELECT "
					+ ALL_COLUMNS
					+ " FROM book WHERE st=? AND arr_date>?";

		List<Object> paramsList = new ArrayList<Object>();
		paramsList.add(Book.ST_UNHANDLE);
		// arr_date is compared with the current date string using a strict greater-than.
		// searchUnHandleFromWeb uses >= with a date built by Util.dateToStr instead, so the two
		// lists can differ for a booking at the boundary value.
		paramsList.add(Util.getCurrentDateInStr());
		SQLQuery sq = super.getSession().createSQLQuery(sql);
		return super.queryMoreResults(addScalars(sq), paramsList, begin,
				size);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#searchUnHandleFromWeb(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public List<Book> searchUnHandleFromWeb(Integer begin, Integer size) {
		String sql = "SELECT "
					+ ALL_COLUMNS 
					+ " FROM book "
					+ "WHERE ty=? AND st=? AND arr_date>=? ORDER BY arr_date ASC";

		List<Object> paramsList = new ArrayList<Object>();
		paramsList.add(Book.TY_WWW);
		paramsList.add(Book.ST_UNHANDLE);
		paramsList.add(Util.dateToStr(Util.getCurrentDate(),
				null));

		SQLQuery sq = addScalars(super.getSession().createSQLQuery(sql));
		return super.queryMoreResults(sq, paramsList, begin, size);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#searchAll()
	 */
	@Override
	public List<Book> searchAll() {
		String sql = "SELECT "
			 + ALL_COLUMNS
			 + " FROM book ORDER BY id DESC";
	
		SQLQuery sq = super.getSession().createSQLQuery(sql);
		// No parameters and no paging, so every booking row is loaded, newest id first.
		return super.queryMoreResults(addScalars(sq), null, null, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#searchByBids(java.util.List)
	 */
	@Override
	public List<Book> searchByBids(List<Integer> bids) {
		StringBuilder sql = new StringBuilder("SELECT ")
		.append(ALL_COLUMNS);
		sql.append(" FROM book WHERE id IN (");

		List<Object> paramsList = new ArrayList<Object>();

		// Null or empty input returns null before any SQL is built from the ids. This keeps the
		// query from ever containing an empty "IN ()".
		if (bids == null || bids.size() == 0)
			return null;

		StringBuilder sql2 = new StringBuilder();
		// Ids are written into the SQL text as literals. For example, [3, 7] builds ",3,7", and
		// the delete below strips the leading comma to give "3,7". Only bookings arriving after
		// the current date are kept.
		for (Integer bid : bids) {
			sql2.append(",").append(bid);
		}
		sql2.delete(0, 1);
		sql.append(sql2).append(") AND arr_date>? ORDER BY arr_date ASC");
		paramsList.add(Util.getCurrentDateInStr());
		SQLQuery sq = addScalars(super.getSession().createSQLQuery(sql.toString()));
		return super.queryMoreResults(sq, paramsList, null, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#searchHandlingNoWeb(java.lang.Integer,
	 * java.lang.Integer)
	 */
	@Override
	public List<Book> searchHandlingNoWeb(Integer begin, Integer size) {
		StringBuilder sql = new StringBuilder("SELECT ");
		// ST_HANDLING is inlined as a literal, so no parameter list is needed.
		// searchHandlingNoWebCount uses the same condition, and the two must stay in step for
		// paging totals to agree.
		sql.append(ALL_COLUMNS).append(
				" FROM book WHERE st=").append(Book.ST_HANDLING).append(
				" ORDER BY arr_date ASC");
		SQLQuery sq = addScalars(super.getSession().createSQLQuery(sql.toString()));
		return super.queryMoreResults(sq, null, begin, size);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#searchHandlingNoWebCount()
	 */
	@Override
	public Long searchHandlingNoWebCount() {
		StringBuilder sql = new StringBuilder("SELECT COUNT(id) AS cnt ").append(
				" FROM book WHERE st=").append(Book.ST_HANDLING);
		SQLQuery sq = super.getSession().createSQLQuery(sql.toString())
				.addScalar("cnt", Hibernate.LONG);
		// The count is declared as a LONG scalar, so the single result can be cast to Long.
		return (Long) super.queryOneResult(sq, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#searchByMobp(java.lang.String)
	 */
	@Override
	public List<Book> searchByMobp(String mobp) {
		List<Book> bList = null;

		if (!Util.empty(mobp)) {
			// st<=ST_HANDLING takes every status numerically at or below the handling value. The
			// same number is matched against both mobp and phone, which is why it is added to the
			// parameters twice. A null or empty number returns null.
			String sql = "SELECT "
						+ ALL_COLUMNS
						+ " FROM book WHERE st<=" + Book.ST_HANDLING + " AND (mobp=? OR phone=?) ORDER BY arr_date ASC";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(mobp);
			paramsList.add(mobp);
			
			SQLQuery query = addScalars(super.getSession().createSQLQuery(sql)); 
			bList = super.queryMoreResults(query, paramsList, null, null);
		}

		return bList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#search(java.util.Date, java.util.Date,
	 * java.lang.Integer, java.lang.String, java.lang.String)
	 */
	@Override
	public List<Book> search(Date begin, Date end, Integer ty, String uname,
			String mobp) {
		StringBuilder sql = new StringBuilder();
		StringBuilder sql2 = new StringBuilder("SELECT ");
		List<Object> paramsList = new ArrayList<Object>();

		// Each supplied filter appends " AND ..." and its parameter in the same order, keeping
		// markers and values aligned. For uname and mobp, the value is wrapped in % for a
		// substring match, so "138" becomes "%138%".
		if (begin != null) {
			sql.append(" AND arr_date>?");
			paramsList.add(Util.dateToStr(begin, null));
		}
		if (end != null) {
			sql.append(" AND arr_date<?");
			paramsList.add(Util.dateToStr(end, null));
		}
		if (ty != null) {
			sql.append(" AND ty=?");
			paramsList.add(ty);
		}
		if (uname != null && uname.length() > 0) {
			sql.append(" AND uname like ?");
			paramsList.add(new StringBuilder("%").append(uname).append(
					"%").toString());
		}
		if (mobp != null && mobp.length() > 0) {
			sql.append(" AND mobp like ?");
			paramsList.add(new StringBuilder("%").append(mobp).append(
					"%").toString());
		}

		sql2.append(ALL_COLUMNS).append(" FROM book ");
		// When any filter was added, the leading " AND" (four characters) is removed and the rest
		// is attached after WHERE. With no filters, the query returns every booking in no stated
		// order.
		if (sql.toString().startsWith(" AND")) {
			sql.delete(0, 4);
			sql2.append(" WHERE ").append(sql);
		}

		SQLQuery query = addScalars(super.getSession().createSQLQuery(sql2.toString()));
		List<Book> bList = super.queryMoreResults(query, paramsList, null, null);

		return bList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.BookDao#check(java.lang.Integer)
	 */
	@Override
	public Integer check(Integer bfwId) {
		Integer cnt = 0;
		String sql = "SELECT COUNT(id) as cnt FROM book WHERE bfw_id=?";
		List<Object> paramsList = new ArrayList<Object>();
		paramsList.add(bfwId);

		// cnt is registered as an INTEGER scalar, so the single result is cast to Integer, giving
		// how many bookings carry this bfw_id.
		cnt = (Integer) super.queryOneResult(
				super.getSession().createSQLQuery(sql).addScalar("cnt",
						Hibernate.INTEGER), paramsList);

		return cnt;
	}

}
