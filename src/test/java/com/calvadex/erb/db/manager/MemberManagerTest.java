/*
 * Checks MemberManager on the shared test database: member groups, member records found by mobile
 * or fixed line, and guests kept as regulars by saveCK. Each test uses its own numbers and names
 * so rows left by other tests do not match.
 */
package com.calvadex.erb.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.pojo.Member;
import com.calvadex.erb.db.pojo.MemberCat;
import com.calvadex.erb.db.pojo.MemberType;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.Util;

import org.junit.BeforeClass;
import org.junit.Test;

public class MemberManagerTest {
	private static MemberManager memberManager;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDb.init();
		memberManager = (MemberManager) DbManager.getManager("memberManager");
	}

	@Test
	public void memberCategoriesAddEditDelete() {
		// An empty group name returns -1 and saves nothing.
		assertEquals(-1, memberManager.saveCat("", null, 9).intValue());
		Integer id = memberManager.saveCat("金卡", "", 4);
		assertTrue(id > 0);
		// A group saved with status 4 is absent from the status-9 list until updateCat sets it to
		// 9.
		for (MemberCat c : memberManager.searchCat(9))
			assertTrue(!c.getId().equals(id));
		assertEquals(1, memberManager.updateCat("白金卡", 9, "", id).intValue());
		MemberCat mc = memberManager.findCat(id);
		// toString returns the group name, so it shows the renamed value.
		assertEquals("白金卡", mc.toString());
		assertEquals(Integer.valueOf(9), mc.getStatus());
		assertEquals(1, memberManager.deleteCat(id).intValue());
		assertNull(memberManager.findCat(id));
	}

	@Test
	public void membersAddEditSearchDelete() {
		Integer cat = memberManager.saveCat("银卡", null, 9);
		Integer id = memberManager.save(cat, MemberType.HUI_YUAN.getId(), true, "C001", "赵六", "02088880001", "13900000001",
				"", "", "", "", "", "", "", Util.getDate("1980-01-02"));
		assertTrue(id > 0);
		// Type 3 looks up by mobile and 2 by fixed line, matching the constants in MemberManager.
		assertEquals(id, memberManager.find("13900000001", 3).getId());
		assertEquals(id, memberManager.find("02088880001", 2).getId());
		assertEquals(1, memberManager.search(cat, MemberType.HUI_YUAN.getId(), null, "", "赵", null, null, null, null, null).size());

		// the edit dialog may leave group and birthday empty
		assertEquals(1, memberManager.update(null, MemberType.CHANG_KE.getId(), false, "C001", "", "13900000009", "", "", "", "", "", "", "",
				null, id).intValue());
		// update has no name parameter, so the saved name stays, while the group becomes null and
		// the mobile moves to 13900000009.
		Member m = memberManager.find(id);
		assertEquals("赵六", m.getName());
		assertNull(m.getCat());
		assertEquals(MemberType.CHANG_KE, MemberType.get(m.getLevel()));
		assertEquals(id, memberManager.find("13900000009", 3).getId());

		assertEquals(1, memberManager.delete(id).intValue());
		assertNull(memberManager.find(id));
		// After delete, the lookup by the new mobile also finds nothing.
		assertNull(memberManager.find("13900000009", 3));
	}

	@Test
	public void guestsAreKeptAsRegulars() {
		assertTrue(memberManager.saveCK("钱七", null, "13900000002") > 0);
		// Calling saveCK again with the same mobile returns 0 and adds nothing.
		assertEquals(0, memberManager.saveCK("钱七", "13900000002", "13900000002").intValue());
		Member m = memberManager.find("13900000002", 3);
		assertEquals(MemberType.CHANG_KE, MemberType.get(m.getLevel()));
		// a caller from a fixed line is found by that line
		assertTrue(memberManager.saveCK("孙八", "02088880002", "02088880002") > 0);
		// Both arguments are the same fixed line, so saveCK stores it as tel and the type-2 lookup
		// finds the guest.
		assertEquals("孙八", memberManager.find("02088880002", 2).getName());
		assertEquals(1, memberManager.search(null, null, null, null, "孙八", null, null, null, null, null).size());
	}
}
