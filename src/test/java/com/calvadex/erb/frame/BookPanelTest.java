package com.calvadex.erb.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.calvadex.erb.Gui;
import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.selfTag.DateChooserJTextField;
import com.calvadex.erb.selfTag.RButton;
import com.calvadex.erb.selfTag.TimeChooserJTextField;
import com.calvadex.erb.selfTag.YJTextField;
import com.calvadex.erb.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class BookPanelTest {

	@BeforeClass
	public static void db() throws Exception {
		TestDb.init();
	}

	@Test
	public void boardPagesSettlesOnlyValidAmountsAndStepsBackFromAnEmptiedLastPage() throws Exception {
		BookManager bookManager = (BookManager) DbManager.getManager("bookManager");
		Gui.onEdt(MainFrame::showFrame);
		// Cancels every handling booking so the board holds only the twenty made here.
		for (Book b : bookManager.searchHandlingNoWeb(0, 1000)) {
			bookManager.unHandleCancel("清空", b.getId());
		}
		// Nineteen saved here plus one by hand make twenty: the first page shows 19 cards and the
		// second shows the one left.
		for (int i = 0; i < 19; i++) {
			bookManager.save(Book.TY_SELF, null, null, null, 2, null, "", "", "", false, null, "客" + i,
					Util.getDateTime("2032-03-03 12:00:00"), Book.ST_HANDLING);
		}

		// the 20th by hand, the number typed as the name: no guest id from it, and its window is closed for good once saved
		Gui.onEdt(BookAddFrame::showFrame);
		JFrame add = Gui.waitFor(JFrame.class, f -> "添加订单".equals(f.getTitle()));
		JTextField name = field(add, YJTextField.class);
		JTextField date = field(add, DateChooserJTextField.class);
		JTextField time = field(add, TimeChooserJTextField.class);
		Gui.onEdt(() -> {
			name.setText("66668888");
			date.setText("2032-03-03");
			time.setText("12:30");
		});
		RButton ok = Gui.waitFor(RButton.class, b -> "确定".equals(b.getText()) && SwingUtilities.getWindowAncestor(b) == add);
		// The click raises a modal message that this thread must answer, so the click is queued
		// rather than waited on.
		SwingUtilities.invokeLater(ok::doClick);
		Gui.waitFor(JOptionPane.class, p -> "添加成功！".equals(p.getMessage())).setValue(JOptionPane.OK_OPTION);
		// The window closes after the message is answered; polls up to 50 × 100 ms, about 5 s.
		for (int i = 0; i < 50 && add.isDisplayable(); i++) {
			Thread.sleep(100);
		}
		assertFalse(add.isDisplayable());
		assertFalse(BookAddFrame.isShowing);
		// The typed number serves only as a name, so this booking has no guest id.
		assertNull(bookManager.search(null, null, Book.TY_SELF, "66668888", null).get(0).getUid());

		assertEquals("19 2", board());
		// The next-page button is the board's only child button with an icon.
		JButton next = (JButton) Arrays.stream(card().getParent().getComponents())
				.filter(c -> c instanceof JButton && ((JButton) c).getIcon() != null).findFirst().get();
		Gui.onEdt(next::doClick);
		assertEquals("1 2", board());

		// a right click only opens the menu, a left click the details
		JLabel card = card();
		long windows = showing();
		// A right click must not open any window, so the count of showing windows stays the same.
		Gui.onEdt(() -> card.dispatchEvent(click(card, MouseEvent.BUTTON3)));
		assertEquals(windows, showing());
		Gui.onEdt(() -> card.dispatchEvent(click(card, MouseEvent.BUTTON1)));
		Gui.waitFor(JTextField.class, t -> "66668888".equals(t.getText()) && !t.isEditable());

		// An amount with a unit is refused and the booking stays on the board; only a plain number
		// settles it.
		settle(card, "12元");
		Gui.waitFor(JOptionPane.class, p -> "请输入正确的消费金额".equals(p.getMessage())).setValue(JOptionPane.OK_OPTION);
		settle(card, "88.5");
		Gui.waitFor(JOptionPane.class, p -> "操作成功".equals(p.getMessage())).setValue(JOptionPane.OK_OPTION);
		// the last page is empty now: back to the first, without paging buttons
		assertEquals("19 0", board());
	}

	/**
	 * Clicks the card's 结账 item and answers its input prompt with the given amount.
	 */
	private static void settle(JLabel card, String amount) throws Exception {
		JPopupMenu menu = card.getComponentPopupMenu();
		JMenuItem item = (JMenuItem) Arrays.stream(menu.getComponents())
				.filter(c -> "结账".equals(((JMenuItem) c).getText())).findFirst().get();
		// The item is clicked without showing the menu, so the invoker that a real popup would set
		// is set here by hand.
		Gui.onEdt(() -> menu.setInvoker(card));
		SwingUtilities.invokeLater(item::doClick);
		JOptionPane in = Gui.waitFor(JOptionPane.class, JOptionPane::getWantsInput);
		Gui.onEdt(() -> {
			in.setInputValue(amount);
			in.setValue(JOptionPane.OK_OPTION);
		});
	}

	private static JLabel card() throws Exception {
		// Cards are labels in the main frame whose name is all digits.
		return Gui.waitFor(JLabel.class, l -> SwingUtilities.getWindowAncestor(l) == MainFrame.mainFrm
				&& l.getName() != null && l.getName().matches("\\d+"));
	}

	/** the board's count of booking cards and of paging buttons */
	private static String board() throws Exception {
		// The count is taken on the EDT and passed out through a one-slot array, since a lambda
		// cannot assign a local.
		String[] ret = new String[1];
		Container board = card().getParent();
		Gui.onEdt(() -> ret[0] = Arrays.stream(board.getComponents()).filter(c -> c instanceof JLabel).count() + " "
				+ Arrays.stream(board.getComponents()).filter(c -> c instanceof JButton).count());
		return ret[0];
	}

	private static long showing() {
		return Arrays.stream(Window.getWindows()).filter(Window::isShowing).count();
	}

	private static MouseEvent click(Component c, int button) {
		// A single click (count 1) at (5,5) inside the component, with no modifier keys.
		return new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, button);
	}

	private static JTextField field(Window w, Class<?> type) throws Exception {
		// Matches the exact class, not instanceof, so a subclass instance is never taken for the
		// wanted field.
		return Gui.waitFor(JTextField.class, t -> t.getClass() == type && SwingUtilities.getWindowAncestor(t) == w);
	}
}
