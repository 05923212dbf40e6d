/*
 * Opens a form for entering a new booking and stores the booking when the user confirms. The
 * constructor builds and shows the window, fetches the book and member managers from DbManager,
 * and raises the static isShowing flag. Closing through the title bar, through Cancel or after a
 * successful save lowers the flag again. The confirm handler reads the fields and checks them in a
 * fixed order. It then saves the booking, records the customer as a member, refreshes the booking
 * panel and disposes the window.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.manager.MemberManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.selfTag.DateChooserJTextField;
import com.calvadex.erb.selfTag.RButton;
import com.calvadex.erb.selfTag.TimeChooserJTextField;
import com.calvadex.erb.selfTag.YJTextField;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class BookAddFrame extends BasicFrame{
	

	private static final long serialVersionUID = 1L;

	private JFrame bookAddFrame = null;
	private BookManager bookManager = null;
	private MemberManager memberManager = null;
	/**
	 * True while a booking form is open; other code can read it, since showFrame itself always
	 * opens a new window.
	 */
	public static boolean isShowing = false;
	
	
	private JPanel panBook;
	private JLabel labName;
	private YJTextField txtName;
	private JLabel labMobp;
	private YJTextField txtMobp;
	private JLabel labNum;
	private YJTextField txtNum;
	/**
	 * The selected index plus one is the party size, so the last entry, for more than eight, is
	 * stored as 9.
	 */
	private JComboBox cmbNum;
	private JLabel labArrive;
	private JTextField txtArrive;
	private JTextField txtArriveTime;
	private JLabel labNote;
	private JScrollPane jspNote;
	private JTextArea txtAreaNote;
	
	private JLabel labRedStar1;
	private JLabel labRedStar2;
	private JLabel labRedStar3;
	
	private RButton btnBook;
	private RButton btnCancel;

	/** 
	 * 添加预订单 
	 */
	public BookAddFrame(){
		bookAddFrame = create();
		bookAddFrame.setVisible(true);
		
		if(bookManager == null){
			bookManager = (BookManager)DbManager.getManager("bookManager");
		}
		if(memberManager == null){
			memberManager = (MemberManager)DbManager.getManager("memberManager");
		}
		isShowing = true;
	}


	
	/**
	 * Each call opens another independent form; nothing here stops two forms being open at once.
	 */
	public static void showFrame(){
		new BookAddFrame(); 
	}
	
	/** 创建添加预订单窗口 **/
	private JFrame create(){
		
		XYLayout xyLayout = new XYLayout();
		
		// The window is 430 wide and 330 tall because BasicFrame takes height first; the 400 by
		// 240 panel and the buttons at y 260 fit inside it.
		JFrame baf = new BasicFrame("添加订单", 330, 430);
		baf.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		baf.setResizable(false);
		baf.setLocationRelativeTo(null);
		baf.setLayout(xyLayout);		
		Font font = new Font("新宋体", Font.PLAIN, 13);
		
		
		/* panBook Begin */
		panBook = new JPanel();
		panBook.setLayout(xyLayout);
		panBook.setBorder(BorderFactory.createTitledBorder(""));		
		
		labMobp = new JLabel("电话号码：",SwingConstants.RIGHT);
		labMobp.setFont(font);
		txtMobp = new YJTextField();
		
		labName = new JLabel("姓名：",SwingConstants.RIGHT);
		labName.setFont(font);
		txtName = new YJTextField();
		
		labRedStar1 = new JLabel("*");
		labRedStar1.setForeground(Color.RED);
		
		labNum = new JLabel("人数：",SwingConstants.RIGHT);
		labNum.setFont(font);
		
		txtNum = new YJTextField();
		cmbNum = new JComboBox();
		cmbNum.addItem("1人");
		cmbNum.addItem("2人");
		cmbNum.addItem("3人");
		cmbNum.addItem("4人");
		cmbNum.addItem("5人");
		cmbNum.addItem("6人");
		cmbNum.addItem("7人");
		cmbNum.addItem("8人");
		cmbNum.addItem("8人以上");
		labRedStar2 = new JLabel("*");
		labRedStar2.setForeground(Color.RED);
		
		labArrive = new JLabel("就餐时间：",SwingConstants.RIGHT);
		labArrive.setFont(font);
		txtArrive = new DateChooserJTextField();
		txtArriveTime = new TimeChooserJTextField();
		labRedStar3 = new JLabel("*");
		labRedStar3.setForeground(Color.RED);
		
		labNote = new JLabel("备注：",SwingConstants.RIGHT);
		labNote.setFont(font);
		
		txtAreaNote = new JTextArea();
		jspNote = new JScrollPane();
		jspNote.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER); 
		txtAreaNote.setLineWrap(true);
		jspNote.add(txtAreaNote);
		jspNote.setViewportView(txtAreaNote);
		
		panBook.add(labName, new XYConstraints(10, 10, 70, 25));
		panBook.add(txtName, new XYConstraints(80, 10, 150, 25));
		panBook.add(labRedStar1, new XYConstraints(240, 10, 10, 25));
		
		panBook.add(labNum, new XYConstraints(10, 45, 70, 25));
		panBook.add(cmbNum, new XYConstraints(80, 45, 150, 25));
		panBook.add(labRedStar2, new XYConstraints(240, 45, 10, 25));
		
		panBook.add(labArrive, new XYConstraints(10, 80, 70, 25));
		panBook.add(txtArrive, new XYConstraints(80, 80, 80, 25));
		panBook.add(txtArriveTime, new XYConstraints(170, 80, 60, 25));
		panBook.add(labRedStar3, new XYConstraints(240, 80, 10, 25));
		
		panBook.add(labMobp, new XYConstraints(10, 115, 70, 25));
		panBook.add(txtMobp, new XYConstraints(80, 115, 150, 25));
		
		panBook.add(labNote, new XYConstraints(10, 150, 70, 25));
		panBook.add(jspNote, new XYConstraints(80, 150, 270, 50));
		
		baf.add(panBook,new XYConstraints(10,10,400,240));
		/* panBook End */
		
		
		/* 生成预订单button */
		btnBook = new RButton("确定");
		
		
		btnBook.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
				Integer ty 		= Book.TY_SELF;		// 订单类型 （默认为自助预订）
				String mobp 	= txtMobp.getText().trim();
				String phone 	= null;
				Integer rid 	= null;
				Integer payWay 	= null;
				// The combo box selects its first entry when items are added, so this value
				// normally ranges from 1 to 9.
				Integer num 	= cmbNum.getSelectedIndex() + 1;
				String unlike 	= "";
				String favor 	= "";
				String note 	= txtAreaNote.getText().trim();
				Boolean isdeposit = false;
				
				String uname 	= txtName.getText().trim();
				Integer uid 	= null;
				String date 	= txtArrive.getText();
				String time 	= txtArriveTime.getText();
				
				//拼接就餐日期和时间
 			    String dateTime = date+" "+time+":00";
 			    // A null result is reported by the checks below as an invalid date or time.
 			    Date arrDate 	= Util.getDateTime(dateTime);
 			    
				// The checks run in order and stop at the first failure, showing a message and
				// moving focus to the field concerned; nothing is saved unless all of them pass.
				if(Util.empty(uname)){
					//姓名不能为空
					JOptionPane.showMessageDialog(null,"姓名不能为空！");
					txtName.requestFocus();
				}else if(num == null || num < 0){
					//请填写就餐人数
					JOptionPane.showMessageDialog(null,"就餐人数必须填写正数数字！");
					txtNum.requestFocus();
				}else if(Util.empty(date)){
					//请选择日期格式是否正确
					JOptionPane.showMessageDialog(null,"预计到达日期选择不合法！");
					txtArrive.requestFocus();
				}else if(Util.empty(time)){
					//请选择日期格式是否正确
					JOptionPane.showMessageDialog(null,"预计到达时间填写不合法！");
					txtArriveTime.requestFocus();
				}else if(arrDate == null){
					//请选择日期格式是否正确
					JOptionPane.showMessageDialog(null,"预计到达日期或时间选择不合法！");
					txtArrive.requestFocus();
				}else if(arrDate.getTime() <= System.currentTimeMillis()){
					JOptionPane.showMessageDialog(null,"预计到达时间不能晚于当前！");
					txtArrive.requestFocus();
				}else if(!Util.empty(mobp) && !Util.validateCNMobilePhone(mobp) && !Util.validateCNPhone(mobp)){
					//电话号码不合法
					JOptionPane.showMessageDialog(null,"输入的电话不合法");
					txtMobp.requestFocus();
				}else{
					
					// New bookings start in the handling status as self-service bookings; phone,
					// rid, payWay and uid are left null, and unlike and favor are left empty.
					Integer st 			= Book.ST_HANDLING;
					Integer ret = bookManager.save(ty, mobp, phone, rid, num, payWay, unlike, favor, note, isdeposit, uid, uname, arrDate, st);
					
					// A result of -1 reports a parameter error; any other result of zero or below
					// shows nothing and leaves the form open for another try.
					if(ret == -1){
						//系统出现错误
						JOptionPane.showMessageDialog(null,"出现参数错误！");
						
					}else if(ret > 0)
					{
						
						/* 保存会员 */
						try{
							// The member is saved only after the booking succeeded. A failure here
							// is only printed, so the booking stays saved and success is still
							// reported. The phone argument is null, so only the entered number is
							// passed.
							memberManager.saveCK(uname, phone, mobp);
						}catch(Exception ee){
							ee.printStackTrace();
						}
						
						if(ret > 0) {
							JOptionPane.showMessageDialog(null,"添加成功！");
						
							// The booking panel is refreshed before this window goes away, so the
							// new booking appears there.
							BookPanel.refreshRoomInBookPanel();
							winDispose();
						}
						
					}
				}
				
				
			}
			
		});
		
		
		baf.add(btnBook,new XYConstraints(140,260,60,25));
		
		/* 取消button *******************************************/
		btnCancel = new RButton("取消");
		btnCancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				winDispose();
			}
			
		});
		baf.add(btnCancel,new XYConstraints(210,260,60,25));		
		
		baf.addWindowListener(new WindowListener(){

			public void windowActivated(WindowEvent e) {}
			// Closing through the title bar also disposes the window because of DISPOSE_ON_CLOSE,
			// so the flag is cleared here as well as in winDispose.
			public void windowClosed(WindowEvent e) {isShowing = false;}
			public void windowClosing(WindowEvent e) {}
			public void windowDeactivated(WindowEvent e) {}
			public void windowDeiconified(WindowEvent e) {}
			public void windowIconified(WindowEvent e) {}
			public void windowOpened(WindowEvent e) {}
			
		});
		return baf;
	}
	
	/**
	 * 关闭关窗口，更改相应的占用值
	 */
	private void winDispose(){
		
		isShowing = false;
		bookAddFrame.dispose();
	}
	
	
	/**
	 * Opens the form on its own; the managers still come from DbManager, so DbManager must be able
	 * to supply them.
	 */
	public static void main(String[] args) {
		showFrame();
	}
	
}
