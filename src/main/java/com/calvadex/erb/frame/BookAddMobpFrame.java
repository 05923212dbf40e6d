/*
 * Shows a form for entering a phone booking for a given number and saves it through BookManager.
 * The constructor fetches the two managers from DbManager, then create builds the window. Building
 * it looks up an existing Member by the number, prefills the name from it, and lists earlier
 * bookings for the number, each opening a view frame when clicked. The confirm listener validates
 * the fields, saves the booking with status Book.ST_HANDLING, registers the caller as a member
 * when none was found, refreshes the booking panel and closes the window. The static isShowing
 * flag is set on open and cleared by winDispose and by the windowClosed listener.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.manager.MemberManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.pojo.Member;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The instance itself is not the window the user sees; the visible window is the BasicFrame built
 * by create and kept in bookAddFrame.
 */
public class BookAddMobpFrame  extends BasicFrame{
	private static final long serialVersionUID = 1L;
	private JFrame bookAddFrame = null;
	private BookManager bookManager = null;
	private MemberManager memberManager = null; 
	
	/**
	 * Shared by all instances; set true by the constructor and cleared by winDispose and
	 * windowClosed. This class's constructor does not consult it, so each call opens another
	 * window.
	 */
	public static boolean isShowing = false;
	/**
	 * Member found for the number in create, or null; it decides the prefilled name, the uid saved
	 * with the booking, and whether saveCK registers a new member.
	 */
	private Member mem = null;
	
	private JPanel panBook;
	private JLabel labName;
	private YJTextField txtName;
	// phone number
	private JLabel labMobp;
	private YJTextField txtMobp;
	// number of guests
	private JLabel labNum;
	private JComboBox cmbNum;   
	// arrival date and time
	private JLabel labArrive;
	private JTextField txtArrive;
	private JTextField txtArriveTime;
	// note
	private JLabel labNote;
	private JScrollPane jspNote;
	private JTextArea txtAreaNote;
	
	private JLabel labRedStar1; // name
	private JLabel labRedStar2; // number of guests
	private JLabel labRedStar3; // arrival time
	
	// related bookings
	private JLabel labTag; 
	private JList lstTag;
	private JScrollPane jspTag;

	// buttons
	private RButton btnBook, btnCancel;
	
	/**
	 * Creates and shows the phone booking window.
	 * @param mobile 
	 */
	public BookAddMobpFrame(String mobile){
		// Both managers must be set before create runs, because create queries memberManager and
		// bookManager while it builds the form.
		if(bookManager==null){
			bookManager = (BookManager)DbManager.getManager("bookManager");
		}
		if(memberManager==null){
			memberManager = (MemberManager)DbManager.getManager("memberManager");
		}
		
		// The window is shown only after create has built and laid out every component.
		bookAddFrame = create(mobile);
		bookAddFrame.setVisible(true);
		isShowing = true;
	}
	
	/**
	 * Shows the window.
	 */
	public static void showFrame(String mobile){
		// The new instance is not kept here; Swing keeps the frame alive, and its listeners hold
		// the instance.
		new BookAddMobpFrame(mobile);
	}
	
