package com.calvadex.erb.main;

import com.calvadex.erb.db.manager.SysuserManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.pojo.Sysuser;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.db.util.InitDb;
import com.calvadex.erb.frame.BookAddWebFrame;
import com.calvadex.erb.frame.MainFrame;
import com.calvadex.erb.schedule.FetchBook;
import com.calvadex.erb.util.ERBConstant;
import com.calvadex.erb.util.ERBSession;
import com.calvadex.erb.util.ERBVAR;
import com.calvadex.erb.util.Util;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * 程序入口：初始化数据库，登录，打开主窗口和托盘图标
 */
public class TrayCreate {

	/** 有新的网上订单时置为true */
	public static boolean hasNewWebBook = false;

	private static TrayIcon trayIcon;
	private static boolean signed = false;
	/** 最近弹出的网上订单 */
	private static Book shown;

	public static void main(String[] args) {
		// Both run on the main thread before any Swing work, because login() fetches its manager
		// from DbManager.
		InitDb.initSql();
		DbManager.init();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Sysuser sysuser = login();
				// login() never returns null: it either returns a matched user or exits.
				ERBSession.set(sysuser);
				MainFrame.showFrame();
				createTray();
				// A Swing Timer fires on the event thread, so refresh() can touch the tray icon
				// and frames directly.
				new Timer(1000, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						refresh();
					}
				}).start();
			}
		});
	}

	/**
	 * 登录，直到用户名和密码正确；取消则退出程序
	 */
	private static Sysuser login() {
		SysuserManager sysuserManager = (SysuserManager) DbManager.getManager("sysuserManager");
		JTextField txtUname = new JTextField();
		JPasswordField txtPwd = new JPasswordField();
		Object[] items = {new JLabel("用户名："), txtUname, new JLabel("密码："), txtPwd};
		while (true) {
			// The same fields are reused on every attempt, so the typed user name stays and only
			// the password is cleared.
			int opt = JOptionPane.showConfirmDialog(null, items, ERBConstant.ERB_TITLE + " - 登录",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if (opt != JOptionPane.OK_OPTION) {
				// Cancel or closing the dialog ends the whole program.
				System.exit(0);
			}
			// The user name is trimmed but the password is passed as typed.
			Sysuser sysuser = sysuserManager.login(txtUname.getText().trim(), String.valueOf(txtPwd.getPassword()));
			if (sysuser != null) {
				return sysuser;
			}
			JOptionPane.showMessageDialog(null, "用户名或密码错误！");
			txtPwd.setText(null);
		}
	}

	/**
	 * 托盘图标：打开主窗口、退出
	 */
	private static void createTray() {
		// Without tray support trayIcon stays null and refresh() skips icon updates.
		if (!SystemTray.isSupported()) {
			return;
		}
		ActionListener open = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MainFrame.showFrame();
			}
		};
		PopupMenu menu = new PopupMenu();
		MenuItem miOpen = new MenuItem("打开主窗口");
		miOpen.addActionListener(open);
		MenuItem miExit = new MenuItem("退出");
		miExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MainFrame.exit();
			}
		});
		menu.add(miOpen);
		menu.add(miExit);

		// signed records which image the icon shows, so refresh() swaps the image only when
		// ERBVAR.shopId changes between null and non-null.
		signed = ERBVAR.shopId != null;
		trayIcon = new TrayIcon(Util.getImage(signed ? ERBConstant.TRAY_LOGO_SIGN : ERBConstant.TRAY_LOGO_NOSIGN),
				ERBConstant.ERB_TITLE, menu);
		trayIcon.setImageAutoSize(true);
		trayIcon.addActionListener(open);
		try {
			SystemTray.getSystemTray().add(trayIcon);
		} catch (AWTException e) {
			// A failed add leaves trayIcon null so refresh() never updates a detached icon.
			trayIcon = null;
		}
	}

	/**
	 * 每秒：按平台登录状态更新托盘图标；有新的网上订单时逐个弹出处理窗口（处理后窗口把订单移出bookMap）
	 */
	private static void refresh() {
		if (trayIcon != null && signed != (ERBVAR.shopId != null)) {
			signed = !signed;
			trayIcon.setImage(Util.getImage(signed ? ERBConstant.TRAY_LOGO_SIGN : ERBConstant.TRAY_LOGO_NOSIGN));
		}
		// Only one web-order window at a time: the next one opens only after the current one is
		// gone.
		if (hasNewWebBook && !BookAddWebFrame.isShowing) {
			Map<Integer, Book> bookMap = FetchBook.bookMap;
			// 窗口“退出”而未处理的订单留在bookMap中，等下次获取订单时再弹出
			if (bookMap == null || bookMap.isEmpty() || bookMap.containsValue(shown)) {
				hasNewWebBook = false;
				shown = null;
			} else {
				// Takes whichever order the map iterates first, so the display order depends on
				// the map type.
				shown = bookMap.values().iterator().next();
				BookAddWebFrame.showFrame(shown);
			}
		}
	}
}
