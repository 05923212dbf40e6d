/*
 * Builds the member-group management panel, with a table of all groups on the left and an edit
 * form on the right. createWindow loads the manager and builds the single static instance;
 * showMemCatPanel and showPanel hand out its inner cat_panel. refreshCatTable loads the groups
 * into the table model and into cat_data_map, keyed by id. Clicking a row fills the form from that
 * map. Edit and delete call the manager and then refreshCat, which reloads this table and
 * MemberPanel's group data. Adding goes through MemberCatAddJDialog, which calls refreshCat back
 * when it saves.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.MemberManager;
import com.calvadex.erb.db.pojo.MemberCat;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * 会员组主面板
 */
public class MemberCatPanel extends JPanel {

	private static final long serialVersionUID = -1857574344443581303L;
	private JPanel panTotal;
	private JPanel cat_panel;
	private JTable cat_panel_table;
	private JPanel cat_panel_left;
	private JPanel cat_panel_right;
	private ButtonGroup cat_panel_grp_status;
	private JRadioButton cat_panel_rdo_status1;
	private JRadioButton cat_panel_rdo_status0;
	private JButton cat_panel_edit_btn;
	private JButton cat_panel_del_btn;
	/**
	 * Filled once in initCat and passed again on every setDataVector, so the headers survive each
	 * reload.
	 */
	private Vector<String> cat_panel_table_columns = new Vector<String>();
	private DefaultTableModel cat_panel_table_model = new DefaultTableModel();
	/**
	 * Maps id to group and is rebuilt on each refresh; the row-click handler reads from it, so it
	 * must match the table rows.
	 */
	private Map<Integer, MemberCat> cat_data_map;
	/**
	 * refreshCat dereferences this, so it must be created first through showMemCatPanel or
	 * showPanel.
	 */
	private static MemberCatPanel instance;
	/**
	 * Assigned in createWindow before the constructor runs, because construction already loads the
	 * table through it.
	 */
	private static MemberManager memberManager;

	private MemberCatPanel() {
		
		initComponents();
	}
	
	/**
	 * Unlike showPanel, this always builds a fresh instance and replaces the previous one.
	 */
	public static JPanel showMemCatPanel(){
		createWindow();
		return instance.cat_panel;
	}

	private void initComponents() {
		
		XYLayout xyLayout = new XYLayout();
		super.setLayout(xyLayout);
		
		panTotal = new JPanel();
		panTotal.setLayout(xyLayout);
		cat_panel = new JPanel();
		cat_panel.setLayout(xyLayout);
		
		initCat(xyLayout);
		// Needs the table that initCat creates; refreshCatTable applies the widths again after
		// each reload.
		setCatColumnWidth();
	}
	
