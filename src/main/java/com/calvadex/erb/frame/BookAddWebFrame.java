/*
 * Shows a Book in an editable form and lets the user accept it, cancel it with a reason, or leave.
 * create stores the book in b, fills the fields from it and wires three buttons. Accept copies the
 * edited name, guest count, arrival time and note back into b, sets status Book.ST_HANDLING and
 * saves it. Cancel first saves a book that has no id, then calls unHandleCancel. On success both
 * remove the booking's getBfwId entry from FetchBook.bookMap and close the window, and while the
 * static isShowing flag is true the constructor opens nothing.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.manager.MemberManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.schedule.FetchBook;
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
import javax.swing.WindowConstants;

/**
 * The instance itself is not the window the user sees; the visible window is the BasicFrame built
 * by create and kept in bookHandleFrame.
 */
public class BookAddWebFrame extends BasicFrame {
	private static final long serialVersionUID = 1L;
	private JFrame bookHandleFrame = null;
	private BookManager bookManager = null;
	private MemberManager memberManager = null;
	/**
	 * Shared by all instances; while it is true the constructor builds nothing, and winDispose or
	 * windowClosed clears it.
	 */
	public static boolean isShowing = false;
	// main panel
	private JPanel panBook;
	// note
	private JLabel labNote;
	private JScrollPane jspNote;
	private JTextArea txtAreaNote;
	
	// number of guests
	private JLabel labNum;
	private JComboBox cmbNum;
	
	// arrival date and time
	private JLabel labArrive;
	private JTextField txtArrive;
	private JTextField txtArriveTime;
	
	private JLabel labRedStar1; // name
	private JLabel labRedStar2; // number of guests
	private JLabel labRedStar3; // arrival time
	
	// dishes ordered online
	private JLabel labEmenu;
	private JTextArea txtAreaEmenu;
	private JScrollPane jspEmenu;
	
	// buttons
	private RButton btnBook, btnUnBook, btnCancel;
	
	// contact
	private JLabel labMobp;
	private YJTextField txtMobp;
	private JLabel labName;
	private YJTextField txtName;
	/**
	 * The Book shown, stored by create; both button listeners read and change this same object.
	 */
	private Book b;
	
	/**
	 * Shows the window.
	 */
	public static void showFrame(Book book){
		new BookAddWebFrame(book);
	}
	
