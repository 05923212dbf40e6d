/*
 * Booking entity with order type codes, status codes, contact and party details, room id, amounts,
 * time stamps and a link to a web order. Status codes move a booking from unhandled to booked,
 * settled or cancelled; getStStrBySt maps them to labels and toString joins arrival time, name,
 * party size and label for display. Fields are exposed through plain getters and setters so the
 * managers can fill them one by one.
 */
package com.calvadex.erb.db.pojo;

import com.calvadex.erb.util.Util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 预定实体类
 * 
 */
public class Book implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 网上订单
	 */
	public static final Integer TY_WWW = 1;
	/**
	 * 电话订单
	 */
	public static final Integer TY_PHONEBOOK = 2;
	/**
	 * 普通订单
	 */
	public static final Integer TY_SELF = 3;

	/**
	 * 未处理
	 */
	public static final Integer ST_UNHANDLE = 1;
	/**
	 * 已预订（未结账）
	 */
	public static final Integer ST_HANDLING = 2;
	/**
	 * 已结账
	 */
	public static final Integer ST_HANDLEOVER = 3;
	/**
	 * 已撤销
	 */
	public static final Integer ST_CANCEL = 4;

	private Integer id;				// 编号
	/**
	 * Holds one of the TY_* codes, which BookFrom mirrors with its ids.
	 */
	private Integer ty;				// 订单类型
	private String mobp;			// 手机号码
	private String phone;			// 固定电话
	/**
	 * BookManager.save accepts a null room id.
	 */
	private Integer rid;			// 包房ID
	/**
	 * Left unset by BookManager.save; settling passes the amount to BookDao.bookSettle.
	 */
	private BigDecimal money;		// 消费金额
	private Integer num;			// 人数
	private Integer payWay;			// 支付方式
	private String unlike;			// 忌口
	private String favor;			// 喜好
	private String note;			// 备注
	private Boolean isdeposit;		// 是否已付订金
	private Boolean hasPrintFood;	// 是否已打印菜单
	/**
	 * One of the ST_* codes; any other value shows as an empty label.
	 */
	private Integer st;				// 状态
	private Integer uid;			// 用户ID
	private String uname;			// 姓名
	private String creason;			// 撤销原因
	private Date beginDate;			// 开始时间
	private Date endDate;			// 结束时间
	private Date arrDate;			// 到达时间
	private Date adate;				// 添加时间
	private String emenu;			// 网上点菜
	/**
	 * BookManager.check counts bookings with this value to tell whether a web order is already
	 * stored.
	 */
	private Integer bfwId;			// 网上订单编号

	/**
	 * 根据状态获取状态说明
	 * 
	 * @param st
	 *            预定状态
	 * @return 状态说明
	 */
	public static String getStStrBySt(Integer st) {
		String ret = "";
		// Calling equals on the constant means a null st returns "" instead of throwing; any code
		// outside 1 to 4 also yields "".
		if (ST_UNHANDLE.equals(st)) {
			ret = "未处理";
		} else if (ST_HANDLING.equals(st)) {
			ret = "已预订";
		} else if (ST_HANDLEOVER.equals(st)) {
			ret = "已结账";
		} else if (ST_CANCEL.equals(st)) {
			ret = "已撤销";
		}
		return ret;
	}

	/**
	 * 订单编号（显示用）
	 * 
	 * @return 六位订单编号
	 */
	public String getFullId() {
		// Zero-pads to at least six digits: id 42 gives "000042", while 1234567 prints all seven
		// digits; a null id prints "null".
		return String.format("%06d", id);
	}

	@Override
	public String toString() {
		// Shape of the result: arrival formatted as yyyy-MM-dd HH:mm, then name, then party size
		// followed by 人, then the status label, separated by spaces.
		return new StringBuilder(Util.dateToStr(arrDate, "yyyy-MM-dd HH:mm"))
				.append(" ").append(uname).append(" ").append(num)
				.append("人 ").append(getStStrBySt(st)).toString();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getTy() {
		return ty;
	}

	public void setTy(Integer ty) {
		this.ty = ty;
	}

	public String getMobp() {
		return mobp;
	}

	public void setMobp(String mobp) {
		this.mobp = mobp;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getRid() {
		return rid;
	}

	public void setRid(Integer rid) {
		this.rid = rid;
	}

	public BigDecimal getMoney() {
		return money;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getPayWay() {
		return payWay;
	}

	public void setPayWay(Integer payWay) {
		this.payWay = payWay;
	}

	public String getUnlike() {
		return unlike;
	}

	public void setUnlike(String unlike) {
		this.unlike = unlike;
	}

	public String getFavor() {
		return favor;
	}

	public void setFavor(String favor) {
		this.favor = favor;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Boolean getIsdeposit() {
		return isdeposit;
	}

	public void setIsdeposit(Boolean isdeposit) {
		this.isdeposit = isdeposit;
	}

	public Boolean getHasPrintFood() {
		return hasPrintFood;
	}

	public void setHasPrintFood(Boolean hasPrintFood) {
		this.hasPrintFood = hasPrintFood;
	}

	public Integer getSt() {
		return st;
	}

	public void setSt(Integer st) {
		this.st = st;
	}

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

	public String getCreason() {
		return creason;
	}

	public void setCreason(String creason) {
		this.creason = creason;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getArrDate() {
		return arrDate;
	}

	public void setArrDate(Date arrDate) {
		this.arrDate = arrDate;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getEmenu() {
		return emenu;
	}

	public void setEmenu(String emenu) {
		this.emenu = emenu;
	}

	public Integer getBfwId() {
		return bfwId;
	}

	public void setBfwId(Integer bfwId) {
		this.bfwId = bfwId;
	}

}
