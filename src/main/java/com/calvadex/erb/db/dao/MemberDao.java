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
	 * @param catId
	 *            会员卡类别ID
	 * @param status
	 *            会员卡状态，如停用或激活
	 * @param isVip
	 *            是否VIP用户，VIP用户在网络上显示为VIP类型
	 * @param mobp
	 *            手机号码，卡号就是用手机号码
	 * @param name
	 *            用户所在组
	 * @param sex
	 *            性别，true表示男，false表示女
	 * @param mea
	 *            忌口
	 * @param addr
	 *            地址
	 * @param tz
	 *            会员综合评定（星级）
	 * @param paytype
	 *            支付方式
	 * @param freeNumer
	 *            无限选卡赠送菜数量
	 * @param freeDate
	 *            无限选卡赠送菜的到期日期
	 * @param settlefee
	 *            会员卡服务费用
	 * @param remark
	 *            附加信息
	 * @param startDate
	 *            服务费用的结算日期
	 * @return 会员卡编号
	 */
	public Integer save(Integer catId, Integer status, Boolean isVip,
			String mobp, String name, String sex, String mea, String addr,
			String tz, String paytype, String freeNumer, String freeDate,
			String settlefee, String remark, Date startDate);

	/**
	 * 更新会员信息。
	 * 
	 * @param id
	 *            会员卡编号
	 * @param catId
	 *            会员卡类别ID
	 * @param isVip
	 *            是否VIP用户，VIP用户在网络上显示为VIP类型
	 * @param mobp
	 *            手机号码，卡号就是用手机号码
	 * @param name
	 *            用户所在组
	 * @param sex
	 *            性别，true表示男，false表示女
	 * @param mea
	 *            忌口
	 * @param addr
	 *            地址
	 * @param tz
	 *            会员综合评定（星级）
	 * @param paytype
	 *            支付方式
	 * @param freeNumer
	 *            无限选卡赠送菜数量
	 * @param freeDate
	 *            无限选卡赠送菜的到期日期
	 * @param startDate
	 *            服务费用的结算日期
	 * @param mstatus
	 *            会员卡状态
	 * @param cardNum
	 *            会员卡卡号
	 * @return 执行结果，1表示星系成功，-1表示参数为空，0表示未更新任何参数
	 */
	public Integer update(Integer id, Integer catId, Boolean isVip,
			String mobp, String name, String sex, String mea, String addr,
			String tz, String paytype, String freeNumer, String freeDate,
			Date startDate, Integer mstatus, String cardNum);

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
	 * @param mobp
	 *            会员卡卡号
	 * @param status
	 *            会员卡状态
	 * @return 要查询的记录数量，为0表示没有查询到
	 */
	public Integer check(String mobp, int status);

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
	 * @param mobp
	 *            会员卡卡号
	 * @param status
	 *            会员卡状态
	 * @return 会员信息
	 */
	public Member find(String mobp, int status);

	/**
	 * 查询会员信息记录数。
	 * 
	 * @param catId
	 *            会员卡类别ID，null表示查询所有类型
	 * @param status
	 *            会员卡状态，如停用或激活
	 * @param isVip
	 *            是否VIP用户，VIP用户在网络上显示为VIP类型
	 * @param mobp
	 *            手机号码，卡号就是用手机号码
	 * @param name
	 *            用户所在组
	 * @param sex
	 *            性别，true表示男，false表示女
	 * @param mea
	 *            忌口
	 * @param timeon
	 *            会员操作时间
	 * @return 记录数
	 */
	public Long searchCount(Integer catId, Integer status, Boolean isVip,
			String mobp, String name, String sex, String mea, Date timeon);

	/**
	 * 查询会员信息列表。
	 * 
	 * @param catId
	 *            会员卡类别ID，null表示查询所有类型
	 * @param status
	 *            会员卡状态，如停用或激活
	 * @param isVip
	 *            是否VIP用户，VIP用户在网络上显示为VIP类型
	 * @param mobp
	 *            手机号码，卡号就是用手机号码
	 * @param name
	 *            用户所在组
	 * @param sex
	 *            性别，true表示男，false表示女
	 * @param mea
	 *            忌口
	 * @param timeon
	 *            会员操作时间
	 * @param begin
	 *            查询记录开始索引
	 * @param size
	 *            要查询的记录数
	 * @return 会员信息列表
	 */
	public List<Member> search(Integer catId, Integer status, Boolean isVip,
			String mobp, String name, String sex, String mea, Date timeon,
			Integer begin, Integer size);

}
