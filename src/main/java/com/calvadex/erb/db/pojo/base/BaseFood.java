/*
 * Plain data holder for one menu dish, with a getter and setter per field and no behaviour beyond
 * them. Its fields mirror the food table columns InitDb creates, but nothing here corresponds to
 * that table's msj price column.
 */
package com.calvadex.erb.db.pojo.base;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 菜单实体类
 * 
 */
public abstract class BaseFood implements Serializable {
	private Integer id;// 编号

	/**
	 * Matches the food table's bfw_id column, which InitDb creates as a nullable int.
	 */
	private Integer bfwId;
	private Integer cat;// 菜品分类

	private String title; // 菜品名称
	private String hcode; // 菜品代码
	private String note; // 配料
	private String bewrite; // 描写
	private String facture; // 工程（做法）
	private String worth; // 价值
	/**
	 * BigDecimal keeps exact cents for the decimal(9,2) column, so a price such as 1234567.89
	 * fits, while a value of eight or more integer digits would not fit the column.
	 */
	private BigDecimal hyj; // 门店(店内)价
	private String unit; // 单位
	/**
	 * Nullable int, as the column is created with DEFAULT NULL.
	 */
	private Integer status; // 状态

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHcode() {
		return hcode;
	}

	public void setHcode(String hcode) {
		this.hcode = hcode;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getBewrite() {
		return bewrite;
	}

	public void setBewrite(String bewrite) {
		this.bewrite = bewrite;
	}

	public String getFacture() {
		return facture;
	}

	public void setFacture(String facture) {
		this.facture = facture;
	}

	public String getWorth() {
		return worth;
	}

	public void setWorth(String worth) {
		this.worth = worth;
	}

	public BigDecimal getHyj() {
		return hyj;
	}

	public void setHyj(BigDecimal hyj) {
		this.hyj = hyj;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

}
