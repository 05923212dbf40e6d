package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.Sysuser;

import java.util.Date;
import java.util.List;

/**
 * 用户管理数据库操作接口。
 * 
 * @see com.calvadex.erb.db.pojo.Sysuser
 * 
 */
public interface SysuserDao {

	/**
	 * 保存新用户。
	 * 
	 * @param name
	 *            用户名称
	 * @param pwd
	 *            用户密码，数据库中保存的是SHA-1加密后的累
	 * @param upws
	 *            用户权限
	 * @param status
	 *            用户状态
	 * @return 用户编号
	 */
	public Integer save(String name, String pwd, String upws, Integer status);

	/**
	 * 获取指定id的用户
	 * 
	 * @param id
	 *            用户id
	 * @return Sysuser对象，null表示未找到数据。
	 */
	public Sysuser find(Integer id);

	/**
	 * 获取指定的用户
	 * 
	 * @param name
	 *            用户名称
	 * @param pwd
	 *            用户密码，数据库中保存的是SHA-1加密后的累
	 * @return Sysuser对象，null表示未找到数据。
	 */
	public Sysuser find(String name, String pwd);

	/**
	 * 检查用户是否存在
	 * 
	 * @param name
	 *            用户名称
	 * @return 记录数
	 */
	public Integer check(String name);

	/**
	 * 查询符合条件的用户数
	 * 
	 * @param name
	 *            用户名，为null则不对名字进行匹配
	 * @return 记录数
	 */
	public Long searchCount(String name);

	/**
	 * 查询符合条件的用户列表
	 * 
	 * @param name
	 *            用户名，为null则不对名字进行匹配
	 * @param begin
	 *            查询记录开始索引
	 * @param size
	 *            要查询的记录数
	 * @return 用户列表
	 */
	public List<Sysuser> search(String name, Integer begin, Integer size);

	/**
	 * 更新用户状态
	 * 
	 * @param st
	 *            用户状态
	 * @param id
	 *            用户编号
	 * @return 1表示执行成功，-1表示参数为空，其他数字则为SQL执行结果
	 */
	public Integer updateState(Integer st, Integer id);

	/**
	 * 更新用户登陆签到时间
	 * 
	 * @param now
	 *            当前日期，可以考虑传递null，感觉这个数据库自己会处理。
	 * @param id
	 *            用户编号
	 * @return 1表示执行成功，-1表示参数为空，其他数字则为SQL执行结果
	 */
	public Integer updateSignDate(Date now, Integer id);

	/**
	 * 修改用户密码
	 * 
	 * @param oldPwd
	 *            用户旧密码，保存的是SHA-1加密后的字符串，不需要再次加密
	 * @param newPwd
	 *            用户新密码，保存的是SHA-1加密后的字符串，不需要再次加密
	 * @param id
	 *            用户编号
	 * @return 1表示执行成功，-1表示参数为空，-2表示密码更新失败，其他数字则为SQL执行结果
	 */
	public Integer resetPwd(String oldPwd, String newPwd, Integer id);

	/**
	 * 测试数据库连接
	 */
	public void testConnect();

}
