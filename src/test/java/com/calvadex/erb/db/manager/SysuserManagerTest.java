/*
 * Checks login and password change for the seeded user "dep", whose starting password is "123456",
 * and restores that password afterwards.
 */
package com.calvadex.erb.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.pojo.Sysuser;
import com.calvadex.erb.db.util.DbManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class SysuserManagerTest {
	private static SysuserManager sysuserManager;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDb.init();
		sysuserManager = (SysuserManager) DbManager.getManager("sysuserManager");
	}

	@Test
	public void loginAndChangePassword() {
		assertNull(sysuserManager.login("dep", "654321"));
		Sysuser u = sysuserManager.login("dep", "123456");
		try {
			// A wrong old password gives 0 or less and leaves the stored password unchanged.
			assertTrue(sysuserManager.resetPwd("abcdef", "wrong!", u.getUid()) <= 0);
			assertEquals(u.getUid(), sysuserManager.login("dep", "123456").getUid());
			assertEquals(1, sysuserManager.resetPwd("abcdef", "123456", u.getUid()).intValue());
			assertNull(sysuserManager.login("dep", "123456"));
			assertEquals(u.getUid(), sysuserManager.login("dep", "abcdef").getUid());
		} finally {
			// Runs even when an assertion fails, so "dep" keeps "123456" for later runs and other
			// tests.
			sysuserManager.resetPwd("123456", "abcdef", u.getUid());
		}
	}
}
