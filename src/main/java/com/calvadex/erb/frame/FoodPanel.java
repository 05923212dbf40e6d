/*
 * Builds a two-tab Swing panel for maintaining dishes and their categories, with the data coming
 * from a FoodManager looked up in DbManager. One lazily created instance owns every widget, and
 * the static show methods create it on first use and return a single tab's panel. The category tab
 * lists all categories and fills an edit form from a clicked row, using an id-to-category cache.
 * It saves or deletes through the manager. The dish tab queries by category and keyword and opens
 * add and edit dialogs. The cache filled by the category refresh also supplies the category names
 * shown in the dish table, and the package-level refreshCat and refreshFood are static entry
 * points for redrawing both tabs.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.FoodManager;
import com.calvadex.erb.db.pojo.Food;
import com.calvadex.erb.db.pojo.FoodCat;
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
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * 菜品及分类设置面板
 * 
 */
public class FoodPanel {

    private static final long serialVersionUID = -1857574344443581303L;
    /**
     * Root container that holds the tabbed pane; showPanel returns it, but both public show
     * methods hand out only one tab's panel.
     */
    private JPanel panTotal;
    /**
     * 菜单设置
     */
    private JPanel food_panel;

    /**
     * 类别设置
     */
    private JPanel cat_panel;

    /**
     * 菜单列表
     */
    private JTable food_panel_table;
    /**
     * 类别列表
     */
    private JTable cat_panel_table;
    /**
     * 类别列表区域
     */
    private JPanel cat_panel_left;
    /**
     * 类别编辑区域
     */
    private JPanel cat_panel_right;
    /**
     * 编辑类型
     */
    private ButtonGroup cat_panel_grp_status;
    /**
     * Paired in cat_panel_grp_status: a row click selects status1 for a category whose status is 9
     * and status0 otherwise, and a save turns status1 into 9 and status0 into 4.
     */
    private JRadioButton cat_panel_rdo_status1;
    private JRadioButton cat_panel_rdo_status0;
    /**
     * 编辑类型 编辑按钮
     */
    private JButton cat_panel_edit_btn;
    /**
     * 编辑类型 删除按钮
     */
    private JButton cat_panel_del_btn;

    /**
     * 类别编辑区域 表头
     */
    private Vector<String> cat_panel_table_columns = new Vector<String>();
    /**
     * 类别编辑区域 表格model
     */
    private DefaultTableModel cat_panel_table_model = new DefaultTableModel();

    /**
     * 菜单 查询条件区域 所有类别
     */
    private JComboBox<FoodCat> food_comboBox_cat;

    /**
     * 菜单 查询条件 关键字
     */
    private JTextField food_key_text_field;

    /**
     * 菜单 编辑按钮
     */
    private JButton food_panel_edit_btn;

    /**
     * 菜单 删除按钮
     */
    private JButton food_panel_del_btn;
    /**
     * 菜单 列表 表头
     */
    private Vector<String> food_panel_table_columns;

    /**
     * 菜单 列表 表格Model
     */
    private DefaultTableModel food_panel_table_model = new DefaultTableModel();

    /**
     * 类别数据缓存
     */
    private Map<Integer, FoodCat> cat_data_map;

    /**
     * The only instance, created on the first showPanel call; refreshCat and refreshFood
     * dereference it, so they can run only after a show method has been called.
     */
    private static FoodPanel instance;

    /**
     * Shared by all handlers; createWindow assigns it before the constructor runs, because
     * construction already queries categories through it.
     */
    private static FoodManager foodManager;

    /**
     * Private so the instance comes only from createWindow; building every component here means
     * the first show call also performs the initial category reads.
     */
    private FoodPanel() {
        initComponents();
    }

    /**
     * Both tabs share one XYLayout object, and both column-width setters run only after initCat
     * and initFood have created their tables. Tab 0, the dish tab, is selected at start.
     */
    private void initComponents() {
        XYLayout xyLayout = new XYLayout();
        panTotal = new JPanel();
        panTotal.setLayout(xyLayout);
        JTabbedPane jtp = new JTabbedPane();
        // 菜品设置
        food_panel = new JPanel();
        food_panel.setLayout(xyLayout);
        // 类别设置
        cat_panel = new JPanel();
        cat_panel.setLayout(xyLayout);
        initCat(xyLayout);
        initFood(xyLayout);
        setCatColumnWidth();
        setFoodColumnWidth();
        jtp.addTab(" 菜 品 ", food_panel);
        jtp.addTab(" 分 类 ", cat_panel);
        jtp.setSelectedIndex(0);
        panTotal.add(jtp, new XYConstraints(0, 0, 720, 520));
    }

