package com.lanronor.circle.Data;

import java.io.Serializable;

/** One reason a post can be reported for (bbs.GetAlertReason). */
public class BbsGetAlertReasonData implements Serializable {
    /**
     * Both values stay the server's Strings.
     */
    private String id;
    private String txt;

    public String getId() {
        return id;
    }

    public String getTxt() {
        return txt;
    }
}