	private void initCat(XYLayout xyLayout){
		cat_panel_table_columns.add("编号");
		cat_panel_table_columns.add("名称");
		cat_panel_table_columns.add("状态");
		// Null data with these columns gives an empty model that shows the three headers.
		cat_panel_table_model.setDataVector(null, cat_panel_table_columns);
		
		// Final locals, so the anonymous listeners below can read and fill them.
		final JTextField txtID = new JTextField();
		final JTextField txtName = new JTextField();
		final JTextArea txtAreaDesc = new JTextArea();
		
		cat_panel_left = new JPanel();
		cat_panel_left.setBorder(BorderFactory.createEtchedBorder());
		cat_panel_left.setLayout(xyLayout);

		JScrollPane jspType = new JScrollPane();
		jspType.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		cat_panel_table = new JTable();
		cat_panel_table.setModel(cat_panel_table_model);
		// Removing the editor for Object, the class DefaultTableModel reports for every column,
		// keeps the cells read-only.
		cat_panel_table.setDefaultEditor(Object.class, null);
		jspType.setViewportView(cat_panel_table);
		
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
		cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		cat_panel_table.setDefaultRenderer(Object.class, cellRenderer);
		cat_panel_table.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			// On a left click, reads the id from column 0 of the selected row and loads that
			// group's fields into the right-hand form. It also enables the edit and delete
			// buttons.
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					Integer cr = cat_panel_table.getSelectedRow();
					Integer id = (Integer) cat_panel_table.getValueAt(cr, 0);
					MemberCat memberCat = cat_data_map.get(id);
					txtID.setText(id.toString());
					txtName.setText(memberCat.getName());
					// Status 9 selects the first radio and any other value selects the second,
					// matching the 9/4 mapping used when saving.
					if (memberCat.getStatus().equals(9)) {
						cat_panel_rdo_status1.setSelected(true);
					} else {
						cat_panel_rdo_status0.setSelected(true);
					}
					txtAreaDesc.setText(memberCat.getNote());
					cat_panel_edit_btn.setEnabled(true);
					cat_panel_del_btn.setEnabled(true);
				}
			}
		});
		cat_panel_left.add(jspType, new XYConstraints(0, 0, 347, 252));
		
		// Loads the data before the form exists; this is fine because it touches only the table
		// and the map.
		refreshCatTable();

		JButton cat_panel_add_btn = new JButton("添 加");
		cat_panel_add_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev){
				MemberCatAddJDialog.showDialog();
			}
		});
		cat_panel_left.add(cat_panel_add_btn, new XYConstraints(60, 270, 65, 25));

		cat_panel_del_btn = new JButton("删 除");
		cat_panel_del_btn.setEnabled(false);
		cat_panel_del_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getSelectedRow returns -1 when no row is selected, and that case takes the
				// message branch.
				Integer sr = cat_panel_table.getSelectedRow();
				if (sr == null || sr < 0) {
					JOptionPane.showMessageDialog(null, "删除的数据!",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
					return;
				} else {
					Integer id = (Integer) cat_panel_table.getValueAt(sr, 0);
					Integer er;
					// An exception is treated as result 0, so it ends in the error message like
					// any other failed delete.
					try {
						er = memberManager.deleteCat(id);
					} catch (Exception ex) {
						er = 0;
						ex.printStackTrace();
					}
					if (er > 0) {
						cat_panel_table_model.removeRow(cat_panel_table
								.getSelectedRow());
						// Reloads the whole table and the map after the local row removal, and
						// also updates MemberPanel.
						refreshCat();
					} else {
						JOptionPane.showMessageDialog(null, "删除失败，错误代码#"+er, "提示", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		cat_panel_left.add(cat_panel_del_btn, new XYConstraints(170, 270, 65,
				25));
		
		cat_panel.add(cat_panel_left,
				new XYConstraints(30, 30, 350, 330));

		
		cat_panel_right = new JPanel();
		cat_panel_right.setBorder(BorderFactory.createEtchedBorder());
		cat_panel_right.setLayout(xyLayout);
		
		JLabel labID = new JLabel("编号：");
		labID.setHorizontalAlignment(SwingConstants.RIGHT);
		cat_panel_right.add(labID,
				new XYConstraints(10, 20, 70, 20));

		// Disabled so the user cannot change it; the edit action reads it back to identify which
		// record to update.
		txtID.setEnabled(false);
		txtID.setFont(new Font("Tahoma", Font.PLAIN, 11));
		cat_panel_right.add(txtID, new XYConstraints(80, 20, 180, 25));

		JLabel labName = new JLabel("类型名称：");
		labName.setHorizontalAlignment(SwingConstants.RIGHT);
		cat_panel_right.add(labName, new XYConstraints(10, 70, 70, 25));

		cat_panel_right.add(txtName, new XYConstraints(80, 70, 180, 25));

		JLabel labStatus = new JLabel("状态：");
		labStatus.setHorizontalAlignment(SwingConstants.RIGHT);
		cat_panel_right.add(labStatus, new XYConstraints(10, 120, 70, 25));

		cat_panel_grp_status = new ButtonGroup();

		cat_panel_rdo_status1 = new JRadioButton();
		cat_panel_rdo_status1.setText("启用");
		cat_panel_grp_status.add(cat_panel_rdo_status1);
		cat_panel_rdo_status1.setSelected(true);
		cat_panel_right.add(cat_panel_rdo_status1, new XYConstraints(80,
				120, 60, 25));

		cat_panel_rdo_status0 = new JRadioButton();
		cat_panel_rdo_status0.setText("不启用");
		cat_panel_grp_status.add(cat_panel_rdo_status0);
		cat_panel_right.add(cat_panel_rdo_status0, new XYConstraints(140,
				120, 70, 25));

		JLabel labDesc = new JLabel("描述：");
		labDesc.setHorizontalAlignment(SwingConstants.RIGHT);
		cat_panel_right.add(labDesc, new XYConstraints(10, 165, 70, 20));

		JScrollPane jspDesc = new JScrollPane();

		txtAreaDesc.setBorder(BorderFactory.createEtchedBorder());
		txtAreaDesc.setLineWrap(true);
		jspDesc.setViewportView(txtAreaDesc);
		cat_panel_right.add(jspDesc, new XYConstraints(80, 165, 180, 80));

		cat_panel_edit_btn = new JButton("编 辑");
		cat_panel_edit_btn.setEnabled(false);
		cat_panel_edit_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Defers the update until the current event has finished; it still runs on the
				// event dispatch thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						Integer id = Util.getInteger(txtID.getText());
						String name = txtName.getText();
						// The first radio maps to 9 and the second to 4, the same as in the add
						// dialog.
						Integer status = cat_panel_rdo_status1.isSelected() ? 9
								: 4;
						String note = txtAreaDesc.getText();
						Integer ret = memberManager.updateCat(name, status, note, id);
						// A positive return means success; otherwise the value is shown as the
						// error code.
						if(ret > 0){
							JOptionPane.showMessageDialog(null, "修改成功", "提示", JOptionPane.INFORMATION_MESSAGE);
							refreshCat();
						}else{
							JOptionPane.showMessageDialog(null, "修改失败，错误代码#"+ret, "提示", JOptionPane.ERROR_MESSAGE);
						}
					}
				});
			}
		});
		cat_panel_right.add(cat_panel_edit_btn, new XYConstraints(120, 270,
				65, 25));
		
		cat_panel.add(cat_panel_right, new XYConstraints(400, 30, 330, 330));
	}

	/**
	 * 工厂获取窗口
	 */
	protected final static JPanel showPanel() {
		// Builds the instance only on the first call and reuses it afterwards.
		if (instance == null) {
			createWindow();
		}
		return instance.cat_panel;
	}

	/**
	 * 创建窗口
	 */
	private final static void createWindow() {
		// Must come before construction, since the constructor calls refreshCatTable, which
		// queries this manager.
		memberManager = (MemberManager) DbManager.getManager("memberManager");
		instance = new MemberCatPanel();
	}
	
	/**
	 * Static hook for other screens; it needs an existing instance.
	 */
	public static void refreshCat(){
		instance.refreshCatTable();
		MemberPanel.refreshCat();
	}

	/**
	 * 刷新会员组列表
	 */
	private void refreshCatTable() {
		// The map is created on the first load and cleared on later ones, so stale ids never
		// linger.
		if (cat_data_map == null) {
			cat_data_map = new HashMap<Integer, MemberCat>();
		} else {
			cat_data_map.clear();
		}
		List<MemberCat> catList = memberManager.searchCat(null);
		Vector<Object> rowData = null;
		
		// Removes rows from the last one backwards so the indexes still to be removed stay valid;
		// setDataVector below then replaces the model's rows.
		for (int i = cat_panel_table_model.getRowCount() - 1; i > 0; i--)
			cat_panel_table_model.removeRow(i);

		Vector<Vector<Object>> cat_panel_table_data = new Vector<Vector<Object>>();
		for (MemberCat memberCat : catList) {
			rowData = new Vector<Object>();
			rowData.add(memberCat.getId());
			// Only the displayed name is trimmed; the map keeps the group object as loaded.
			rowData.add(memberCat.getName().trim());
			// Status 9 shows the first label and every other status shows the second.
			rowData.add(memberCat.getStatus().equals(9) ? "是" : "否");
			cat_panel_table_data.add(rowData);
			cat_data_map.put(memberCat.getId(), memberCat);
		}
		cat_panel_table_model.setDataVector(cat_panel_table_data,
				cat_panel_table_columns);
		cat_panel_table.setModel(cat_panel_table_model);

		// setDataVector signals a structure change, which makes the table rebuild its columns at
		// default widths, so the widths are applied again here.
		setCatColumnWidth();
	}

	/**
	 * 设置会员组列表中的列宽
	 */
	private void setCatColumnWidth() {
		// Preferred widths of 20, 200 and 26 give most of the space to the name column.
		cat_panel_table.getColumnModel().getColumn(0)
				.setPreferredWidth(20);
		cat_panel_table.getColumnModel().getColumn(1)
				.setPreferredWidth(200);
		cat_panel_table.getColumnModel().getColumn(2)
				.setPreferredWidth(26);
		// Column dragging is turned off so that column 0 always holds the id the click and delete
		// handlers read.
		cat_panel_table.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Standalone launcher that shows the panel in a 785x558 frame and exits the program when that
	 * frame is closed.
	 */
	public static void main(String[] arg) {
		JFrame j = new JFrame();
		j.setLayout(new XYLayout());
		j.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		j.setSize(800 - 15, 600 - 42);

		JPanel p = MemberCatPanel.showMemCatPanel();
		p.setBorder(BorderFactory.createEtchedBorder());

		j.add(p);

		j.setVisible(true);
	}
}
