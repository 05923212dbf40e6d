/*
 * Links a booking to a room for one time slot, with add and modify times. BookRoomDaoImpl reads it
 * by bid, lists it by rid and counts rows with a given rid and shiduan to see whether a room is
 * taken in that slot.
 */
package com.calvadex.erb.db.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 预定包房实体类
 * 
 */
public class BookRoom implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;		// 编号
	private Integer bid;	// 预定ID
	private Integer rid;	// 包房ID
	/**
	 * Stored as a String and matched by exact equality in BookRoomDaoImpl.check.
	 */
	private String shiduan;	// 市段
	private Date adate;		// 添加时间
	private Date mdate;		// 修改时间

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBid() {
		return bid;
	}

	public void setBid(Integer bid) {
		this.bid = bid;
	}

	public Integer getRid() {
		return rid;
	}

	public void setRid(Integer rid) {
		this.rid = rid;
	}

	public String getShiduan() {
		return shiduan;
	}

	public void setShiduan(String shiduan) {
		this.shiduan = shiduan;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public Date getMdate() {
		return mdate;
	}

	public void setMdate(Date mdate) {
		this.mdate = mdate;
	}

}
