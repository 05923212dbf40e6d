package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.Member;

import java.util.Date;
import java.util.List;

/**
 * 会员卡数据库操作接口。
 * 
 * @see com.calvadex.erb.db.pojo.Member
 * 
 */
public interface MemberDao {

	/**
	 * 保存会员信息。
	 * 
	 * @param cat
	 *            会员组ID
	 * @param level
	 *            类别，见MemberType
	 * @param gender
	 *            性别，true表示男，false表示女
	 * @param cardNum
	 *            卡号
	 * @param name
	 *            姓名
	 * @param tel
	 *            固定电话
	 * @param mobile
	 *            手机号码
	 * @param email
	 *            Email
	 * @param addr
	 *            居住地址
	 * @param workAddr
	 *            工作地址
	 * @param diet
	 *            忌口
	 * @param preference
	 *            喜好
	 * @param eatHabit
	 *            饮食喜好
	 * @param note
	 *            备注
	 * @param birthday
	 *            生日
	 * @return 会员卡编号
	 */
	public Integer save(Integer cat, Integer level, Boolean gender,
			String cardNum, String name, String tel, String mobile, String email,
			String addr, String workAddr, String diet, String preference,
			String eatHabit, String note, Date birthday);

	/**
	 * 更新会员信息。
	 * 
	 * @param id
	 *            会员卡编号
	 * @param cat
	 *            会员组ID
	 * @param gender
	 *            性别，true表示男，false表示女
	 * @param tel
	 *            固定电话
	 * @param mobile
	 *            手机号码
	 * @param email
	 *            Email
	 * @param addr
	 *            居住地址
	 * @param workAddr
	 *            工作地址
	 * @param diet
	 *            忌口
	 * @param preference
	 *            喜好
	 * @param eatHabit
	 *            饮食喜好
	 * @param note
	 *            备注
	 * @param birthday
	 *            生日
	 * @param level
	 *            类别，见MemberType
	 * @param cardNum
	 *            会员卡卡号
	 * @return 执行结果，1表示星系成功，-1表示参数为空，0表示未更新任何参数
	 */
	public Integer update(Integer id, Integer cat, Boolean gender,
			String tel, String mobile, String email, String addr,
			String workAddr, String diet, String preference, String eatHabit,
			String note, Date birthday, Integer level, String cardNum);

	/**
	 * 删除会员信息，只是修改会员卡状态。
	 * 
	 * @param id
	 *            会员卡编号
	 * @return 1表示删除成功，-1表示参数为空，0表示未删除任何数据
	 */
	public Integer delete(Integer id);

	/**
	 * 检查会员卡是否存在
	 * 
	 * @param number
	 *            号码
	 * @param type
	 *            号码类型，3表示手机号码，2表示固定电话
	 * @return 要查询的记录数量，为0表示没有查询到
	 */
	public Integer check(String number, int type);

	/**
	 * 获取指定会员信息。
	 * 
	 * @param id
	 *            会员卡编号
	 * @return 会员信息
	 */
	public Member find(Integer id);

	/**
	 * 获取指定会员信息。
	 * 
	 * @param number
	 *            号码
	 * @param type
	 *            号码类型，3表示手机号码，2表示固定电话
	 * @return 会员信息
	 */
	public Member find(String number, int type);

	/**
	 * 查询会员信息记录数。
	 * 
	 * @param cat
	 *            会员组ID，null表示查询所有组
	 * @param level
	 *            类别，见MemberType
	 * @param gender
	 *            性别，true表示男，false表示女
	 * @param cardNum
	 *            卡号
	 * @param name
	 *            姓名
	 * @param tel
	 *            固定电话
	 * @param mobile
	 *            手机号码
	 * @param birthday
	 *            生日
	 * @return 记录数
	 */
	public Long searchCount(Integer cat, Integer level, Boolean gender,
			String cardNum, String name, String tel, String mobile, Date birthday);

	/**
	 * 查询会员信息列表。
	 * 
	 * @param cat
	 *            会员组ID，null表示查询所有组
	 * @param level
	 *            类别，见MemberType
	 * @param gender
	 *            性别，true表示男，false表示女
	 * @param cardNum
	 *            卡号
	 * @param name
	 *            姓名
	 * @param tel
	 *            固定电话
	 * @param mobile
	 *            手机号码
	 * @param birthday
	 *            生日
	 * @param begin
	 *            查询记录开始索引
	 * @param size
	 *            要查询的记录数
	 * @return 会员信息列表
	 */
	public List<Member> search(Integer cat, Integer level, Boolean gender,
			String cardNum, String name, String tel, String mobile, Date birthday,
			Integer begin, Integer size);

}
