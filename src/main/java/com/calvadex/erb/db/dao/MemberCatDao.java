package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.MemberCat;

import java.util.List;

/**
 * 会员卡类别/会员类型数据库操作接口。
 * 
 * @see com.calvadex.erb.db.pojo.MemberCat
 * 
 */
public interface MemberCatDao {

	/**
	 * 保存会员类型。
	 * 
	 * @param name
	 *            会员类型名称
	 * @param note
	 *            会员类型说明 可以为null
	 * @param status
	 *            状态，9启用，4不启用
	 * @return 会员类型编号
	 */
	public Integer save(String name, String note, Integer status);

	/**
	 * 修改会员类型。
	 * 
	 * @param name
	 *            会员类型名称
	 * @param id
	 *            会员类型编号
	 * @param note
	 *            会员类型说明 可以为null
	 * @param status
	 *            状态，9启用，4不启用
	 * @return -1参数为空，1表示执行成功，0表示未修改任何数据
	 */
	public Integer update(String name, Integer id, String note, Integer status);

	/**
	 * 删除会员类型。
	 * 
	 * @param id
	 *            会员类型编号
	 * @return -1参数为空，1表示执行成功，0表示未删除任何数据
	 */
	public Integer delete(Integer id);

	/**
	 * 检查会员类型是否存在，可以用来查询是否有子分类。
	 * 
	 * @param id
	 *            会员类型编号
	 * @param status
	 *            状态，9启用，4不启用
	 * @return 0表示会员类型不存在，其他数字则为存在的记录
	 */
	public Long check(Integer id, Integer status);

	/**
	 * 获取指定会员类型
	 * 
	 * @param id
	 *            会员类型编号
	 * @return MemberCat对象，null表示未找到数据
	 */
	public MemberCat find(Integer id);

	/**
	 * 查询会员类型列表
	 * 
	 * @param status
	 *            状态，9启用，4不启用
	 * @return 会员类型列表
	 */
	public List<MemberCat> search(Integer status);

}
