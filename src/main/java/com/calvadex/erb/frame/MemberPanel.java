/*
 * Builds a Swing screen for searching and listing members: filter controls on top, a read-only
 * result table, and add, edit and delete buttons underneath. The static entry points each create a
 * fresh panel through createWindow, fill the member-group combo through refreshCat, and return the
 * inner member_panel that holds all the widgets. The static fields instance and memberManager are
 * shared by every handler and by refreshCat and refreshMember, so createWindow must run before
 * either of those is called. Searching runs reloadMemberTable, which reads the filters, queries
 * memberManager and swaps the results into the table model.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.MemberManager;
import com.calvadex.erb.db.pojo.Member;
import com.calvadex.erb.db.pojo.MemberCat;
import com.calvadex.erb.db.pojo.MemberType;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class MemberPanel extends JPanel{

	private static final long serialVersionUID = -1857574344443581303L;
	
	/**
	 * 总面板
	 */
	private JPanel panTotal;
	/**
	 * 宾客面板
	 */
	private JPanel member_panel;
	/**
	 * 宾客面板表格
	 */
	private JTable member_panel_table;
	/**
	 * 宾客面板宾客组下拉框
	 */
	private JComboBox member_cat_comboBox;
	/**
	 * 宾客面板宾客类型下拉框
	 */
	private JComboBox member_level_comboBox;
	/**
	 * 宾客面板关键词搜索文本框
	 */
	private JTextField member_key_field;
	/**
	 * Card-number search text field; its text goes to the search unchanged, even when empty.
	 */
	private JTextField card_key_field;
	/**
	 * 宾客面板手机号码关键词搜索文本框
	 */
	private JTextField phone_key_field;
	/**
	 * 宾客面板添加按钮
	 */
	private JButton add_btn;
	/**
	 * 宾客面板查看按钮
	 */
	private JButton member_panel_view_btn;
	/**
	 * 宾客面板编辑按钮
	 */
	private JButton member_panel_edit_btn;
	/**
	 * 宾客面板删除按钮
	 */
	private JButton member_panel_del_btn;
	/**
	 * 宾客面板表格列
	 */
	private Vector<String> member_panel_table_columns;	
	/**
	 * 宾客面板表格数据
	 */
	private DefaultTableModel member_panel_table_model = new DefaultTableModel() {
		
		// Every cell is read-only, so a double click opens the view dialog instead of starting an
		// in-place edit.
		public boolean isCellEditable(int nRow,int nCol){ 
            return false; 
		}
	};
	/**
	 * Member groups keyed by id, rebuilt by reloadSelect and used by reloadMemberTable to turn a
	 * member's group id into a display name.
	 */
	private Map<Integer,MemberCat> cat_data_map;
	/**
	 * Private, so instances come only from createWindow.
	 */
	private MemberPanel(){
		initComponents();
	}
	
	/**
	 * Replaced on every createWindow call; the refresh methods and the double-click handler act on
	 * the latest one.
	 */
	private static MemberPanel instance;
	private static MemberManager memberManager;
	
	/**
	 * Returns the inner member_panel rather than the MemberPanel itself, with group options
	 * already loaded.
	 */
	public static JPanel showMemPanel(){
		createWindow();
		refreshCat();
		return instance.member_panel;
	}
	
	/**
	 * Same panel as showMemPanel without add, edit and delete; searching and double-click viewing
	 * still work.
	 */
	public static JPanel showMemSearchPanel(){
		createWindow();
		refreshCat();
		instance.member_panel.remove(instance.add_btn);
		instance.member_panel.remove(instance.member_panel_edit_btn);
		instance.member_panel.remove(instance.member_panel_del_btn);
		return instance.member_panel;
	}
	
	/**
	 * 主面板初始化
	 */
	private void initComponents(){
		// One XYLayout object serves as the layout of this panel, panTotal, member_panel and
		// top_panel.
		XYLayout xyLayout = new XYLayout();
		super.setLayout(xyLayout);
		//第一层布局
		panTotal = new JPanel();
		panTotal.setLayout(xyLayout);
	
		member_panel = new JPanel();
		member_panel.setLayout(xyLayout);
		
		initMember(xyLayout);
		// Runs after initMember because the seven columns exist only once the table model with its
		// headers is set; getColumn(6) needs them.
		setMemberColumnWidth();
	}
	
	/**
	 * 宾客面板初始化
	 * @param xyLayout 宾客面板布局
	 */
	private void initMember(XYLayout xyLayout){
		JPanel top_panel = new JPanel();
		top_panel.setLayout(xyLayout);
		top_panel.setBorder(BorderFactory.createEtchedBorder());
		member_panel.add(top_panel, new XYConstraints(20,20,730,80));
		//宾客类型搜索条件声明
		JLabel level_label = new JLabel();
		level_label.setText("类别:");
		level_label.setLayout(xyLayout);
		top_panel.add(level_label, new XYConstraints(10,10,60,20));
		
		//宾客类型搜索条件下拉框
		member_level_comboBox = new JComboBox();
		DefaultComboBoxModel options = new DefaultComboBoxModel();
		// Catch-all entry; its null id is what reloadMemberTable passes as the level filter when
		// it is chosen.
		options.addElement(new MemberType(null,"全部"));
		options.addElement(MemberType.CHANG_KE);
		options.addElement(MemberType.HUI_YUAN);
		member_level_comboBox.setModel(options);
		top_panel.add(member_level_comboBox, new XYConstraints(60,10,120,20));
		
		//宾客组搜索条件下拉框
		JLabel cat_label = new JLabel();
		cat_label.setText("会员组:");
		cat_label.setLayout(xyLayout);
		top_panel.add(cat_label, new XYConstraints(190,10,60,20));		
		
		member_cat_comboBox = new JComboBox();
		options = new DefaultComboBoxModel();
		options.addElement(new MemberCat(null,"全部"));
		
		// The map is not yet set while the constructor runs, so the combo starts with only the
		// catch-all entry until reloadSelect fills it.
		if(cat_data_map != null && cat_data_map.size() > 0){
			Iterator<MemberCat> it = cat_data_map.values().iterator();
			while(it.hasNext()){
				MemberCat mc = it.next();
				options.addElement(mc);
			}			
		}
		
		member_cat_comboBox.setModel(options);
		top_panel.add(member_cat_comboBox, new XYConstraints(240,10,120,20));
		
		
		JLabel card_label = new JLabel();
		card_label.setText("卡号:");
		card_label.setLayout(xyLayout);
		top_panel.add(card_label, new XYConstraints(380,10,30,20));
		
		card_key_field = new JTextField();
		top_panel.add(card_key_field,new XYConstraints(420,10,180,20));
			
		
		//宾客姓名搜索条件声明
		JLabel key_label = new JLabel();
		key_label.setText("姓名:");
		key_label.setLayout(xyLayout);
		top_panel.add(key_label, new XYConstraints(10,40,100,20));
		
		//宾客关键词搜索文本框
		member_key_field = new JTextField();
		top_panel.add(member_key_field,new XYConstraints(60,40,120,20));
		
		//宾客手机号码搜索声明
		JLabel phone_label = new JLabel();
		phone_label.setText("电话:");
		phone_label.setLayout(xyLayout);
		top_panel.add(phone_label, new XYConstraints(190,40,60,20));
		
		//宾客手机号码搜索条件框
		phone_key_field = new JTextField();
		top_panel.add(phone_key_field,new XYConstraints(240,40,120,20));
		
		//宾客搜索按钮
		JButton search_btn = new JButton("查询");
		top_panel.add(search_btn, new XYConstraints(380,40,60,20));
		search_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				reloadMemberTable();
			}
		});
	    //宾客主面板声明
		JScrollPane jspMember = new JScrollPane();
		jspMember.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		member_panel_table = new JTable();
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(JLabel.CENTER);
		// Registered for Object.class, so every column whose class resolves to Object is centred.
		member_panel_table.setDefaultRenderer(Object.class, renderer);
		
		member_panel_table_columns = new Vector<String>();
		member_panel_table_columns.add("编号");
		member_panel_table_columns.add("姓名");
		member_panel_table_columns.add("类别");
		member_panel_table_columns.add("会员组");
		member_panel_table_columns.add("手机号码");
		member_panel_table_columns.add("消费次数");
		member_panel_table_columns.add("上次消费时间");

		DefaultTableModel dmMember = new DefaultTableModel();
		// A null data vector gives an empty table that shows only the headers.
		dmMember.setDataVector(null, member_panel_table_columns);
		member_panel_table.setModel(dmMember);
	    jspMember.setViewportView(member_panel_table);
	    //宾客表格属性设置
	    member_panel_table.addMouseListener(new MouseListener(){

			// Any left click enables edit and delete; a double click takes the member id from
			// column 0 of the selected row and opens the view dialog at the panel's screen
			// position.
			public void mouseClicked(MouseEvent me) {
				if(me.getButton() == MouseEvent.BUTTON1){
					member_panel_edit_btn.setEnabled(true);
					member_panel_del_btn.setEnabled(true);
					if(me.getClickCount() > 1){
						Integer sr = member_panel_table.getSelectedRow();
						Integer id = (Integer)member_panel_table.getValueAt(sr, 0);
						Point p = instance.member_panel.getLocationOnScreen();
						MemberViewJDialog.showDialog((int)p.getX(), (int)p.getY(), id);
					}
				}
			}

			public void mouseEntered(MouseEvent e) {}

			public void mouseExited(MouseEvent e) {}

			public void mousePressed(MouseEvent e) {}

			public void mouseReleased(MouseEvent e) {}});
	    //宾客添加按钮
	    add_btn = new JButton("添加");
		add_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The dialog opens after the current event has finished processing.
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						MemberAddJDialog.showDialog();
						
					}});
			}
		});
		
		member_panel_view_btn = new JButton("查看");
		member_panel_view_btn.setEnabled(false);
		
		member_panel_edit_btn = new JButton("编辑");
		member_panel_edit_btn.setEnabled(false);
		member_panel_edit_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						Integer sr = member_panel_table.getSelectedRow();
						// getSelectedRow returns -1 when no row is selected, and that case ends
						// here with a prompt.
						if(sr == null || sr<0){
							JOptionPane.showMessageDialog(null,"请选择要编辑的数据!","系统提示", JOptionPane.INFORMATION_MESSAGE);
							return;
						}
						Integer id = (Integer)member_panel_table.getValueAt(sr, 0);		
						MemberEditJDialog.showDialog(id);
					}});
			}
		});
		
		member_panel_del_btn = new JButton("删除");
		member_panel_del_btn.setEnabled(false);
		member_panel_del_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						Integer sr = member_panel_table.getSelectedRow();
						if(sr == null || sr<0){
							JOptionPane.showMessageDialog(null,"请选择要删除的数据!","系统提示", JOptionPane.INFORMATION_MESSAGE);
							return;
						}
						// YES_OPTION is 0, so No, or closing the dialog, cancels the delete.
						if(JOptionPane.showConfirmDialog(null,"您的确要删除当前选中数据吗?","系统提示", JOptionPane.YES_NO_OPTION) != 0){
							return;
						}
						Integer id = (Integer)member_panel_table.getValueAt(sr, 0);		
						Integer er;
						try {
							// The result is treated as an affected-row count: above zero is
							// success, and any exception counts as 0, so it is reported as a
							// failure.
							er = memberManager.delete(id);
						} catch (Exception e) {
							er = 0;
						}
						JOptionPane.showMessageDialog(null,er>0?"删除成功!":"删除失败!","系统提示", JOptionPane.INFORMATION_MESSAGE);
						if(er > 0){
							// The table is reloaded only after a successful delete.
							refreshMember();
						}
					}});
			}});
		
		member_panel.add(jspMember, new XYConstraints(20,120,730,340));
		member_panel.add(add_btn, new XYConstraints(430,480,70,25));
		member_panel.add(member_panel_edit_btn, new XYConstraints(530,480,70,25));
		member_panel.add(member_panel_del_btn, new XYConstraints(630,480,70,25));
	}
	
	private static final void createWindow() {
		// Looks the manager up by name in the DbManager registry; a new panel is built on every
		// call.
		memberManager = (MemberManager)DbManager.getManager("memberManager");	
		instance = new MemberPanel();
	}
	
	static void refreshCat(){
		instance.reloadSelect();
	}
	
	static void refreshMember(){
		instance.reloadMemberTable();
	}
	
	private void reloadSelect(){
		cat_data_map = new HashMap<Integer,MemberCat>();
		// The existing combo model is emptied and reused, except when it is already empty, in
		// which case a new one is created.
		DefaultComboBoxModel options = (DefaultComboBoxModel)member_cat_comboBox.getModel();
		if(options != null && options.getSize()<=0){
			options = new DefaultComboBoxModel();	
		}else{
			options.removeAllElements();
		}	
		options.addElement(new MemberCat(null,"全部"));
		// The map and the combo get the same groups, in list order, after the catch-all entry.
		List<MemberCat> list = memberManager.searchCat(9);
		if(list != null && list.size() > 0){
			for(MemberCat fc : list){
				options.addElement(fc);
				cat_data_map.put(fc.getId(), fc);
			}
		}
		member_cat_comboBox.setModel(options);
	}
	
	private void reloadMemberTable(){
		// Removes rows from the end backward so each removal leaves the lower indices still to be
		// visited unchanged; setDataVector below replaces the data in any case.
		for(int i = member_panel_table_model.getRowCount()-1; i>0; i--){
			member_panel_table_model.removeRow(i);
		}
		// The catch-all entries give null ids for group and level.
		Integer cat = ((MemberCat)member_cat_comboBox.getSelectedItem()).getId();
		Integer level = ((MemberType)member_level_comboBox.getSelectedItem()).getId();
		String key = member_key_field.getText();
		String kp = phone_key_field.getText();
		String cardNum = card_key_field.getText();
		Boolean gender = null;
		Date birthday = null;
		String tel = null;
		String mobile = null;
		// One field feeds two filters: text that passes the mobile check goes in as mobile,
		// otherwise text that passes the landline check goes in as tel, and any other text is not
		// used.
		if(Util.validateCNMobilePhone(kp)){
			mobile = kp;
		}else if(Util.validateCNPhone(kp)){
			tel = kp;
		}
		// Gender, birthday and the last two criteria are always passed as null from this screen.
		List<Member> memberList = memberManager.search(cat,level,gender,cardNum, key, tel, mobile, birthday, null, null);
        Vector<Object> vd = null;
        Vector<Vector<Object>> member_panel_table_data = new Vector<Vector<Object>>();
        for(Member mem : memberList){
        	vd = new Vector<Object>();
        	vd.add(mem.getId());
        	vd.add(mem.getName());
        	vd.add(MemberType.get(mem.getLevel()));
        	// A group id missing from the map, such as one not returned by the last reloadSelect,
        	// leaves the group cell empty.
        	MemberCat fc = cat_data_map.get(mem.getCat());
        	vd.add(fc==null?null:fc.getName());
        	vd.add(mem.getMobile());
        	vd.add(mem.getTimes());
        	vd.add(Util.formatDate(mem.getLastDate(),"yyyy-MM-dd"));
        	member_panel_table_data.add(vd);
        }

        // Passing the column names again makes the table rebuild its columns, which discards their
        // widths, so setMemberColumnWidth must run afterwards.
        member_panel_table_model.setDataVector(member_panel_table_data, member_panel_table_columns);
        member_panel_table.setModel(member_panel_table_model);
		setMemberColumnWidth();		
	}
	
	/**
	 * Widths are set by index in header order (ID, name, type, group, mobile, visit count, last
	 * visit) and add up to 580.
	 */
	private void setMemberColumnWidth(){
		member_panel_table.getColumnModel().getColumn(0).setPreferredWidth(60);
		member_panel_table.getColumnModel().getColumn(1).setPreferredWidth(140);
		member_panel_table.getColumnModel().getColumn(2).setPreferredWidth(40);
		member_panel_table.getColumnModel().getColumn(3).setPreferredWidth(80);
		member_panel_table.getColumnModel().getColumn(4).setPreferredWidth(100);
		member_panel_table.getColumnModel().getColumn(5).setPreferredWidth(80);
		member_panel_table.getColumnModel().getColumn(6).setPreferredWidth(80);	
	}
	
	/**
	 * Standalone launcher: a 785 by 558 frame holds the 730-wide content placed 20 pixels in.
	 */
	public static void main(String[] args) {
		JFrame j = new JFrame();
		j.setLayout(new XYLayout());
		j.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		j.setSize(785, 558);
		JPanel p = showMemPanel();
		p.setBorder(BorderFactory.createEtchedBorder());
		j.add(p);
		j.setVisible(true);	
	}
}
