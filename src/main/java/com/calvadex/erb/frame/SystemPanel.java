/*
 * Builds the system settings panel: a tab set whose first tab is a password change form built
 * here, followed by six tabs taken from the room, room category, food, food category, member and
 * member group panels. Each showPanel call makes a new SystemPanel and new components. The confirm
 * button checks its three fields in a fixed order and stops at the first failure. Only when all
 * checks pass does it send the new and old passwords, with the uid of the user held in ERBSession,
 * to SysuserManager.resetPwd; a positive result clears the form.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.SysuserManager;
import com.calvadex.erb.db.pojo.Sysuser;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.ERBSession;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * 系统设置 面板类.
 */
public class SystemPanel {

	/** 系统用户 业务接口类. */
	private SysuserManager sysuserManager;

	/** 修改密码 面板. */
	private JPanel panUpdatePwd;
	/** 老密码 标签. */
	private JLabel labOldPwd;
	/** 老密码 密码框. */
	private JPasswordField txtOldPwd;
	/** 新密码 标签. */
	private JLabel labNewPwd;
	/** 新密码 密码框. */
	private JPasswordField txtNewPwd;
	/** 重复新密码 标签. */
	private JLabel labReNewPwd;
	/** 重复新密码 密码框. */
	private JPasswordField txtReNewPwd;

	/**
	 * Returns a fresh panel on every call; no instance is kept.
	 */
	public static JPanel showPanel() {
		return new SystemPanel().create();
	}

