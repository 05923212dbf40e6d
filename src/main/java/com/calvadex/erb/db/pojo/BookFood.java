/*
 * Dish line on a booking, holding the booking id, dish id, dish name, two prices, portions, a
 * validity flag, a note and an add time. Plain getters and setters only; no totals are computed
 * here.
 */
package com.calvadex.erb.db.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 预定菜品实体类
 * 
 */
public class BookFood implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;			// 编号
	/**
	 * Refers to Book.id by value, not by object reference.
	 */
	private Integer bookId;		// 预定ID
	private Integer foodId;		// 菜品ID
	private String fname;		// 菜品名称
	/**
	 * The two BigDecimal prices are kept side by side; which one applies is decided outside this
	 * class.
	 */
	private BigDecimal msj;		// 门市价
	private BigDecimal hyj;		// 会员价
	private Integer num;		// 份数
	/**
	 * Boolean wrapper, so it can be null as well as true or false.
	 */
	private Boolean isEnable;	// 是否有效
	private String note;		// 备注
	private Date adate;			// 添加时间

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBookId() {
		return bookId;
	}

	public void setBookId(Integer bookId) {
		this.bookId = bookId;
	}

	public Integer getFoodId() {
		return foodId;
	}

	public void setFoodId(Integer foodId) {
		this.foodId = foodId;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public BigDecimal getMsj() {
		return msj;
	}

	public void setMsj(BigDecimal msj) {
		this.msj = msj;
	}

	public BigDecimal getHyj() {
		return hyj;
	}

	public void setHyj(BigDecimal hyj) {
		this.hyj = hyj;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Boolean getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Boolean isEnable) {
		this.isEnable = isEnable;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

}
