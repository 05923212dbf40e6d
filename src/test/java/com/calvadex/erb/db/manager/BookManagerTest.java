/*
 * Runs BookManager against the shared test database. It covers hand bookings moving from handling
 * to settled or cancelled, history filtered by source, and web bookings checked by their external
 * id. Tests share rows and run in no fixed order, so counts are compared with a value taken at the
 * start, and each test uses its own numbers and names.
 */
package com.calvadex.erb.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.util.DbManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class BookManagerTest {
	private static BookManager bookManager;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDb.init();
		bookManager = (BookManager) DbManager.getManager("bookManager");
	}

	private Integer add(Integer ty, String mobp, String uname) {
		// Arrival is one day ahead: 24 × 3600 × 1000 = 86,400,000 ms.
		Date arr = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
		return bookManager.save(ty, mobp, null, null, 4, null, "", "", "note", false, null, uname, arr, Book.ST_HANDLING);
	}

	private List<Integer> ids(List<Book> list) {
		List<Integer> ret = new ArrayList<Integer>();
		for (Book b : list)
			ret.add(b.getId());
		return ret;
	}

	/**
	 * Looks the booking up by id among the history results filtered by source ty and name; returns
	 * null when the filter hides it.
	 */
	private Book history(Integer id, Integer ty, String uname) {
		for (Book b : bookManager.search(null, null, ty, uname, null))
			if (b.getId().equals(id))
				return b;
		return null;
	}

	@Test
	public void bookingByHandOnBoardThenSettleAndCancel() {
		long before = bookManager.searchHandlingNoWebCount();
		Integer settled = add(Book.TY_SELF, "13800000001", "张三");
		Integer cancelled = add(Book.TY_SELF, "13800000001", "张三");
		assertTrue(settled > 0 && cancelled > 0);
		// A phone booking with "12345" is refused with -2 and stores nothing, which the before + 2
		// count below confirms.
		assertEquals(-2, add(Book.TY_PHONEBOOK, "12345", "张三").intValue());
		assertEquals(before + 2, bookManager.searchHandlingNoWebCount().longValue());
		assertTrue(ids(bookManager.searchHandlingNoWeb(0, 19)).contains(settled));
		assertEquals(2, bookManager.searchByMobp("13800000001").size());

		// Settling and cancelling both take a booking out of the handling list. The count
		// therefore returns to before, and searchByMobp, which finds only bookings still handled,
		// comes back empty.
		assertEquals(1, bookManager.bookSettle(new BigDecimal("88.50"), settled).intValue());
		assertEquals(1, bookManager.unHandleCancel("客户主动取消", cancelled).intValue());
		assertEquals(before, bookManager.searchHandlingNoWebCount().longValue());
		assertTrue(bookManager.searchByMobp("13800000001").isEmpty());

		Book s = history(settled, null, "张三");
		assertEquals(Book.ST_HANDLEOVER, s.getSt());
		// compareTo ignores scale, so 88.5 and 88.50 count as equal.
		assertEquals(0, new BigDecimal("88.50").compareTo(s.getMoney()));
		Book c = history(cancelled, null, "张三");
		assertEquals("客户主动取消", c.getCreason());
		assertEquals("已撤销", Book.getStStrBySt(c.getSt()));

		// committed: a second context (as after a restart) sees the settled booking
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext(
				"com/calvadex/erb/db/util/ac-ds.xml", "com/calvadex/erb/db/util/ac-dao.xml");
		try {
			BookManager other = (BookManager) ctx.getBean("bookManager");
			List<Integer> sts = new ArrayList<Integer>();
			for (Book b : other.search(null, null, null, null, "13800000001"))
				sts.add(b.getSt());
			assertTrue(sts.size() == 2 && sts.contains(Book.ST_HANDLEOVER) && sts.contains(Book.ST_CANCEL));
		} finally {
			// Closed in finally so a failed assertion does not leave the second context's beans
			// open.
			ctx.close();
		}
	}

	@Test
	public void historyFiltersBySource() {
		Integer phone = add(Book.TY_PHONEBOOK, "13800000002", "李四");
		Integer self = add(Book.TY_SELF, "13800000002", "李四");
		assertTrue(history(phone, Book.TY_PHONEBOOK, "李四") != null);
		assertTrue(history(self, Book.TY_PHONEBOOK, "李四") == null);
		assertTrue(history(self, Book.TY_SELF, "李四") != null);
		assertTrue(history(phone, null, "李四") != null && history(self, null, "李四") != null);
	}

	@Test
	public void webBookingIsCheckedByBfwId() {
		// 7001 is used by no other test, so check sees 0 before the save and 1 after.
		assertEquals(0, bookManager.check(7001).intValue());
		Book b = new Book();
		b.setBfwId(7001);
		b.setTy(Book.TY_WWW);
		b.setUname("王五");
		b.setNum(2);
		b.setArrDate(new Date(System.currentTimeMillis() + 3600 * 1000L));
		b.setSt(Book.ST_HANDLING);
		assertTrue(bookManager.save(b) > 0);
		assertEquals(1, bookManager.check(7001).intValue());
	}
}