	/**
	 * Builds the window.
	 * @param mobile 
	 */
	private JFrame create(String mobile){
		// One XYLayout instance serves both the frame and panBook; each add passes XYConstraints
		// of x, y, width and height in pixels.
		XYLayout xyLayout = new XYLayout();
		JFrame baf = new BasicFrame("\u6dfb\u52a0\u8ba2\u5355 -- \u7535\u8bdd\u9884\u8ba2", 335, 430);
		// DISPOSE_ON_CLOSE makes a title-bar close fire windowClosed, which clears isShowing just
		// as winDispose does.
		baf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		baf.setResizable(false);
		baf.setLocationRelativeTo(null);
		baf.setLayout(xyLayout);
		
		Font font = new Font("\u65b0\u5b8b\u4f53", Font.PLAIN, 13);
		
		panBook = new JPanel();
		panBook.setLayout(xyLayout);
		panBook.setBorder(BorderFactory.createTitledBorder(""));
		
		// phone number, not editable; look up an existing member by it
		labMobp = new JLabel("\u7535\u8bdd\u53f7\u7801\uff1a", JLabel.RIGHT);
		labMobp.setFont(font);
		txtMobp = new YJTextField();
		txtMobp.setText(mobile);
		txtMobp.setEnabled(false);
		// A number accepted by validateCNMobilePhone is looked up with mode 3, otherwise one
		// accepted by validateCNPhone with mode 2; a number both reject leaves mem null.
		if(Util.validateCNMobilePhone(mobile)){
			mem = memberManager.find(mobile, 3);
		}else{
			if(Util.validateCNPhone(mobile)){
				mem = memberManager.find(mobile, 2);
			}
		}

		labName = new JLabel("\u59d3\u540d\uff1a", JLabel.RIGHT);
		labName.setFont(font);
		txtName = new YJTextField();
		// With no member the name defaults to the number itself, so the required name field starts
		// filled whenever a number was given.
		if(mem==null){
			txtName.setText(mobile);
		}else{
			txtName.setText(mem.getName());
		}
		
		labRedStar1 = new JLabel("*");
		labRedStar1.setForeground(Color.RED);
		
		// number of guests
		labNum = new JLabel("\u4eba\u6570\uff1a", JLabel.RIGHT);
		labNum.setFont(font);
		// Nine entries in order; the confirm listener reads the count as selected index + 1, so
		// index 0 saves 1 and index 8 saves 9.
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
		// setViewportView is what places the text area in the scroll pane's view.
		jspNote.setViewportView(txtAreaNote);
		
		// related bookings for this phone number
		labTag = new JLabel("\u76f8\u5173\u8ba2\u5355\uff1a");
		lstTag = new JList();
		jspTag = new JScrollPane();
		jspTag.add(lstTag);
		jspTag.setViewportView(lstTag); 
		// Only a non-empty result fills the list; null or an empty list leaves it blank.
		List<Book> bList = bookManager.searchByMobp(mobile);
		if(bList!=null && bList.size()>0){
			lstTag.setListData(bList.toArray());
		}
		// Opens the selected booking on any click: bookings whose type equals Book.TY_WWW go to
		// BookWebViewFrame, all others to BookViewFrame. A click with nothing selected does
		// nothing.
		lstTag.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				Object obj = lstTag.getSelectedValue();
				if(obj!=null){
					Book b = (Book)obj;
					if(Book.TY_WWW.equals(b.getTy())){
						BookWebViewFrame.showFrame(b);
					}else{
						BookViewFrame.showFrame(b);
					}
				}
			}
		});
		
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
		panBook.add(labTag, new XYConstraints(10, 185, 70, 25));
		panBook.add(jspTag, new XYConstraints(80, 185, 270, 50));
		
		baf.add(panBook, new XYConstraints(10, 10, 400, 245));
		
		// confirm
		btnBook = new RButton("\u786e\u5b9a");
		btnBook.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// booking type
				Integer ty = Book.TY_PHONEBOOK;
				String mobp = txtMobp.getText().trim();
				String phone = null; 
				// room
				Integer rid = null;
				// payment method
				Integer payWay = null;
				// number of guests
				Integer num = cmbNum.getSelectedIndex() + 1;
				// dislikes
				String unlike = "";
				// preferences
				String favor = "";
				// note
				String note = txtAreaNote.getText().trim(); 
				// deposit paid
				Boolean isdeposit = false;
				// guest name
				String uname = txtName.getText().trim();
				// Links the booking to the found member; null when the caller is unknown.
				Integer uid = mem==null ? null : mem.getId(); 
				String date = txtArrive.getText();           
				String time = txtArriveTime.getText();
				// arrival date and time
				String dateTime = date + " " + time + ":00";
				Date arrDate = Util.getDateTime(dateTime); 
				
				// Checks run in order and stop at the first failure, showing a message and, for
				// most, focusing the field concerned; nothing is saved until all pass.
				if(Util.empty(uname)){
					JOptionPane.showMessageDialog(null, "\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01" );
					txtName.requestFocus();
					return;
				}
				if(num==null || num<0){
					JOptionPane.showMessageDialog(null, "\u5c31\u9910\u4eba\u6570\u5fc5\u987b\u586b\u5199\u6b63\u6570\u6570\u5b57\uff01" );
					return;
				}

				if(Util.empty(date)){
					JOptionPane.showMessageDialog(null, "\u9884\u8ba1\u5230\u8fbe\u65e5\u671f\u9009\u62e9\u4e0d\u5408\u6cd5\uff01" );
					txtArrive.requestFocus();
					return;
				}
				if(Util.empty(time)){
					JOptionPane.showMessageDialog(null, "\u9884\u8ba1\u5230\u8fbe\u65f6\u95f4\u586b\u5199\u4e0d\u5408\u6cd5\uff01" );
					txtArriveTime.requestFocus();
					return;
				}
				if(arrDate==null){
					JOptionPane.showMessageDialog(null, "\u9884\u8ba1\u5230\u8fbe\u65e5\u671f\u6216\u65f6\u95f4\u9009\u62e9\u4e0d\u5408\u6cd5\uff01" );
					txtArrive.requestFocus();
					return;
				}
				// Rejects any time not strictly after now, so a time equal to the current
				// millisecond also fails.
				if(arrDate.getTime()<=System.currentTimeMillis()){
					JOptionPane.showMessageDialog(null, "\u9884\u8ba1\u5230\u8fbe\u65f6\u95f4\u4e0d\u80fd\u665a\u4e8e\u5f53\u524d\uff01" );
					txtArrive.requestFocus();
					return;
				}       
				
				// The result is read as a code: -1 gives a parameter message, -2 and -3 share one
				// phone-number message, and a positive value takes the success path. A result of 0
				// shows no message and keeps the window open.
				Integer ret = bookManager.save(ty, mobp, phone, rid, num, payWay, unlike, favor, note, isdeposit, uid, uname, arrDate, Book.ST_HANDLING);
				if(ret==-1){
					JOptionPane.showMessageDialog(null, "\u51fa\u73b0\u53c2\u6570\u9519\u8bef\uff01");
				}else if(ret==-2 || ret==-3){
					JOptionPane.showMessageDialog(null, "\u7535\u8bdd\u53f7\u7801\u4e0d\u5408\u6cd5\uff01");
				}else {
					if(ret>0){
						// register the caller as a member if not known yet
						try {
							// Registration runs only after the booking is saved, and any exception
							// is printed and swallowed, so a failed registration still reports the
							// booking as added.
							if(mem==null){
								memberManager.saveCK(uname, mobp, mobp);
							}
						} catch (Exception ee) {
							ee.printStackTrace();
						}
						if(ret>0){
							JOptionPane.showMessageDialog(null, "\u6dfb\u52a0\u6210\u529f\uff01"); 
							BookPanel.refreshRoomInBookPanel();
							winDispose();
						}else{
							JOptionPane.showMessageDialog(null, "\u7ed1\u5b9a\u5305\u95f4\u5931\u8d25!");
						}
					}
				}
			}
		});
		baf.add(btnBook, new XYConstraints(140, 265, 60, 25));
		
		// cancel
		btnCancel = new RButton("\u53d6\u6d88");
		btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				winDispose();
			}
		});
		baf.add(btnCancel, new XYConstraints(210, 265, 60, 25));
		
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
		// Clears the flag before disposing; dispose then also fires windowClosed, which clears it
		// again.
		isShowing = false;
		bookAddFrame.dispose();
	}
	
	/**
	 * Test entry point.
	 * @param args
	 */
	public static void main(String[] args) {
		BookAddMobpFrame.showFrame(null);
	}
}
