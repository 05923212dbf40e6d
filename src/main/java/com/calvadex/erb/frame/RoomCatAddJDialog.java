/*
 * Builds and shows a modal Swing form for entering a new room category: a name, a
 * desk-or-private-room choice, an in-use status and a description. showDialog creates an instance,
 * centres the dialog over MainFrame.mainFrm when that frame exists, and shows it; because the
 * dialog is modal, setVisible blocks until the dialog is disposed. Confirming reads the fields and
 * saves them through the RoomManager obtained from DbManager. On a positive result it refreshes
 * RoomCatPanel and closes the dialog; Cancel only disposes it.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.RoomManager;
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

/**
 * 房台添加类型类
 */
public class RoomCatAddJDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The window the user sees is this separate JDialog built in create, not the enclosing
	 * instance; the instance only holds the field references that the button listeners read.
	 */
	private JDialog roomCatAddJDialog;
	private JTextField txtName;
	private ButtonGroup grpType;
	private JRadioButton rdoTypeDesk;
	private JRadioButton rdoTypeRoom;
	private ButtonGroup grpStatus;
	private JRadioButton rdoStatusUse;
	private JRadioButton rdoStatusNoUse;
	private JTextArea txtAreaDesc;

	public static void showDialog() {
		RoomCatAddJDialog rcad = new RoomCatAddJDialog();
		JDialog thisJDialog = rcad.create();

		int width = 300;
		int height = 300;

		JFrame main = MainFrame.mainFrm;
		if (main != null) {
			// Centres the 300x300 dialog on the main frame; for example, a 1000x700 frame at (0,0)
			// places it at (350,200). When mainFrm is null, no bounds are set before showing.
			thisJDialog.setBounds(main.getX() + (main.getWidth() - width) / 2, main.getY()
					+ (main.getHeight() - height) / 2, width, height);
		}
		thisJDialog.setVisible(true);
	}

	private JDialog create() {
		roomCatAddJDialog = new JDialog();
		roomCatAddJDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		roomCatAddJDialog.setModal(true);
		roomCatAddJDialog.setResizable(false);
		roomCatAddJDialog.setTitle("添加房台类型");
		roomCatAddJDialog.setLayout(new XYLayout());

		JLabel labName = new JLabel("类型名称：");
		labName.setHorizontalAlignment(JTextField.RIGHT);
		roomCatAddJDialog.add(labName, new XYConstraints(10, 20, 70, 20));

		txtName = new JTextField();
		roomCatAddJDialog.add(txtName, new XYConstraints(80, 20, 180, 20), 1);

		JLabel labType = new JLabel("房台类型：");
		labType.setHorizontalAlignment(JTextField.RIGHT);
		roomCatAddJDialog.add(labType, new XYConstraints(10, 55, 70, 20));

		grpType = new ButtonGroup();
		rdoTypeDesk = new JRadioButton();
		rdoTypeDesk.setText("餐桌");
		grpType.add(rdoTypeDesk);
		// Desk and "in use" are preselected, so each group always has a selection and the type and
		// status mapping in the confirm handler always has a defined branch.
		rdoTypeDesk.setSelected(true);
		roomCatAddJDialog.add(rdoTypeDesk, new XYConstraints(80, 55, 60, 20), 2);

		rdoTypeRoom = new JRadioButton();
		rdoTypeRoom.setText("包间");
		grpType.add(rdoTypeRoom);
		roomCatAddJDialog.add(rdoTypeRoom, new XYConstraints(140, 55, 60, 20), 3);

		JLabel labStatus = new JLabel("状态：");
		labStatus.setHorizontalAlignment(JTextField.RIGHT);
		roomCatAddJDialog.add(labStatus, new XYConstraints(10, 90, 70, 20));

		grpStatus = new ButtonGroup();
		rdoStatusUse = new JRadioButton();
		rdoStatusUse.setText("启用");
		grpStatus.add(rdoStatusUse);
		rdoStatusUse.setSelected(true);
		roomCatAddJDialog.add(rdoStatusUse, new XYConstraints(80, 90, 60, 20));

		rdoStatusNoUse = new JRadioButton();
		rdoStatusNoUse.setText("不启用");
		grpStatus.add(rdoStatusNoUse);
		roomCatAddJDialog.add(rdoStatusNoUse, new XYConstraints(140, 90, 70, 20));

		JLabel labDesc = new JLabel("描述：");
		labDesc.setHorizontalAlignment(JTextField.RIGHT);
		roomCatAddJDialog.add(labDesc, new XYConstraints(10, 125, 70, 20));

		JScrollPane jspDesc = new JScrollPane();
		txtAreaDesc = new JTextArea();
		txtAreaDesc.setBorder(BorderFactory.createEtchedBorder());
		txtAreaDesc.setLineWrap(true);
		jspDesc.setViewportView(txtAreaDesc);
		roomCatAddJDialog.add(jspDesc, new XYConstraints(80, 125, 180, 80));

		JButton btnEdit = new JButton("确 定");
		btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The name is passed on as typed, including an empty string; this handler does no
				// validation.
				String name = txtName.getText();
				// type: 2 = desk, 1 = private room; status: 1 = in use, 2 = not in use
				Integer type = rdoTypeDesk.isSelected() ? 2 : 1;
				Integer status = rdoStatusUse.isSelected() ? 1 : 2;
				String note = txtAreaDesc.getText();
				// Descriptions longer than 255 characters are cut to the first 255, so a
				// 300-character note is saved as its first 255 characters. Shorter text passes
				// unchanged.
				note = note != null && note.length() > 255 ? note.substring(0, 255) : note;

				RoomManager roomManager = (RoomManager) DbManager.getManager("roomManager");
				Integer ret = roomManager.saveCat(type, status, name, note);
				// Only a result above zero counts as success. Zero or a negative value is shown to
				// the user as the error code, and the dialog stays open so the entry can be
				// corrected and retried.
				if (ret > 0) {
					JOptionPane.showMessageDialog(null, "添加成功", "提示", JOptionPane.INFORMATION_MESSAGE);
					// The category list is refreshed before the dialog is disposed, so it already
					// shows the new row when the form closes.
					RoomCatPanel.refreshRoomCat();
					
					roomCatAddJDialog.dispose();
				} else {
					JOptionPane.showMessageDialog(null, "添加失败，错误代码#" + ret, "提示",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		roomCatAddJDialog.add(btnEdit, new XYConstraints(60, 230, 65, 25));

		JButton btnCancel = new JButton("取 消");
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				roomCatAddJDialog.dispose();
			}
		});
		roomCatAddJDialog.add(btnCancel, new XYConstraints(170, 230, 65, 25));

		return roomCatAddJDialog;
	}

	public static void main(String[] args) {
		// Opens the dialog standalone; with no main frame set, the bounds are left unset.
		showDialog();
	}
}
