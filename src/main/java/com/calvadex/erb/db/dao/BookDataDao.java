package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.BookData;

import java.util.Date;
import java.util.List;

/**
 * 预定数据库层操作。
 * 
 * @see com.calvadex.erb.db.pojo.BookData
 * 
 */
public interface BookDataDao {

	/**
	 * 室内/包房预定
	 * @param shopId	门店编号
	 * @param cd		统计日期
	 * @param tbn		总订位
	 * @param pbn		电话订位
	 * @param wbn		网络订位
	 * @param obn		现场订位
	 * @param tf		订位人数
	 * @param st		状态
	 * @return 返回预定编号
	 */
	public Integer save(Integer shopId, Date cd, Integer tbn,
			Integer pbn, Integer wbn, Integer obn, Integer tf, Integer st);
	
	/**
	 * 根据预定编号修改状态
	 * @param id
	 * @param st
	 * @return 1：执行成功，其他：不成功
	 */
	public Integer updateSt(Integer id, Integer st);
	
	/**
	 * 检查指定房间类型是否还有剩余预定名额
	 * 
	 * @param shopId
	 *            门店编号
	 * @param cd
	 *            检查的日期
	 * @param st
	 *            状态
	 * @return 预计剩余名额
	 */
	public Long check(Integer shopId, Date cd, Integer st);

	/**
	 * 查询某个房间某个市段一段时间内的预定状况。
	 * @param shopId	门店编号
	 * @param begin		开始的日期
	 * @param end		结束的日期
	 * @param st		状态，null表示不区分
	 * @return	结果数量
	 */
	public Long searchCount(Integer shopId, Date begin, Date end,
			Integer st);

	/**
	 * 根据条件查询每日预定
	 * @param shopId		要查询的门店编号
	 * @param begin			要查询的开始日期
	 * @param end			要查询的结束日期
	 * @param st			要查询的状态，null表示查询所有状态
	 * @param offset		offset
	 * @param maxResults	点多要返回的结果数量
	 * @return	列表
	 */
	public List<BookData> search(Integer shopId, Date begin, Date end,
			Integer st, Integer offset, Integer maxResults);

}
