/*
 * Exercises the phone-number listener on local port 5023 and the phone booking window it opens.
 * The first test writes a number to the socket, expects the other side to close, finds the
 * disabled mobile field holding that number and its window, books a table there and waits for a
 * label with the number on the main frame. It then sends a second number with a leading space and
 * no newline. The second test books for a known member and checks that the window closes, the
 * showing flag clears and the booking carries the member's id.
 */
package com.calvadex.erb.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvadex.erb.Gui;
import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.manager.MemberManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.selfTag.DateChooserJTextField;
import com.calvadex.erb.selfTag.RButton;
import com.calvadex.erb.selfTag.TimeChooserJTextField;
import com.calvadex.erb.util.Util;

import java.awt.Component;
import java.awt.Window;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Date;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class ListenerThreadTest {

	@BeforeClass
	public static void db() throws Exception {
		TestDb.init();
	}

	@Test
	public void numberSentToPort5023OpensPhoneBookingWindowAndItsBookingGoesOnTheBoard() throws Exception {
		Gui.onEdt(MainFrame::showFrame);

		// like `echo 13812345678 | nc localhost 5023`: one line, the box keeps the connection open
		try (Socket s = connect()) {
			s.getOutputStream().write("13812345678\n".getBytes());
			// read() returning -1 means the other side closed the connection after taking the
			// line; any byte sent back fails the assertion.
			assertEquals(-1, s.getInputStream().read());
		}
		// Matching also on !isEnabled() keeps editable fields with the same text from being
		// picked.
		JTextField mobp = Gui.waitFor(JTextField.class, t -> !t.isEnabled() && "13812345678".equals(t.getText()));
		Window phone = SwingUtilities.getWindowAncestor(mobp);
		assertEquals("添加订单 -- 电话预订", ((JFrame) phone).getTitle());

		book(phone);
		// The label must sit in MainFrame.mainFrm and contain the number once the booking is
		// added.
		Gui.waitFor(JLabel.class, l -> SwingUtilities.getWindowAncestor(l) == MainFrame.mainFrm
				&& l.getText() != null && l.getText().contains("13812345678"));

		// a box that sends no newline and closes: the number is trimmed
		try (Socket s = connect()) {
			s.getOutputStream().write(" 02088886666".getBytes());
			// shutdownOutput sends end of stream, so the number arrives without a newline; the
			// expected text has the leading space removed.
			s.shutdownOutput();
			assertEquals(-1, s.getInputStream().read());
		}
		Gui.waitFor(JTextField.class, t -> !t.isEnabled() && "02088886666".equals(t.getText()));
	}

	@Test
	public void phoneBookingOfAKnownCallerKeepsTheMemberAndClosesItsWindow() throws Exception {
		MemberManager memberManager = (MemberManager) DbManager.getManager("memberManager");
		memberManager.saveCK("周九", null, "13812340000");
		Gui.onEdt(MainFrame::showFrame);
		Gui.onEdt(() -> BookAddMobpFrame.showFrame("13812340000"));
		Window phone = SwingUtilities.getWindowAncestor(Gui.waitFor(JTextField.class, t -> "周九".equals(t.getText())));
		book(phone);
		// Polls up to 50 times at 100 ms, about five seconds, for the window to be disposed.
		for (int i = 0; i < 50 && phone.isDisplayable(); i++) {
			Thread.sleep(100);
		}
		assertFalse(phone.isDisplayable());
		assertFalse(BookAddMobpFrame.isShowing);
		Book b = ((BookManager) DbManager.getManager("bookManager")).searchByMobp("13812340000").get(0);
		// The member saved by saveCK is looked up again by its mobile number, and its id must be
		// the booking's uid.
		assertEquals(memberManager.find("13812340000", 3).getId(), b.getUid());
	}

	/** 填写就餐时间并确定 */
	private static void book(Window phone) throws Exception {
		// Arrival is ten minutes ahead, 10 * 60 * 1000 ms, so the chosen time lies in the future.
		Date arrive = new Date(System.currentTimeMillis() + 10 * 60 * 1000);
		// Comparing getClass() exactly keeps out any instance of a DateChooserJTextField subclass
		// in the same window.
		JTextField date = inWindow(phone, DateChooserJTextField.class, t -> t.getClass() == DateChooserJTextField.class);
		JTextField time = inWindow(phone, TimeChooserJTextField.class, t -> true);
		Gui.onEdt(() -> {
			date.setText(Util.formatDate(arrive, "yyyy-MM-dd"));
			time.setText(Util.formatDate(arrive, "HH:mm"));
		});
		RButton ok = inWindow(phone, RButton.class, b -> "确定".equals(b.getText()));
		// The click is queued, and the success box it leads to is then found and confirmed with OK
		// from this thread.
		SwingUtilities.invokeLater(ok::doClick);
		Gui.waitFor(JOptionPane.class, p -> "添加成功！".equals(p.getMessage())).setValue(JOptionPane.OK_OPTION);
	}

	private static Socket connect() throws Exception {
		// Retries refused connections every 100 ms and rethrows on the 52nd failure (i = 51),
		// after about five seconds of sleeps.
		for (int i = 0; ; i++) {
			try {
				return new Socket("localhost", 5023);
			} catch (ConnectException e) {
				if (i > 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	/**
	 * Narrows Gui.waitFor to components whose window is w, then applies test.
	 */
	private static <T extends Component> T inWindow(Window w, Class<T> type, Predicate<T> test) throws Exception {
		return Gui.waitFor(type, c -> SwingUtilities.getWindowAncestor(c) == w && test.test(c));
	}
}
