package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.RoomCat;

import java.util.List;

/**
 * 包房类别数据库操作接口。
 * 
 * @see com.calvadex.erb.db.pojo.RoomCat
 * 
 */
public interface RoomCatDao {

	/**
	 * 保存包房类别。
	 * 
	 * @param type
	 *            类型，1包间，2餐桌
	 * @param status
	 *            状态，1启用，2不启用
	 * @param name
	 *            类别名称
	 * @param note
	 *            类别备注，没有则可以为null。
	 * @return 类别编号
	 */
	public Integer save(Integer type, Integer status, String name, String note);

	/**
	 * 修改包房类别。
	 * 
	 * @param type
	 *            类型，1包间，2餐桌
	 * @param status
	 *            状态，1启用，2不启用
	 * @param name
	 *            类别名称
	 * @param note
	 *            类别备注，没有则可以为null。
	 * @param id
	 *            包房类别编号
	 * @return 修改结果，1表示成功，0表示没有记录修改，其他数字则为SQL执行结果，-1表示参数为空
	 */
	public Integer update(Integer type, Integer status, String name,
			String note, Integer id);

	/**
	 * 删除包房类别。
	 * 
	 * @param id
	 *            包房类别编号
	 * @return 执行结果，1表示成功，-1表示参数为空，0表示没有记录删除。
	 */
	public Integer delete(Integer id);

	/**
	 * 检查包房是否存在，可以用来检查子分类是否存在
	 * 
	 * @param id
	 *            包房类别编号
	 * @param type
	 *            类型，1包间，2餐桌
	 * @param status
	 *            状态，1启用，2不启用
	 * @return 记录数，0表示包房不存在，其他数字则为存在的包房个数。
	 */
	public Long check(Integer id, Integer type, Integer status);

	/**
	 * 获取指定包房
	 * 
	 * @param id
	 *            包房类别编号
	 * @param type
	 *            类型，1包间，2餐桌
	 * @param status
	 *            状态，1启用，2不启用
	 * @return RoomCat对象，null表示未找到数据
	 */
	public RoomCat find(Integer id, Integer type, Integer status);

	/**
	 * 查询符合条件的包房。
	 * 
	 * @param type
	 *            类型，1包间，2餐桌
	 * @param status
	 *            状态，1启用，2不启用
	 * @param name
	 *            包房名称，可以为null（like处理）
	 * 
	 * @return 包房列表
	 */
	public List<RoomCat> search(Integer type, Integer status, String name);

}
