package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.Food;

import java.math.BigDecimal;
import java.util.List;

/**
 * 菜品数据库接口。
 * 
 * @see com.calvadex.erb.db.pojo.Food
 * 
 */
public interface FoodDao {

	/**
	 * 保存菜品。
	 * 
	 * @param catId
	 *            菜品类别ID
	 * @param name
	 *            菜品名称
	 * @param code
	 *            菜品代码
	 * @param price
	 *            菜品原价
	 * @param unit
	 *            计价单位，有些菜没有计量单位主要提供给一些附加费使用
	 * @param note
	 *            配料
	 * @param bewrite
	 *            描写
	 * @param facture
	 *            做法
	 * @param worth
	 *            价值
	 * @param status
	 *            是否推荐/在售
	 * @return 菜品编号
	 */
	public Integer save(Integer catId, String name, String code,
			BigDecimal price, String unit, String note, String bewrite,
			String facture, String worth, Integer status);

	/**
	 * 修改菜品。
	 * 
	 * @param id
	 *            菜品编号
	 * @param name
	 *            菜品名称
	 * @param code
	 *            菜品代码
	 * @param price
	 *            菜品原价
	 * @param unit
	 *            计价单位，有些菜没有计量单位主要提供给一些附加费使用
	 * @param note
	 *            配料
	 * @param bewrite
	 *            描写
	 * @param facture
	 *            做法
	 * @param worth
	 *            价值
	 * @param status
	 *            是否推荐/在售
	 * @param catId
	 *            菜品类别ID，如果此参数不为空，则修改菜品类别（拖拽）
	 * @return 执行结果，1表示成功，-1表示参数为空，0表示没有记录修改，其他数字则为SQL执行结果。
	 */
	public Integer update(Integer id, String name, String code,
			BigDecimal price, String unit, String note, String bewrite,
			String facture, String worth, Integer status, Integer catId);

	/**
	 * 删除菜品。
	 * 
	 * @param id
	 *            菜品编号
	 * @return 执行结果，1表示成功，-1表示参数为空，0表示没有记录删除，其他数字则为SQL执行结果。
	 */
	public Integer delete(Integer id);

	/**
	 * 查询指定的记录
	 * 
	 * @param id
	 *            菜品编号
	 * @param catId
	 *            菜品类别ID，没有则可以为null
	 * @return Food对象，null表示未找到数据。
	 */
	public Food find(Integer id, Integer catId);

	/**
	 * 查询记录数
	 * 
	 * @param catId
	 *            菜品类别ID，没有则可以为null
	 * @param status
	 *            在售/推荐，没有则可以为null
	 * @param sw
	 *            查询关键字，不查询设置为null
	 * 
	 * @return 记录数
	 */
	public Long searchCount(Integer catId, Integer status, String sw);

	/**
	 * 查询多条记录
	 * 
	 * @param catId
	 *            菜品类别ID，没有则可以为null
	 * @param status
	 *            在售/推荐，没有则可以为null
	 * @param sw
	 *            查询关键字，不查询设置为null
	 * @param begin
	 *            查询记录开始索引
	 * @param size
	 *            要查询的记录数
	 * @return 菜品列表。
	 */
	public List<Food> search(Integer catId, Integer status, String sw,
			Integer begin, Integer size);

}
