/*
 * Dish entity; every field comes from BaseFood, and this subclass only fixes its serial version.
 */
package com.calvadex.erb.db.pojo;

import com.calvadex.erb.db.pojo.base.BaseFood;

/**
 * 菜品
 * 
 */
public class Food extends BaseFood {
	private static final long serialVersionUID = 1L;

}
