/*
 * Callback that DialogSelect2 uses to report the tapped row's text and index.
 */
package com.lanronor.admin.dialog;

public interface DialogSelectListener2 {

    void onItem2(String string, int position);

}
