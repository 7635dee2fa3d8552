/*
 * Callback that DialogSelect uses to report the tapped row's text and index.
 */
package com.lanronor.admin.dialog;

public interface DialogSelectListener {

    void onItem(String string, int position);

}
