/*
 * Member (guest) record holding identity and contact details, group and type codes, spending
 * figures, dates and food preferences. The class only stores values through getters and setters;
 * nothing here computes times or total or checks codes, so keeping times, total and lastDate in
 * step is left to callers. Every field is a wrapper or reference type, so any of them can be null.
 */
package com.calvadex.erb.db.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 会员（宾客）实体类
 * 
 */
public class Member implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;			// 编号
	/**
	 * Shares its name with Book.bfwId; nothing in this class ties the two together.
	 */
	private Integer bfwId;
	private Integer status;		// 状态
	private Integer cat;		// 会员组
	/**
	 * Integer code; no range is checked here.
	 */
	private Integer level;		// 类别，见MemberType
	/**
	 * times and total are independent fields; nothing here updates one when the other changes.
	 */
	private Integer times;		// 消费次数
	/**
	 * BigDecimal keeps money amounts exact.
	 */
	private BigDecimal total;	// 消费总额
	/**
	 * Boolean wrapper, so null is possible and means neither true nor false.
	 */
	private Boolean gender;		// 性别，true男
	private Date birthday;		// 生日
	private Date lastDate;		// 上次消费时间
	private Date addDate;		// 登记日期
	private String cardNum;		// 卡号
	private String name;		// 姓名
	private String tel;			// 固定电话
	private String mobile;		// 手机号码
	private String email;		// Email
	private String addr;		// 居住地址
	private String workAddr;	// 工作地址
	/**
	 * diet, preference and eatHabit are free text with no format enforced.
	 */
	private String diet;		// 忌口
	private String preference;	// 喜好
	private String eatHabit;	// 饮食喜好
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getCat() {
		return cat;
	}

	public void setCat(Integer cat) {
		this.cat = cat;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public Boolean getGender() {
		return gender;
	}

	public void setGender(Boolean gender) {
		this.gender = gender;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public Date getLastDate() {
		return lastDate;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

	public Date getAddDate() {
		return addDate;
	}

	public void setAddDate(Date addDate) {
		this.addDate = addDate;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getWorkAddr() {
		return workAddr;
	}

	public void setWorkAddr(String workAddr) {
		this.workAddr = workAddr;
	}

	public String getDiet() {
		return diet;
	}

	public void setDiet(String diet) {
		this.diet = diet;
	}

	public String getPreference() {
		return preference;
	}

	public void setPreference(String preference) {
		this.preference = preference;
	}

	public String getEatHabit() {
		return eatHabit;
	}

	public void setEatHabit(String eatHabit) {
		this.eatHabit = eatHabit;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
