/*
 * Activity that shows a web container as its content, starting at index.html unless the launching
 * intent carries a non-empty "url" extra. After initialisation it runs the script $pageReady()
 * against the document once per onCreate.
 */
package com.galnovex.uap.um.core;

import android.os.Bundle;

import com.galnovex.uap.um.base.UMEventArgs;

public abstract class UMWebActivity extends UMActivity {

    boolean isFirst = true;

    String stratpage = "index.html";

    @Override
    public String getWebStartPage() {
        return stratpage;
    }

    public void setWebStartPage(String url) {
        this.stratpage = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.equals("")) {
            setWebStartPage(url);
        }
        JSCorePool.setUseApplicationHandle(false);
        setWeb(true);
        setContentView(getContainer().getView());
        isFirst = true;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // isFirst is reset in onCreate, so $pageReady() fires once per creation, not on every
        // onAfterInit.
        if (isFirst) {
            UMEventArgs args = UMEventArgs.obtain(this);
            getContainer().exec("$pageReady()", "document", args);
            isFirst = false;
        }
    }
}
