/*
 * Builds a reservation history screen with a filter form on top, a read-only results table in the
 * middle and an export button below. Clicking the query button reads the date range, source, user
 * name and number fields, turns blank or "all" choices into null, and passes them to the book
 * manager's search. initJTable then writes the returned list into the shared table model. The
 * Excel button exports whatever rows the table currently shows. showPanel keeps one instance, but
 * each call to create rebuilds every component and reassigns the fields, so listeners and
 * initJTable act on the most recently built panel.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.pojo.BookFrom;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.selfTag.DateChooserJTextField;
import com.calvadex.erb.selfTag.RButton;
import com.calvadex.erb.selfTag.YJTextField;
import com.calvadex.erb.util.ExportExcel;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * 预订历史
 */
public class BookHistoryPanel {
	/**
	 * Single instance reused by showPanel and created on its first call only.
	 */
	public static BookHistoryPanel bh;
	private JPanel panTop;
	/*时间*/
	private JLabel labDate;
	private DateChooserJTextField txtDateBegin;
	private JLabel labLine;
	private DateChooserJTextField txtDateEnd;
	/*订单来源*/
	private JLabel labFrom;
	/**
	 * Holds BookFrom items, with an id 0 "all" entry placed first by create.
	 */
	private JComboBox cmbFrom;
	/*用户名*/
	private JLabel labUname;
	private YJTextField txtUname;
	/*手机号码*/
	private JLabel labMobp;
	private YJTextField txtMobp;
	private RButton btnSelect; 
	
	private JPanel panMiddle;
	private JTable tabBook;                   //列表
	/**
	 * One model shared by every query; initJTable replaces its rows and columns each time.
	 */
	private DefaultTableModel dtmBook;
	private JScrollPane jspBook;
	private Vector<String> vTitle;           //表头
	private Vector<Vector<Object>> vCont;    //表格内容
	/*查看详情|删除|导出Excel*/
	private JPanel panDown;
	private RButton btnView;
	private RButton btnDel;
	private RButton btnExcel;
	/*管理层*/
	private BookManager bookManager = (BookManager) DbManager.getManager("bookManager");
	
	/**
	 * Returns a freshly built panel on each call, while the instance and its book manager are
	 * kept.
	 */
	public static JPanel showPanel(){
		if(null == bh){
			bh = new BookHistoryPanel();
		}
        return bh.create();
	}
	
