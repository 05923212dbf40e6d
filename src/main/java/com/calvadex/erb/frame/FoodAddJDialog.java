/*
 * Builds and runs a modal form for entering a new dish: name, mnemonic code, category, price,
 * price unit, enabled state and four free-text fields. showDialog reuses or creates the single
 * static instance and looks up the food manager once. It then builds a fresh dialog with create()
 * and only afterwards calls init(), because init fills the category combo box that create()
 * assigns. The add button checks the inputs in order and stops at the first failure with a message
 * and focus on that field. It then saves through the manager and refreshes the food panel on
 * success. After any add attempt the dialog is disposed and both static references are cleared, so
 * the next call starts from a new instance.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.FoodManager;
import com.calvadex.erb.db.pojo.FoodCat;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FoodAddJDialog {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared by all instances and loaded lazily in showDialog; init and the add handler both need
	 * it set first.
	 */
	private static FoodManager foodManager;
	/**
	 * The dialog currently shown; the add handler disposes it and resets it to null.
	 */
	private static JDialog addDialog;
	/**
	 * Holder of the form fields; cleared after an add attempt but kept after cancel, where
	 * create() still rebuilds every field on the next show.
	 */
	private static FoodAddJDialog instance;
	
	private JTextField name_field;
	private JTextField hcode_field;
	private JComboBox cat_comboBox;
	private JTextField price_field;
	private JTextField unit_field;
	private JRadioButton status_radio1;
	private JRadioButton status_radio2;
	private JTextArea note_text_area;
	private JTextArea bewrite_text_area;
	private JTextArea facture_text_area;
	private JTextArea worth_text_area;
	
	/**
	 * Builds a new dialog on each call and reassigns every field, so earlier widgets are dropped;
	 * the category combo box stays empty until init runs.
	 */
	private JDialog create(){
		
		JDialog dialog = new JDialog();
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Being modal, setVisible(true) in showDialog blocks until this dialog is disposed.
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.setTitle("菜品添加");
		XYLayout layout=new XYLayout();
		dialog.setLayout(layout);
		// Centers on the screen first; when the main frame exists, setBounds below replaces this
		// with a position centered over it.
		dialog.setLocationRelativeTo(null);
		// 如果有父控件,窗口显示在父控件的中心
		int width = 530;
		int height = 520;
		JFrame main = MainFrame.mainFrm;
		// Example: a frame at x=100 with width 1030 gives x = 100 + (1030 - 530) / 2 = 350; the
		// dialog size is only set on this branch.
		if (main != null) {
			dialog.setBounds(main.getX() + (main.getWidth() - width) / 2,
					main.getY() + (main.getHeight() - height) / 2, width,
					height);
		}

		JPanel continer = new JPanel();
		continer.setLayout(layout);
		continer.setBorder(BorderFactory.createEtchedBorder());
		dialog.add(continer, new XYConstraints(20, 20, 490, 460));

		JLabel name_label = new JLabel("菜品名称：");
		name_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(name_label, new XYConstraints(10, 20, 70, 20));
		name_field = new JTextField();
		// The trailing number is the position in the panel's child list at which the component is
		// inserted.
		continer.add(name_field, new XYConstraints(80, 20, 180, 20),
				1);
		
		JLabel hcode_label = new JLabel("助记码：");
		hcode_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(hcode_label, new XYConstraints(270, 20, 70, 20));
		hcode_field = new JTextField();
		continer.add(hcode_field, new XYConstraints(350, 20, 120, 20),
					2);

		JLabel cat_label = new JLabel("分类：");
		cat_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(cat_label, new XYConstraints(10, 50, 70, 20));
		cat_comboBox = new JComboBox();
		continer.add(cat_comboBox, new XYConstraints(80, 50, 120, 20),
					3);
	
		JLabel price_label = new JLabel("价格：");
		price_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(price_label,  new XYConstraints(10, 80, 70, 20));
		price_field = new JTextField();
		continer.add(price_field, new XYConstraints(80, 80, 180, 20),
					4);
		
		JLabel unit_label = new JLabel("价格单位：");
		unit_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(unit_label, new XYConstraints(270, 80, 70, 20));
		unit_field = new JTextField();
		continer.add(unit_field, new XYConstraints(350, 80, 120, 20),
					5);
		
		JLabel status_label = new JLabel("状态：");
		status_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(status_label, new XYConstraints(10, 110, 70, 20));
		ButtonGroup status_btn_group = new ButtonGroup();
		status_radio1 = new JRadioButton();
		status_radio1.setText("启用");
		// Enabled is the default; it maps to status 9 on save, the other button to 4.
		status_radio1.setSelected(true);
		status_btn_group.add(status_radio1);
		continer.add(status_radio1, new XYConstraints(80, 110, 60, 20),
					6);
		status_radio2 = new JRadioButton();
		status_radio2.setText("不启用");
		status_btn_group.add(status_radio2);
		continer.add(status_radio2, new XYConstraints(140, 110, 70, 20),
					7);
		
		JLabel note_label = new JLabel("备注：");
		note_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(note_label, new XYConstraints(10, 140, 70, 20));
		JScrollPane note_text_area_scroll_pane = new JScrollPane();
		note_text_area = new JTextArea();
		note_text_area.setBorder(BorderFactory.createEtchedBorder());
		note_text_area.setLineWrap(true);
		note_text_area_scroll_pane.setViewportView(note_text_area);
		continer.add(note_text_area_scroll_pane, new XYConstraints(80,
				140, 390, 60),8);
		
		JLabel bewrite_label = new JLabel("主要材料：");
		bewrite_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(bewrite_label, new XYConstraints(10, 210, 70, 20));
		JScrollPane bewrite_text_area_scroll_pane = new JScrollPane();
		bewrite_text_area = new JTextArea();
		bewrite_text_area.setBorder(BorderFactory.createEtchedBorder());
		bewrite_text_area.setLineWrap(true);
		bewrite_text_area_scroll_pane.setViewportView(bewrite_text_area);
		continer.add(bewrite_text_area_scroll_pane, new XYConstraints(80,
				210, 390, 60),8);
		
		JLabel facture_label = new JLabel("制作方法：");
		facture_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(facture_label, new XYConstraints(10, 280, 70, 20));
		JScrollPane facture_text_area_scroll_pane = new JScrollPane();
		facture_text_area = new JTextArea();
		facture_text_area.setBorder(BorderFactory.createEtchedBorder());
		facture_text_area.setLineWrap(true);
		facture_text_area_scroll_pane.setViewportView(facture_text_area);
		continer.add(facture_text_area_scroll_pane, new XYConstraints(80,
				280, 390, 60),8);
		
		JLabel worth_label = new JLabel("营养价值：");
		worth_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(worth_label, new XYConstraints(10, 350, 70, 20));
		JScrollPane worth_text_area_scroll_pane = new JScrollPane();
		worth_text_area = new JTextArea();
		worth_text_area.setBorder(BorderFactory.createEtchedBorder());
		worth_text_area.setLineWrap(true);
		worth_text_area_scroll_pane.setViewportView(worth_text_area);
		continer.add(worth_text_area_scroll_pane, new XYConstraints(80,
				350, 390, 60),8);
		
		JButton add_btn = new JButton("添 加");
		add_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The model always holds at least the placeholder added in init, so a selection
				// exists; the placeholder's id is null and is rejected below.
				FoodCat fc = (FoodCat)cat_comboBox.getSelectedItem();
				Integer cat = fc.getId();
				String title = Util.trim(name_field.getText());
				String hcode = Util.trim(hcode_field.getText());
				String price = Util.trim(price_field.getText());
				// Unlike name, code and price, the unit and the text areas are not trimmed, so
				// surrounding spaces count toward the 12-character unit limit.
				String unit = unit_field.getText();
				String bewrite = bewrite_text_area.getText();
				String facture = facture_text_area.getText();
				String worth = worth_text_area.getText();
				Integer status = status_radio1.isSelected() ? 9
						: 4;
				String note = note_text_area.getText();

				// 验证
				if (title.length() < 1) {
					JOptionPane.showMessageDialog(null, "请输入菜品名称1-64个字",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
					name_field.requestFocus();
					return;
				}
				if (title.length() > 64) {
					JOptionPane.showMessageDialog(null, "您输入的菜品名称超过64个字,请删除至64字以内",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
					name_field.requestFocus();
					return;
				}
				if(hcode.length() < 1){
					JOptionPane.showMessageDialog(null, "请输入菜品助记码,点菜时可以通过助记码快速点菜",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
					hcode_field.requestFocus();
					return;
				}
				if(hcode.length() > 12){
					JOptionPane.showMessageDialog(null, "您输入的助记码超过12个字,请删除至12字以内",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
					hcode_field.requestFocus();
					return;
				}
				if (cat == null) {
					JOptionPane.showMessageDialog(null, "请选择分类",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
					cat_comboBox.requestFocus();
					return;
				}
				if(price.length() < 1){
					JOptionPane.showMessageDialog(null, "请输入菜品价格",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
					price_field.requestFocus();
					return;
				}
				// Accepts either 0 with up to two decimals, or a number with no leading zero of
				// one to four integer digits and up to two decimals: 0.5 and 12.99 pass, while
				// 012, 10000 and 1.234 fail, giving the range 0 to 9999.99.
				if(!price.matches("^0(\\.[\\d]{1,2})?$") && !price.matches("^[1-9]{1}([\\d]{0,3})?(\\.[\\d]{1,2})?$")){
					JOptionPane.showMessageDialog(null, "您输入菜品价格不符合规定,如:12.99[0.00-9999.99]",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
					price_field.requestFocus();
					return;
				}
				if(unit.length() < 1){
					JOptionPane.showMessageDialog(null, "请输入价格单位",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
					unit_field.requestFocus();
					return;
				}
				if(unit.length() > 12){
					JOptionPane.showMessageDialog(null, "您输入的价格单位超过12个字,请删除至12字以内",
							"系统提示", JOptionPane.INFORMATION_MESSAGE);
					unit_field.requestFocus();
					return;
				}
				// Util.getBigDecimal receives the validated text and 2; its result is the price
				// passed to save.
				BigDecimal hyj = Util.getBigDecimal(price, 2);
				Integer er;
				try {
					er = foodManager.save(cat, title, hcode,
							hyj, unit, note, bewrite,
							facture, worth, status);
				} catch (Exception ep) {
					er = 0;
					ep.printStackTrace();
				}
				// A positive result from save counts as success; only then is the food list in
				// FoodPanel reloaded.
				if (er > 0) {
					JOptionPane.showMessageDialog(null, "添加成功", "提示",
							JOptionPane.INFORMATION_MESSAGE);
					FoodPanel.refreshFood();
				} else {
					JOptionPane.showMessageDialog(null, "添加失败![" + er + "]",
							"提示", JOptionPane.ERROR_MESSAGE);
				}
				// Runs after both success and failure; clearing the statics makes the next
				// showDialog build a new instance.
				addDialog.dispose();
				addDialog = null;
				instance = null;
			}
		});
		continer.add(add_btn,  new XYConstraints(160, 420, 65, 25));
		
		JButton cancel_btn = new JButton("取 消");
		cancel_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only disposes; instance and addDialog stay set, and the next showDialog replaces
				// addDialog with a freshly built one.
				addDialog.dispose();
			}
		});
		continer.add(cancel_btn,  new XYConstraints(260, 420, 65, 25));
	
		return dialog;
	}
	/**
	 * 初始化modal
	 */
	private void init(){
		// Fills the category list. A placeholder with a null id goes in first, and the model
		// selects it as the first element added. The categories returned for status 9 follow; 9 is
		// the same value saved for enabled items. A null or empty result leaves only the
		// placeholder.
		DefaultComboBoxModel options = new DefaultComboBoxModel();
		options.addElement(new FoodCat(null,"全部"));
		List<FoodCat> list = foodManager.searchCat(9);
		if(list != null && list.size() > 0 ){
			for(FoodCat fc : list){
				options.addElement(fc);
			}
		}
		cat_comboBox.setModel(options);
	}
	/**
	 * 显示添加modal
	 * 
	 */
	static void showDialog() {
		// Order matters: the manager must be loaded before init queries it, and create must run
		// before init sets the combo model.
		if(instance == null){
			instance = new FoodAddJDialog();
		}
		if(foodManager == null){
			foodManager = (FoodManager)DbManager.getManager("foodManager");
		}
		addDialog = instance.create();
		instance.init();
      	// Blocks here until the modal dialog is disposed.
      	addDialog.setVisible(true);
	}
}
