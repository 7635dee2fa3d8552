package com.lanronor.circle.Data;

/** The head picture of one user who liked a topic (bbsTopic.View's starUserHead). */
public class StarUserHeadData {
    /**
     * The field name is the JSON key. Renaming it leaves it null.
     */
    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }
}
