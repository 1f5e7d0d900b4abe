package com.mirovio.business;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * The launcher: hosts the web page that res/xml/config.xml names, with the Buriedtrack plugin.
 */
public class MainActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
