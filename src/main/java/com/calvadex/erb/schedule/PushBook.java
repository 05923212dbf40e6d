/*
 * Sends stored BookData rows to the server, one request per row, and updates the status of rows
 * whose reply carries a positive "er". run waits until ERBVAR.shopId is set and asks
 * bdManager.search for rows, passing 1 as the fourth argument. For each row it builds a signed
 * request to the data.url server carrying the row's cd time and its tf, pbn, wbn and obn values. A
 * static running flag blocks overlapping runs, and setBdManager must be called first.
 */
package com.calvadex.erb.schedule;

import com.calvadex.erb.db.manager.BDManager;
import com.calvadex.erb.db.pojo.BookData;
import com.calvadex.erb.exception.HttpFailException;
import com.calvadex.erb.exception.HttpForbiddenException;
import com.calvadex.erb.util.AJAX;
import com.calvadex.erb.util.ERBVAR;
import com.calvadex.erb.util.PropertiesUtil;
import com.calvadex.erb.util.VerifyURI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBook {
    private static boolean running = false;
    private BDManager bdManager;

    public void setBdManager(BDManager manager) {
        bdManager = manager;
    }

    public void run() {

        if (running) {
            return;
        }
        if (ERBVAR.shopId == null) {
            return;
        }

        running = true;

        try {
            // The list is fetched once per run; a null or empty result ends the run without
            // sending any request.
            List<BookData> list = bdManager.search(null, null, null, 1, null, null);
            if (list != null && list.size() > 0) {
                for (BookData bd : list) {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", ERBVAR.shopId);
                    params.put("rkey", ERBVAR.rkey);
                    // cd is sent as epoch milliseconds. If cd, tf, pbn, wbn or obn is null, a
                    // NullPointerException here is caught by the outer catch, which ends the whole
                    // loop and skips the remaining rows.
                    params.put("cd", String.valueOf(bd.getCd().getTime()));
                    params.put("tf", bd.getTf().toString());
                    params.put("pbn", bd.getPbn().toString());
                    params.put("wbn", bd.getWbn().toString());
                    params.put("obn", bd.getObn().toString());
                    // As in the other jobs, ctm is the local clock shifted by ERBVAR.dt.
                    params.put("ctm", String.valueOf(System.currentTimeMillis()
                            + ERBVAR.dt));

                    // The request goes to /api/erb-sign.html on data.url, the same path that
                    // AutoSign calls on sso.url.
                    String url = new StringBuilder(PropertiesUtil.getString("data.url")).append(
                            VerifyURI.createURL(ERBVAR.salt, "/api/erb-sign.html", params))
                            .toString();

                    JSONObject json = null;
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
                    // er stays null when the request or the parse fails, and optInt yields 0 for a
                    // missing key, so only a reply with er above zero updates the row to status 2.
                    Integer er = null;
                    if (json != null) {
                        er = json.optInt("er");
                    }
                    if (er != null && er > 0) {
                        // update status
                        bdManager.updateSt(2, bd.getId());
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        running = false;
    }

}
