/*
 * Reads the stored salt, pwd and shopId from the configuration table and sends them to the sso.url
 * server's /api/erb-sign.html as a signed URL. On a parseable JSON reply it publishes the reply's
 * "d" and "k" values, together with shopId and salt, into the static ERBVAR fields that the other
 * scheduled jobs read. A static running flag keeps a second run from starting while one is in
 * progress, and setConfManager must be called before run.
 */
package com.calvadex.erb.schedule;

import com.calvadex.erb.db.manager.ConfManager;
import com.calvadex.erb.exception.HttpFailException;
import com.calvadex.erb.exception.HttpForbiddenException;
import com.calvadex.erb.util.AJAX;
import com.calvadex.erb.util.ERBVAR;
import com.calvadex.erb.util.PropertiesUtil;
import com.calvadex.erb.util.VerifyURI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoSign {
    /**
     * Static, so it is shared by every instance; it is reset in the finally block so an exception
     * cannot leave it stuck at true.
     */
    private static boolean running = false;
    private ConfManager confManager;

    public void setConfManager(ConfManager manager) {
        confManager = manager;
    }

    public void run() {
        if (running) {
            return;
        }

        running = true;

        try {
            // 从配置中读取用户信息，进行签到

            String salt = confManager.get("salt");
            String pwd = confManager.get("pwd");
            String shopId = confManager.get("shopId");

            Map<String, String> params = new HashMap<String, String>();

            params.put("id", shopId);
            params.put("pwd", pwd);
            // Unlike the other jobs, no ERBVAR.dt offset is added to ctm here.
            params.put("ctm", String.valueOf(System.currentTimeMillis()));

            String url = new StringBuilder(PropertiesUtil.getString("sso.url")).append(
                    VerifyURI.createURL(salt, "/api/erb-sign.html", params)).toString();

            JSONObject json;

            // A forbidden reply, an HTTP failure, a NullPointerException or malformed JSON all end
            // with json as null, so a failed sign-in leaves the earlier ERBVAR values untouched.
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

            // Missing keys fall back to the optLong and optString defaults of 0 and the empty
            // string, so any JSON object counts as success.
            if (json != null) { // success
                ERBVAR.dt = json.optLong("d");
                ERBVAR.shopId = shopId;
                ERBVAR.rkey = json.optString("k");
                ERBVAR.salt = salt;
            }
        } finally {
            running = false;
        }
    }

}
