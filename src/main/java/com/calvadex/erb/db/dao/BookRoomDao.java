package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.BookRoom;

import java.util.List;

/**
 * 预定包房接口
 * 
 * @see com.calvadex.erb.db.pojo.BookRoom
 * 
 */
public interface BookRoomDao {

	/**
	 * 保存预定包房
	 * 
	 * @param bookRoom
	 *            预定包板
	 * @return 预定包板ID
	 */
	public Integer save(BookRoom bookRoom);

	/**
	 * 删除预定包房
	 * 
	 * @param id
	 *            预定包板ID
	 * @return 记录数
	 */
	public Integer delete(Integer id);

	/**
	 * 根据预定ID获取预定的包板
	 * 
	 * @param id
	 *            预定ID
	 * @return 预定包板
	 */
	public BookRoom get(Integer id);

	/**
	 * 某包房某日是否被预定
	 * 
	 * @param rid
	 *            包房ID
	 * @param date
	 *            日期
	 * @return 预定数记录
	 */
	public Integer check(Integer rid, String date);

	/**
	 * 某个包房所有预定
	 * 
	 * @param rid
	 *            包房ID
	 * @return 预定列表
	 */
	public List<BookRoom> findByRid(Integer rid);

}
