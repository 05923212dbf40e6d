package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.Conf;

import java.util.List;

/**
 * 自定义数据数据库操作接口。
 * 
 * @see com.calvadex.erb.db.pojo.Conf
 * 
 */
public interface ConfDao {

	/**
	 * 保存自定义数据
	 * 
	 * @param key
	 * @param value
	 * @return 1：执行成功，-1参数存在空值，0无数据添加，其他数字则为SQL执行返回值
	 */
	public Integer save(String key, String value);

	/**
	 * 修改自定义数据
	 * 
	 * @param key
	 * @param value
	 * @return 1：执行成功，-1参数存在空值，0无数据添加，其他数字则为SQL执行返回值
	 */
	public Integer update(String key, String value);

	/**
	 * 删除自定义数据
	 * 
	 * @param key
	 * @return 1：执行成功，-1参数存在空值，0无数据添加，其他数字则为SQL执行返回值
	 */
	public Integer delete(String key);

	/**
	 * 获取自定义配置
	 * 
	 * @return 自定义配置列表
	 */
	public List<Conf> search();

}
