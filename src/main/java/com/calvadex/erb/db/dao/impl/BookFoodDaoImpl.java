package com.calvadex.erb.db.dao.impl;

import com.calvadex.erb.db.dao.BookFoodDao;

/**
 * 预定菜品数据库操作。
 * 
 * @see com.calvadex.erb.db.dao.BookFoodDao
 * @see com.calvadex.erb.db.dao.impl.BaseDaoSupport
 * 
 */
public class BookFoodDaoImpl extends BaseDaoSupport implements BookFoodDao {

}
