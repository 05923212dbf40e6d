package com.calvadex.erb.db.dao.impl;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.impl.AbstractQueryImpl;
import org.hibernate.type.Type;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 数据库操作基类，getSession()取得当前事务中的Session。
 * 
 */
public class BaseDaoSupport extends HibernateDaoSupport {

	/**
	 * 保存实体
	 * 
	 * @param entity
	 *            实体
	 * @return 实体ID
	 */
	protected Serializable save(Object entity) {
		return getSession().save(entity);
	}

	/**
	 * 执行HQL更新/删除语句
	 * 
	 * @param hql
	 *            HQL语句
	 * @param params
	 *            参数列表，可以为null
	 * @return 影响的记录数
	 */
	protected Integer executeUpdate(String hql, List<Object> params) {
		Query query = getSession().createQuery(hql);
		setParams(query, params);
		return query.executeUpdate();
	}

	/**
	 * 查询多条记录
	 * 
	 * @param query
	 *            查询
	 * @param params
	 *            参数列表，可以为null
	 * @param begin
	 *            开始索引，null表示从头开始
	 * @param size
	 *            记录数，null表示所有记录
	 * @return 结果列表
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> queryMoreResults(Query query, List<Object> params,
			Integer begin, Integer size) {
		setParams(query, params);
		if (begin != null)
			query.setFirstResult(begin);
		if (size != null)
			query.setMaxResults(size);
		return query.list();
	}

	/**
	 * 查询一条记录
	 * 
	 * @param query
	 *            查询
	 * @param params
	 *            参数列表，可以为null
	 * @return 结果，null表示没有记录
	 */
	protected Object queryOneResult(Query query, List<Object> params) {
		setParams(query, params);
		return query.uniqueResult();
	}

	private void setParams(Query query, List<Object> params) {
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				Object p = params.get(i);
				Type type = p == null ? ((AbstractQueryImpl) query)
						.getParameterMetadata().getOrdinalParameterExpectedType(i + 1) : null;
				// Derby只接受与列类型相同的null，按HQL推断的类型设置
				if (type != null)
					query.setParameter(i, null, type);
				else
					query.setParameter(i, p);
			}
		}
	}

}
