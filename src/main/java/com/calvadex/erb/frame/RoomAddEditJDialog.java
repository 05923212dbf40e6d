/*
 * Lets the user add a new room or edit an existing one in a modal form. showDialog creates a
 * helper object and has create assemble a separate JDialog held in the jDialog field. That dialog
 * gets its title, field values and an add or edit button depending on whether a room is passed.
 * showDialog then fills the category combo box from the room manager, centres the dialog over the
 * main frame and shows it. The buttons queue save or edit, which read and check the form, call the
 * room manager, report the result, and on success refresh the room panel and close the dialog.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.RoomManager;
import com.calvadex.erb.db.pojo.Room;
import com.calvadex.erb.db.pojo.RoomCat;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * 添加或编辑房间
 */
public class RoomAddEditJDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    /**
     * The window actually shown. create builds it, and save, edit and the cancel button dispose
     * it.
     */
    private JDialog jDialog;
    /**
     * This width and jdheight are used both when create sizes the dialog and when showDialog
     * centres it.
     */
    private Integer jdwidth = 400;
    private Integer jdheight = 270;
    private JLabel labHcode;
    private JTextField txtHcode;
    private JLabel labName;
    private JTextField txtName;
    private JLabel labNote;
    private JScrollPane jspNote;
    private JTextArea txtAreaNote;
    private JLabel labPersons;
    private JTextField txtPersons;
    private JLabel labType;
    private JComboBox jcbType;
    private JLabel labDeposit;
    private JTextField txtDeposit;
    private JLabel labStatus;
    private JCheckBox jckStatus;
    /**
     * Looked up when the object is constructed. save and edit fetch it again only if it is null.
     */
    private RoomManager roomManager = (RoomManager) DbManager.getManager("roomManager");

    public static void showDialog(Room room) {
        // create must run before initRcList, because the combo box that initRcList fills is built
        // in create.
        RoomAddEditJDialog raejd = null;
        // 增加弹出框
        raejd = new RoomAddEditJDialog();
        // 调用创建主界面方法
        JDialog roomAddEditJDialog = raejd.create(room);
        // 初始化房间分类
        raejd.initRcList(raejd, room);

        // Centres the 400 by 270 dialog over the main frame. For a frame at x=0 that is 1000 wide,
        // x = (1000 - 400) / 2 = 300. Without a main frame, the screen-centred position set in
        // create stays.
        JFrame main = MainFrame.mainFrm;
        if (main != null) {
            roomAddEditJDialog.setBounds(main.getX() + (main.getWidth() - raejd.jdwidth) / 2,
                    main.getY() + (main.getHeight() - raejd.jdheight) / 2, raejd.jdwidth, raejd.jdheight);
        }

        roomAddEditJDialog.setVisible(true);
    }

    /**
     * 创建房间添加或编辑窗口
     */
    private JDialog create(Room room) {
        jDialog = new JDialog();
        jDialog.setResizable(false);
        jDialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jDialog.setLayout(new XYLayout());
        jDialog.setTitle("添加房间信息");
        jDialog.setModal(true);
        // Size and screen-centred placement are set here so the dialog is usable on its own.
        // showDialog may then move it over the main frame.
        jDialog.setSize(jdwidth, jdheight);
        jDialog.setLocationRelativeTo(null);
        // 助记码
        labHcode = new JLabel("助记码：");
        labHcode.setHorizontalAlignment(JLabel.RIGHT);
        txtHcode = new JTextField();

        // 名称
        labName = new JLabel("名称：");
        labName.setHorizontalAlignment(JLabel.RIGHT);
        txtName = new JTextField();

        labNote = new JLabel("备 注：");
        labNote.setHorizontalAlignment(JLabel.RIGHT);
        jspNote = new JScrollPane();
        txtAreaNote = new JTextArea();
        txtAreaNote.setLineWrap(true);
        txtAreaNote.setBorder(BorderFactory.createEtchedBorder());
        jspNote.setViewportView(txtAreaNote);
        jspNote.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // 房间可容纳人数
        labPersons = new JLabel("容纳人数：");
        txtPersons = new JTextField();

        // 房间分类
        labType = new JLabel("类型：");
        labType.setHorizontalAlignment(JLabel.RIGHT);
        jcbType = new JComboBox();

        // 最低消费
        labDeposit = new JLabel("最低消费：");
        labDeposit.setHorizontalAlignment(JLabel.RIGHT);
        txtDeposit = new JTextField();
        // A new room starts with a minimum spend of 0, which passes the non-negative check in
        // save.
        txtDeposit.setText("0");

        // 状态
        labStatus = new JLabel("状态：");
        labStatus.setHorizontalAlignment(JLabel.RIGHT);
        jckStatus = new JCheckBox("禁用");

        // 保存按钮
        JButton btnAddEdit = null;

        // 如果房间不为空说明是编辑
        if (room != null) {
            jDialog.setTitle("编辑房间信息");
            txtHcode.setText(room.getHcode());
            txtName.setText(room.getName());
            txtAreaNote.setText(room.getNote());
            txtPersons.setText(room.getNum().toString());
            txtDeposit.setText(room.getDeposit().toString());
            // A status of 4 is shown as a ticked disable box. save and edit write 4 when the box
            // is ticked and 1 when it is not, so any other stored status becomes 1 when an
            // unticked room is saved.
            if (room.getStatus() == 4) {
                jckStatus.setSelected(true);
            }
            btnAddEdit = new JButton("编辑");
            // The room id is captured in a final local so the listener can pass it to edit.
            final Integer id = room.getId();
            btnAddEdit.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The click only queues edit as a later task on the event thread. The same
                    // pattern queues save for the add button.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            edit(id);
                        }
                    });
                }
            });

        } else {
            // 如果房间为空说明是新增按钮
            btnAddEdit = new JButton("添加");
            btnAddEdit.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            save();
                        }
                    });
                }
            });
        }

        // 取消按钮
        JButton btnExit = new JButton("取消");
        btnExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jDialog.dispose();
            }
        });

        // 将组件增加到窗口
        jDialog.add(labHcode, new XYConstraints(5, 20, 60, 20));
        jDialog.add(txtHcode, new XYConstraints(70, 20, 100, 20));
        jDialog.add(labName, new XYConstraints(170, 20, 55, 20));
        jDialog.add(txtName, new XYConstraints(230, 20, 150, 20));
        jDialog.add(labNote, new XYConstraints(10, 50, 55, 20));
        jDialog.add(jspNote, new XYConstraints(70, 50, 150, 120));
        jDialog.add(labPersons, new XYConstraints(225, 50, 70, 20));
        jDialog.add(txtPersons, new XYConstraints(295, 50, 85, 20));
        jDialog.add(labType, new XYConstraints(230, 80, 65, 20));
        jDialog.add(jcbType, new XYConstraints(295, 80, 85, 20));
        jDialog.add(labDeposit, new XYConstraints(225, 110, 70, 20));
        jDialog.add(txtDeposit, new XYConstraints(295, 110, 85, 20));
        jDialog.add(labStatus, new XYConstraints(230, 140, 65, 20));
        jDialog.add(jckStatus, new XYConstraints(295, 140, 85, 20));
        jDialog.add(btnAddEdit, new XYConstraints(120, 200, 70, 25));
        jDialog.add(btnExit, new XYConstraints(220, 200, 70, 25));

        return jDialog;
    }

    /**
     * Adds each category returned by the manager to the combo box. When editing, it selects the
     * entry whose id equals the room's category; if several entries matched, the last one would
     * stay selected. With an empty or null list the box stays empty, and save or edit then pass a
     * null category.
     */
    private void initRcList(RoomAddEditJDialog raejd, Room room) {
        List<RoomCat> rcList = raejd.roomManager.searchCat(null, 1, null);
        if (rcList != null && rcList.size() > 0) {
            // Counts the items added so far, so it always equals the combo-box index of rc.
            Integer i = 0;
            for (RoomCat rc : rcList) {
                jcbType.addItem(rc);
                if (room != null) {
                    if (room.getCat().equals(rc.getId())) {
                        jcbType.setSelectedIndex(i);
                    }
                }
                i++;
            }
        }
    }

    /**
     * 房间保存
     */
    public void save() {
        // Reads the form, checks it and inserts a new room. The type argument is always passed as
        // null.
        Integer ret = null;
        if (roomManager == null) {
            roomManager = (RoomManager) DbManager.getManager("roomManager");
        }

        Integer type = null;
        RoomCat rc = (RoomCat) jcbType.getSelectedItem();
        Integer cat = rc != null ? rc.getId() : null;
        // A null parse result is rejected below together with negative values, so 0 is accepted
        // and -1 is not. The persons count is not checked.
        BigDecimal deposit = Util.getBigDecimal(txtDeposit.getText().trim(), 2);
        Integer num = Util.getInteger(txtPersons.getText().trim());
        Integer status = null;
        if (jckStatus.isSelected()) {
            status = 4;
        } else {
            status = 1;
        }
        String name = txtName.getText().trim();
        String hcode = txtHcode.getText().trim();
        String note = txtAreaNote.getText().trim();

        // Checks run in order: code, then name, then minimum spend. The first failure shows a
        // message and returns, leaving the dialog open with the input intact.
        if (Util.empty(hcode)) {
            JOptionPane.showMessageDialog(null, "助记码不能为空");
            return;
        }

        if (Util.empty(name)) {
            JOptionPane.showMessageDialog(null, "名称不能为空");
            return;
        }

        if (deposit == null || deposit.compareTo(new BigDecimal(0)) < 0) {
            JOptionPane.showMessageDialog(null, "最低消费必须是不小于0的数字");
            return;
        }

        // A result of zero or less counts as failure, and its value is shown as the error code.
        // Otherwise the room panel is refreshed and the dialog is closed.
        ret = roomManager.save(cat, type, deposit, num, status, name, hcode, note);
        if (ret <= 0) {
            JOptionPane.showMessageDialog(null, "保存失败，错误代码:" + ret, "消息提示", JOptionPane.PLAIN_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, "保存成功！！！", "消息提示", JOptionPane.PLAIN_MESSAGE);
            RoomPanel.refreshRoom();
            jDialog.dispose();
        }
    }

    /**
     * 房间修改
     * 
     * @param id
     *            房间id
     */
    public void edit(Integer id) {
        // Performs the same reading and checks as save, but updates the room with the given id
        // instead of inserting one, and passes no type.
        Integer ret = null;
        if (roomManager == null) {
            roomManager = (RoomManager) DbManager.getManager("roomManager");
        }

        RoomCat rc = (RoomCat) jcbType.getSelectedItem();
        Integer cat = rc != null ? rc.getId() : null;
        BigDecimal deposit = Util.getBigDecimal(txtDeposit.getText().trim(), 2);
        Integer num = Util.getInteger(txtPersons.getText().trim());
        Integer status = null;
        if (jckStatus.isSelected()) {
            status = 4;
        } else {
            status = 1;
        }
        String name = txtName.getText().trim();
        String hcode = txtHcode.getText().trim();
        String note = txtAreaNote.getText().trim();

        if (Util.empty(hcode)) {
            JOptionPane.showMessageDialog(null, "助记码不能为空");
            return;
        }

        if (Util.empty(name)) {
            JOptionPane.showMessageDialog(null, "名称不能为空");
            return;
        }

        if (deposit == null || deposit.compareTo(new BigDecimal(0)) < 0) {
            JOptionPane.showMessageDialog(null, "最低消费必须是不小于0的数字");
            return;
        }

        ret = roomManager.update(cat, deposit, num, status, name, hcode, note, id);
        if (ret <= 0) {
            JOptionPane.showMessageDialog(null, "修改失败，错误代码:" + ret, "消息提示", JOptionPane.PLAIN_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, "修改成功！！！", "消息提示", JOptionPane.PLAIN_MESSAGE);
            RoomPanel.refreshRoom();
            jDialog.dispose();
        }
    }

    /**
     * Opens the add form directly. With no main frame, it stays at the screen-centred position set
     * in create.
     */
    public static void main(String[] args) {
        RoomAddEditJDialog.showDialog(null);
    }

}
