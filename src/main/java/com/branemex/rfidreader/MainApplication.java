/*
 * Passes the application's base context through HelperLag.onAttach with "en", just as MainActivity
 * does.
 */
package com.branemex.rfidreader;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context newBase) {

        Context context=HelperLag.onAttach(newBase, "en");
        super.attachBaseContext(context);
    }
}
