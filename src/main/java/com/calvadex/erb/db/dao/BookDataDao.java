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
	 * @param roomId	包房ID
	 * @param date		预定的格式为yyyyMMdd日期
	 * @param foodNum	预定的份数
	 * @param timeType	预定的时间类型，1：全天，2：午市，3：晚市
	 * @param st		预定的状态
	 * @param uid		预定的操作用户
	 * @param borrow	可以借餐的份数
	 * @param bfwId		多点网的预定单号
	 * @return 返回预定编号
	 */
	public Integer save(Integer roomId, Date date, Integer foodNum,
			Integer timeType, Integer st, Integer uid, Integer borrow, Integer bfwId);
	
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
	 * @param roomId
	 *            包房ID
	 * @param date
	 *            检查的日期
	 * @param timeType
	 *            时间类型，1表示全天，2表示午市，3表示晚市
	 * @return 预计剩余名额
	 */
	public Long check(Integer roomId, Date date, Integer timeType);

	/**
	 * 查询某个房间某个市段一段时间内的预定状况。
	 * @param roomId	房间ID
	 * @param begin		开始的日期
	 * @param end		结束的日期
	 * @param timeType	市段，null表示不区分
	 * @return	结果数量
	 */
	public Long searchCount(Integer roomId, Date begin, Date end,
			Integer timeType);

	/**
	 * 根据条件查询每日预定
	 * @param roomId		要查询的房间ID
	 * @param begin			要查询的开始日期
	 * @param end			要查询的结束日期
	 * @param timeType		要查询的时间段，null表示查询所有时间段
	 * @param offset		offset
	 * @param maxResults	点多要返回的结果数量
	 * @return	列表
	 */
	public List<BookData> search(Integer roomId, Date begin, Date end,
			Integer timeType, Integer offset, Integer maxResults);

}