	private JPanel create() {
		JPanel panSystem = new JPanel();
		// panUpdatePwd also uses this same XYLayout instance.
		XYLayout xyLayout = new XYLayout();
		panSystem.setLayout(xyLayout);

		// 创建标签面板
		JTabbedPane jtp = new JTabbedPane();

		/*****************************************************************************************
		 * 1、定义修改密码面板并添加到标签面板中
		 *****************************************************************************************/
		panUpdatePwd = new JPanel();
		panUpdatePwd.setLayout(xyLayout);

		labOldPwd = new JLabel("旧密码:", SwingConstants.RIGHT);
		txtOldPwd = new JPasswordField();
		labNewPwd = new JLabel("新密码:", SwingConstants.RIGHT);
		txtNewPwd = new JPasswordField();
		labReNewPwd = new JLabel("重复新密码:", SwingConstants.RIGHT);
		txtReNewPwd = new JPasswordField();

		JButton btnUpdate = new JButton("确定");
		// 为“确定”按钮增加事件，用于更新密码
		btnUpdate.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				try {
					// getPassword returns char arrays, which are turned into strings for the
					// checks and the manager call.
					char[] oldPwd = txtOldPwd.getPassword(); // 获取文本框的输入
					char[] newPwd = txtNewPwd.getPassword();
					char[] reNewPwd = txtReNewPwd.getPassword();
					String oldPwdStr = String.valueOf(oldPwd);
					String newPwdStr = String.valueOf(newPwd);
					String reNewPwdStr = String.valueOf(reNewPwd);
					// Checks run in order: old empty, new empty, repeat empty, new and repeat
					// differ, new shorter than six. For example, new and repeat both "abc12" pass
					// the match check but fail on length, since 5 < 6.
					if (Util.empty(oldPwdStr)) {
						JOptionPane.showMessageDialog(null, "请输入旧密码");
						txtOldPwd.requestFocus();
					} else if (Util.empty(newPwdStr)) {
						JOptionPane.showMessageDialog(null, "请输入新密码");
						txtNewPwd.requestFocus();
					} else if (Util.empty(reNewPwdStr)) {
						JOptionPane.showMessageDialog(null, "请输入重复密码");
						txtReNewPwd.requestFocus();
					} else if (!newPwdStr.equals(reNewPwdStr)) {
						JOptionPane.showMessageDialog(null, "两次输入的新密码必须相同");
						txtNewPwd.requestFocus();
						// Selects the new password so the user can retype it after a mismatch.
						txtNewPwd.selectAll();
					} else if (newPwdStr.length() < 6) {
						JOptionPane.showMessageDialog(null, "新密码不能少于六位");
						txtNewPwd.requestFocus();
					} else {
						// The manager is looked up again on each confirm.
						sysuserManager = (SysuserManager) DbManager.getManager("sysuserManager");
						// The session object is cast to Sysuser; its uid names whose password
						// changes, passed after the new and old passwords.
						Object sysuser = ERBSession.get();
						Integer ret = sysuserManager.resetPwd(newPwdStr, oldPwdStr, ((Sysuser) sysuser).getUid());
						// A positive count clears all three fields; otherwise the fields keep
						// their input.
						if (ret > 0) {
							JOptionPane.showMessageDialog(null, "操作成功");
							txtOldPwd.setText(null);
							txtNewPwd.setText(null);
							txtReNewPwd.setText(null);
						} else {
							JOptionPane.showMessageDialog(null, "操作失败");
						}
					}
				} catch (Exception ee) {
					// Any exception, including a failed cast of the session object, ends here; the
					// trailing "!" sets this message apart from the one for a non-positive result.
					JOptionPane.showMessageDialog(null, "操作失败!");
				}
			}
		});

		JButton btnReset = new JButton("重置");
		// 为“重置”按钮增加事件，用于清空文本框
		btnReset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Clears the three fields only; it does no validation and calls no manager.
				txtOldPwd.setText(null);
				txtNewPwd.setText(null);
				txtReNewPwd.setText(null);
			}
		});

		// Labels sit at x 100 and fields at x 200, on rows 40 px apart.
		panUpdatePwd.add(labOldPwd, new XYConstraints(100, 40, 90, 25));
		panUpdatePwd.add(txtOldPwd, new XYConstraints(200, 40, 150, 25));
		panUpdatePwd.add(labNewPwd, new XYConstraints(100, 80, 90, 25));
		panUpdatePwd.add(txtNewPwd, new XYConstraints(200, 80, 150, 25));
		panUpdatePwd.add(labReNewPwd, new XYConstraints(100, 120, 90, 25));
		panUpdatePwd.add(txtReNewPwd, new XYConstraints(200, 120, 150, 25));
		panUpdatePwd.add(btnUpdate, new XYConstraints(190, 170, 70, 25));
		panUpdatePwd.add(btnReset, new XYConstraints(270, 170, 70, 25));

		jtp.addTab("修改密码", panUpdatePwd);

		/*****************************************************************************************
		*  2、加载  房台设置Panel 面板并添加到标签面板中
		*****************************************************************************************/
		jtp.addTab("房台设置", RoomPanel.showRoomPanel());

		/*****************************************************************************************
		*  3、加载  房类型设置Panel 面板并添加到标签面板中
		*****************************************************************************************/
		jtp.addTab("房台类型设置", RoomCatPanel.showRoomCatPanel());

		/*****************************************************************************************
		 * 4、加载 菜品设置Panel 面板并添加到标签面板中
		 *****************************************************************************************/
		jtp.addTab("菜品设置", FoodPanel.showFoodPanel());

		/*****************************************************************************************
		 * 5、加载 菜类型设置Panel 面板并添加到标签面板中
		 *****************************************************************************************/
		jtp.addTab("菜品类别设置", FoodPanel.showFoodCatPanel());

		/*****************************************************************************************
		 * 6、加载 会员设置Panel 面板并添加到标签面板中
		 *****************************************************************************************/
		jtp.addTab("会员设置", MemberPanel.showMemPanel());

		/*****************************************************************************************
		 * 7、加载 会员种类设置Panel 面板并添加到标签面板中
		 *****************************************************************************************/
		jtp.addTab("会员组设置", MemberCatPanel.showMemCatPanel());

		// The tabbed pane fills the panel at 780 by 554.
		panSystem.add(jtp, new XYConstraints(0, 0, 780, 554));

		return panSystem;
	}

	/**
	 * Shows the settings panel alone in an 800 by 550 frame that exits on close.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		f.setSize(800, 550);
		f.setLayout(new XYLayout());
		f.add(showPanel(), new XYConstraints(0, 0, 780, 540));
		f.setVisible(true);
	}
}
