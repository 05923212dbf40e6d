/*
 * Shows a modal dialog for registering a new member group with a name, an on/off status and a
 * note, and saves it through the member manager. One instance is kept in a static field and
 * reused. showDialog builds it on first use, calls init to reset the inputs and load the manager,
 * centers it over the main frame and shows it. The confirm button saves the entry, reports the
 * result, asks MemberCatPanel to reload its lists and closes the dialog.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.MemberManager;
import com.calvadex.erb.db.util.DbManager;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class MemberCatAddJDialog extends JDialog {

	private static final long serialVersionUID = 4707709932260198927L;
	
	/**
	 * Set lazily by init, not by the constructor, so the confirm listener depends on showDialog
	 * having called init first.
	 */
	private static MemberManager memberManager;
	/**
	 * Reused across openings: dispose only hides the window and frees native resources, so
	 * showDialog can show the same object again.
	 */
	private static MemberCatAddJDialog instance;
	private JTextField name_field;
	private JRadioButton status_radio0;
	private JRadioButton status_radio1;
	private JTextArea note_text_area;

	/**
	 * Private, so the only way to build the dialog is through showDialog.
	 */
	private MemberCatAddJDialog() {

		super.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// Modal, so setVisible in showDialog blocks the caller until the dialog is disposed.
		super.setModal(true);

		super.setResizable(false);

		super.setTitle("注册会员组");

		super.setLayout(new XYLayout());

		JLabel name_label = new JLabel("名称：");
		name_label.setHorizontalAlignment(SwingConstants.RIGHT);
		super.add(name_label, new XYConstraints(10, 20, 70, 20));

		name_field = new JTextField();
		super.add(name_field, new XYConstraints(80, 20, 180, 20),
				1);

		JLabel status_label = new JLabel("状态：");
		status_label.setHorizontalAlignment(SwingConstants.RIGHT);
		super.add(status_label, new XYConstraints(10, 60, 70, 20));

		ButtonGroup status_btn_group = new ButtonGroup();

		status_radio0 = new JRadioButton();
		status_radio0.setText("启用");
		status_btn_group.add(status_radio0);
		status_radio0.setSelected(true);
		super.add(status_radio0, new XYConstraints(80, 60, 60, 20));

		status_radio1 = new JRadioButton();
		status_radio1.setText("不启用");
		status_btn_group.add(status_radio1);
		super.add(status_radio1, new XYConstraints(140, 60, 70, 20));

		JLabel note_label = new JLabel("备注：");
		note_label.setHorizontalAlignment(SwingConstants.RIGHT);
		super
				.add(note_label, new XYConstraints(10, 95, 70, 20));

		JScrollPane jspDesc = new JScrollPane();

		note_text_area = new JTextArea();
		note_text_area.setBorder(BorderFactory.createEtchedBorder());
		note_text_area.setLineWrap(true);
		jspDesc.setViewportView(note_text_area);
		super.add(jspDesc,
				new XYConstraints(80, 95, 180, 80));

		JButton btnEdit = new JButton("确 定");
		btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String name = name_field.getText();
				// The first radio maps to status 9 and the second to 4, the same codes the panel's
				// edit form uses.
				Integer status = status_radio0.isSelected() ? 9 : 4;
				String note = note_text_area.getText();
				// Notes longer than 255 characters are cut, so a 300-character note is saved as
				// its first 255; shorter or null text passes through unchanged.
				note = (note != null && note.length() > 255) ? note.substring(0, 255) : note;
				// A positive return counts as success; any other value is shown to the user as the
				// error code.
				Integer ret = memberManager.saveCat(name, note, status);
				if(ret > 0){
					JOptionPane.showMessageDialog(null, "添加成功", "提示", JOptionPane.INFORMATION_MESSAGE);
					// Reloads the group table and the member panel's group data so the new entry
					// appears.
					MemberCatPanel.refreshCat();
				}else{
					JOptionPane.showMessageDialog(null, "添加失败，错误代码#"+ret, "提示", JOptionPane.ERROR_MESSAGE);
				}
				// Disposed on both success and failure, so the user must reopen the dialog to
				// retry.
				instance.dispose();
			}
		});
		
		super.add(btnEdit,
				new XYConstraints(60, 200, 65, 25));

		JButton btnCancel = new JButton("取 消");
		btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				instance.dispose();
			}
		});
		super.add(btnCancel,
				new XYConstraints(170, 200, 65, 25));
	}
	
	/**
	 * Runs on every opening because the instance is reused; without the resets, the previous entry
	 * would still be showing.
	 */
	private void init(){
		if (memberManager == null) {
			memberManager = (MemberManager) DbManager.getManager("memberManager");
		}
		name_field.setText(null);
		note_text_area.setText(null);
		status_radio0.setSelected(true);
	}

	/**
	 * Package-private entry point, called by the panel's add button.
	 */
	static void showDialog() {
		if(instance == null){
			instance = new MemberCatAddJDialog();
		}
		instance.init();
		int width = 300;
		int height = 300;
		JFrame main = MainFrame.mainFrm;
		if (main != null){
			// Centers the 300x300 dialog: a main frame at x=100 that is 800 wide gives
			// x=100+(800-300)/2=350. With no main frame, the bounds are left unset.
			instance.setBounds(main.getX()+(main.getWidth()-width)/2, main.getY()+(main.getHeight()-height)/2, width, height);
		}
		instance.setVisible(true);
	}
}
