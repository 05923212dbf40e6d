/*
 * Stores and queries guests (Member). New rows start at ST_NORMAL, delete only sets ST_DELETED,
 * and each read here (check, both finds and the shared from builder) filters on ST_NORMAL, so
 * deleted guests stay in the table but drop out of results. The int type argument selects the tel
 * column when it equals BY_TEL and mobile for any other value. searchCount and search build
 * identical filter text through from, so a total and its pages agree.
 */
package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.MemberDao;
import com.calvadex.erb.db.pojo.Member;
import com.calvadex.erb.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 宾客（会员）数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.MemberDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class MemberDaoImpl extends BaseDaoSupport implements MemberDao {

	/**
	 * 正常
	 */
	private static final Integer ST_NORMAL = 9;
	/**
	 * 已删除
	 */
	private static final Integer ST_DELETED = 4;
	/**
	 * 按固定电话查询
	 */
	private static final int BY_TEL = 2;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberDao#save(java.lang.Integer,
	 * java.lang.Integer, java.lang.Boolean, java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String, java.lang.String, java.util.Date)
	 */
	@Override
	public Integer save(Integer cat, Integer level, Boolean gender,
			String cardNum, String name, String tel, String mobile,
			String email, String addr, String workAddr, String diet,
			String preference, String eatHabit, String note, Date birthday) {
		Integer ret;
		// Only the name is required; contact, preference and category fields may all be null.
		if (Util.empty(name))
			ret = -1;
		else {
			Member m = new Member();
			// New guests always start as ST_NORMAL with zero visits, a zero total and the current
			// date as addDate; callers cannot set these.
			m.setStatus(ST_NORMAL);
			m.setCat(cat);
			m.setLevel(level);
			m.setTimes(0);
			m.setTotal(BigDecimal.ZERO);
			m.setGender(gender);
			m.setBirthday(birthday);
			m.setAddDate(Util.getCurrentDate());
			m.setCardNum(cardNum);
			m.setName(name);
			m.setTel(tel);
			m.setMobile(mobile);
			m.setEmail(email);
			m.setAddr(addr);
			m.setWorkAddr(workAddr);
			m.setDiet(diet);
			m.setPreference(preference);
			m.setEatHabit(eatHabit);
			m.setNote(note);
			ret = (Integer) super.save(m);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberDao#update(java.lang.Integer,
	 * java.lang.Integer, java.lang.Boolean, java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.util.Date, java.lang.Integer, java.lang.String)
	 */
	@Override
	public Integer update(Integer id, Integer cat, Boolean gender, String tel,
			String mobile, String email, String addr, String workAddr,
			String diet, String preference, String eatHabit, String note,
			Date birthday, Integer level, String cardNum) {
		Integer ret;
		if (id == null)
			ret = -1;
		else {
			// Every listed column is overwritten, so null arguments clear them; name, status,
			// times, total and addDate are not in the statement and keep their values.
			String hql = "UPDATE Member SET cat=?, gender=?, tel=?, mobile=?, email=?, addr=?, workAddr=?, diet=?, preference=?, eatHabit=?, note=?, birthday=?, level=?, cardNum=? WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(cat);
			paramsList.add(gender);
			paramsList.add(tel);
			paramsList.add(mobile);
			paramsList.add(email);
			paramsList.add(addr);
			paramsList.add(workAddr);
			paramsList.add(diet);
			paramsList.add(preference);
			paramsList.add(eatHabit);
			paramsList.add(note);
			paramsList.add(birthday);
			paramsList.add(level);
			paramsList.add(cardNum);
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberDao#delete(java.lang.Integer)
	 */
	@Override
	public Integer delete(Integer id) {
		Integer ret;
		if (id == null)
			ret = -1;
		else {
			// Soft delete: the row stays and only its status becomes ST_DELETED, which the reads
			// below exclude; the return is rows changed, 0 for an unknown id.
			String hql = "UPDATE Member SET status=? WHERE id=?";
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(ST_DELETED);
			paramsList.add(id);
			ret = super.executeUpdate(hql, paramsList);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberDao#check(java.lang.String, int)
	 */
	@Override
	public Integer check(String number, int type) {
		List<Object> paramsList = new ArrayList<Object>();
		paramsList.add(number);
		paramsList.add(ST_NORMAL);
		// Example: type=BY_TEL gives "... WHERE tel=? AND status=?" with [number, ST_NORMAL]; any
		// other type, such as 1, checks mobile instead.
		String hql = new StringBuilder("SELECT COUNT(id) FROM Member WHERE ")
				.append(type == BY_TEL ? "tel" : "mobile").append("=? AND status=?").toString();
		// The COUNT result comes back as a Long and is narrowed to int for the caller.
		return ((Long) super.queryOneResult(super.getSession().createQuery(hql),
				paramsList)).intValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberDao#find(java.lang.Integer)
	 */
	@Override
	public Member find(Integer id) {
		Member m = null;
		if (id != null) {
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(id);
			paramsList.add(ST_NORMAL);
			// A guest whose status is not ST_NORMAL comes back as null, the same as a missing id.
			List<Member> list = super.queryMoreResults(super.getSession()
					.createQuery("FROM Member WHERE id=? AND status=?"),
					paramsList, null, null);
			if (list != null && list.size() > 0)
				m = list.get(0);
		}
		return m;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberDao#find(java.lang.String, int)
	 */
	@Override
	public Member find(String number, int type) {
		Member m = null;
		// When Util.empty reports the number as empty, null is returned and no query runs.
		if (!Util.empty(number)) {
			List<Object> paramsList = new ArrayList<Object>();
			paramsList.add(number);
			paramsList.add(ST_NORMAL);
			String hql = new StringBuilder("FROM Member WHERE ")
					.append(type == BY_TEL ? "tel" : "mobile").append("=? AND status=? ORDER BY id ASC").toString();
			// Several active guests can share a number; ordering by id with a limit of 1 returns
			// the one with the lowest id.
			List<Member> list = super.queryMoreResults(super.getSession()
					.createQuery(hql), paramsList, null, 1);
			if (list != null && list.size() > 0)
				m = list.get(0);
		}
		return m;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberDao#searchCount(java.lang.Integer,
	 * java.lang.Integer, java.lang.Boolean, java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String, java.util.Date)
	 */
	@Override
	public Long searchCount(Integer cat, Integer level, Boolean gender,
			String cardNum, String name, String tel, String mobile,
			Date birthday) {
		List<Object> paramsList = new ArrayList<Object>();
		String hql = "SELECT COUNT(id) "
				+ from(cat, level, gender, cardNum, name, tel, mobile, birthday, paramsList);
		return (Long) super.queryOneResult(super.getSession().createQuery(hql),
				paramsList);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvadex.erb.db.dao.MemberDao#search(java.lang.Integer,
	 * java.lang.Integer, java.lang.Boolean, java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String, java.util.Date,
	 * java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public List<Member> search(Integer cat, Integer level, Boolean gender,
			String cardNum, String name, String tel, String mobile,
			Date birthday, Integer begin, Integer size) {
		List<Object> paramsList = new ArrayList<Object>();
		String hql = from(cat, level, gender, cardNum, name, tel, mobile,
				birthday, paramsList) + " ORDER BY id ASC";
		return super.queryMoreResults(super.getSession().createQuery(hql),
				paramsList, begin, size);
	}

	/**
	 * 生成FROM及查询条件（只查询未删除的宾客）
	 */
	private String from(Integer cat, Integer level, Boolean gender,
			String cardNum, String name, String tel, String mobile,
			Date birthday, List<Object> paramsList) {
		// ST_NORMAL is always the first parameter, so every optional filter's value follows it in
		// the list.
		StringBuilder hql = new StringBuilder("FROM Member WHERE status=?");
		paramsList.add(ST_NORMAL);
		if (cat != null) {
			hql.append(" AND cat=?");
			paramsList.add(cat);
		}
		if (level != null) {
			hql.append(" AND level=?");
			paramsList.add(level);
		}
		if (gender != null) {
			hql.append(" AND gender=?");
			paramsList.add(gender);
		}
		if (!Util.empty(cardNum)) {
			// Card number and name match as trimmed substrings, e.g. "Li" becomes "%Li%", while
			// tel, mobile and birthday must match exactly.
			hql.append(" AND cardNum like ?");
			paramsList.add(new StringBuilder("%").append(cardNum.trim()).append("%").toString());
		}
		if (!Util.empty(name)) {
			hql.append(" AND name like ?");
			paramsList.add(new StringBuilder("%").append(name.trim()).append("%").toString());
		}
		if (!Util.empty(tel)) {
			hql.append(" AND tel=?");
			paramsList.add(tel);
		}
		if (!Util.empty(mobile)) {
			hql.append(" AND mobile=?");
			paramsList.add(mobile);
		}
		if (birthday != null) {
			hql.append(" AND birthday=?");
			paramsList.add(birthday);
		}
		return hql.toString();
	}

}
