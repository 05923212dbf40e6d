package com.calvadex.erb.db.dao;

/**
 * 预定菜品
 * 
 * @see com.calvadex.erb.db.pojo.BookFood
 * 
 */
public interface BookFoodDao {

}
