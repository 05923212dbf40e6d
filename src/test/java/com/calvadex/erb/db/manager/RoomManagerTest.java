/*
 * Tests RoomManager's category and room methods on the shared test database, and drives the room
 * panels and edit dialog on the Swing thread through Gui. One test edits the minimum spend in the
 * dialog and reads it back. Another inserts a nameless category straight into the table and checks
 * the panels still open.
 */
package com.calvadex.erb.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvadex.erb.Gui;
import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.pojo.Room;
import com.calvadex.erb.db.pojo.RoomCat;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.frame.RoomAddEditJDialog;
import com.calvadex.erb.frame.RoomCatPanel;
import com.calvadex.erb.frame.RoomPanel;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import javax.sql.DataSource;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class RoomManagerTest {
	private static RoomManager roomManager;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDb.init();
		roomManager = (RoomManager) DbManager.getManager("roomManager");
	}

	/**
	 * Scans every category, with all filters null, for the id; returns null once it is gone.
	 */
	private RoomCat cat(Integer id) {
		for (RoomCat rc : roomManager.searchCat(null, null, null))
			if (rc.getId().equals(id))
				return rc;
		return null;
	}

	@Test
	public void roomCategoriesAddEditDelete() {
		// An empty name is refused with -1.
		assertEquals(-1, roomManager.saveCat(1, 1, "", "").intValue());
		Integer id = roomManager.saveCat(1, 1, "大包间", "十人");
		assertTrue(id > 0);
		assertEquals("大包间", cat(id).toString());
		// Both numeric fields become 2, so the status-1 search below no longer lists this
		// category.
		assertEquals(1, roomManager.updateCat(2, 2, "大厅", "", id).intValue());
		assertEquals(Integer.valueOf(2), cat(id).getType());
		// the room dialog lists only categories in use (status 1)
		for (RoomCat rc : roomManager.searchCat(null, 1, null))
			assertTrue(!rc.getId().equals(id));
		assertEquals(1, roomManager.deleteCat(id).intValue());
		assertEquals(null, cat(id));
	}

	@Test
	public void roomsAddEditDeleteByCategory() throws Exception {
		Integer c = roomManager.saveCat(1, 1, "包间", null);
		Integer id = roomManager.save(c, null, new BigDecimal("200"), 10, 1, "牡丹厅", "MDT", null);
		assertTrue(id > 0);
		// RoomCatPanel refuses to delete a category while this finds rooms in it
		List<Room> inCat = roomManager.search(null, c, null, null, null, null);
		assertEquals(1, inCat.size());
		assertEquals("牡丹厅", inCat.get(0).getName());

		// Status 4 and deposit 300 replace 1 and 200.
		assertEquals(1, roomManager.update(c, new BigDecimal("300"), 12, 4, "牡丹阁", "MDG", "", id).intValue());
		Room r = roomManager.search(null, c, null, null, null, null).get(0);
		assertEquals("牡丹阁", r.getName());
		assertEquals(Integer.valueOf(4), r.getStatus());
		assertEquals(0, new BigDecimal("300").compareTo(r.getDeposit()));

		// 房台设置 → 编辑: the minimum spend keeps its cents
		Gui.onEdt(RoomPanel::showRoomPanel);
		// The dialog opens with invokeLater, not onEdt, so the test thread keeps polling while it
		// is open.
		SwingUtilities.invokeLater(() -> RoomAddEditJDialog.showDialog(r));
		// The dialog shows the deposit with two decimals, "300.00", which is how the field is
		// found.
		JTextField deposit = Gui.waitFor(JTextField.class, t -> "300.00".equals(t.getText()));
		JButton edit = Gui.waitFor(JButton.class, b -> "编辑".equals(b.getText())
				&& SwingUtilities.getWindowAncestor(b) == SwingUtilities.getWindowAncestor(deposit));
		// Typing and clicking run together on the event thread, in that order.
		SwingUtilities.invokeLater(() -> {
			deposit.setText("88.8");
			edit.doClick();
		});
		JOptionPane done = Gui.waitFor(JOptionPane.class, p -> "修改成功！！！".equals(p.getMessage()));
		// Setting the option pane's value closes the confirmation so the test can go on.
		Gui.onEdt(() -> done.setValue(JOptionPane.OK_OPTION));
		// equals, unlike compareTo, also checks scale, so "88.80" proves two decimals were stored.
		assertEquals(new BigDecimal("88.80"), roomManager.search(null, c, null, null, null, null).get(0).getDeposit());

		assertEquals(1, roomManager.delete(id).intValue());
		assertTrue(roomManager.search(null, c, null, null, null, null).isEmpty());
	}

	@Test
	public void roomPanelsOpenWithACategoryStoredWithoutName() throws Exception {
		try (Connection c = ((DataSource) DbManager.getManager("dataSource")).getConnection()) {
			// The raw insert bypasses saveCat, which refuses an empty name, and leaves a category
			// with no name.
			c.createStatement().executeUpdate("INSERT INTO room_cat (type, status) VALUES (2, 1)");
		}
		// The test passes if opening and refreshing both panels throws nothing.
		Gui.onEdt(() -> {
			RoomPanel.showRoomPanel();
			RoomCatPanel.showRoomCatPanel();
			RoomCatPanel.refreshRoomCat();
		});
		// Removes every nameless category afterwards so later searches over all categories do not
		// meet it.
		for (RoomCat rc : roomManager.searchCat(null, null, null))
			if (rc.getName() == null)
				roomManager.deleteCat(rc.getId());
	}
}
