/*
 * Builds and owns the single application window: a column of seven buttons on the left and a
 * content panel on the right whose child is swapped on demand. showFrame creates the window on its
 * first call, starts a daemon thread running Listener.start(5023), then shows, restores and raises
 * the window; later calls only show it again. Both static fields are set in create, so addButton
 * and showContent work only after create has run. exit closes the listener and ends the JVM.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.util.ERBConstant;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * 主窗口：左侧功能按钮，右侧内容区
 */
public class MainFrame {

	/**
	 * Public so other classes can reach the one window; stays null until the first showFrame call.
	 */
	public static JFrame mainFrm = null;
	private static JPanel panContent;

	/**
	 * 显示主窗口（第一次调用时创建，并启动来电监听）
	 */
	public static void showFrame(){
		if(mainFrm == null){
			create();
			// A separate thread keeps Listener.start off the caller's thread, and as a daemon it
			// does not by itself keep the JVM alive.
			Thread listener = new Thread(new Runnable() {
				public void run() {
					Listener.start(5023);
				}
			}, "Listener");
			listener.setDaemon(true);
			listener.start();
		}
		mainFrm.setVisible(true);
		// Clears a minimized or maximized state so toFront brings up the normal-size window.
		mainFrm.setExtendedState(JFrame.NORMAL);
		mainFrm.toFront();
	}

	/**
	 * 关闭来电监听，退出程序
	 */
	public static void exit(){
		// The listener is closed first because System.exit does not return.
		Listener.close();
		System.exit(0);
	}

	private static void create(){
		XYLayout xyLayout = new XYLayout();
		mainFrm = new JFrame(ERBConstant.ERB_TITLE);
		mainFrm.setIconImage(Util.getImage(ERBConstant.LOGO));
		mainFrm.setSize(920, 630);
		mainFrm.setResizable(false);
		mainFrm.setLocationRelativeTo(null);
		mainFrm.setLayout(xyLayout);
		// The window listener below decides what a close does: it hides the window when a tray
		// icon exists and exits otherwise.
		mainFrm.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		mainFrm.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// 有托盘图标时隐藏到托盘，否则退出
				if(SystemTray.isSupported() && SystemTray.getSystemTray().getTrayIcons().length > 0){
					mainFrm.setVisible(false);
				}else{
					exit();
				}
			}
		});

		panContent = new JPanel();
		panContent.setLayout(xyLayout);

		// y is the top of the next button; each addButton call returns it advanced by 80 (a
		// 75-pixel button plus a 5-pixel gap), so the seven buttons sit at 5, 85, 165, 245, 325,
		// 405 and 485.
		int y = 5;
		y = addButton("添加订单", ERBConstant.imgBookAdd, y, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BookAddFrame.showFrame();
			}
		});
		y = addButton("订单", ERBConstant.imgBook, y, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showContent(BookPanel.showPanel());
			}
		});
		y = addButton("历史订单", ERBConstant.imgBookHistory, y, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showContent(BookHistoryPanel.showPanel());
			}
		});
		y = addButton("会员", ERBConstant.imgUser, y, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showContent(MemberPanel.showMemSearchPanel());
			}
		});
		y = addButton("系统设置", ERBConstant.imgSystem, y, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showContent(SystemPanel.showPanel());
			}
		});
		y = addButton("关于", ERBConstant.imgAbout, y, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AboutFrame.showFrame();
			}
		});
		// The returned position is dropped because no button follows.
		addButton("退出", ERBConstant.imgExit, y, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exit();
			}
		});

		// The content area starts at x=120, just right of the button column, which runs from x=10
		// to x=110.
		mainFrm.add(panContent, new XYConstraints(120, 5, 780, 570));
		// The order panel is shown first.
		showContent(BookPanel.showPanel());
	}

	/** 添加左侧按钮，返回下一个按钮的位置 */
	private static int addButton(String text, String img, int y, ActionListener action){
		JButton btn = new JButton(text, Util.getImageIcon(MainFrame.class, img));
		btn.setVerticalTextPosition(SwingConstants.BOTTOM);
		btn.setHorizontalTextPosition(SwingConstants.CENTER);
		btn.addActionListener(action);
		mainFrm.add(btn, new XYConstraints(10, y, 100, 75));
		return y + 80;
	}

	/** 在内容区显示面板 */
	private static void showContent(JPanel panel){
		// Only one panel shows at a time. removeAll drops the previous panel before the new one is
		// added, and revalidate and repaint are needed because the container changes after it is
		// already on screen.
		panContent.removeAll();
		panContent.add(panel, new XYConstraints(0, 0, 780, 570));
		panContent.revalidate();
		panContent.repaint();
	}
}
