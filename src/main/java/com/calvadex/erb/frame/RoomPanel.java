/*
 * Builds a Swing panel that lists rooms in a read-only table, with a category filter above it and
 * add, edit and delete buttons below it. One shared instance, held in rp, is rebuilt on each
 * showRoomPanel call: create loads rooms and categories through roomManager, binds the rows to the
 * table model, lays out panRoom and then adds the top bar. Three caches sit beside the table:
 * categories by id, rooms by id (read by the edit button) and rooms grouped by category (trimmed
 * on delete). refreshRoomTable redraws the rows, either for a filtered list or for a full reload
 * that also rebuilds the caches.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.RoomManager;
import com.calvadex.erb.db.pojo.Room;
import com.calvadex.erb.db.pojo.RoomCat;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * 房间 管理.
 */
public class RoomPanel {

	private static final long serialVersionUID = 1L;

	/** 房间管理类. */
	private static RoomManager roomManager = (RoomManager) DbManager.getManager("roomManager");

	/**
	 * Shared instance; refreshRoom dereferences it, so showRoomPanel must have run first.
	 */
	private static RoomPanel rp = null;
	/** 布局. */
	private XYLayout xyLayout = new XYLayout();

	/** 房间 master. */
	private JPanel panRoom;
	/** 房间 顶部. */
	private JPanel panTop;

	private JLabel labCat;
	private static JComboBox jcbCat;

	private JButton btnSelect;

	/** 房间列表 在房间右. */
	private JTable tabRoomInRoomRight;
	/** 房间表头 在房间右. */
	private Vector<String> vRoomTitleInRoom;
	/** 房间数据 在房间右. */
	private Vector<Vector<Object>> vRoomDataInRoom;
	/** 房间表格模型 在房间右. */
	private DefaultTableModel dmRoomInRoom;

	/** 房间类型 Map. */
	private Map<Integer, RoomCat> roomCatMap;
	/** 房间 Map. */
	private Map<Integer, Room> roomMap;
	/** 房间类型房间列表 Map. */
	private Map<Integer, List<Room>> roomListCatMap;

	/**
	 * Each call rebuilds every component on the shared instance and returns the newly created room
	 * panel.
	 */
	public static JPanel showRoomPanel() {
		showPanel();
		return rp.panRoom;
	}

	private static void showPanel() {
		if (rp == null) {
			rp = new RoomPanel();
		}
		rp.create();
	}

	/**
	 * Order matters: rows must be loaded before manageRoom hands them to the model, and initTop
	 * adds its bar to panRoom, which manageRoom creates.
	 */
	private void create() {
		// 初始化房间表头数组
		vRoomTitleInRoom = new Vector<String>();
		vRoomDataInRoom = new Vector<Vector<Object>>();

		// 初始化房间表格模型，并设置单元格不可编辑
		dmRoomInRoom = new DefaultTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		initData();
		manageRoom();

		initTop();
	}