    /**
     * 初始化 分类数据
     * 
     * @param xyLayout
     */
    private void initCat(XYLayout xyLayout) {
        // 编号 名称 状态
        cat_panel_table_columns.add("编号");
        cat_panel_table_columns.add("名称");
        cat_panel_table_columns.add("状态");
        // Gives the model its three headers with no rows, so the table has columns 0 to 2 before
        // any width is set.
        cat_panel_table_model.setDataVector(null, cat_panel_table_columns);

        // Final locals so the anonymous listeners below can reach them; the row click writes these
        // fields and the edit button reads them back.
        final JTextField txtID = new JTextField();
        final JTextField txtName = new JTextField();
        final JTextArea txtAreaDesc = new JTextArea();

        cat_panel_left = new JPanel();
        cat_panel_left.setBorder(BorderFactory.createEtchedBorder());
        cat_panel_left.setLayout(xyLayout);

        // 左 类型列表
        JScrollPane jspType = new JScrollPane();
        jspType.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        cat_panel_table = new JTable();
        cat_panel_table.setModel(cat_panel_table_model);
        // DefaultTableModel reports Object as the class of every column, so with no default editor
        // for Object no cell can be edited in place; changes go through the form on the right.
        cat_panel_table.setDefaultEditor(Object.class, null);
        jspType.setViewportView(cat_panel_table);
        // center
        DefaultTableCellRenderer r = new DefaultTableCellRenderer();
        r.setHorizontalAlignment(SwingConstants.CENTER);
        cat_panel_table.setDefaultRenderer(Object.class, r);
        // setting
        cat_panel_table.addMouseListener(new MouseListener() {
            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a left click loads the form. The id comes from view column 0, which stays
                // the id column because setCatColumnWidth turns off reordering. The full record,
                // including the untrimmed name and the note, then comes from cat_data_map.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    Integer cr = cat_panel_table.getSelectedRow();
                    Integer id = (Integer) cat_panel_table.getValueAt(cr, 0);
                    FoodCat fc = cat_data_map.get(id);
                    // 刷新区域信息
                    txtID.setText(id.toString());
                    txtName.setText(fc.getName());

                    // Any status other than 9 selects the disabled radio, so a category with
                    // status 5 that is loaded and saved unchanged is written back with status 4.
                    if (fc.getStatus().equals(9)) {
                        cat_panel_rdo_status1.setSelected(true);
                    }
                    else {
                        cat_panel_rdo_status0.setSelected(true);
                    }
                    txtAreaDesc.setText(fc.getNote());
                    // Edit and delete start disabled and are enabled only here, so the form holds
                    // an id from a real row before either is used.
                    cat_panel_edit_btn.setEnabled(true);
                    cat_panel_del_btn.setEnabled(true);
                }
            }
        });
        cat_panel_left.add(jspType, new XYConstraints(0, 0, 326, 260));
        // end 左 类型列表
        refreshCatTable();
        JButton cat_panel_add_btn = new JButton("添 加"); //$NON-NLS-1$
        cat_panel_add_btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FoodCatAddJDialog.showDialog();
            }
        });
        cat_panel_left.add(cat_panel_add_btn, new XYConstraints(60, 275, 65, 25));
        cat_panel_del_btn = new JButton("删 除");
        cat_panel_del_btn.setEnabled(false);
        cat_panel_del_btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Integer sr = cat_panel_table.getSelectedRow();
                // getSelectedRow returns -1 when no row is selected, which the sr < 0 test catches
                // before any value is read.
                if (sr == null || sr < 0) {
                    JOptionPane.showMessageDialog(null, "删除的数据!", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                Integer id = (Integer) cat_panel_table.getValueAt(sr, 0);
                // Starts at 0, so if deleteCat throws, the failure branch runs and reports code
                // #0. A positive count reloads the category table, the cache and the dish-tab
                // combo.
                Integer er = 0;
                try {
                    er = foodManager.deleteCat(id);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (er > 0) {
                    refreshCat();
                }
                else {
                    JOptionPane.showMessageDialog(null, "删除失败，错误代码#" + er, "提示", JOptionPane.ERROR_MESSAGE);
                }
            }

        });
        cat_panel_left.add(cat_panel_del_btn, new XYConstraints(170, 275, 65, 25));
        cat_panel.add(cat_panel_left, new XYConstraints(30, 30, 330, 340));
        cat_panel_right = new JPanel();
        cat_panel_right.setBorder(BorderFactory.createEtchedBorder());
        cat_panel_right.setLayout(xyLayout);
        // 编号
        JLabel labID = new JLabel("编号：");
        labID.setHorizontalAlignment(SwingConstants.RIGHT);
        cat_panel_right.add(labID, new XYConstraints(10, 20, 70, 25));
        txtID.setEnabled(false);
        txtID.setFont(new Font("Tahoma", Font.PLAIN, 11));
        cat_panel_right.add(txtID, new XYConstraints(80, 20, 180, 25));
        // end 编号

        // 名称
        JLabel labName = new JLabel("类型名称：");
        labName.setHorizontalAlignment(SwingConstants.RIGHT);
        cat_panel_right.add(labName, new XYConstraints(10, 70, 70, 25));
        cat_panel_right.add(txtName, new XYConstraints(80, 70, 180, 25));
        // end 名称

        // 状态
        JLabel labStatus = new JLabel("状态：");
        labStatus.setHorizontalAlignment(SwingConstants.RIGHT);
        cat_panel_right.add(labStatus, new XYConstraints(10, 120, 70, 25));
        cat_panel_grp_status = new ButtonGroup();
        cat_panel_rdo_status1 = new JRadioButton();
        cat_panel_rdo_status1.setText("启用");
        cat_panel_grp_status.add(cat_panel_rdo_status1);
        cat_panel_rdo_status1.setSelected(true);
        cat_panel_right.add(cat_panel_rdo_status1, new XYConstraints(80, 120, 60, 25));
        cat_panel_rdo_status0 = new JRadioButton();
        cat_panel_rdo_status0.setText("不启用");
        cat_panel_grp_status.add(cat_panel_rdo_status0);
        cat_panel_right.add(cat_panel_rdo_status0, new XYConstraints(140, 120, 70, 25));
        // end 状态

        // 描述
        JLabel labDesc = new JLabel("描述：");
        labDesc.setHorizontalAlignment(SwingConstants.RIGHT);
        cat_panel_right.add(labDesc, new XYConstraints(10, 160, 70, 25));
        JScrollPane jspDesc = new JScrollPane();
        txtAreaDesc.setBorder(BorderFactory.createEtchedBorder());
        txtAreaDesc.setLineWrap(true);
        jspDesc.setViewportView(txtAreaDesc);
        cat_panel_right.add(jspDesc, new XYConstraints(80, 160, 180, 80));
        // end 描述

        // 保存按钮
        cat_panel_edit_btn = new JButton("编 辑"); //$NON-NLS-1$
        cat_panel_edit_btn.setEnabled(false);
        cat_panel_edit_btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // txtID is disabled, so its text comes only from a row click;
                        // Util.getInteger converts it, and it is passed last to updateCat as the
                        // id.
                        Integer id = Util.getInteger(txtID.getText());
                        String name = txtName.getText();
                        // Worked example: with the enabled radio selected the category is saved
                        // with status 9; with the other radio it is saved with status 4.
                        Integer status = cat_panel_rdo_status1.isSelected() ? 9 : 4;
                        String note = txtAreaDesc.getText();
                        Integer ret = foodManager.updateCat(name, status, note, id);
                        // A positive return counts as success and runs refreshCat, which rebuilds
                        // the table, the cache and the combo; zero or a negative value is shown as
                        // the error code.
                        if (ret > 0) {
                            JOptionPane.showMessageDialog(null, "修改成功", "提示", JOptionPane.INFORMATION_MESSAGE);
                            refreshCat();
                        }
                        else {
                            JOptionPane.showMessageDialog(null, "修改失败，错误代码#" + ret, "提示", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                });
            }
        });
        cat_panel_right.add(cat_panel_edit_btn, new XYConstraints(120, 275, 65, 25));
        cat_panel.add(cat_panel_right, new XYConstraints(400, 30, 330, 340));
    }

    /**
     * 初始化 菜品
     * 
     * @param xyLayout
     */
    private void initFood(XYLayout xyLayout) {
        // 查询条件
        JPanel top_panel = new JPanel();
        top_panel.setLayout(xyLayout);
        top_panel.setBorder(BorderFactory.createEtchedBorder());
        food_panel.add(top_panel, new XYConstraints(20, 20, 730, 80));

        JLabel jlabel1 = new JLabel();
        jlabel1.setText("分类");
        jlabel1.setLayout(xyLayout);
        top_panel.add(jlabel1, new XYConstraints(10, 10, 60, 20));

        // 查询条件 所有分类
        food_comboBox_cat = new JComboBox<FoodCat>();
        top_panel.add(food_comboBox_cat, new XYConstraints(60, 10, 120, 20));
        // Fills the category filter during construction; foodManager is already set because
        // createWindow assigns it before creating the instance.
        reloadSelect();

        JLabel jlabel2 = new JLabel();
        jlabel2.setText("关键字");
        jlabel2.setLayout(xyLayout);
        top_panel.add(jlabel2, new XYConstraints(10, 40, 100, 20));
        food_key_text_field = new JTextField();
        top_panel.add(food_key_text_field, new XYConstraints(60, 40, 120, 20));

        JButton button1 = new JButton("查询");
        top_panel.add(button1, new XYConstraints(200, 40, 60, 20));
        button1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dish table stays empty until this button or refreshFood runs; each run reads
                // the current combo selection and keyword again.
                reloadFoodTable();
            }
        });

        JScrollPane jspFood = new javax.swing.JScrollPane();
        jspFood.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        food_panel_table = new JTable();
        food_panel_table_columns = new Vector<String>();
        food_panel_table_columns.add("编号");
        food_panel_table_columns.add("名称");
        food_panel_table_columns.add("助记码");
        food_panel_table_columns.add("类别");
        food_panel_table_columns.add("价格");
        food_panel_table_columns.add("单位");
        food_panel_table_columns.add("状态");
        // The table starts on this separate empty model with the same headers; the first
        // reloadFoodTable installs food_panel_table_model in its place.
        DefaultTableModel dmFood = new DefaultTableModel();
        dmFood.setDataVector(null, food_panel_table_columns);
        food_panel_table.setModel(dmFood);
        // As in the category table, a null Object editor keeps every cell read-only.
        food_panel_table.setDefaultEditor(Object.class, null);
        jspFood.setViewportView(food_panel_table);

        food_panel_table.addMouseListener(new MouseListener() {
            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseClicked(MouseEvent me) {
                // A left click only enables edit and delete, unlike the category table, which also
                // loads a form; both handlers read the selection again when pressed.
                if (me.getButton() == MouseEvent.BUTTON1) {
                    food_panel_edit_btn.setEnabled(true);
                    food_panel_del_btn.setEnabled(true);
                }
            }
        });

        JButton add_btn = new JButton("添加");
        add_btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        FoodAddJDialog.showDialog();
                    }
                });
            }
        });

        food_panel_edit_btn = new JButton("编辑");
        food_panel_edit_btn.setEnabled(false);
        food_panel_edit_btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // The selection is checked again when the task runs, and -1 means no row
                        // is selected, so the message is shown instead of reading a row.
                        Integer sr = food_panel_table.getSelectedRow();
                        if (sr == null || sr < 0) {
                            JOptionPane.showMessageDialog(null, "请选择要编辑的数据!", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                        Integer id = (Integer) food_panel_table.getValueAt(sr, 0);
                        // Uses panTotal's position within its parent as the dialog origin, a fixed
                        // 530 by 520 size, and the dish id from column 0.
                        FoodEditJDialog.showDialog(panTotal.getX(), panTotal.getY(), 530, 520, id);
                    }
                });
            }
        });

        food_panel_del_btn = new JButton("删除");
        food_panel_del_btn.setEnabled(false);
        food_panel_del_btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        Integer sr = food_panel_table.getSelectedRow();
                        if (sr == null || sr < 0) {
                            JOptionPane.showMessageDialog(null, "请选择要删除的数据!", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                        // Deleting needs explicit confirmation; choosing No or closing the dialog
                        // returns something other than YES_OPTION and stops here.
                        int r = JOptionPane.showConfirmDialog(null, "您的确要删除当前选中数据吗?", "系统提示", JOptionPane.YES_NO_OPTION);
                        if (r != JOptionPane.YES_OPTION) {
                            return;
                        }
                        Integer id = (Integer) food_panel_table.getValueAt(sr, 0);
                        // As with categories, the count stays 0 if delete throws, so the dialog
                        // reports failure; only a positive count reloads the dish table.
                        Integer er = 0;
                        try {
                            er = foodManager.delete(id);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        JOptionPane.showMessageDialog(null, er > 0 ? "删除成功!" : "删除失败!", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                        if (er > 0) {
                            refreshFood();
                        }
                    }
                });
            }
        });

        food_panel.add(jspFood, new XYConstraints(20, 120, 730, 340));
        food_panel.add(add_btn, new XYConstraints(430, 480, 70, 25));
        food_panel.add(food_panel_edit_btn, new XYConstraints(530, 480, 70, 25));
        food_panel.add(food_panel_del_btn, new XYConstraints(630, 480, 70, 25));
    }

    /**
     * Returns the dish tab's panel and creates the instance on first use; adding it to another
     * container takes it out of the tabbed pane, since a Swing component has only one parent.
     */
    public static JPanel showFoodPanel() {
        showPanel();
        return instance.food_panel;
    }

    /**
     * Same as showFoodPanel, but returns the category tab's panel.
     */
    public static JPanel showFoodCatPanel() {
        showPanel();
        return instance.cat_panel;
    }

    /**
     * Creates the instance on the first call only; later calls return the existing root container.
     */
    private static JPanel showPanel() {
        if (instance == null) {
            createWindow();
        }
        return instance.panTotal;
    }

    /**
     * Looks up the manager under the key "foodManager" before constructing, because the
     * constructor's category loads call it.
     */
    private final static void createWindow() {
        foodManager = (FoodManager) DbManager.getManager("foodManager");
        instance = new FoodPanel();

    }

    /**
     * Reloads the category table and cache first, then the dish-tab combo; dish rows keep the
     * category names they already show until reloadFoodTable runs again.
     */
    static void refreshCat() {
        instance.refreshCatTable();
        instance.reloadSelect();
    }

    /**
     * Re-runs the dish query with whatever category and keyword are currently in the filter.
     */
    static void refreshFood() {
        instance.reloadFoodTable();
    }

    /**
     * 分类列表
     */
    private void reloadSelect() {
        // Builds a fresh model on each call. The first entry is 全部 with a null id, which
        // reloadFoodTable passes as the category when it is chosen. The categories from
        // searchCat(9) follow, and a null or empty list leaves only 全部.
        DefaultComboBoxModel<FoodCat> options = new DefaultComboBoxModel<FoodCat>();
        options.addElement(new FoodCat(null, "全部"));
        List<FoodCat> list = foodManager.searchCat(9);
        if (list != null && list.size() > 0) {
            for (FoodCat fc : list) {
                options.addElement(fc);
            }
        }
        food_comboBox_cat.setModel(options);
    }

    private void refreshCatTable() {
        // The map is cleared and refilled rather than replaced, so after each call it holds
        // exactly the categories from this searchCat(null) result.
        if (cat_data_map == null) {
            cat_data_map = new HashMap<Integer, FoodCat>();
        }
        else {
            cat_data_map.clear();
        }
        // The table lists searchCat(null), while the combo uses searchCat(9), so the two can hold
        // different categories.
        List<FoodCat> catList = foodManager.searchCat(null);
        Vector<Object> vd = null;
        // 清空表格
        for (int i = cat_panel_table_model.getRowCount() - 1; i > 0; i--) {
            cat_panel_table_model.removeRow(i);
        }
        Vector<Vector<Object>> cat_panel_table_data = new Vector<Vector<Object>>();
        for (FoodCat fc : catList) {
            vd = new Vector<Object>();
            // 编号 名称 状态
            vd.add(fc.getId());
            // Only the displayed name is trimmed; the cache keeps the record as returned, and that
            // record is what the edit form shows.
            vd.add(fc.getName().trim());
            // The status column shows 是 only for status 9 and 否 for any other value.
            vd.add(fc.getStatus().equals(9) ? "是" : "否");
            cat_panel_table_data.add(vd);
            cat_data_map.put(fc.getId(), fc);
        }
        // setDataVector replaces every row and fires a structure change, so JTable recreates its
        // columns with default widths; this is why setCatColumnWidth runs again below.
        cat_panel_table_model.setDataVector(cat_panel_table_data, cat_panel_table_columns);
        cat_panel_table.setModel(cat_panel_table_model);
        setCatColumnWidth();
    }

    /**
     * 赋值 table
     */
    private void reloadFoodTable() {
        // 清空表格
        for (int i = food_panel_table_model.getRowCount() - 1; i > 0; i--) {
            food_panel_table_model.removeRow(i);
        }

        // The combo always holds at least the 全部 entry, and the first element added to a
        // DefaultComboBoxModel becomes selected, so the selected item here is not null. The
        // keyword is passed as typed, even when it is empty.
        FoodCat cfc = (FoodCat) food_comboBox_cat.getSelectedItem();
        Integer cat = cfc.getId();
        String key = food_key_text_field.getText();
        List<Food> foodList = foodManager.search(cat, null, key, null, null);
        Vector<Object> vd = null;
        Vector<Vector<Object>> food_panel_table_data = new Vector<Vector<Object>>();
        for (Food food : foodList) {
            vd = new Vector<Object>();
            // 编号 名称 助记码 类别 价格 单位 状态
            vd.add(food.getId());
            vd.add(food.getTitle());
            vd.add(food.getHcode());
            // Category names come from cat_data_map, so they reflect the last category refresh; a
            // category id missing from the map is shown as 默认.
            FoodCat fc = cat_data_map.get(food.getCat());
            vd.add(fc == null ? "默认" : fc.getName());
            vd.add(food.getHyj());
            vd.add(food.getUnit());
            // Like the category table, the status column shows 是 only for status 9.
            vd.add(food.getStatus().equals(9) ? "是" : "否");
            food_panel_table_data.add(vd);
        }
        food_panel_table_model.setDataVector(food_panel_table_data, food_panel_table_columns);
        food_panel_table.setModel(food_panel_table_model);
        setFoodColumnWidth();

    }

    /**
     * Sets widths 20, 200 and 26 for id, name and status. Reordering is turned off so that view
     * column 0 stays the id column that the click and delete handlers read.
     */
    private void setCatColumnWidth() {
        // 编号 名称 状态
        cat_panel_table.getColumnModel().getColumn(0).setPreferredWidth(20);
        cat_panel_table.getColumnModel().getColumn(1).setPreferredWidth(200);
        cat_panel_table.getColumnModel().getColumn(2).setPreferredWidth(26);
        cat_panel_table.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Sets seven widths in header order; they must be set again after every model reset, because
     * the columns are recreated.
     */
    private void setFoodColumnWidth() {
        // 编号 名称 助记码 类别 价格 单位 状态
        food_panel_table.getColumnModel().getColumn(0).setPreferredWidth(60);
        food_panel_table.getColumnModel().getColumn(1).setPreferredWidth(140);
        food_panel_table.getColumnModel().getColumn(2).setPreferredWidth(80);
        food_panel_table.getColumnModel().getColumn(3).setPreferredWidth(80);
        food_panel_table.getColumnModel().getColumn(4).setPreferredWidth(100);
        food_panel_table.getColumnModel().getColumn(5).setPreferredWidth(80);
        food_panel_table.getColumnModel().getColumn(6).setPreferredWidth(80);
    }

    /**
     * Standalone harness: opens a 785 by 558 frame that shows only the category panel, without the
     * tab strip, and exits the JVM on close.
     */
    public static void main(String[] args) {
        javax.swing.JFrame j = new javax.swing.JFrame();
        j.setLayout(new com.borland.jbcl.layout.XYLayout());
        j.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        j.setSize(785, 558);
        javax.swing.JPanel p = FoodPanel.showFoodCatPanel();
        p.setBorder(BorderFactory.createEtchedBorder());
        j.add(p);
        j.setVisible(true);
    }
}
