/*
 * Checks that a history search whose date range ends on a booking's arrival day still lists that
 * booking. It saves a booking for 2031-03-20 18:30 and shows the panel in its own frame. It then
 * fills two date fields with 2031-03-11 and 2031-03-20, clicks the "查询" button and scans column 0
 * of the filled table for the saved id.
 */
package com.calvadex.erb.frame;

import static org.junit.Assert.assertTrue;

import com.calvadex.erb.Gui;
import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.selfTag.DateChooserJTextField;
import com.calvadex.erb.selfTag.RButton;
import com.calvadex.erb.util.Util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BookHistoryPanelTest {

	@Test
	public void dateRangeIncludesItsLastDay() throws Exception {
		TestDb.init();
		// The arrival time is 18:30 on the end date, so the row shows up only when the range's end
		// date counts its whole day; an end bound of 2031-03-20 00:00 would leave it out.
		Integer id = ((BookManager) DbManager.getManager("bookManager")).save(Book.TY_SELF, "13622223333", null, null, 2,
				null, "", "", "", false, null, "马超", Util.getDateTime("2031-03-20 18:30:00"), Book.ST_HANDLING);
		JFrame f = new JFrame();
		Gui.onEdt(() -> {
			f.add(BookHistoryPanel.showPanel());
			f.setSize(800, 600);
			f.setVisible(true);
		});
		List<DateChooserJTextField> dates = new ArrayList<DateChooserJTextField>();
		for (String d : new String[] { "2031-03-11", "2031-03-20" }) {
			// Each pass takes a date field not already picked, so the two texts go to two
			// different fields, in the order they are found.
			DateChooserJTextField t = Gui.waitFor(DateChooserJTextField.class, c -> !dates.contains(c));
			dates.add(t);
			Gui.onEdt(() -> t.setText(d));
		}
		RButton search = Gui.waitFor(RButton.class, b -> "查询".equals(b.getText()));
		Gui.onEdt(search::doClick);
		// The table is taken only once it belongs to this frame and has rows, which waits for the
		// search to fill it.
		JTable table = Gui.waitFor(JTable.class, t -> SwingUtilities.getWindowAncestor(t) == f && t.getRowCount() > 0);
		boolean found = false;
		for (int r = 0; r < table.getRowCount(); r++)
			found |= id.equals(table.getValueAt(r, 0));
		assertTrue(found);
		Gui.onEdt(f::dispose);
	}
}