	private void initTop() {
		panTop = new JPanel();
		panTop.setBorder(BorderFactory.createEtchedBorder());
		panTop.setLayout(xyLayout);
		labCat = new JLabel("类别:", SwingConstants.RIGHT);
		// Static, and reassigned on every create; initCat reads this field, so it needs initTop to
		// have run.
		jcbCat = new JComboBox();
		initCat();
		btnSelect = new JButton("查询");
		btnSelect.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The combo holds RoomCat objects; filtering passes type 1, so refreshRoomTable
				// leaves roomMap holding every room and edit still finds filtered rows by id.
				Object obj = jcbCat.getSelectedItem();
				if (obj != null) {
					RoomCat rc = (RoomCat) obj;
					List<Room> rList = roomManager.search(null, rc.getId(), null, null, null, null);
					refreshRoomTable(rList, 1);
				}
			}
		});

		panTop.add(labCat, new XYConstraints(10, 30, 50, 25));
		panTop.add(jcbCat, new XYConstraints(70, 30, 90, 25));
		panTop.add(btnSelect, new XYConstraints(170, 30, 70, 25));

		panRoom.add(panTop, new XYConstraints(20, 20, 730, 80));
	}

	/**
	 * Reloads all categories into the combo; a null or empty result leaves the combo empty.
	 */
	public static void initCat() {
		List<RoomCat> rcList = roomManager.searchCat(null, null, null);
		jcbCat.removeAllItems();
		if (rcList != null && rcList.size() > 0) {
			for (RoomCat rc : rcList) {
				jcbCat.addItem(rc);
			}
		} else {
			return;
		}
	}

	// 房间管理
	private void manageRoom() {
		/*
		 * 定义房间资料Panel
		 */
		panRoom = new JPanel();
		// panTop later uses this same XYLayout instance.
		panRoom.setLayout(xyLayout);

		JScrollPane jspRoomInRoomRight = new JScrollPane();
		jspRoomInRoomRight.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		/** ********定义房间列表表格并加入到JScrollPane* */
		tabRoomInRoomRight = new JTable();

		// 设置房间列表表头和表格模型
		vRoomTitleInRoom.add("编号");
		vRoomTitleInRoom.add("名称");
		vRoomTitleInRoom.add("助记码");
		vRoomTitleInRoom.add("类型");
		vRoomTitleInRoom.add("最低消费");
		vRoomTitleInRoom.add("容纳人数");
		vRoomTitleInRoom.add("状态");
		dmRoomInRoom.setDataVector(vRoomDataInRoom, vRoomTitleInRoom);
		tabRoomInRoomRight.setModel(dmRoomInRoom);

		// 将表格添加到JScrollPane中
		jspRoomInRoomRight.setViewportView(tabRoomInRoomRight);

		/** ********定义房间新增按钮******** */
		JButton btnRoomAdd = new JButton("添加");
		btnRoomAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Passes null rather than a room, unlike the edit button, which passes the
						// selected Room.
						RoomAddEditJDialog.showDialog(null);
					}
				});
			}
		});

		/** ********定义房间编辑按钮******** */
		JButton btnRoomEdit = new JButton("编辑");
		btnRoomEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// getSelectedRow gives -1 when no row is selected.
						Integer rowIndex = tabRoomInRoomRight.getSelectedRow();
						if (rowIndex != null && rowIndex != -1) {
							// Column 0 holds the room id; it is turned back into an Integer and
							// looked up in roomMap, which holds the rooms from the last full load.
							Integer id = Util.getInteger(tabRoomInRoomRight.getValueAt(rowIndex, 0).toString());
							Room room = roomMap.get(id);
							RoomAddEditJDialog.showDialog(room);
						} else {
							JOptionPane.showMessageDialog(null, "请选择要编辑的行");
						}
					}
				});
			}
		});

		/** ********定义房间删除******** */
		JButton btnRoomDel = new JButton("删除");
		btnRoomDel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						Integer selectedIndex = tabRoomInRoomRight.getSelectedRow();
						if (selectedIndex != null && selectedIndex > -1) {
							Integer id = Util.getInteger(tabRoomInRoomRight.getValueAt(selectedIndex, 0).toString());
							// Column 3 holds the RoomCat object itself, so it can be cast back to
							// reach the category's cached room list.
							RoomCat rc = (RoomCat) tabRoomInRoomRight.getValueAt(selectedIndex, 3);
							if (JOptionPane.showConfirmDialog(null, "确定要删除吗？", "提示",
									JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
								// A count above zero means success; anything else is shown to the
								// user as the error code.
								Integer ret = roomManager.delete(id);
								if (ret > 0) {
									JOptionPane.showMessageDialog(null, "删除成功");

									dmRoomInRoom.removeRow(selectedIndex);
									vRoomDataInRoom.remove(selectedIndex);

									// Drops the deleted room from its category's cached list by
									// matching ids with equals; roomMap keeps its entry.
									List<Room> roomList = roomListCatMap.get(rc.getId());
									if (roomList != null && roomList.size() > 0) {
										Room room = null;
										for (Room r : roomList) {
											if (r.getId().equals(id)) {
												room = r;
											}
										}
										roomList.remove(room);
									}
									roomListCatMap.put(rc.getId(), roomList);
								} else {
									JOptionPane.showMessageDialog(null, new StringBuilder("删除失败，错误代码:#").append(ret)
											.toString());
								}
							}
						} else {
							JOptionPane.showMessageDialog(null, "请选择要删除的行");
						}

					}
				});
			}
		});

		panRoom.add(jspRoomInRoomRight, new XYConstraints(20, 120, 730, 340));
		panRoom.add(btnRoomAdd, new XYConstraints(440, 470, 70, 25));
		panRoom.add(btnRoomEdit, new XYConstraints(540, 470, 70, 25));
		panRoom.add(btnRoomDel, new XYConstraints(640, 470, 70, 25));

	}

	/**
	 * Row cells follow the header order: id, name, hcode, category object, deposit, num, status
	 * text. When no rooms come back, the method returns before building roomMap and
	 * roomListCatMap.
	 */
	private void initData() {
		Vector<Object> vd = null;
		List<RoomCat> catList = roomManager.searchCat(null, null, null);
		for (RoomCat rc : catList) {
			vd = new Vector<Object>();
			Vector<Object> vd2 = new Vector<Object>();
			vd.add(rc.getId());
			vd2.add(rc.getId());
			if (rc.getName() != null) {
				vd.add(rc.getName().trim());
			}
			vd2.add(Util.trim(rc.getName()));
			vd.add(rc.getType().equals(1) ? "包间" : "餐桌");
			vd.add(rc.getStatus().equals(1) ? "是" : "否");
		}
		// Builds the category lookup from the list already fetched above, so column 3 can hold
		// RoomCat objects.
		initRoomCatMap(catList);

		List<Room> roomList = roomManager.search(null, null, null, null, null, null);
		if (roomList != null && roomList.size() > 0) {
			for (Room r : roomList) {
				vd = new Vector<Object>();
				vd.add(r.getId());
				vd.add(r.getName());
				vd.add(r.getHcode());
				vd.add(roomCatMap.get(r.getCat()));
				vd.add(r.getDeposit());
				vd.add(r.getNum());
				// Status codes map to text: 1 is available, 4 closed, 6 in use.
				if (1 == r.getStatus()) {
					vd.add("可用");
				} else if (4 == r.getStatus()) {
					vd.add("关闭");
				} else if (6 == r.getStatus()) {
					vd.add("使用中");
				}
				vRoomDataInRoom.add(vd);
			}

			// initRoomMap below calls initRoomListCatMap again with the same list.
			initRoomListCatMap(roomList);

			initRoomMap(roomList);

		} else {
			return;
		}
	}

	/**
	 * A null list means reload all rooms. A null type also rebuilds roomMap and the per-category
	 * map; any other type only redraws, e.g. the filter passes one category's rooms and 1, so the
	 * table shows that category while the caches stay complete.
	 */
	private void refreshRoomTable(List<Room> roomList, Integer type) {
		Vector<Object> vd = null;

		if (roomList == null) {
			roomList = roomManager.search(null, null, null, null, null, null);
		}

		vRoomDataInRoom.removeAllElements();
		// Null makes initRoomCatMap fetch categories again, so the category column reflects their
		// current state.
		initRoomCatMap(null);
		if (roomList != null && roomList.size() > 0) {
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
				vRoomDataInRoom.add(vd);
			}
		}

		// Resetting the data vector rebuilds the table's columns, which drops their widths, so
		// setColumnWidth has to follow.
		dmRoomInRoom.setDataVector(vRoomDataInRoom, vRoomTitleInRoom);

		setColumnWidth();
		if (type == null) {
			initRoomMap(roomList);
		}

		// Forces the panel to repaint with the new rows.
		panRoom.updateUI();
	}

	/**
	 * Full reload entry point for other classes in this package.
	 */
	static void refreshRoom() {
		rp.refreshRoomTable(null, null);
	}

	/**
	 * Sets preferred widths for the seven columns, indexes 0 to 6, matching the seven headers.
	 */
	private void setColumnWidth() {
		tabRoomInRoomRight.getColumnModel().getColumn(0).setPreferredWidth(30);
		tabRoomInRoomRight.getColumnModel().getColumn(1).setPreferredWidth(110);
		tabRoomInRoomRight.getColumnModel().getColumn(2).setPreferredWidth(45);
		tabRoomInRoomRight.getColumnModel().getColumn(3).setPreferredWidth(60);
		tabRoomInRoomRight.getColumnModel().getColumn(4).setPreferredWidth(50);
		tabRoomInRoomRight.getColumnModel().getColumn(5).setPreferredWidth(50);
		tabRoomInRoomRight.getColumnModel().getColumn(6).setPreferredWidth(45);
		// Buttons read view columns 0 and 3 for the id and the category; blocking reordering keeps
		// those indexes pointing at those columns.
		tabRoomInRoomRight.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Reuses one map. A given list fills it, null fetches categories from roomManager, and an
	 * empty list leaves it cleared.
	 */
	private void initRoomCatMap(List<RoomCat> catList) {
		if (roomCatMap == null) {
			roomCatMap = new HashMap<Integer, RoomCat>();
		} else {
			roomCatMap.clear();
		}
		if (catList != null && catList.size() > 0) {
			for (RoomCat rc : catList) {
				roomCatMap.put(rc.getId(), rc);
			}
		} else {
			if (catList == null) {
				catList = roomManager.searchCat(null, null, null);
				for (RoomCat rc : catList) {
					roomCatMap.put(rc.getId(), rc);
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Keys rooms by id, so a duplicate id keeps the last room; it then rebuilds the per-category
	 * lists from the same input.
	 */
	private void initRoomMap(List<Room> roomList) {
		if (roomMap == null) {
			roomMap = new HashMap<Integer, Room>();
		} else {
			roomMap.clear();
		}
		if (roomList != null && roomList.size() > 0) {
			for (Room r : roomList) {
				roomMap.put(r.getId(), r);
			}
		}

		initRoomListCatMap(roomList);
	}

	/**
	 * Every category from roomManager gets a list, possibly empty, of rooms whose cat equals its
	 * id. For categories 1 and 2 and rooms A (cat 1), B (cat 1) and C (cat 3), the result is
	 * {1:[A,B], 2:[]}, so C falls in no list.
	 */
	private void initRoomListCatMap(List<Room> roomList) {
		if (roomListCatMap == null) {
			roomListCatMap = new HashMap<Integer, List<Room>>();
		} else {
			roomListCatMap.clear();
		}
		List<RoomCat> catList = roomManager.searchCat(null, null, null);
		List<Room> roomList2 = null;
		if (catList != null && catList.size() > 0) {
			for (RoomCat c : catList) {
				roomList2 = new ArrayList<Room>();
				if (roomList != null && roomList.size() > 0) {
					for (Room r : roomList) {
						if (c.getId().equals(r.getCat())) {
							roomList2.add(r);
						}
					}
				}
				roomListCatMap.put(c.getId(), roomList2);
			}
		} else {
			return;
		}

	}

	/**
	 * Opens the room panel alone in a 785 by 558 frame that exits on close.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setLayout(new XYLayout());
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(785, 558);
		JPanel panel = showRoomPanel();
		panel.setBorder(BorderFactory.createEtchedBorder());
		frame.add(panel);
		frame.setVisible(true);
	}
}
