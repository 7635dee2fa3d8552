/*
 * Confirm and cancel callbacks that DialogOK invokes before dismissing itself.
 */
package com.lanronor.admin.dialog;

public interface DialogOKListener {

    void onOK();

    void onCancel();

}
