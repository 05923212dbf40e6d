package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.Room;

import java.math.BigDecimal;
import java.util.List;

/**
 * 包房操作接口
 * 
 * @see com.calvadex.erb.db.pojo.Room
 */
public interface RoomDao {

	/**
	 * 保存包房。
	 * 
	 * @param room
	 *            包房实体
	 * @return 包房编号
	 */
	public Integer save(Room room);

	/**
	 * 删除包房。
	 * 
	 * @param id
	 *            包房编号
	 * @return 执行结果，1表示成功，-1表示参数为空，0表示没有记录删除。
	 */
	public Integer delete(Integer id);

	/**
	 * 修改包房。
	 * 
	 * @param id
	 *            包房ID
	 * @param deposit
	 *            最低消费
	 * @param cat
	 *            包房类别ID
	 * @param status
	 *            包房状态，下面是包房状态：
	 *            <ul>
	 *            <li>0 : 空闲</li>
	 *            <li>1 : 已点菜</li>
	 *            <li>2 : 已确认</li>
	 *            <li>3 : 用餐中</li>
	 *            <li>4 : 已签单</li>
	 *            </ul>
	 * @param name
	 *            包房名称
	 * @param hcode
	 *            助记码
	 * @param note
	 *            备注
	 * @param num
	 *            容纳人数
	 * @return 修改结果，1表示成功，-1表示参数为空，0表示没有记录修改。
	 */
	public Integer update(Integer id, BigDecimal deposit, Integer cat,
			Integer status, String name, String hcode, String note, Integer num);

	/**
	 * 审核包板
	 * 
	 * @param status
	 *            审核结果
	 * @param id
	 *            包房编号
	 * @return 修改结果，1表示成功，-1表示参数为空，0表示没有记录修改。
	 */
	public Integer updateStatus(Integer status, Integer id);

	/**
	 * 查询指定的包房。
	 * 
	 * @param id
	 *            包房编号
	 * @param cat
	 *            包房类别ID，null表示查询所有包房
	 * @param status
	 *            包房状态，下面是包房状态：
	 *            <ul>
	 *            <li>0 : 空闲</li>
	 *            <li>1 : 已点菜</li>
	 *            <li>2 : 已确认</li>
	 *            <li>3 : 用餐中</li>
	 *            <li>4 : 已签单</li>
	 *            </ul>
	 * @return Room对象，null表示未找到数据。
	 */
	public Room find(Integer id, Integer cat, Integer status);

	/**
	 * 查询包房记录数
	 * 
	 * @param cat
	 *            包房类别ID，null表示查询所有包房
	 * @param status
	 *            包房状态，下面是包房状态：
	 *            <ul>
	 *            <li>0 : 空闲</li>
	 *            <li>1 : 已点菜</li>
	 *            <li>2 : 已确认</li>
	 *            <li>3 : 用餐中</li>
	 *            <li>4 : 已签单</li>
	 *            </ul>
	 * @param num
	 *            容纳人数
	 * @param name
	 *            包房名
	 * @return 记录数。
	 */
	public Long searchCount(Integer cat, Integer status, Integer num,
			String name);

	/**
	 * 查询包房列表
	 * 
	 * @param cat
	 *            包房类别ID，null表示查询所有类型
	 * @param status
	 *            包房状态，下面是包房状态：
	 *            <ul>
	 *            <li>0 : 空闲</li>
	 *            <li>1 : 已点菜</li>
	 *            <li>2 : 已确认</li>
	 *            <li>3 : 用餐中</li>
	 *            <li>4 : 已签单</li>
	 *            </ul>
	 * @param num
	 *            容纳人数
	 * @param name
	 *            包房名
	 * @param begin
	 *            查询记录开始索引
	 * @param size
	 *            要查询的记录数
	 * @return 包房列表。
	 */
	public List<Room> search(Integer cat, Integer status, Integer num,
			String name, Integer begin, Integer size);

	/**
	 * 查询room status为操作该节点的人员id所有包房信息集合
	 * 
	 * @return 包房列表
	 */
	public List<Room> searchHandle(Integer begin, Integer size);

	/**
	 * 查询room status为操作该节点的人员id所有包房信息集合size
	 * 
	 * @return 记录数
	 */
	public Long searchHandleCount();

	/**
	 * 查询所有包房类别编号
	 * 
	 * @return 包房类别编号列表
	 */
	public List<Integer> searchCatList();

	/**
	 * 查询增加该包房的人员id与包房名称满足条件的结果集合
	 * 
	 * @param name
	 *            包房名称。
	 * @param begin
	 *            查询记录开始索引
	 * @param size
	 *            要查询的记录数
	 * @return 包房列表
	 */
	public List<Room> search(String name, Integer begin, Integer size);

}
