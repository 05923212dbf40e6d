/*
 * Checks that ConfManager reads null for an unknown key, stores a key and value, and overwrites
 * the value.
 */
package com.calvadex.erb.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.util.DbManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfManagerTest {
	private static ConfManager confManager;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDb.init();
		confManager = (ConfManager) DbManager.getManager("confManager");
	}

	@Test
	public void getSaveUpdate() {
		assertNull(confManager.get("test_k"));
		assertEquals(1, confManager.save("test_k", "2020-01-01").intValue());
		assertEquals("2020-01-01", confManager.get("test_k"));
		// update takes the new value first and the key second, the reverse of save.
		assertEquals(1, confManager.update("2020-01-02", "test_k").intValue());
		assertEquals("2020-01-02", confManager.get("test_k"));
	}
}
