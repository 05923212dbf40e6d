/*
 * Tests the platform jobs against a local HTTP server that plays the platform, with the sso and
 * data URLs pointed at it through system properties. setUp stops the scheduler's executor so only
 * the tests run the jobs, and stores the shop id and salt in conf. Every test first calls signIn,
 * which stores a password, clears the cached shop id and rkey and runs AutoSign; the server checks
 * that rkey on every later request. The tests cover sign-in, fetching bookings into
 * FetchBook.bookMap, writing and pushing one day's statistics, and a two-step update. tearDown
 * stops the server and resets the static state the jobs touch.
 */
package com.calvadex.erb.schedule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import booking.StandInPlatform;

import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.manager.BDManager;
import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.manager.ConfManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.pojo.BookData;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.main.TrayCreate;
import com.calvadex.erb.util.ERBVAR;
import com.calvadex.erb.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

/**
 * 平台相关任务（签到、获取订单、统计与上传、检查更新）对照本机的替身平台。
 */
public class PlatformJobsTest {
	/**
	 * One day in milliseconds, 86,400,000.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	private static StandInPlatform platform;
	private static ConfManager confManager;
	private static BookManager bookManager;
	private static BDManager bdManager;

	@BeforeClass
	public static void setUp() throws Exception {
		// Port 0 binds any free port; getPort gives the one chosen, which both URL properties use.
		platform = new StandInPlatform(0, "1001", "secret", "s4lt");
		System.setProperty("sso.url", "http://127.0.0.1:" + platform.getPort());
		System.setProperty("data.url", "http://127.0.0.1:" + platform.getPort());
		TestDb.init();
		// the schedules run these jobs in the background too: stop them so each test drives its job alone
		ScheduledExecutorService ses = ((ThreadPoolTaskScheduler) DbManager.getManager("scheduler")).getScheduledExecutor();
		ses.shutdownNow();
		// Waits up to a minute for a job already running to end, so none overlaps the first test.
		ses.awaitTermination(1, TimeUnit.MINUTES);
		confManager = (ConfManager) DbManager.getManager("confManager");
		bookManager = (BookManager) DbManager.getManager("bookManager");
		bdManager = (BDManager) DbManager.getManager("bdManager");
		conf("shopId", "1001");
		conf("salt", "s4lt");
	}

	@AfterClass
	public static void tearDown() {
		platform.stop();
		ERBVAR.shopId = null;
		FetchBook.bookMap = null;
		TrayCreate.hasNewWebBook = false;
		System.clearProperty("sso.url");
		System.clearProperty("data.url");
	}

	/**
	 * Inserts the key when conf has no value for it, else updates it; update takes the value
	 * first, then the key.
	 */
	private static void conf(String k, String v) {
		if (confManager.get(k) == null) {
			confManager.save(k, v);
		} else {
			confManager.update(v, k);
		}
	}

	private static void signIn(String pwd) {
		conf("pwd", pwd);
		// Both cached values are cleared, so a failed sign-in leaves shopId null instead of a
		// value from an earlier sign-in.
		ERBVAR.shopId = null;
		ERBVAR.rkey = null;
		((AutoSign) DbManager.getManager("autoSign")).run();
	}

	@Test
	public void signInNeedsTheShopPassword() {
		signIn("wrong");
		// The server answers a wrong password with 403, so no shop id may be cached.
		assertNull(ERBVAR.shopId);
		signIn("secret");
		assertEquals("1001", ERBVAR.shopId);
		assertEquals("s4lt", ERBVAR.salt);
		assertTrue(ERBVAR.rkey.length() > 0);
	}

	@Test
	public void fetchSkipsSavedBookings() {
		signIn("secret");
		// Arrival is one day ahead, formatted with the default pattern and compared in that form
		// below.
		String ad = Util.dateToStr(new Date(System.currentTimeMillis() + DAY), null);
		platform.addBook(501, "张三", "13800138000", "", 4, ad, "靠窗");
		// The second booking has only a fixed-line phone and no mobile, and must still reach the
		// map.
		platform.addBook(502, "李四", "", "020-88888888", 2, ad, "");
		FetchBook fetch = (FetchBook) DbManager.getManager("fetchBook");
		// The flag is cleared first, so its being true afterwards shows this run set it.
		TrayCreate.hasNewWebBook = false;
		fetch.run();
		assertTrue(TrayCreate.hasNewWebBook);
		Book b = FetchBook.bookMap.get(501);
		assertEquals("张三", b.getUname());
		assertEquals("靠窗", b.getNote());
		assertEquals(Integer.valueOf(4), b.getNum());
		assertEquals(ad, Util.dateToStr(b.getArrDate(), null));
		assertEquals(Book.TY_WWW, b.getTy());
		assertTrue(FetchBook.bookMap.containsKey(502));

		// Once booking 501 is saved as handling, the next fetch must leave it out of the map while
		// 502, never saved, stays.
		b.setSt(Book.ST_HANDLING);
		bookManager.save(b);
		fetch.run();
		assertFalse(FetchBook.bookMap.containsKey(501));
		assertTrue(FetchBook.bookMap.containsKey(502));
	}

