/*
 * Pulls reservation orders from the data.url server's /api/fetch-book.html and turns the new ones
 * into Book objects held in the static bookMap, keyed by the server id. It relies on
 * ERBVAR.shopId, rkey, salt and dt, as set by AutoSign, and returns early while shopId is null.
 * Entries whose arrival date is missing or already past, or whose id gets a positive
 * bookManager.check result, are skipped. Each entry that is kept sets TrayCreate.hasNewWebBook.
 * Books are only put into the map here, and a static running flag stops overlapping runs.
 */
package com.calvadex.erb.schedule;

import com.calvadex.erb.db.manager.BookManager;
import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.exception.HttpFailException;
import com.calvadex.erb.exception.HttpForbiddenException;
import com.calvadex.erb.main.TrayCreate;
import com.calvadex.erb.util.AJAX;
import com.calvadex.erb.util.ERBVAR;
import com.calvadex.erb.util.PropertiesUtil;
import com.calvadex.erb.util.Util;
import com.calvadex.erb.util.VerifyURI;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchBook {
    private static boolean running = false;
    private BookManager bookManager;
    /**
     * Replaced by a fresh map on each run that receives a non-empty "l" array, so entries from the
     * previous fetch are dropped. It is left unchanged when the request fails or the list is
     * empty.
     */
    public static Map<Integer, Book> bookMap = null;

    public void run() {
        // Looked up by name from DbManager on the first run, rather than injected through a setter
        // like the other jobs' managers.
        if (bookManager == null) {
            bookManager = (BookManager) DbManager.getManager("bookManager");
        }
        if (running) {
            return;
        }
        if (ERBVAR.shopId == null) {
            return;
        }

        running = true;

        try {

            // 从服务端请求，获取预定单列表

            Map<String, String> params = new HashMap<String, String>();
            params.put("id", ERBVAR.shopId);
            params.put("rkey", ERBVAR.rkey);
            // ctm is the local clock plus ERBVAR.dt, the value AutoSign took from the sign reply's
            // "d".
            params.put("ctm", String.valueOf(System.currentTimeMillis()
                    + ERBVAR.dt));

            String url = new StringBuilder(PropertiesUtil.getString("data.url")).append(
                    VerifyURI.createURL(ERBVAR.salt, "/api/fetch-book.html", params)).toString();

            JSONObject json = null;
            // Every caught failure leaves json as null, so bookMap keeps its previous contents
            // after a failed fetch.
            try {
                String result = AJAX.get(url);

                json = new JSONObject(result);
            } catch (HttpForbiddenException hfe) {
                json = null;
            } catch (NullPointerException npe) {
                json = null;
            } catch (HttpFailException hfe) {
                json = null;
            } catch (JSONException je) {
                json = null;
            }
            if (json != null) {
                JSONArray jsonArray = json.optJSONArray("l");
                if (jsonArray != null && jsonArray.length() > 0) {
                    bookMap = new HashMap<Integer, Book>();
                    Book b = null;
                    JSONObject obj;
                    Date ad;
                    // Read once before the loop, so every entry is compared with the same instant.
                    Date now = Util.getCurrentDate();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        obj = jsonArray.getJSONObject(i);
                        ad = Util.getDateTime(obj.optString("ad"));
                        // An "ad" that yields null, or that lies earlier than now (compareTo below
                        // zero), is dropped before any database check. An arrival exactly equal to
                        // now is kept.
                        if (ad == null || ad.compareTo(now) < 0) {
                            continue;
                        }
                        b = new Book();
                        b.setBfwId(obj.optInt("id"));
                        // 检查是否存在
                        if (bookManager.check(b.getBfwId()) > 0) {
                            continue;
                        }
                        b.setUname(obj.optString("bpn"));
                        b.setMobp(obj.optString("bpm"));
                        b.setPhone(obj.optString("bpt"));
                        b.setNum(obj.optInt("num"));
                        b.setArrDate(ad);
                        b.setNote(obj.optString("note"));
                        b.setAdate(Util.getCurrentDate());
                        b.setSt(Book.ST_UNHANDLE);
                        b.setTy(Book.TY_WWW);
                        bookMap.put(b.getBfwId(), b);
                        TrayCreate.hasNewWebBook = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is not in a finally block, but every Exception is caught above, so the flag is
        // still reset after ordinary failures.
        running = false;
    }

}
