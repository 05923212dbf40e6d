package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.FoodCat;

import java.util.List;

/**
 * 菜的类别数据库操作接口。
 * 
 * @see com.calvadex.erb.db.pojo.FoodCat
 * 
 */
public interface FoodCatDao {

	/**
	 * 保存菜品类别。
	 * 
	 * @param name
	 *            类别名称
	 * @param note
	 *            类别备注，没有则可以为null。
	 * @param status
	 *            状态，9启用，4不启用
	 * @return 类别编号
	 */
	public Integer save(String name, String note, Integer status);

	/**
	 * 修改菜品类别。
	 * 
	 * @param name
	 *            类别名称
	 * @param id
	 *            类别编号
	 * @param note
	 *            类别备注，没有则可以为null。
	 * @param status
	 *            状态，9启用，4不启用
	 * @return 执行结果，1表示成功，-1表示参数为空，0表示没有任何记录修改，其他数字则为SQL执行结果
	 */
	public Integer update(String name, Integer id, String note, Integer status);

	/**
	 * 删除菜品类别。
	 * 
	 * @param id
	 *            类别ID
	 * @return 执行结果，1表示成功，-1表示类别编号为空或小于0，0表示没有任何记录修改。
	 */
	public Integer delete(Integer id);

	/**
	 * 检查菜品类别是否存在，可以考虑是否存在子类别的情况。
	 * 
	 * @param id
	 *            类别编号
	 * @param status
	 *            状态，9启用，4不启用
	 * @return 记录数，0表示没有找到任何记录（数据有删除），其他数字则为类别个数，可能会有多个
	 */
	public Long check(Integer id, Integer status);

	/**
	 * 获取指定菜品类别
	 * 
	 * @param id
	 *            菜品类别编号
	 * @return 菜品类别 null表示未找到数据
	 */
	public FoodCat find(Integer id);

	/**
	 * 查询符合条件的菜品类别列表
	 * 
	 * @param status
	 *            状态，9启用，4不启用
	 * @return 菜品类别列表
	 */
	public List<FoodCat> search(Integer status);

}
