/*
 * Empty subclass of EntryActivity; all behaviour comes from that parent.
 */
package com.mirovio.business.wxapi;

public class WXEntryActivity extends EntryActivity {
}
