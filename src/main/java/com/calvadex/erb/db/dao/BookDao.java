package com.calvadex.erb.db.dao;

import com.calvadex.erb.db.pojo.Book;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 预定数据库操作接口。
 * 
 * @see com.calvadex.erb.db.pojo.Book
 * 
 */
public interface BookDao {

	/**
	 * 保存预定。
	 * 
	 * @param book
	 *            预定实体
	 * @return 预定ID，null表示执行失败
	 */
	public abstract Integer save(Book book);

	/**
	 * 删除预定。
	 * 
	 * @param id
	 *            要删除的预定ID
	 * @return 1表示删除成功，-1表示预定ID为空或无效，0表示未删除任何数据
	 */
	public abstract Integer delete(Integer id);

	/**
	 * 修改预定状态(包括后台退单原因)
	 * 
	 * @param st
	 *            预定状态
	 * @param creason
	 *            后台退单原因，如不是退单请设置为 null
	 * @param id
	 *            预定ID
	 * @return 1表示成功，-1表示参数存在空值无法执行，0表示未修改数据，其他数字则为SQL执行结果
	 */
	public abstract Integer updateSt(Integer st, String creason, Integer id);

	/**
	 * 修改预定状态并且修改包房。
	 * 
	 * @param st
	 *            要修改的预定状态
	 * @param rid
	 *            包房ID
	 * @param id
	 *            预定ID
	 * @return 1表示成功，-1表示参数为空，0表示预定ID不存，其他数字则为SQL执行结果
	 */
	public abstract Integer updateSt(Integer st, Integer rid, Integer id);

	/**
	 * 修改预定状态。
	 * 
	 * @param st
	 *            预定状态
	 * @param id
	 *            预定ID
	 * @return 1表示成功，-1表示参数为空，0表示预定ID不存，其他数字则为SQL执行结果
	 */
	public abstract Integer updateSt(Integer st, Integer id);

	/**
	 * 包房预定结算
	 * 
	 * @param money
	 *            包板费用
	 * @param bid
	 *            预定ID
	 * @return 1表示成功，-1表示参数不足
	 */
	public abstract Integer bookSettle(BigDecimal money, Integer bid);

	/**
	 * 获取指定ID的预定
	 * 
	 * @param id
	 *            预定ID
	 * @return Book对象，null则表示预定ID不存在
	 */
	public abstract Book get(Integer id);

	/**
	 * 根据状态查询预定。在刚进入预定模块的时候使用，获取指定状态的预定记录。
	 * 
	 * @param status
	 *            预定状态
	 * @param begin
	 *            查询记录开始索引
	 * @param size
	 *            要查询的记录数
	 * @return 预定列表，null表示参数为空，size可以是空值，表示获取所有记录。
	 */
	public abstract List<Book> searchByStatus(Integer status, Integer begin,
			Integer size);

	/**
	 * 获取未处理的预定（只包含未消费的预定）
	 * 
	 * @param begin
	 *            查询记录开始索引
	 * @param size
	 *            要查询的记录数(如果为空则表示读取所有记录)
	 * @return 预定列表
	 */
	public abstract List<Book> searchUnHandle(Integer begin, Integer size);

	/**
	 * 获得来自网络的未处理预定
	 * 
	 * @param begin
	 *            查询记录开始索引
	 * @param size
	 *            要查询的记录数(如果为空则表示读取所有记录)
	 * @return 预定列表
	 */
	public abstract List<Book> searchUnHandleFromWeb(Integer begin, Integer size);

	/**
	 * 获取所有预定数据
	 * 
	 * @return 预定列表
	 */
	public abstract List<Book> searchAll();

	/**
	 * 获得预定列表（预定ID等于bids）
	 * 
	 * @param bids
	 *            预定ID集合，如果为null或集合个数为0则返回null。
	 * @return 预定列表。
	 */
	public abstract List<Book> searchByBids(List<Integer> bids);

	/**
	 * 获得正在消费但是没有绑定到网络的预定
	 * 
	 * @param begin
	 *            查询记录开始索引
	 * @param size
	 *            要查询的记录数(如果为空则表示读取所有记录)
	 * @return 预定列表
	 */
	public List<Book> searchHandlingNoWeb(Integer begin, Integer size);

	/**
	 * 返回上面方法查询的记录总数
	 * 
	 * @return 查询到的记录数
	 */
	public Long searchHandlingNoWebCount();

	/**
	 * 根据手机号码查询预定
	 * 
	 * @param mobp
	 *            手机号码
	 * @return 预定列表
	 */
	public List<Book> searchByMobp(String mobp);

	/**
	 * 多条件查询
	 * 
	 * @param begin
	 *            开始时间（到达包房时间），可以为null
	 * @param end
	 *            结束时间（到达包房时间），可以为null
	 * @param ty
	 *            订单来源（Book.TY_*） 可以为null
	 * @param uname
	 *            姓名
	 * @param mobp
	 *            手机号码
	 * @return 预定列表
	 */
	public List<Book> search(Date begin, Date end, Integer ty, String uname,
			String mobp);

	/**
	 * 多点网预定数量
	 * 
	 * @param bfwId
	 *            多点网预定ID
	 * @return 记录数
	 */
	public Integer check(Integer bfwId);
}
