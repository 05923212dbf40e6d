/*
 * Gives the UI one place to create, change, look up and list members and member groups, passing
 * each call to MemberDao or MemberCatDao. Both DAOs must be injected through the setters before
 * any call. Most methods only forward their arguments, in places in a different order than the DAO
 * takes them. saveCK alone has logic: it sorts two loose phone numbers into mobile and fixed line
 * and skips guests whose number is already on file.
 */
package com.calvadex.erb.db.manager;

import com.calvadex.erb.db.dao.MemberCatDao;
import com.calvadex.erb.db.dao.MemberDao;
import com.calvadex.erb.db.pojo.Member;
import com.calvadex.erb.db.pojo.MemberCat;
import com.calvadex.erb.db.pojo.MemberType;
import com.calvadex.erb.util.Util;

import java.util.Date;
import java.util.List;

/**
 * 宾客（会员）及会员组管理
 * 
 */
public class MemberManager {
	/**
	 * 按手机号码查询
	 */
	private static final int BY_MOBILE = 3;
	/**
	 * 按固定电话查询
	 */
	private static final int BY_TEL = 2;

	private MemberDao memberDao;
	private MemberCatDao memberCatDao;

	public void setMemberDao(MemberDao memberDao) {
		this.memberDao = memberDao;
	}

	public void setMemberCatDao(MemberCatDao memberCatDao) {
		this.memberCatDao = memberCatDao;
	}

	public Integer save(Integer cat, Integer level, Boolean gender,
			String cardNum, String name, String tel, String mobile,
			String email, String addr, String workAddr, String diet,
			String preference, String eatHabit, String note, Date birthday) {
		return memberDao.save(cat, level, gender, cardNum, name, tel, mobile,
				email, addr, workAddr, diet, preference, eatHabit, note,
				birthday);
	}

	/**
	 * 将预定的客人保存为常客，已登记的号码不再保存。
	 * 
	 * @param name
	 *            姓名
	 * @param phone
	 *            电话号码（手机号码或固定电话），可以为null
	 * @param mobile
	 *            电话号码（手机号码或固定电话），可以为null
	 * @return 会员编号，0表示已登记，-1表示没有号码
	 */
	public Integer saveCK(String name, String phone, String mobile) {
		String tel = null;
		String mob = null;
		// Each non-empty argument lands in one slot: mob when the mobile validator accepts it, tel
		// otherwise. If both pass as mobiles, the later one, mobile, is kept.
		for (String n : new String[] { phone, mobile }) {
			if (Util.validateCNMobilePhone(n))
				mob = n;
			else if (!Util.empty(n))
				tel = n;
		}
		// -1 means neither argument held a number, so nothing was looked up or saved.
		if (mob == null && tel == null)
			return -1;
		// A hit on either number returns 0 without saving, so repeating the call adds no
		// duplicate. The codes 3 and 2 select the mobile and fixed-line match, as in find(String,
		// int).
		if ((mob != null && memberDao.check(mob, BY_MOBILE) > 0)
				|| (tel != null && memberDao.check(tel, BY_TEL) > 0))
			return 0;
		// A new regular gets only name, tel, mobile and the CHANG_KE level; group, gender, card
		// number and the other details stay null.
		return memberDao.save(null, MemberType.CHANG_KE.getId(), null, null,
				name, tel, mob, null, null, null, null, null, null, null,
				null);
	}

	public Integer update(Integer cat, Integer level, Boolean gender,
			String cardNum, String tel, String mobile, String email, String addr,
			String workAddr, String diet, String preference, String eatHabit,
			String note, Date birthday, Integer id) {
		// The DAO takes id first and level and cardNum last, so a new parameter must be placed in
		// both lists by hand. There is no name parameter, so an update keeps the stored name.
		return memberDao.update(id, cat, gender, tel, mobile, email, addr,
				workAddr, diet, preference, eatHabit, note, birthday, level, cardNum);
	}

	public Integer delete(Integer id) {
		return memberDao.delete(id);
	}

	public Member find(Integer id) {
		return memberDao.find(id);
	}

	/**
	 * 根据号码查询宾客
	 * 
	 * @param number
	 *            号码
	 * @param type
	 *            3表示手机号码，2表示固定电话
	 * @return 宾客，null表示没有找到
	 */
	public Member find(String number, int type) {
		return memberDao.find(number, type);
	}

	/**
	 * 查询宾客
	 * 
	 * @param cat
	 *            会员组，null表示全部
	 * @param level
	 *            类别（MemberType），null表示全部
	 */
	public List<Member> search(Integer cat, Integer level, Boolean gender,
			String cardNum, String name, String tel, String mobile,
			Date birthday, Integer begin, Integer size) {
		return memberDao.search(cat, level, gender, cardNum, name, tel,
				mobile, birthday, begin, size);
	}

	public Integer saveCat(String name, String note, Integer status) {
		return memberCatDao.save(name, note, status);
	}

	public Integer updateCat(String name, Integer status, String note,
			Integer id) {
		// The DAO wants name, id, note, status, not this method's name, status, note, id.
		return memberCatDao.update(name, id, note, status);
	}

	public Integer deleteCat(Integer id) {
		return memberCatDao.delete(id);
	}

	public MemberCat findCat(Integer id) {
		return memberCatDao.find(id);
	}

	/**
	 * 查询会员组
	 * 
	 * @param status
	 *            状态，null表示全部
	 */
	public List<MemberCat> searchCat(Integer status) {
		return memberCatDao.search(status);
	}

}
