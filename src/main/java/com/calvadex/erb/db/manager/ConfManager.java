/*
 * Reads and writes configuration values through ConfDao.
 */
package com.calvadex.erb.db.manager;

import com.calvadex.erb.db.dao.ConfDao;
import com.calvadex.erb.db.pojo.Conf;

import java.util.List;

/**
 * 自定义配置管理
 * 
 */
public class ConfManager {
	private ConfDao confDao;

	public void setConfDao(ConfDao confDao) {
		this.confDao = confDao;
	}

	/**
	 * 获取配置值
	 * 
	 * @param key
	 * @return 配置值，null表示没有此配置
	 */
	public String get(String key) {
		// Loads all rows on every lookup and scans them in order, returning the value of the first
		// whose key equals the argument.
		List<Conf> list = confDao.search();
		if (list != null) {
			for (Conf c : list) {
				if (c.getK().equals(key))
					return c.getV();
			}
		}
		return null;
	}

	public Integer save(String key, String value) {
		return confDao.save(key, value);
	}

	public Integer update(String value, String key) {
		// Takes value first but forwards key first, the order ConfDao.update expects.
		return confDao.update(key, value);
	}

}
