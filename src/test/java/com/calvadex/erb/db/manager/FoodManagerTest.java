/*
 * Exercises FoodManager's category and dish methods on the shared test database, adding,
 * filtering, changing and deleting rows and reading them back.
 */
package com.calvadex.erb.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.pojo.Food;
import com.calvadex.erb.db.pojo.FoodCat;
import com.calvadex.erb.db.util.DbManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class FoodManagerTest {
	private static FoodManager foodManager;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDb.init();
		foodManager = (FoodManager) DbManager.getManager("foodManager");
	}

	/**
	 * Collects the ids of the categories searchCat returns for a status; null means every status.
	 */
	private List<Integer> catIds(Integer status) {
		List<Integer> ret = new ArrayList<Integer>();
		for (FoodCat fc : foodManager.searchCat(status))
			ret.add(fc.getId());
		return ret;
	}

	@Test
	public void dishCategoriesAddEditDelete() {
		// An empty name is refused with -1 before anything is saved.
		assertEquals(-1, foodManager.saveCat("", null, 9).intValue());
		Integer on = foodManager.saveCat("热菜", "", 9);
		Integer off = foodManager.saveCat("凉菜", "", 4);
		// Status 9 marks an enabled category and 4 a disabled one, so only on appears under 9,
		// while null lists both.
		assertTrue(catIds(9).contains(on) && !catIds(9).contains(off));
		assertTrue(catIds(null).contains(off));
		assertEquals(-1, foodManager.updateCat("", 9, "", off).intValue());
		assertEquals(1, foodManager.updateCat("凉菜", 9, "", off).intValue());
		assertTrue(catIds(9).contains(off));
		assertEquals(1, foodManager.deleteCat(off).intValue());
		assertTrue(!catIds(null).contains(off));
	}

	@Test
	public void dishesAddEditDelete() {
		Integer c1 = foodManager.saveCat("汤", null, 9);
		Integer c2 = foodManager.saveCat("主食", null, 9);
		Integer id = foodManager.save(c1, "西湖牛肉羹", "XHNRG", new BigDecimal("28.00"), "份", "", "", "", "", 9);
		assertTrue(id > 0);
		// The keyword matches the title by "牛肉"; on the next line, "XHN" is not in the title, so
		// the match comes from the code "XHNRG".
		assertEquals(1, foodManager.search(c1, null, "牛肉", null, null).size());
		assertEquals(1, foodManager.search(null, null, "XHN", null, null).size());
		// The dish is in c1, so searching c2 with an empty keyword finds nothing.
		assertTrue(foodManager.search(c2, null, "", null, null).isEmpty());

		assertEquals(1, foodManager.update(c2, "牛肉面", "NRM", new BigDecimal("18.50"), "碗", null, null, null, null, 4, id).intValue());
		Food f = foodManager.find(id, null);
		assertEquals("牛肉面", f.getTitle());
		assertEquals(c2, f.getCat());
		// getHyj holds the price passed as the fourth argument of save and update. compareTo is
		// used because the stored scale may differ.
		assertEquals(0, new BigDecimal("18.50").compareTo(f.getHyj()));

		assertEquals(1, foodManager.delete(id).intValue());
		assertNull(foodManager.find(id, null));
	}
}
