/*
 * Service over RoomDao and RoomCatDao for rooms and room categories. Room creation builds the
 * entity here before saving; updates, deletes and searches forward to the DAOs, several with
 * arguments in a different order from this class, so edits must keep each call's positions aligned
 * with the DAO signatures.
 */
package com.calvadex.erb.db.manager;

import com.calvadex.erb.db.dao.RoomCatDao;
import com.calvadex.erb.db.dao.RoomDao;
import com.calvadex.erb.db.pojo.Room;
import com.calvadex.erb.db.pojo.RoomCat;

import java.math.BigDecimal;
import java.util.List;

/**
 * 房台及房台类别管理
 * 
 */
public class RoomManager {
	private RoomDao roomDao;
	private RoomCatDao roomCatDao;

	public void setRoomDao(RoomDao roomDao) {
		this.roomDao = roomDao;
	}

	public void setRoomCatDao(RoomCatDao roomCatDao) {
		this.roomCatDao = roomCatDao;
	}

	/**
	 * 添加房台
	 * 
	 * @return 房台编号
	 */
	public Integer save(Integer cat, Integer type, BigDecimal deposit,
			Integer num, Integer status, String name, String hcode, String note) {
		// Every argument is copied as given with no checks; the result is the id RoomDao.save
		// returns.
		Room r = new Room();
		r.setCat(cat);
		r.setType(type);
		r.setDeposit(deposit);
		r.setNum(num);
		r.setStatus(status);
		r.setName(name);
		r.setHcode(hcode);
		r.setNote(note);
		return roomDao.save(r);
	}

	public Integer update(Integer cat, BigDecimal deposit, Integer num,
			Integer status, String name, String hcode, String note, Integer id) {
		// RoomDao.update takes id first, then deposit, cat, status, name, hcode, note and num
		// last.
		return roomDao.update(id, deposit, cat, status, name, hcode, note, num);
	}

	public Integer delete(Integer id) {
		return roomDao.delete(id);
	}

	/**
	 * 查询房台
	 * 
	 * @param status
	 *            状态，null表示全部
	 * @param cat
	 *            类别，null表示全部
	 * @param num
	 *            容纳人数，null表示全部
	 * @param name
	 *            名称，null表示全部
	 */
	public List<Room> search(Integer status, Integer cat, Integer num,
			String name, Integer begin, Integer size) {
		// status and cat swap places for the DAO, which takes cat first.
		return roomDao.search(cat, status, num, name, begin, size);
	}

	public Integer saveCat(Integer type, Integer status, String name,
			String note) {
		return roomCatDao.save(type, status, name, note);
	}

	public Integer updateCat(Integer type, Integer status, String name,
			String note, Integer id) {
		// Same order as RoomCatDao.update, unlike the room update above.
		return roomCatDao.update(type, status, name, note, id);
	}

	public Integer deleteCat(Integer id) {
		return roomCatDao.delete(id);
	}

	/**
	 * 查询房台类别
	 * 
	 * @param type
	 *            类型，null表示全部
	 * @param status
	 *            状态，null表示全部
	 * @param name
	 *            名称，null表示全部
	 */
	public List<RoomCat> searchCat(Integer type, Integer status, String name) {
		return roomCatDao.search(type, status, name);
	}

}
