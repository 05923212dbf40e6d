/*
 * Plain data holder for one booking statistics record, with a getter and setter per field and no
 * logic of its own. Its fields line up with the book_data table that InitDb creates, where
 * shop_id, cd and tbn are NOT NULL.
 */
package com.calvadex.erb.db.pojo.base;

import java.io.Serializable;
import java.util.Date;

/**
 * 订位统计数据实体类
 * 
 */
public abstract class BaseBookData implements Serializable {
	private Integer id;// 编号

	private Integer			shopId;			// 门店编号
	/**
	 * Stored in book_data as a NOT NULL date column, so a row cannot be saved while this is null.
	 */
	private Date            cd;				// 当前日期
	private Date			adate;			// 添加日期
	/**
	 * The total is stored independently, so nothing here keeps it equal to wbn plus pbn plus obn.
	 */
	private Integer			tbn;			// 总订位
	private Integer         wbn;			// 网络订位
	/**
	 * 电话订位
	 */
	private Integer         pbn;	
	private Integer         obn;			// 现场订位
	private Integer			tf;				// 订位人数
	private Integer 		st;				// 状态

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public Date getCd() {
		return cd;
	}

	public void setCd(Date cd) {
		this.cd = cd;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public Integer getTbn() {
		return tbn;
	}

	public void setTbn(Integer tbn) {
		this.tbn = tbn;
	}

	public Integer getWbn() {
		return wbn;
	}

	public void setWbn(Integer wbn) {
		this.wbn = wbn;
	}

	public Integer getPbn() {
		return pbn;
	}

	public void setPbn(Integer pbn) {
		this.pbn = pbn;
	}

	public Integer getObn() {
		return obn;
	}

	public void setObn(Integer obn) {
		this.obn = obn;
	}

	public Integer getTf() {
		return tf;
	}

	public void setTf(Integer tf) {
		this.tf = tf;
	}

	public Integer getSt() {
		return st;
	}

	public void setSt(Integer st) {
		this.st = st;
	}

}
