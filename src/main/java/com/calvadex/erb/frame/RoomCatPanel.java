/*
 * Builds and drives one shared Swing panel for managing room-table categories: a read-only
 * category table with Add and Delete on the left, and a detail form with Edit and Cancel on the
 * right. showPanel lazily creates the singleton and calls create() on every call, which makes a
 * new table model, loads categories and rooms through RoomManager, and builds a fresh panRoomCat.
 * Clicking a row copies that category from roomCatMap, keyed by id, into the form. Edit writes the
 * form back and Delete refuses categories that still own rooms. After either succeeds,
 * refreshRoomCat reloads the table and map and calls RoomPanel.initCat.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.RoomManager;
import com.calvadex.erb.db.pojo.Room;
import com.calvadex.erb.db.pojo.RoomCat;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * 
 * 类名： 房台类别管理界面<br>
 */
public class RoomCatPanel{

	private static final long serialVersionUID = 1L;

	// 房台管理manager
	private RoomManager roomManager = (RoomManager) DbManager.getManager("roomManager");
	
	/**
	 * Singleton used by the static entry points; refreshRoomCat dereferences it without a check,
	 * so showPanel must have run first.
	 */
	private  static RoomCatPanel rp=null;  
	private XYLayout xyLayout = new XYLayout();
	private JPanel panRoom;
	private JPanel panRoomCat;
	
	// 房台类别列表
	private JTable tabRoomCatInRoomCat; // 房台类别表
	// 类别表的右侧信息输入框
	private JTextField txtID;
	private JTextField txtName;
	private JTextArea txtAreaDesc; // 描述
	// 类别表模型
	private Vector<String> vRoomCatTitleInRoomCat; // 房台类别表标题
	private Vector<Vector<Object>> vRoomCatDataInRoomCat; // 房台类别表数据
	private DefaultTableModel dmRoomCatInRoomCat; // 房台类别表模型
	/**
	 * Category id to category, rebuilt by initRoomCatMap; the click and delete handlers resolve
	 * the selected row's column-0 id through it.
	 */
	private Map<Integer, RoomCat> roomCatMap;// 房台类别清单
	private Map<Integer, Room> roomMap; // 房台清单
	/**
	 * Category id to the rooms in that category; initRoomListCatMap gives every listed category an
	 * entry, an empty list when it has no rooms.
	 */
	private Map<Integer, List<Room>> roomListCatMap; // 房台清单（按类别）

	// 在房台管理和房台类别管理中都出现的单据
	private ButtonGroup grpType; // 房台、桌子类型(房台:1;桌子:2)
	private JRadioButton rdoTypeDesk; // 桌子
	private JRadioButton rdoTypeRoom; // 房台
	private ButtonGroup grpStatus; // 状态（启用:1;禁用:2）
	private JRadioButton rdoStatusUse; // 可用
	private JRadioButton rdoStatusNoUse; // 不可用
	
