/*
 * Copies "isfinish" and "path" from a download response into the event args as "result" and
 * "path", then hands the args to RTHelper to run the "callback" named in them.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.RTHelper;

import org.json.JSONObject;

public class UMFileDownloadService extends SimpleServiceCallback {
    public UMFileDownloadService(UMActivity ac) {
        super(ac);
    }

    public UMFileDownloadService(UMActivity ac, UMEventArgs arg) {
        super(ac, arg);
    }

    @Override
    public void execute(JSONObject response) {


        // If either key is missing, get throws, and the callback is skipped.
        try {

            final UMEventArgs args = getEventArgs();
            args.put("result", response.get("isfinish"));
            args.put("path", response.get("path"));
            RTHelper.execCallBack(args.getUMActivity(), args.getString("callback"), args);

        } catch (Exception e) {

        }
    }
}
