/*
 * Serializable data holder for one room or table record, with a plain getter and setter for each
 * field and no checks, so any field may be null. Unlike the category classes it does not override
 * toString, so printing it gives the default object text rather than its name.
 */
package com.calvadex.erb.db.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 房台实体类
 * 
 */
public class Room implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;			// 编号
	private Integer bfwId;
	private Integer cat;		// 类别
	private Integer type;		// 类型
	/**
	 * BigDecimal keeps the minimum spend as an exact decimal amount, without the binary rounding a
	 * double would bring to money values.
	 */
	private BigDecimal deposit;	// 最低消费
	private Integer num;		// 容纳人数
	private Integer status;		// 状态，1正常，4禁用
	private String hcode;		// 助记码
	private String name;		// 名称
	private String note;		// 备注

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBfwId() {
		return bfwId;
	}

	public void setBfwId(Integer bfwId) {
		this.bfwId = bfwId;
	}

	public Integer getCat() {
		return cat;
	}

	public void setCat(Integer cat) {
		this.cat = cat;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public BigDecimal getDeposit() {
		return deposit;
	}

	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getHcode() {
		return hcode;
	}

	public void setHcode(String hcode) {
		this.hcode = hcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