	/**
	 * 初始化面板数据
	 */
	public JPanel create(){
		XYLayout xyLayout = new XYLayout();
		JPanel panel = new JPanel();
		panel.setLayout(xyLayout);
		
        panTop = new JPanel();
        panTop.setBorder(BorderFactory.createTitledBorder("查询条件"));
        panTop.setLayout(xyLayout);
        labDate = new JLabel("时段选择：",SwingConstants.RIGHT);
        txtDateBegin = new DateChooserJTextField();
        labLine = new JLabel("—");
        txtDateEnd = new DateChooserJTextField();
        labFrom = new JLabel("订单来源：",SwingConstants.RIGHT);
        BookFrom allFrom = new BookFrom(0, "全部");
        Vector<BookFrom> fromTypes = BookFrom.getAllFromType();
        fromTypes.add(0, allFrom);	//添加全部信息
        cmbFrom = new JComboBox(fromTypes);
        labUname = new JLabel("用户名：",SwingConstants.RIGHT);
        txtUname = new YJTextField();
        labMobp = new JLabel("号码：",SwingConstants.RIGHT);
        txtMobp = new YJTextField();
        btnSelect = new RButton("查询");
        btnSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					Date begin = Util.getDate(txtDateBegin.getText());
					Date end = Util.getDate(txtDateEnd.getText());
					// The order check runs only when both texts yield dates; if either is null,
					// the search goes ahead with that bound left null.
					if(begin !=null && end !=null && begin.compareTo(end) > 0){
						JOptionPane.showMessageDialog(null, "开始时间不能晚于结束时间");
					}else{
						// Moves the end bound one day later at the same time of day, so an end of
						// day N reaches search as day N+1.
						if(end !=null){
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(end);
							calendar.add(Calendar.DAY_OF_YEAR, 1);
							end = calendar.getTime();
						}
						// Id 0 is the "all" entry added above, so it becomes null instead of a
						// filter value.
						Integer ty = ((BookFrom)cmbFrom.getSelectedItem()).getId();
						if(ty==0){
							ty = null;
						}
						// A blank name or number is sent as null rather than as an empty string.
						String uname = txtUname.getText().trim();
						if(Util.empty(uname)){
							uname =null;
						}
						String mobp = txtMobp.getText().trim();
						if(Util.empty(mobp)){
							mobp =null;
						}
						List<Book> bookList = bookManager.search(begin, end, ty, uname, mobp);
						initJTable(bookList);
					}
			}
		});
        //布局
        panTop.add(labDate,new XYConstraints(10, 5, 60, 25));
        // Absolute pixel positions given as x, y, width and height; the first row sits at y 5 and
        // the second at y 40.
        panTop.add(txtDateBegin,new XYConstraints(75, 5, 80, 25));
        panTop.add(labLine,new XYConstraints(155, 5, 15, 25));
        panTop.add(txtDateEnd,new XYConstraints(165, 5, 80, 25));
        panTop.add(labFrom,new XYConstraints(270, 5, 60, 25));
        panTop.add(cmbFrom,new XYConstraints(340, 5, 100, 25));
        panTop.add(labUname,new XYConstraints(10, 40, 60, 25));
        panTop.add(txtUname,new XYConstraints(75, 40, 120, 25));
        panTop.add(labMobp,new XYConstraints(270, 40, 60, 25));
        panTop.add(txtMobp,new XYConstraints(340, 40, 100, 25));
        panTop.add(btnSelect,new XYConstraints(490, 40, 80, 25));
        
        panMiddle = new JPanel();
        panMiddle.setLayout(xyLayout);
        tabBook = new JTable();
        tabBook.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //手动控制各列宽度
        // Overriding isCellEditable keeps every cell read-only, since rows only display search
        // results.
        dtmBook = new DefaultTableModel(){
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
        };
        jspBook = new JScrollPane();
        jspBook.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS); //始终显示横向滚动条
        jspBook.add(tabBook);
        // setViewportView makes the table the scroll pane's view, which is what lets it scroll.
        jspBook.setViewportView(tabBook);
        panMiddle.add(jspBook,new XYConstraints(2, 2, 765, 395));
        
        panDown = new JPanel();
        panDown.setLayout(xyLayout);
        btnView = new RButton("查看详情");
        btnDel = new RButton("删除");
        btnExcel = new RButton("导出Excel");
        btnExcel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exports the table exactly as shown, so an export before any query has no search
				// rows in it.
				ExportExcel exporter = new ExportExcel(tabBook);
				// The confirmation appears only when export returns a value above zero; otherwise
				// nothing is shown.
				if(exporter.export()>0){
					JOptionPane.showMessageDialog(null, "导出完成");
				}
			}
		});
        panDown.add(btnExcel,new XYConstraints(600, 5, 80, 25));
        
        
        // The panels are stacked vertically: filters 100 high, the table from y 100 to 500, and
        // buttons from y 500, each 770 wide.
        panel.add(panTop, new XYConstraints(0, 0, 770, 100));
        panel.add(panMiddle, new XYConstraints(0, 100, 770, 400));
        panel.add(panDown, new XYConstraints(0, 500, 770, 40));
		
		return panel;
	}
	
	/**
     * 初始化表单数据
     */
    private void initJTable(List<Book> bookList){
    	// Headers are built once and reused; their order must match the order in which values are
    	// added to each row below.
    	if(vTitle==null){
    		vTitle = new Vector<String>();
    		vTitle.add("编号");
    		vTitle.add("订单来源");
    		vTitle.add("姓名");
    		vTitle.add("手机号");
    		vTitle.add("固话");
    		vTitle.add("人数");
    		vTitle.add("消费金额");
    		vTitle.add("预订时间");
    		vTitle.add("状态");
    		vTitle.add("取消原因");
    		vTitle.add("网上订餐");
    		vTitle.add("备注");
    	}
    	if(vCont==null){
    		vCont = new Vector<Vector<Object>>();
    	}
    	// Clearing the reused vector drops the previous query's rows, so a null or empty list
    	// leaves only the headers.
    	vCont.removeAllElements();
    	if(bookList!=null && bookList.size()>0){
    		Vector<Object> row = null;
    		for(Book book : bookList){
    			row = new Vector<Object>();
				row.add(book.getId());
				// The source id and status code are shown as text through lookup methods.
				row.add(BookFrom.getFromByTy(book.getTy()));
				row.add(book.getUname());
				row.add(book.getMobp());
				row.add(book.getPhone());
				row.add(book.getNum());
				row.add(book.getMoney());
				row.add(Util.dateToStr(book.getArrDate(), null));
				row.add(Book.getStStrBySt(book.getSt()));
				row.add(book.getCreason());
				row.add(book.getEmenu());
				row.add(book.getNote());
				vCont.add(row);
    		}
    	}
    	dtmBook.setDataVector(vCont, vTitle);
        tabBook.setModel(dtmBook);
        // Index 7 is the booking time column. Its width is set after setDataVector because that
        // call recreates the table's columns and would discard a width set earlier.
        tabBook.getColumnModel().getColumn(7).setPreferredWidth(140);
    }

}
