/*
 * Lets a caller react after DBAdapter creates its tables or sees a version upgrade.
 */
package com.vg.goodcharacter.lib.db;

public interface DBAdapterEvent {
    public void onCreate();
    public void onUpgrade();
}
