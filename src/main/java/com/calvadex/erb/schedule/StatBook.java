/*
 * Once per calendar day, counts the Book records in a window from one day before today up to
 * today, grouped by type, and saves the totals through bdManager. It then records the day under
 * the bd_date configuration key. Because today's yyyy-MM-dd string is compared with the stored
 * bd_date, later runs on the same day do nothing. All three managers must be set before run, and a
 * static running flag blocks overlapping runs.
 */
package com.calvadex.erb.schedule;

import com.calvadex.erb.db.manager.BDManager;
import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.manager.ConfManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.util.ERBVAR;
import com.calvadex.erb.util.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatBook {
    private static boolean running = false;
    private BDManager bdManager;
    private BookManager bookManager;
    private ConfManager confManager;

    public void setBdManager(BDManager manager) {
        bdManager = manager;
    }

    public void setConfManager(ConfManager manager) {
        confManager = manager;
    }

    public void setBookManager(BookManager manager) {
        bookManager = manager;
    }

    public void run() {

        if (running) {
            return;
        }

        running = true;

        try {
            String k = "bd_date";
            String v = confManager.get(k);
            String now = Util.dateToStr(Util.getCurrentDate(), "yyyy-MM-dd");
            // A missing bd_date (null) also differs from now, so the first run on a fresh
            // configuration computes and saves the totals.
            if (!now.equals(v)) {
                // end is parsed from today's yyyy-MM-dd string, and begin is one day earlier;
                // together they form the window passed to bookManager.search.
                Date end = Util.getDate(now);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(end);
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                Date begin = Util.getDate(calendar.getTimeInMillis());

                List<Book> bList = bookManager.search(begin, end, null, null, null);

                Integer wbn = 0;
                Integer pbn = 0;
                Integer obn = 0;
                Integer tf = 0;
                // For example, three books (two TY_WWW with num 2 and 4, and one TY_PHONEBOOK with
                // num 3) give wbn 2, pbn 1, obn 0 and tf 9. Any other type is counted in obn.
                if (bList != null && bList.size() > 0) {
                    for (Book b : bList) {
                        if (Book.TY_WWW.equals(b.getTy())) {
                            wbn++;
                        } else if (Book.TY_PHONEBOOK.equals(b.getTy())) {
                            pbn++;
                        } else {
                            obn++;
                        }
                        tf += b.getNum();
                    }
                }
                // 保存
                Integer ret = bdManager.save(Integer.valueOf(ERBVAR.shopId), Util.getCurrentDate(),
                        wbn, pbn, obn, tf);
                // bd_date is written only after a positive save result, so a failed save is
                // retried on the next run. save is used when no value is stored yet, and update is
                // used otherwise.
                if (ret > 0) {
                    if(Util.empty(v)){
                        ret = confManager.save(k, now);
                    }else{
                        ret = confManager.update(now, k);
                    }
                }
            }
        } catch (Exception e) {

        }

        // Any Exception is swallowed above, so the flag is reset after a failure without any trace
        // being printed.
        running = false;
    }

}
