/*
 * Checks the two read-only booking detail windows. A phone booking is saved and read back by its
 * mobile number, then shown in BookViewFrame, whose window is found through the field holding the
 * guest name. Each expected text must appear in that window as a non-editable text field, with the
 * note in a text area. The same booking, given an e-menu, is then opened in BookWebViewFrame,
 * whose menu area must be read-only and whose title carries the web suffix.
 */
package com.calvadex.erb.frame;

import static org.junit.Assert.assertEquals;

import com.calvadex.erb.Gui;
import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.Util;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class BookViewFrameTest {

	@BeforeClass
	public static void db() throws Exception {
		TestDb.init();
	}

	@Test
	public void detailWindowsShowTheBookingReadOnly() throws Exception {
		BookManager bookManager = (BookManager) DbManager.getManager("bookManager");
		bookManager.save(Book.TY_PHONEBOOK, "13900001111", null, null, 4, null, "", "", "靠窗", false, null, "王五",
				Util.getDateTime("2031-05-06 18:30:00"), Book.ST_HANDLING);
		Book b = bookManager.searchByMobp("13900001111").get(0);

		Gui.onEdt(() -> BookViewFrame.showFrame(b));
		Window w = SwingUtilities.getWindowAncestor(Gui.waitFor(JTextField.class, t -> "王五".equals(t.getText())));
		assertEquals("查看详情", ((JFrame) w).getTitle());
		// The expected texts include the party size rendered as "4人" and the arrival time cut to
		// minutes, "2031-05-06 18:30", from the saved 18:30:00.
		for (String v : new String[] { b.getFullId(), "电话订单", Book.getStStrBySt(Book.ST_HANDLING), "13900001111",
				"4人", "2031-05-06 18:30" }) {
			Gui.waitFor(JTextField.class, t -> SwingUtilities.getWindowAncestor(t) == w && v.equals(t.getText())
					&& !t.isEditable());
		}
		Gui.waitFor(JTextArea.class, a -> SwingUtilities.getWindowAncestor(a) == w && "靠窗".equals(a.getText()));

		// The e-menu is set only on the in-memory Book handed to the second frame; it is not
		// saved.
		b.setEmenu("宫保鸡丁 1份");
		Gui.onEdt(() -> BookWebViewFrame.showFrame(b));
		JTextArea emenu = Gui.waitFor(JTextArea.class, a -> "宫保鸡丁 1份".equals(a.getText()) && !a.isEditable());
		assertEquals("查看详情 -- 网上订单", ((JFrame) SwingUtilities.getWindowAncestor(emenu)).getTitle());
	}
}