	/**
	 * Runs showPanel first so the singleton and its data exist, then returns the panel built by
	 * RoomPanel rather than one from this class.
	 */
	public static JPanel showRoomPanel() {
		showPanel();
		return RoomPanel.showRoomPanel();
	}
	/**
	 * Each call rebuilds panRoomCat and all form components, so callers should use the panel
	 * returned by this call.
	 */
	public static JPanel showRoomCatPanel() {
		showPanel();
		return rp.panRoomCat;
	}
	/**
	 * Only the instance is reused; create() runs on every call and reloads everything from the
	 * database.
	 */
	private static void showPanel(){
		if(rp==null){
			rp=new RoomCatPanel();
		}
		rp.create();
	}
	/**
	 * The row vector must exist before initData appends to it. A new title vector is made on each
	 * call, so the four headers that manageRoomCat adds are not duplicated across calls.
	 */
	private void create() {
		vRoomCatTitleInRoomCat = new Vector<String>();
		vRoomCatDataInRoomCat = new Vector<Vector<Object>>();
		// No cell is editable, so changes reach the database only through the form and the Edit
		// button.
		dmRoomCatInRoomCat = new DefaultTableModel(){
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int row, int column){    
		        return false;    
		      }}; // 房台类别表模型
		// 初始化数据
		initData();
		// 初始化“房台类别管理”界面
		manageRoomCat();
	}
	private void manageRoomCat() {
		panRoomCat = new JPanel();
		panRoomCat.setLayout(xyLayout);
		
		// ==========创建房台类别列表==========
		JPanel panLeftList = new JPanel();
		panLeftList.setBorder(BorderFactory.createEtchedBorder());
		panLeftList.setLayout(xyLayout);
		JScrollPane jspType = new JScrollPane(); // 房台类别列表
		jspType.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		// 创建表格
		vRoomCatTitleInRoomCat.add("编号");
		vRoomCatTitleInRoomCat.add("名称");
		vRoomCatTitleInRoomCat.add("类型");
		vRoomCatTitleInRoomCat.add("可用");
		tabRoomCatInRoomCat = new JTable(); // 餐台类别表
		// 构造表格数据
		dmRoomCatInRoomCat.setDataVector(vRoomCatDataInRoomCat, vRoomCatTitleInRoomCat);
		tabRoomCatInRoomCat.setModel(dmRoomCatInRoomCat);
		// 将表格放入列表中
		jspType.setViewportView(tabRoomCatInRoomCat);
		// 设置表格数据居中对齐
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		r.setHorizontalAlignment(JLabel.CENTER);
		// DefaultTableModel reports Object.class for every column, so this one renderer centres
		// all four columns.
		tabRoomCatInRoomCat.setDefaultRenderer(Object.class, r);
		// 设置列宽
		setColumnWidth();
		// 为表格绑定事件：鼠标点击时右侧可以编辑
		tabRoomCatInRoomCat.addMouseListener(new MouseListener() {
			// Reacts only to the left button. Type 2 selects the desk radio and any other type
			// selects the room radio. Status 1 selects the enabled radio and anything else selects
			// the disabled one.
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					// 当表初始化中时才需初始化
					if (roomCatMap == null) {
						initRoomCatMap(null);
					}
					// Column 0 holds the Integer id put there by initData, so it is used directly
					// as the map key; for example, a row showing 3 resolves to roomCatMap.get(3).
					RoomCat rc = roomCatMap.get(tabRoomCatInRoomCat.getValueAt(tabRoomCatInRoomCat.getSelectedRow(), 0));
					txtID.setText(rc.getId().toString());
					txtName.setText(Util.trim(rc.getName()));
					if (rc.getType().equals(2)) {
						rdoTypeDesk.setSelected(true);
					} else {
						rdoTypeRoom.setSelected(true);
					}
					if (rc.getStatus().equals(1)) {
						rdoStatusUse.setSelected(true);
					} else {
						rdoStatusNoUse.setSelected(true);
					}
					txtAreaDesc.setText(Util.trim(rc.getNote()));
				}
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}
		});
		panLeftList.add(jspType, new XYConstraints(0, 0, 326, 240));

		// 添加按钮
		JButton btnAdd = new JButton("添 加");
		btnAdd.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				btnAddRoomCatActionPerformed();
			}
		});
		panLeftList.add(btnAdd, new XYConstraints(60, 260, 65, 25));
		// Delete按钮
		JButton btnDel = new JButton("删 除");
		btnDel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Defers the work until the current event has been dispatched; the dialogs then
				// open from that later event-queue task.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						// 当表初始化中时才需初始化
						if (roomCatMap == null) {
							initRoomCatMap(null);
						}
						// getSelectedRow returns -1 when no row is selected; autoboxing means the
						// value is never null.
						Integer selectedRow = tabRoomCatInRoomCat.getSelectedRow();
						if (selectedRow != null && selectedRow != -1) {
							Integer id = Util.getInteger(tabRoomCatInRoomCat.getValueAt(tabRoomCatInRoomCat.getSelectedRow(), 0).toString());
							if (JOptionPane.showConfirmDialog(null, "确认要删除吗？", "提示", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
								// 移除当前餐台类别，先检查是否有所属
								List<Room> rl = roomManager.search(null, id, null, null, null, null);
								if (rl != null && rl.size() > 0) {
									JOptionPane.showMessageDialog(null, "该类型有所属房台，不能被删除！！！");
									return;
								}
								RoomCat rc = roomCatMap.get(id);
								// A result above zero counts as success; any other value is shown
								// to the user as the error code.
								Integer ret = roomManager.deleteCat(rc.getId());
								if (ret>0) {
									// The form is cleared first so it no longer shows the removed
									// category. refreshRoomCat then reloads the table and map from
									// the database anyway.
									clearEdit();
									JOptionPane.showMessageDialog(null, "删除成功", "提示", JOptionPane.INFORMATION_MESSAGE);
		
									// 从房台类别清单中移除
									roomCatMap.remove(id);
		
									// 刷新界面
									refreshRoomCat();
								} else {
									JOptionPane.showMessageDialog(null, "删除失败，错误代码#" + ret, "提示", JOptionPane.ERROR_MESSAGE);
								}
							}
						} else {
							JOptionPane.showMessageDialog(null, "请选中要删除的行", "提示", JOptionPane.PLAIN_MESSAGE);
						}
					}
				});
			}
		});
		panLeftList.add(btnDel, new XYConstraints(170, 260, 65, 25));

		panRoomCat.add(panLeftList, new XYConstraints(30, 30, 330, 320));
		// ==========结束创建房台类别列表==========

		// ==========创建房台类别详细信息==========
		JPanel panRightDetail = new JPanel();
		panRightDetail.setBorder(BorderFactory.createEtchedBorder());
		panRightDetail.setLayout(xyLayout);
		// 编号
		JLabel labID = new JLabel("编号：");
		labID.setHorizontalAlignment(JLabel.RIGHT);
		panRightDetail.add(labID, new XYConstraints(20, 20, 70, 20));
		txtID = new JTextField();
		// Disabled so the id can only come from a row click; Edit sends whatever text this field
		// holds.
		txtID.setEnabled(false);
		txtID.setFont(new Font("Tahoma", Font.PLAIN, 11));
		panRightDetail.add(txtID, new XYConstraints(90, 20, 180, 20));
		// 房台名称
		JLabel labName = new JLabel("类型名称：");
		labName.setHorizontalAlignment(JLabel.RIGHT);
		panRightDetail.add(labName, new XYConstraints(20, 55, 70, 20));
		txtName = new JTextField();
		panRightDetail.add(txtName, new XYConstraints(90, 55, 180, 20));
		// 房台类型
		JLabel labType = new JLabel("房台类型：");
		labType.setHorizontalAlignment(JLabel.RIGHT);
		panRightDetail.add(labType, new XYConstraints(20, 90, 70, 20));
		grpType = new ButtonGroup();
		rdoTypeDesk = new JRadioButton();
		rdoTypeDesk.setText("餐桌");
		grpType.add(rdoTypeDesk);
		rdoTypeDesk.setSelected(true);
		panRightDetail.add(rdoTypeDesk, new XYConstraints(90, 90, 60, 20), 2);
		rdoTypeRoom = new JRadioButton();
		rdoTypeRoom.setText("包间");
		grpType.add(rdoTypeRoom);
		panRightDetail.add(rdoTypeRoom, new XYConstraints(150, 90, 60, 20), 3);
		// 状态
		JLabel labStatus = new JLabel("状态：");
		labStatus.setHorizontalAlignment(JLabel.RIGHT);
		panRightDetail.add(labStatus, new XYConstraints(20, 125, 70, 20));
		grpStatus = new ButtonGroup();
		rdoStatusUse = new JRadioButton();
		rdoStatusUse.setText("启用");
		grpStatus.add(rdoStatusUse);
		rdoStatusUse.setSelected(true);
		panRightDetail.add(rdoStatusUse, new XYConstraints(90, 125, 60, 20));
		rdoStatusNoUse = new JRadioButton();
		rdoStatusNoUse.setText("不启用");
		grpStatus.add(rdoStatusNoUse);
		panRightDetail.add(rdoStatusNoUse, new XYConstraints(150, 125, 70, 20));
		// 描述
		JLabel labDesc = new JLabel("描述：");
		labDesc.setHorizontalAlignment(JLabel.RIGHT);
		panRightDetail.add(labDesc, new XYConstraints(20, 160, 70, 20));
		JScrollPane jspDesc = new JScrollPane();
		txtAreaDesc = new JTextArea();
		txtAreaDesc.setBorder(BorderFactory.createEtchedBorder());
		txtAreaDesc.setLineWrap(true);
		jspDesc.setViewportView(txtAreaDesc);
		panRightDetail.add(jspDesc, new XYConstraints(90, 160, 180, 80));

		// 编辑按钮
		JButton btnEdit = new JButton("编 辑");
		btnEdit.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						Integer id = Util.getInteger(txtID.getText());
						String name = txtName.getText();
						// Desk maps to 2 and room to 1, and enabled maps to 1 and disabled to 2,
						// matching the codes that the click handler reads back.
						Integer type = rdoTypeDesk.isSelected() ? 2 : 1;
						Integer status = rdoStatusUse.isSelected() ? 1 : 2;
						String note = txtAreaDesc.getText();

						// Arguments go in the order type, status, name, note, id. A result above
						// zero is success; otherwise it is reported as an error code.
						Integer ret = roomManager.updateCat(type, status, name, note, id);
						if (ret>0) {
							JOptionPane.showMessageDialog(null, "修改成功", "提示", JOptionPane.INFORMATION_MESSAGE);

							// 数据库提交成功后，刷新界面
							refreshRoomCat();
						} else {
							JOptionPane.showMessageDialog(null, "修改失败，错误代码#" + ret, "提示", JOptionPane.ERROR_MESSAGE);
						}
					}
				});
			}
		});
		panRightDetail.add(btnEdit, new XYConstraints(70, 260, 65, 25));

		// 取消按钮
		JButton btnCancel = new JButton("取 消");
		btnCancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						// Only resets the form; the table selection and data stay as they were.
						clearEdit();
					}
				});
			}
		});
		panRightDetail.add(btnCancel, new XYConstraints(180, 260, 65, 25));

		panRoomCat.add(panRightDetail, new XYConstraints(400, 30, 330, 320));
		// ==========结束创建界面==========
	}
	
	/**
	 * Null filters load every category and every room. For a category with type 1 and status 2,
	 * the row becomes id, trimmed name, "包间", "否".
	 */
	private void initData() {
		Vector<Object> vd = null;
		List<RoomCat> catList = roomManager.searchCat(null, null, null);
		
		// 初始化房台类别清单
		for (RoomCat rc : catList) {
			vd = new Vector<Object>();
			Vector<Object> vd2 = new Vector<Object>();

			vd.add(rc.getId());
			vd2.add(rc.getId());
			vd.add(Util.trim(rc.getName()));
			vd2.add(Util.trim(rc.getName()));
			vd.add(rc.getType().equals(1) ? "包间" : "餐桌"); // 根据TYPE判断类型
			vd.add(rc.getStatus().equals(1) ? "是" : "否");
			vRoomCatDataInRoomCat.add(vd);
		}
		// The map is built from the same list as the rows, so table ids and map keys agree.
		initRoomCatMap(catList); // 初始化map，方便使用
		
		// 初始化房台清单
		List<Room> roomList = roomManager.search(null, null, null, null, null, null);
		// With no rooms it returns here, leaving roomMap and roomListCatMap as they were (still
		// null on the first load).
		if (roomList == null || roomList.size() <= 0) return;
		for (Room r : roomList) {
			vd = new Vector<Object>();
			vd.add(r.getId());
			vd.add(r.getName());
			vd.add(r.getHcode());
			vd.add(roomCatMap.get(r.getCat()));
			vd.add(r.getDeposit());
			vd.add(r.getNum());
			if (1 == r.getStatus()) {
				vd.add("可用");
			} else if (4 == r.getStatus()) {
				vd.add("关闭");
			} else if (6 == r.getStatus()) {
				vd.add("使用中");
			}
		}
		// initRoomMap also rebuilds roomListCatMap, so after this line both maps reflect roomList.
		initRoomListCatMap(roomList); //初始化分桌map ，方便使用
		initRoomMap(roomList); // 初始化房台map,方便使用
	}
	
	/**
	 * 刷新房台类别表
	 */
	private void refreshRoomCatTable() {
		// 查询房台类别
		List<RoomCat> catList = roomManager.searchCat(null, null, null);
		// Same row construction as initData, but the existing rows are removed first so a reload
		// does not append duplicates.
		Vector<Object> vd = null;
		Vector<Object> vd2 = null;

		// 初始化房台类别清单
		vRoomCatDataInRoomCat.removeAllElements();
		for (RoomCat rc : catList) {
			vd = new Vector<Object>();
			vd2 = new Vector<Object>();

			vd.add(rc.getId());
			vd2.add(rc.getId());
			vd.add(Util.trim(rc.getName()));
			vd2.add(Util.trim(rc.getName()));
			vd.add(rc.getType().equals(1) ? "包间" : "餐桌"); // 根据TYPE判断类型
			vd.add(rc.getStatus().equals(1) ? "是" : "否");
			vRoomCatDataInRoomCat.add(vd);
		}
		// setDataVector fires a structure change and JTable rebuilds its columns from the model,
		// which discards the widths, so setColumnWidth has to run again.
		dmRoomCatInRoomCat.setDataVector(vRoomCatDataInRoomCat, vRoomCatTitleInRoomCat);
		tabRoomCatInRoomCat.setModel(dmRoomCatInRoomCat);
		setColumnWidth();

		// Rebuilt from the same fresh list, so a deleted or edited category is reflected in
		// lookups too.
		initRoomCatMap(catList); // 初始化map，方便使用
	}
	
	/**
	 * 刷新房台类别
	 */
	public static void refreshRoomCat() {
		// 刷新房台类别列表
		rp.refreshRoomCatTable();
		// 初始化房台类别清单
		RoomPanel.initCat();
	}

	/**
	 * 设置房台类别表的列宽
	 */
	private void setColumnWidth() {
		// 设置表格的列宽 房台类别表
		tabRoomCatInRoomCat.getColumnModel().getColumn(0).setPreferredWidth(25); // 编号
		tabRoomCatInRoomCat.getColumnModel().getColumn(1).setPreferredWidth(170); // 名称
		tabRoomCatInRoomCat.getColumnModel().getColumn(2).setPreferredWidth(26); // 类型
		tabRoomCatInRoomCat.getColumnModel().getColumn(3).setPreferredWidth(25); // 可用
		// 不可移动列
		tabRoomCatInRoomCat.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * 初始化房台类别清单
	 */
	private void initRoomCatMap(List<RoomCat> catList) {
		// 初始化房台类别清单
		if (roomCatMap == null) {
			roomCatMap = new HashMap<Integer, RoomCat>();
		} else {
			roomCatMap.clear();
		}
		if (catList != null && catList.size() > 0) {
			for (RoomCat rc : catList) {
				roomCatMap.put(rc.getId(), rc);
			}
		} else if (catList == null) {
			List<RoomCat> catList1 = roomManager.searchCat(null, null, null);
			for (RoomCat rc1 : catList1) {
				roomCatMap.put(rc1.getId(), rc1);
			}
		}
	}

	/**
	 * 初始化房台清单 结合：List<Room> roomList
	 */
	private void initRoomMap(List<Room> roomList) {
		// Maps room id to room. On an empty or null list the map is left empty, and then the
		// per-category lists are rebuilt too.
		if (roomMap == null) {
			roomMap = new HashMap<Integer, Room>();
		} else {
			roomMap.clear();
		}
		if (roomList == null || roomList.size() <= 0) { // 确保不为null不为空
		} else {
			for (Room r : roomList) {
				roomMap.put(r.getId(), r);
			}
		}
		initRoomListCatMap(roomList); // 实现分桌台map
	}

	
	/**
	 * 初始化分房台清单
	 */
	private void initRoomListCatMap(List<Room> roomList) {
		if (roomListCatMap == null) {
			roomListCatMap = new HashMap<Integer, List<Room>>();
		} else {
			roomListCatMap.clear();
		}

		// Categories are queried fresh here, not taken from roomCatMap. With no categories the map
		// stays empty.
		List<RoomCat> catList = roomManager.searchCat(null, null, null);
		List<Room> roomList2 = null;
		if (catList == null || catList.size() <= 0) {
			return;
		} else {
			// For categories 1 and 2 and rooms A and B both in category 1, this yields {1: [A, B],
			// 2: []}. Rooms whose category is not listed appear in no entry.
			for (RoomCat c : catList) {
				roomList2 = new ArrayList<Room>();
				if (roomList == null || roomList.size() <= 0) { // 确保不为null不为空,就空着roomList2
				} else {
					for (Room r2 : roomList) {
						if (c.getId().equals(r2.getCat())) { // 为相应的roomList2添加所属房台
							roomList2.add(r2);
						}
					}
				}
				roomListCatMap.put(c.getId(), roomList2);
			}
		}
	}

	/**
	 * 清空输入框中的内容
	 */
	private void clearEdit() {
		// Restores the same defaults manageRoomCat sets initially: desk type, enabled status,
		// empty text.
		txtID.setText("");
		txtName.setText("");
		rdoTypeDesk.setSelected(true);
		rdoStatusUse.setSelected(true);
		txtAreaDesc.setText("");
	}

	private void btnAddRoomCatActionPerformed() {
		// Only opens the dialog; this panel does not reload its table here.
		RoomCatAddJDialog.showDialog();
	}
	public static void main(String[] args){
		// Stand-alone launcher that shows the category panel in a 785x558 frame and exits the JVM
		// when the frame closes.
		final JFrame j = new JFrame();
		j.setLayout(new XYLayout());
		j.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		j.setSize(785,558);
		final JPanel p = RoomCatPanel.showRoomCatPanel();
		p.setBorder(BorderFactory.createEtchedBorder());
		j.add(p);
		j.setVisible(true);
	}
}