	/**
	 * Builds the window for handling an online booking.
	 * @param book 
	 */
	private JFrame create(Book book){
		b = book;
		XYLayout xyLayout = new XYLayout();
		JFrame baf = new BasicFrame("\u5904\u7406\u8ba2\u5355 -- \u6765\u6e90\uff1a\u6837\u4f8b\u5e73\u53f0", 345, 430);
		baf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		baf.setResizable(false);
		baf.setLocationRelativeTo(null);
		baf.setLayout(xyLayout);
		
		Font font = new Font("\u65b0\u5b8b\u4f53", Font.PLAIN, 13);
		
		panBook = new JPanel();
		panBook.setLayout(xyLayout);
		panBook.setBorder(BorderFactory.createTitledBorder(""));
		
		// mobile number
		labMobp = new JLabel("\u624b\u673a\u53f7\uff1a", JLabel.RIGHT);
		labMobp.setFont(font);
		txtMobp = new YJTextField();
			
		labName = new JLabel("\u59d3\u540d\uff1a", JLabel.RIGHT);
		labName.setFont(font);
		txtName = new YJTextField();
		
		labRedStar1 = new JLabel("*");
		labRedStar1.setForeground(Color.RED);
		
		// number of guests
		labNum = new JLabel("\u4eba\u6570\uff1a", JLabel.RIGHT);
		labNum.setFont(font);
		cmbNum = new JComboBox();
		cmbNum.addItem("1\u4eba");
		cmbNum.addItem("2\u4eba");
		cmbNum.addItem("3\u4eba");
		cmbNum.addItem("4\u4eba");
		cmbNum.addItem("5\u4eba");
		cmbNum.addItem("6\u4eba");
		cmbNum.addItem("7\u4eba");
		cmbNum.addItem("8\u4eba");
		cmbNum.addItem("8\u4eba\u4ee5\u4e0a");
		
		labRedStar2 = new JLabel("*");
		labRedStar2.setForeground(Color.RED);
		
		// arrival time
		labArrive = new JLabel("\u5c31\u9910\u65f6\u95f4\uff1a", JLabel.RIGHT);
		labArrive.setFont(font);
		txtArrive = new DateChooserJTextField();
		txtArriveTime = new TimeChooserJTextField();
		
		labRedStar3 = new JLabel("*");
		labRedStar3.setForeground(Color.RED);
		
		// note
		labNote = new JLabel("\u5907\u6ce8\uff1a", JLabel.RIGHT); 
		txtAreaNote = new JTextArea();
		jspNote = new JScrollPane();
		jspNote.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		txtAreaNote.setLineWrap(true);  
		jspNote.add(txtAreaNote); 
		jspNote.setViewportView(txtAreaNote);
		
		// dishes ordered online
		labEmenu = new JLabel("\u7f51\u4e0a\u70b9\u83dc\uff1a");
		txtAreaEmenu = new JTextArea();
		jspEmenu = new JScrollPane();
		jspEmenu.add(txtAreaEmenu);
		jspEmenu.setViewportView(txtAreaEmenu);
		
		// fill in the booking data
		if(book!=null){
			// A number that passes validateCNMobilePhone is shown, otherwise getPhone is shown
			// instead; the field is then disabled, so it is display only.
			if(Util.validateCNMobilePhone(book.getMobp())){
				txtMobp.setText(book.getMobp());
			}else{
				txtMobp.setText(book.getPhone());
			}
			txtMobp.setEnabled(false);
			
			txtName.setText(book.getUname());
			// the booking id is kept in the name field's component name
			txtName.setName(String.valueOf(book.getId()));
			
			Integer num = book.getNum();
			// Counts 1 to 8 select index num-1, and anything larger selects the last entry, index
			// 8. Example: 3 selects index 2, and 12 selects index 8.
			if(num<=8){
				cmbNum.setSelectedIndex(num-1);
			}else{
				cmbNum.setSelectedIndex(8);
			}
			
			// arrival date and time
			txtArrive.setText(Util.dateToStr(book.getArrDate(), "yyyy-MM-dd"));
			txtArriveTime.setText(Util.dateToStr(book.getArrDate(), "HH:mm"));
			
			// note
			txtAreaNote.setText(book.getNote());
			
			// online menu
			txtAreaEmenu.setText(book.getEmenu());
		}
		
		// layout
		panBook.add(labMobp, new XYConstraints(10, 10, 70, 25));
		panBook.add(txtMobp, new XYConstraints(80, 10, 150, 25));
		
		panBook.add(labName, new XYConstraints(10, 45, 70, 25));
		panBook.add(txtName, new XYConstraints(80, 45, 150, 25));
		panBook.add(labRedStar1, new XYConstraints(240, 45, 10, 25));
		
		panBook.add(labNum, new XYConstraints(10, 80, 70, 25));
		panBook.add(cmbNum, new XYConstraints(80, 80, 150, 25));
		panBook.add(labRedStar2, new XYConstraints(240, 80, 10, 25));
		
		panBook.add(labArrive, new XYConstraints(10, 115, 70, 25));
		panBook.add(txtArrive, new XYConstraints(80, 115, 80, 25));
		panBook.add(txtArriveTime, new XYConstraints(170, 115, 60, 25));
		panBook.add(labRedStar3, new XYConstraints(240, 115, 10, 25));
		
		panBook.add(labNote, new XYConstraints(10, 150, 70, 25));
		panBook.add(jspNote, new XYConstraints(80, 150, 270, 25)); 
		
		panBook.add(labEmenu, new XYConstraints(10, 185, 70, 25));
		panBook.add(jspEmenu, new XYConstraints(80, 185, 270, 65));
		
		baf.add(panBook, new XYConstraints(10, 10, 400, 260));
		
		// accept the booking
		btnBook = new RButton("\u786e\u5b9a");
		btnBook.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Only name, count, arrival and note are copied back; the number field is disabled
				// and the menu area is not read.
				b.setSt(Book.ST_HANDLING);
				b.setUname(txtName.getText().trim());
				// The last entry keeps the booking's own count: a booking of 12 left on index 8
				// still saves 12, while picking index 2 saves 3.
				if(cmbNum.getSelectedIndex()<8)
					b.setNum(cmbNum.getSelectedIndex()+1);
				// Date and time text are joined with a space and given seconds, as in yyyy-MM-dd
				// HH:mm:00; an unparsable result keeps the existing arrival date.
				Date arrDate = Util.getDateTime(txtArrive.getText()+" "+txtArriveTime.getText()+":00");
				if(arrDate!=null)
					b.setArrDate(arrDate);
				b.setNote(txtAreaNote.getText().trim());
				// Any positive result counts as success; zero or negative shows the failure
				// message and leaves the window open.
				Integer ret = bookManager.save(b);
				if(ret>0){
					JOptionPane.showMessageDialog(null, "\u64cd\u4f5c\u6210\u529f" );
					BookPanel.refreshRoomInBookPanel();
					// The map entry is removed only after a successful save, keyed by the
					// booking's getBfwId.
					if(FetchBook.bookMap!=null)
						FetchBook.bookMap.remove(b.getBfwId());
					winDispose();
				}else{
					JOptionPane.showMessageDialog(null, "\u64cd\u4f5c\u5931\u8d25" );
				}
			}
		});
		baf.add(btnBook, new XYConstraints(90, 275, 60, 25));
		
		// cancel the booking with a reason
		btnUnBook = new RButton("\u64a4\u9500");
		btnUnBook.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// A null reply means the dialog was cancelled, so nothing changes; an empty reason
				// still goes ahead.
				String creason = JOptionPane.showInputDialog("\u8bf7\u8f93\u5165\u64a4\u9500\u539f\u56e0\uff1a");
				if(creason==null)
					return;
				// unHandleCancel needs an id, so an unsaved booking is saved first and the save
				// result is taken as its id.
				if(b.getId()==null)
					b.setId(bookManager.save(b));
				// Unlike accept, no BookPanel refresh follows a successful cancel.
				Integer ret = bookManager.unHandleCancel(creason, b.getId());
				if(ret>0){
					JOptionPane.showMessageDialog(null, "\u64cd\u4f5c\u6210\u529f" );
					if(FetchBook.bookMap!=null)
						FetchBook.bookMap.remove(b.getBfwId());
					winDispose();
				}else{
					JOptionPane.showMessageDialog(null, "\u64cd\u4f5c\u5931\u8d25" );
				}
			}
		});
		baf.add(btnUnBook, new XYConstraints(175, 275, 60, 25));
		
		// exit
		btnCancel = new RButton("\u9000\u51fa");
		btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				winDispose();
			}
		});
		baf.add(btnCancel, new XYConstraints(260, 275, 60, 25));
		
		// reset the showing flag when the window is closed
		baf.addWindowListener(new WindowListener(){
			public void windowActivated(WindowEvent e) {}
			public void windowClosed(WindowEvent e) {
				isShowing = false;
			}
			public void windowClosing(WindowEvent e) {} 
			public void windowDeactivated(WindowEvent e) {}
			public void windowDeiconified(WindowEvent e) {}
			public void windowIconified(WindowEvent e) {}
			public void windowOpened(WindowEvent e) {}
			
		});
		
		return baf;
	}
	
	/**
	 * Closes the window.
	 */
	private void winDispose(){
		// Clears the flag before disposing; dispose also fires windowClosed, which clears it
		// again.
		isShowing = false;
		bookHandleFrame.dispose();
	}
	
	/**
	 * Creates and shows the window unless one is already showing.
	 * @param book 
	 */
	public BookAddWebFrame(Book book) {
		// When a window is already showing this does nothing, and bookHandleFrame stays null.
		if(!isShowing){
			bookHandleFrame = create(book);
			bookHandleFrame.setVisible(true);
			isShowing = true;
			// The managers are fetched after create; create itself does not call them, and the
			// listeners use bookManager only when a button is clicked.
			if(bookManager==null){
				bookManager = (BookManager)DbManager.getManager("bookManager");
			}
			if(memberManager==null){
				memberManager = (MemberManager)DbManager.getManager("memberManager");
			}
		}
	}
	
	/**
	 * Test entry point.
	 * @param args
	 */
	public static void main(String[] args) {
		// A null book opens the form with every field empty.
		BookAddWebFrame.showFrame(null);
	}
}
