/*
 * Serializable data holder for one system user account: a numeric id, user name, stored password
 * string, role value, state code and two dates, each reached through a plain getter and setter
 * with no checks.
 */
package com.calvadex.erb.db.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统用户实体类
 * 
 */
public class Sysuser implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer uid;	// 编号
	private String uname;	// 用户名
	/**
	 * Holds the string exactly as set; no hashing is done in this class.
	 */
	private String pwd;		// 密码（SHA-1）
	private String rn;		// 角色
	private Integer state;	// 状态
	/**
	 * java.util.Date is mutable and the getters hand back the same instance, so a caller that
	 * changes a returned date changes this record too.
	 */
	private Date adate;		// 添加日期
	private Date sdate;		// 签到日期

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getRn() {
		return rn;
	}

	public void setRn(String rn) {
		this.rn = rn;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public Date getSdate() {
		return sdate;
	}

	public void setSdate(Date sdate) {
		this.sdate = sdate;
	}

}
