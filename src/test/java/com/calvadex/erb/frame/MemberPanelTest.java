/*
 * Tests the member screens; each test calls TestDb.init first. A double click on a guest row of
 * the search panel must open a MemberViewJDialog showing that guest. Editing a member's card
 * number through MemberEditJDialog must store the new number. Deleting a member group that was
 * already removed from the database must bring up a failure box.
 */
package com.calvadex.erb.frame;

import static org.junit.Assert.assertEquals;

import com.calvadex.erb.Gui;
import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.manager.MemberManager;
import com.calvadex.erb.db.pojo.MemberType;
import com.calvadex.erb.db.util.DbManager;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MemberPanelTest {

	@Test
	public void doubleClickOnAGuestOpensItsView() throws Exception {
		TestDb.init();
		((MemberManager) DbManager.getManager("memberManager")).saveCK("赵云", null, "13611112222");
		JFrame f = new JFrame();
		Gui.onEdt(() -> {
			f.add(MemberPanel.showMemSearchPanel());
			f.setSize(800, 600);
			f.setVisible(true);
		});
		JButton search = Gui.waitFor(JButton.class, b -> "查询".equals(b.getText()) && SwingUtilities.getWindowAncestor(b) == f);
		Gui.onEdt(search::doClick);
		JTable table = Gui.waitFor(JTable.class, t -> SwingUtilities.getWindowAncestor(t) == f && t.getRowCount() > 0);

		// Finds the guest by the name in column 1, selects that row and dispatches a synthetic
		// click, all on the event thread.
		SwingUtilities.invokeLater(() -> {
			int row = 0;
			while (!"赵云".equals(table.getValueAt(row, 1)))
				row++;
			table.setRowSelectionInterval(row, row);
			Rectangle cell = table.getCellRect(row, 1, true);
			// The event is MOUSE_CLICKED with click count 2 and button 1, aimed one pixel inside
			// the name cell, so a listener reading getClickCount() gets 2 without a real mouse.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					cell.x + 1, cell.y + 1, 2, false, MouseEvent.BUTTON1));
		});
		JTextField name = Gui.waitFor(JTextField.class, t -> "赵云".equals(t.getText())
				&& SwingUtilities.getWindowAncestor(t) instanceof MemberViewJDialog);
		Gui.onEdt(() -> {
			SwingUtilities.getWindowAncestor(name).dispose();
			f.dispose();
		});
	}

	@Test
	public void editKeepsTheNewCardNumber() throws Exception {
		TestDb.init();
		MemberManager mm = (MemberManager) DbManager.getManager("memberManager");
		// The member is saved with card number K100, which is how its card field is found below.
		Integer id = mm.save(null, MemberType.HUI_YUAN.getId(), true, "K100", "孙权", null, "13611113333", "", "", "", "", "", "", "", null);
		Gui.onEdt(MemberPanel::showMemPanel);
		SwingUtilities.invokeLater(() -> MemberEditJDialog.showDialog(id));
		JTextField card = Gui.waitFor(JTextField.class, t -> "K100".equals(t.getText()));
		JButton edit = Gui.waitFor(JButton.class, b -> "编 辑".equals(b.getText()) && SwingUtilities.getWindowAncestor(b) instanceof MemberEditJDialog);
		// The new text and the click run in one event-thread task, so the edit sees K200.
		SwingUtilities.invokeLater(() -> {
			card.setText("K200");
			edit.doClick();
		});
		JOptionPane done = Gui.waitFor(JOptionPane.class, p -> "修改成功".equals(p.getMessage()));
		Gui.onEdt(() -> done.setValue(JOptionPane.OK_OPTION));
		// Reading back from the database makes the assertion fail if only the field changed.
		assertEquals("K200", mm.find(id).getCardNum());
	}

	@Test
	public void aGroupDeleteThatFailsIsReported() throws Exception {
		TestDb.init();
		MemberManager mm = (MemberManager) DbManager.getManager("memberManager");
		Integer gone = mm.saveCat("铜卡", null, 9);
		JFrame f = new JFrame();
		Gui.onEdt(() -> {
			f.add(MemberCatPanel.showMemCatPanel());
			f.setSize(800, 600);
			f.setVisible(true);
		});
		// The group is gone from the database while the panel still lists it, so the panel's
		// delete of that row must report failure.
		mm.deleteCat(gone);
		Gui.deleteRow(f, gone);
		JOptionPane failed = Gui.waitFor(JOptionPane.class, p -> String.valueOf(p.getMessage()).startsWith("删除失败"));
		Gui.onEdt(() -> {
			failed.setValue(JOptionPane.OK_OPTION);
			f.dispose();
		});
	}
}
