/*
 * Service over FoodDao and FoodCatDao for dishes and dish categories; every method forwards to one
 * DAO call, and some reorder their arguments to fit the DAO signatures, so parameter positions
 * differ between this class and the DAOs.
 */
package com.calvadex.erb.db.manager;

import com.calvadex.erb.db.dao.FoodCatDao;
import com.calvadex.erb.db.dao.FoodDao;
import com.calvadex.erb.db.pojo.Food;
import com.calvadex.erb.db.pojo.FoodCat;

import java.math.BigDecimal;
import java.util.List;

/**
 * 菜品及菜品类别管理
 * 
 */
public class FoodManager {
	private FoodDao foodDao;
	private FoodCatDao foodCatDao;

	public void setFoodDao(FoodDao foodDao) {
		this.foodDao = foodDao;
	}

	public void setFoodCatDao(FoodCatDao foodCatDao) {
		this.foodCatDao = foodCatDao;
	}

	public Integer save(Integer cat, String title, String hcode,
			BigDecimal hyj, String unit, String note, String bewrite,
			String facture, String worth, Integer status) {
		return foodDao.save(cat, title, hcode, hyj, unit, note, bewrite,
				facture, worth, status);
	}

	public Integer update(Integer cat, String title, String hcode,
			BigDecimal hyj, String unit, String note, String bewrite,
			String facture, String worth, Integer status, Integer id) {
		// Reordered for FoodDao.update: id moves to the first position and cat to the last, with
		// the fields between unchanged.
		return foodDao.update(id, title, hcode, hyj, unit, note, bewrite,
				facture, worth, status, cat);
	}

	public Integer delete(Integer id) {
		return foodDao.delete(id);
	}

	public Food find(Integer id, Integer cat) {
		// Pass-through; the DAO receives both id and cat.
		return foodDao.find(id, cat);
	}

	/**
	 * 查询菜品
	 * 
	 * @param cat
	 *            类别，null表示全部
	 * @param status
	 *            状态，null表示全部
	 * @param key
	 *            名称或助记码关键字，null或空表示全部
	 */
	public List<Food> search(Integer cat, Integer status, String key,
			Integer begin, Integer size) {
		// Null filters and an empty key widen the search; begin and size page the result.
		return foodDao.search(cat, status, key, begin, size);
	}

	public Integer saveCat(String name, String note, Integer status) {
		return foodCatDao.save(name, note, status);
	}

	public Integer updateCat(String name, Integer status, String note,
			Integer id) {
		// FoodCatDao.update takes name, id, note, status, so id and status trade places compared
		// with this method.
		return foodCatDao.update(name, id, note, status);
	}

	public Integer deleteCat(Integer id) {
		return foodCatDao.delete(id);
	}

	/**
	 * 查询菜品类别
	 * 
	 * @param status
	 *            状态，null表示全部
	 */
	public List<FoodCat> searchCat(Integer status) {
		return foodCatDao.search(status);
	}

}
