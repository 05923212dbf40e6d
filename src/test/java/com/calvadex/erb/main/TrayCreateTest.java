/*
 * Runs start-up from TrayCreate.main: the login box must refuse a wrong password and accept user
 * dep, after which the main frame shows and the session holds that user. It then fills
 * FetchBook.bookMap with web bookings and raises TrayCreate.hasNewWebBook. It checks that they
 * appear in one handling window at a time, that an entry leaves the map only once its window is
 * handled, and that the flag and BookAddWebFrame.isShowing end false. A last booking closed with
 * "退出" must stay in the map.
 */
package com.calvadex.erb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvadex.erb.Gui;
import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.pojo.Sysuser;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.frame.BookAddWebFrame;
import com.calvadex.erb.frame.MainFrame;
import com.calvadex.erb.schedule.FetchBook;
import com.calvadex.erb.selfTag.RButton;
import com.calvadex.erb.util.ERBSession;
import com.calvadex.erb.util.Util;

import java.awt.Window;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class TrayCreateTest {
	/**
	 * Set in the loop to the cancelled guest's name, which is later the key of the booking search.
	 */
	private static String cancelled;

	@BeforeClass
	public static void db() throws Exception {
		TestDb.init();
	}

	@Test
	public void startRefusesWrongPasswordLetsDepInAndPopsWebBookingsOneAtATime() throws Exception {
		TrayCreate.main(new String[0]);

		logIn("dep", "wrong");
		JOptionPane refused = Gui.waitFor(JOptionPane.class, p -> "用户名或密码错误！".equals(p.getMessage()));
		Gui.onEdt(() -> refused.setValue(JOptionPane.OK_OPTION));
		logIn("dep", "123456");

		// Waits up to 100 × 100 ms, about ten seconds, for the main frame to exist and show.
		for (int i = 0; i < 100 && (MainFrame.mainFrm == null || !MainFrame.mainFrm.isShowing()); i++) {
			Thread.sleep(100);
		}
		assertTrue(MainFrame.mainFrm.isShowing());
		Object[] user = new Object[1];
		// ERBSession.get() is read on the event thread and handed out through a one-element array,
		// since a lambda can only capture effectively final variables.
		Gui.onEdt(() -> user[0] = ERBSession.get());
		assertEquals("dep", ((Sysuser) user[0]).getUname());

		FetchBook.bookMap = new HashMap<Integer, Book>();
		for (int id = 801; id <= 802; id++) {
			FetchBook.bookMap.put(id, webBook(id));
		}
		TrayCreate.hasNewWebBook = true;
		for (int i = 0; i < 2; i++) {
			JTextField name = Gui.waitFor(JTextField.class, t -> t.getText().startsWith("网友"));
			Window web = SwingUtilities.getWindowAncestor(name);
			// The 1.5 s pause gives a second handling window time to appear, so counting showing
			// frames whose title starts with "处理订单" proves there is just one.
			Thread.sleep(1500);
			assertEquals(1, Arrays.stream(Window.getWindows())
					.filter(w -> w.isShowing() && w instanceof JFrame && ((JFrame) w).getTitle().startsWith("处理订单")).count());
			// The map still holds the shown booking: 2 on the first pass, 1 on the second.
			assertEquals(2 - i, FetchBook.bookMap.size());
			// The first booking is confirmed with "确定", the second cancelled with "撤销", which asks
			// for a reason in an input box.
			String button = i == 0 ? "确定" : "撤销";
			RButton ok = Gui.waitFor(RButton.class, r -> button.equals(r.getText()) && SwingUtilities.getWindowAncestor(r) == web);
			SwingUtilities.invokeLater(ok::doClick);
			if (i == 1) {
				cancelled = name.getText();
				JOptionPane reason = Gui.waitFor(JOptionPane.class, JOptionPane::getWantsInput);
				Gui.onEdt(() -> {
					reason.setInputValue("没有空位");
					reason.setValue(JOptionPane.OK_OPTION);
				});
			}
			JOptionPane done = Gui.waitFor(JOptionPane.class, p -> "操作成功".equals(p.getMessage()));
			Gui.onEdt(() -> done.setValue(JOptionPane.OK_OPTION));
		}
		Thread.sleep(1500);
		assertFalse(TrayCreate.hasNewWebBook);
		assertFalse(BookAddWebFrame.isShowing);
		// The cancelled booking is found by type TY_WWW and guest name and must hold ST_CANCEL and
		// the reason typed in.
		Book c = ((BookManager) DbManager.getManager("bookManager")).search(null, null, Book.TY_WWW, cancelled, null).get(0);
		assertEquals(Book.ST_CANCEL, c.getSt());
		assertEquals("没有空位", c.getCreason());

		// 退出 leaves the booking for the next fetch instead of popping it again at once; eight guests show as 8人
		Book eight = webBook(803);
		eight.setNum(8);
		FetchBook.bookMap.put(803, eight);
		TrayCreate.hasNewWebBook = true;
		Gui.waitFor(JComboBox.class, n -> "8人".equals(n.getSelectedItem()) && BookAddWebFrame.isShowing);
		RButton exit = Gui.waitFor(RButton.class, r -> "退出".equals(r.getText()) && BookAddWebFrame.isShowing);
		Gui.onEdt(exit::doClick);
		Thread.sleep(1500);
		assertFalse(BookAddWebFrame.isShowing);
		assertFalse(TrayCreate.hasNewWebBook);
		assertTrue(FetchBook.bookMap.containsKey(803));
	}

	/**
	 * Builds an unhandled web booking whose name and mobile are made distinct by id; for 801 they
	 * are "网友801" and 13700000801.
	 */
	private static Book webBook(int id) {
		Book b = new Book();
		b.setBfwId(id);
		b.setTy(Book.TY_WWW);
		b.setSt(Book.ST_UNHANDLE);
		b.setUname("网友" + id);
		b.setMobp("13700000" + id);
		b.setNum(2);
		b.setArrDate(Util.getDateTime("2031-01-01 12:00:00"));
		return b;
	}

	private static void logIn(String uname, String pwd) throws Exception {
		// The login box is found as an option pane whose message is an Object[]; items 1 and 3 are
		// taken as the user name and password fields.
		JOptionPane login = Gui.waitFor(JOptionPane.class, p -> p.getMessage() instanceof Object[]);
		Object[] items = (Object[]) login.getMessage();
		Gui.onEdt(() -> {
			((JTextField) items[1]).setText(uname);
			((JPasswordField) items[3]).setText(pwd);
			login.setValue(JOptionPane.OK_OPTION);
		});
	}
}