	@Test
	public void statisticsAreWrittenOnceAndPushed() {
		signIn("secret");
		String today = Util.dateToStr(null, "yyyy-MM-dd");
		// end is today's midnight; the statistics day is the 24 hours before it, from end - DAY up
		// to but not including end.
		long end = Util.getDate(today).getTime();
		// Of these five, end - DAY/2, end - DAY + 60000 and end - 60000 fall in that day, while
		// end + 60000 and end - DAY - 60000 lie a minute outside; alone they give 1 web, 1 phone,
		// 1 other and 2 + 3 + 5 = 10 guests.
		book(Book.TY_WWW, 2, end - DAY / 2);
		book(Book.TY_PHONEBOOK, 3, end - DAY + 60000);
		book(Book.TY_SELF, 5, end - 60000);
		book(Book.TY_SELF, 7, end + 60000);
		book(Book.TY_WWW, 11, end - DAY - 60000);
		int[] exp = new int[4];
		// Expected values are recounted from all stored bookings, so rows saved by other tests in
		// that day also count.
		for (Book b : bookManager.search(null, null, null, null, null)) {
			long t = b.getArrDate() == null ? 0 : b.getArrDate().getTime();
			if (t >= end - DAY && t < end) {
				// Index 0 counts web, 1 phone and 2 any other type; index 3 sums guests.
				exp[Book.TY_WWW.equals(b.getTy()) ? 0 : Book.TY_PHONEBOOK.equals(b.getTy()) ? 1 : 2]++;
				exp[3] += b.getNum();
			}
		}

		StatBook stat = (StatBook) DbManager.getManager("statBook");
		stat.run();
		// Running twice must still leave a single BookData row, with bd_date set to today.
		stat.run();
		List<BookData> rows = bdManager.search(null, null, null, null, null, null);
		assertEquals(1, rows.size());
		BookData bd = rows.get(0);
		assertEquals(today, confManager.get("bd_date"));
		// st is 1 after writing and must be 2 after PushBook.
		assertEquals(Integer.valueOf(1), bd.getSt());
		assertArrayEquals(exp, new int[] { bd.getWbn(), bd.getPbn(), bd.getObn(), bd.getTf() });
		assertEquals(Integer.valueOf(exp[0] + exp[1] + exp[2]), bd.getTbn());

		((PushBook) DbManager.getManager("pushBook")).run();
		// The server keeps pushed statistics under their cd parameter, which must equal the row's
		// cd time in milliseconds.
		Map<String, String> pushed = platform.getStats().get(String.valueOf(bd.getCd().getTime()));
		assertEquals(String.valueOf(exp[3]), pushed.get("tf"));
		assertEquals(String.valueOf(exp[1]), pushed.get("pbn"));
		assertEquals(Integer.valueOf(2), bdManager.search(null, null, null, null, null, null).get(0).getSt());
	}

	/**
	 * Saves a handled booking of type ty with num guests arriving at the given epoch time.
	 */
	private static void book(Integer ty, int num, long arrive) {
		Book b = new Book();
		b.setTy(ty);
		b.setNum(num);
		b.setSt(Book.ST_HANDLEOVER);
		b.setArrDate(new Date(arrive));
		b.setAdate(new Date());
		bookManager.save(b);
	}

	@Test
	public void checkUpdateDownloadsThenUnzips() throws Exception {
		signIn("secret");
		// Builds a zip holding lib/erb.txt with text 1.1, then runs CheckUpdate three times under
		// a temporary user.dir: after 1.0 nothing is written, after the first 1.1 run update/u.zip
		// is a byte copy of the zip, and the next run unpacks it to update/lib/erb.txt.
		File dir = Files.createTempDirectory("erb-run").toFile();
		File zip = new File(dir, "v.zip");
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		zos.putNextEntry(new ZipEntry("lib/erb.txt"));
		zos.write("1.1".getBytes("UTF-8"));
		zos.close();
		File u = new File(dir, "update/u.zip");
		File unzipped = new File(dir, "update/lib/erb.txt");
		String userDir = System.getProperty("user.dir");
		// user.dir is replaced and restored in finally, so the files land under the temporary
		// directory.
		System.setProperty("user.dir", dir.getPath());
		try {
			CheckUpdate check = (CheckUpdate) DbManager.getManager("checkUpdate");
			platform.setUpdate("1.0", zip);
			check.run();
			assertFalse(u.exists());
			platform.setUpdate("1.1", zip);
			check.run();
			assertArrayEquals(Files.readAllBytes(zip.toPath()), Files.readAllBytes(u.toPath()));
			assertFalse(unzipped.exists());
			check.run();
			assertEquals("1.1", new String(Files.readAllBytes(unzipped.toPath()), "UTF-8"));
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}
}
