/*
 * Shows bookings from the book manager as colored cards in a Swing panel, split into pages, with a
 * color legend row above the cards and paging buttons after them. One shared BookPanel instance
 * holds the paging state and bookMap, which links each card's component name back to its Book.
 * initRoomInPanel queries one page and rebuilds the card area; the paging buttons rerun it, and so
 * does refreshRoomInBookPanel after a settle or cancel succeeds. Right-click menus differ for
 * overdue cards and current ones, and a left click opens a view frame chosen by booking type.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.manager.RoomManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.ERBConstant;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;

public class BookPanel {
	/**
	 * Both managers are looked up when the instance is built, and initRoomInPanel looks them up
	 * again if either came back null.
	 */
	private RoomManager roomManager = (RoomManager) DbManager.getManager("roomManager");
	private BookManager bookManager = (BookManager) DbManager.getManager("bookManager");
	/**
	 * The single shared instance. refreshRoomInBookPanel uses it without a null check, so
	 * showPanel must have run first.
	 */
	private static BookPanel bp;
	
	/**
	 * 鼠标进入边框对象
	 */
	private Border enteredBorder;
	/**
	 * 鼠标离开边框对象
	 */
	private Border exitedBorder;
	
	/**
	 * Creates the instance only once but builds a new panel tree on every call. Because begin and
	 * currentPage live on the reused instance, a second call opens on the page last viewed.
	 */
	public static JPanel showPanel() {
		if (bp == null) {
			bp = new BookPanel();
		}
		return bp.create();
	}
	
	JPanel panRight = null;
	private JPanel panRightTop = null;
	private JPanel panRightDown = null;
	/**
	 * jcb and txtReason are fields so the combo box listener can reach a text field created after
	 * it. Each cancel action replaces both.
	 */
	private JComboBox jcb;
	private JTextField txtReason;
	
	/**
	 * The legend labels use the same colors that initRoomInPanel gives to web, phone, self and
	 * overdue cards, so a change to one must be matched in the other.
	 */
	private JPanel create() {
		XYLayout xyLayout = new XYLayout();
		panRightTop = new JPanel();
		panRightTop.setLayout(xyLayout);
		
		JLabel labStatusDesc = new JLabel("订单信息标识：");
		JLabel labStatusSelf = new JLabel("普通订单", JLabel.CENTER);
		labStatusSelf.setBackground(new Color(61, 25, 244));
		labStatusSelf.setOpaque(true);
		labStatusSelf.setBorder(BorderFactory.createEtchedBorder());
		JLabel labStatusPast = new JLabel("过期订单", JLabel.CENTER);
		labStatusPast.setBackground(new Color(250, 250, 227));
		labStatusPast.setOpaque(true);
		labStatusPast.setForeground(Color.RED);
		labStatusPast.setBorder(BorderFactory.createEtchedBorder());
		JLabel labStatusWeb = new JLabel("网上订单", JLabel.CENTER);
		labStatusWeb.setBackground(new Color(245, 243, 63));
		labStatusWeb.setOpaque(true);
		labStatusWeb.setBorder(BorderFactory.createEtchedBorder());
		JLabel labStatusPhone = new JLabel("电话订单", JLabel.CENTER);
		labStatusPhone.setBackground(new Color(29, 220, 47));
		labStatusPhone.setOpaque(true);
		labStatusPhone.setBorder(BorderFactory.createEtchedBorder());
		labStatusPhone.setForeground(Color.BLUE);
		// Legend labels are placed at fixed x positions, 70 pixels apart from x 120, each 60 wide
		// and 20 high.
		panRightTop.add(labStatusDesc, new XYConstraints(10, 5, 100, 20));
		panRightTop.add(labStatusWeb, new XYConstraints(120, 5, 60, 20));
		panRightTop.add(labStatusPhone, new XYConstraints(190, 5, 60, 20));
		panRightTop.add(labStatusSelf, new XYConstraints(260, 5, 60, 20));
		panRightTop.add(labStatusPast, new XYConstraints(330, 5, 60, 20));
		
		panRightDown = new JPanel();
		panRightDown.setBorder(new LineBorder(Color.black,1,false));
		panRightDown.setLayout(new FlowLayout(FlowLayout.LEFT));
		//从数据库中分页查找预订信息放入panRightDown中
		initRoomInPanel();
		panRightDown.setVisible(true);
		
		//最外层容器
		panRight = new JPanel();
		panRight.setLayout(xyLayout);
		panRight.add(panRightTop, new XYConstraints(0, 0, 700, 25));
		panRight.add(panRightDown, new XYConstraints(0, 30, 770, 535));
		return panRight;
	}
	
	/**
	 * begin is the row offset of the current page and always equals currentPage times
	 * pageRoomCount, because every handler changes both together. size is set from pageRoomCount
	 * once and is never reassigned here.
	 */
	private Integer begin = 0;
	private Integer pageRoomCount = 19;
	private Integer size = pageRoomCount;
	private Integer pageTotal = 0;
	private Integer bookTotal = 0;
	private Integer currentPage = 0;
	private JButton btnLastPage = null;
	private JButton btnNextPage = null;
	
	/**
	 * Maps booking id to Book for the page now shown. Card, popup and click handlers all resolve a
	 * card through it.
	 */
	private Map<Integer, Book> bookMap;
	
	/**
	 * Clears the card area, fetches one page starting at begin with up to size rows, works out the
	 * page count, builds the paging buttons, then adds one card per booking followed by the
	 * buttons.
	 */
	private void initRoomInPanel() {
		if (panRightDown != null) {
			panRightDown.removeAll();
			btnLastPage = null;
			btnNextPage = null;
			if (roomManager == null) {
				roomManager = (RoomManager)DbManager.getManager("roomManager");
			}
			if (bookManager == null) {
				bookManager = (BookManager)DbManager.getManager("bookManager");
			}
			List<Book> bookList = bookManager.searchHandlingNoWeb(begin, size);
			bookTotal = bookManager.searchHandlingNoWebCount().intValue();
			// 当前页已无订单（最后一页的订单已结账或撤销）时退回上一页
			if (begin > 0 && begin >= bookTotal) {
				currentPage--;
				begin -= pageRoomCount;
				initRoomInPanel();
				return;
			}
			BigDecimal total = new BigDecimal(bookTotal);
			BigDecimal perPage = new BigDecimal(pageRoomCount);
			// The count is rounded up: 40 bookings make 3 pages, 38 make 2, and 0 make 0.
			pageTotal = total.divide(perPage, BigDecimal.ROUND_UP).intValue();
			
			// Buttons exist only when there is more than one page. Exactly 19 bookings gives no
			// buttons.
			if (bookTotal > pageRoomCount) {
				ImageIcon leftIcon = new ImageIcon(getClass().getResource(ERBConstant.LEFT));
				ImageIcon rightIcon = new ImageIcon(getClass().getResource(ERBConstant.RIGHT));
				btnLastPage = new JButton();
				btnLastPage.setPreferredSize(new Dimension(90, 90));
				btnNextPage = new JButton();
				btnNextPage.setPreferredSize(new Dimension(90, 90));
				// On the first page the previous button is still created and added, but with no
				// icon or listener, so it only holds its place.
				if (currentPage == 0) {
					btnLastPage.setText("");
				} else {
					btnLastPage.setIcon(leftIcon);
					btnLastPage.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							currentPage--;
							begin -= pageRoomCount;
							initRoomInPanel();
						}
					});
				}
				
				// On the last page the next button is likewise a blank placeholder. For example,
				// with 3 pages it goes blank when currentPage is 2.
				if (currentPage >= pageTotal-1) {
					btnNextPage.setText("");
				} else {
					btnNextPage.setIcon(rightIcon);
					btnNextPage.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							currentPage++;
							begin += pageRoomCount;
							initRoomInPanel();
						}
					});
				}
			}
			
			if (bookList != null && bookList.size() > 0) {
				bookMap = new HashMap<Integer, Book>();
				// Both menus are built once per rebuild and shared by every card. Their handlers
				// find the card through the popup's invoker, not through a captured variable.
				JPopupMenu jpmBookClick = createBookClick();
				JPopupMenu jpmPastClick = createPastClick();
				Date now = Util.getCurrentDate();
				// The hover borders are kept in fields so the mouse listener of every card uses
				// the same two objects.
				enteredBorder = new SoftBevelBorder(SoftBevelBorder.RAISED);
				exitedBorder = BorderFactory.createEtchedBorder();
				for (Book b : bookList) {
					bookMap.put(b.getId(), b);
					StringBuilder text = new StringBuilder("<html><a style='font-size:13px'>")
					.append(b.getFullId());
					text.append("<br/>").append(b.getUname());
					
					// When both numbers are present the mobile number is shown. When neither is
					// present the number part is left out.
					if (!Util.empty(b.getMobp()) || 
							 !Util.empty(b.getPhone())) {
						text.append("  ").append(Util.empty(b.getMobp()) ? b.getPhone() : b.getMobp());
					}
					text.append("<br/>").append(Util.dateToStr(b.getArrDate(), "yyyy-MM-dd HH:mm"));
					text.append("<br/>").append(b.getNum()).append("人")
						.append("</a></html>");
					JLabel labBook = new JLabel(text.toString());
					labBook.setToolTipText(text.toString());
					labBook.setPreferredSize(new Dimension(180, 100));
					// The component name holds the booking id as text. Every handler parses it
					// back with Integer.valueOf to look up bookMap.
					labBook.setName(String.valueOf(b.getId()));
					labBook.setComponentPopupMenu(jpmBookClick);
					// 过期订单
					if (b.getArrDate().compareTo(now) < 0) {
						labBook.setBackground(new Color(250, 250, 227));
						labBook.setForeground(Color.RED);
						labBook.setComponentPopupMenu(jpmPastClick);
					} else if (b.getArrDate().compareTo(now) >= 0 && b.getTy().equals(Book.TY_PHONEBOOK)) {
						labBook.setBackground(new Color(29, 220, 47));
						labBook.setForeground(Color.BLUE);
					} else if (b.getArrDate().compareTo(now) >= 0 && b.getTy().equals(Book.TY_WWW)) {
						labBook.setBackground(new Color(245, 243, 63));
					} else if (b.getArrDate().compareTo(now) >= 0 && b.getTy().equals(Book.TY_SELF)) {
						labBook.setBackground(new Color(61, 25, 244));
					}
					//必须调用此方法，否则背景色和前景色不显示
					labBook.setOpaque(true);
					labBook.setBorder(BorderFactory.createEtchedBorder());
					labBook.addMouseListener(new MouseListener() {
						
						@Override
						public void mouseReleased(MouseEvent e) {
						}
						
						@Override
						public void mousePressed(MouseEvent e) {
						}
						
						@Override
						public void mouseExited(MouseEvent e) {
							((JLabel)e.getSource()).setBorder(exitedBorder);
						}
						
						@Override
						public void mouseEntered(MouseEvent e) {
							((JLabel)e.getSource()).setBorder(enteredBorder);
						}
						
						@Override
						public void mouseClicked(MouseEvent e) {
							// Only the left button opens details. Right clicks are left to the
							// component popup menu.
							if (e.getButton() != MouseEvent.BUTTON1) {
								return;
							}
							Book book = bookMap.get(Integer.valueOf(((JLabel)e.getSource()).getName()));
							// Web bookings open BookWebViewFrame and all other types open
							// BookViewFrame, the same choice the detail menu items make.
							if (Book.TY_WWW.equals(book.getTy())) {
								BookWebViewFrame.showFrame(book);
							} else {
								BookViewFrame.showFrame(book);
							}
						}
					});
					
					panRightDown.add(labBook);
				}
				
				if (btnLastPage != null) {
					panRightDown.add(btnLastPage);
				}
				
				if (btnNextPage != null) {
					panRightDown.add(btnNextPage);
				}
			}
			// Relays out and repaints the card area after its children were removed and added
			// again.
			panRightDown.updateUI();
		}
	}
	
	/**
	 * 创建过期订单右键事件
	 */
	private JPopupMenu createPastClick() {
		JPopupMenu jpmPastClick = new JPopupMenu();
		JMenuItem jmiDetail = new JMenuItem("查看详情");
		jmiDetail.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Goes from the menu item to its parent popup, then to the label that invoked it,
				// then to its name and the booking id.
				Book book = bookMap.get(Integer.valueOf(((JLabel)((JPopupMenu)((JMenuItem)e.getSource()).getParent()).getInvoker()).getName()));
				if (Book.TY_WWW.equals(book.getTy())) {
					BookWebViewFrame.showFrame(book);
				} else {
					BookViewFrame.showFrame(book);
				}
			}
		});
		
		JMenuItem jmiSettle = new JMenuItem("结账");
		// Overdue bookings cannot be settled from this menu, so the item is shown but disabled.
		jmiSettle.setEnabled(false);

		JMenuItem jmiCancel = new JMenuItem("撤销订单");
		jmiCancel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Picking a reason copies it into the text field. The field stays editable, so the
				// text that is sent may be the picked reason edited or a typed one.
				jcb=new JComboBox<String>();
				jcb.addItem("客户主动取消");
				jcb.addItem("客户没有按时到来");
				jcb.addItem("无效订单");
				jcb.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						txtReason.setText(jcb.getSelectedItem().toString());
					}
				});
				
				txtReason=new JTextField();
				Object[] obj = {"请输入撤销原因：" ,jcb, txtReason};  
				// The option pane is built by hand so the dialog can get the application icon.
				// Because the dialog is modal, setVisible blocks until it closes, and getValue is
				// null if the window was closed without pressing a button.
				JOptionPane jop = new JOptionPane();
				jop.setMessage(obj);
				jop.setMessageType(JOptionPane.QUESTION_MESSAGE);
				jop.setOptionType(JOptionPane.OK_CANCEL_OPTION);
				JDialog jd = jop.createDialog("提示");
				jd.setModal(true);
				jd.setIconImage(new ImageIcon(BookPanel.class.getClassLoader().getResource(ERBConstant.LOGO)).getImage());
				jd.setVisible(true);
				if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
					// A positive return counts as success and reloads the current page, which may
					// step back a page if that page is now empty.
					Integer ret = bookManager.unHandleCancel(txtReason.getText(), Integer.valueOf(((JLabel)((JPopupMenu)((JMenuItem)e.getSource()).getParent()).getInvoker()).getName()));
					if (ret > 0) {
						BookPanel.refreshRoomInBookPanel();
						JOptionPane.showMessageDialog(null, "操作成功");
					} else {
						JOptionPane.showMessageDialog(null, "操作失败");
					}
				}
				// Disposes the dialog after the result is handled, whichever way it closed.
				jd.dispose();
			}
		});
		jpmPastClick.add(jmiDetail);
		jpmPastClick.add(jmiSettle);
		jpmPastClick.add(jmiCancel);
		return jpmPastClick;
	}
	
	/**
	 * 创建有效订单右键事件
	 */
	private JPopupMenu createBookClick() {
		JPopupMenu jpmBookedClick = new JPopupMenu();
		JMenuItem jmiDetail = new JMenuItem("查看详情");
		jmiDetail.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Book book = bookMap.get(Integer.valueOf(((JLabel)((JPopupMenu)((JMenuItem)e.getSource()).getParent()).getInvoker()).getName()));
				if (Book.TY_WWW.equals(book.getTy())) {
					BookWebViewFrame.showFrame(book);
				} else {
					BookViewFrame.showFrame(book);
				}
			}
		});
		
		JMenuItem jmiSettle = new JMenuItem("结账");
		// Settles a current booking with an amount the user enters.
		jmiSettle.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// showInputDialog returns null on cancel. Util.empty decides whether anything was
				// entered, and if not, nothing happens.
				String money = JOptionPane.showInputDialog("请输入消费金额");
				if (!Util.empty(money)) {
					// Util.getBigDecimal is used only as a validity check. The amount sent on is
					// parsed again by the BigDecimal constructor.
					if (Util.getBigDecimal(money) == null) {
						JOptionPane.showMessageDialog(null, "请输入正确的消费金额");
						return;
					}
					BigDecimal m = new BigDecimal(money);
					Integer ret = bookManager.bookSettle(m, Integer.valueOf(((JLabel)((JPopupMenu)((JMenuItem)e.getSource()).getParent()).getInvoker()).getName()));
					if (ret > 0) {
						BookPanel.refreshRoomInBookPanel();
						JOptionPane.showMessageDialog(null, "操作成功");
					} else {
						JOptionPane.showMessageDialog(null, "操作失败");
					}
				}
			}
		});
		
		JMenuItem jmiCancel = new JMenuItem("撤销订单");
		// Same cancel flow as the overdue menu: pick or type a reason, confirm, then cancel
		// through the manager and reload.
		jmiCancel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				jcb=new JComboBox<String>();
				jcb.addItem("客户主动取消");
				jcb.addItem("客户没有按时到来");
				jcb.addItem("无效订单");
				jcb.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						txtReason.setText(jcb.getSelectedItem().toString());
					}
				});
				
				txtReason=new JTextField();
				Object[] obj = {"请输入撤销原因：" ,jcb, txtReason};
				JOptionPane jop = new JOptionPane();
				jop.setMessage(obj);
				jop.setMessageType(JOptionPane.QUESTION_MESSAGE);
				jop.setOptionType(JOptionPane.OK_CANCEL_OPTION);
				JDialog jd = jop.createDialog("提示");
				jd.setIconImage(new ImageIcon(BookPanel.class.getClassLoader().getResource(ERBConstant.LOGO)).getImage());
				jd.setModal(true);
				jd.setVisible(true);
				if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
					Integer ret = bookManager.unHandleCancel(txtReason.getText(), Integer.valueOf(((JLabel)((JPopupMenu)((JMenuItem)e.getSource()).getParent()).getInvoker()).getName()));
					if (ret > 0) {
						BookPanel.refreshRoomInBookPanel();
						JOptionPane.showMessageDialog(null, "操作成功");
					} else {
						JOptionPane.showMessageDialog(null, "操作失败");
					}
				}
				jd.dispose();
			}
		});
		jpmBookedClick.add(jmiDetail);
		jpmBookedClick.add(jmiSettle);
		jpmBookedClick.add(jmiCancel);
		return jpmBookedClick;
	}
	
	/**
	 * Static entry point used by the menu actions to rebuild the shared instance's card area in
	 * place, keeping the current page.
	 */
	public static void refreshRoomInBookPanel() {
		bp.initRoomInPanel();
	}
}
