package com.obbero.rex.ui.mine.detail;

import android.content.Context;
import android.content.Intent;

import com.obbero.rex.ui.web.WebActivity;
import com.obbero.rex.utils.Contacts;

/**
 * Help-center and service-terms article: the same title-and-page screen as WebActivity, started
 * with the title first.
 */
public class DetailActivity extends WebActivity {

    /**
     * Arguments are (title, url), the reverse of WebActivity.startWebActivity; both set the same
     * two extras.
     */
    public static void starActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(Contacts.INTENT_TITLE, title);
        intent.putExtra(Contacts.INTENT_URL, url);
        context.startActivity(intent);
    }
}
