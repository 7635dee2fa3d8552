/*
 * Holds one FuWuData entry as five String fields that are set and read through accessors with no
 * checks.
 */
package com.lanronor.admin.data;

import java.io.Serializable;

public class FuWuData implements Serializable {

    private String id;
    private String projectId;
    private String cataName;
    private String picUrl;
    /**
     * sort is a String, so ordering entries by it compares text: "10" comes before "2" unless the
     * caller first parses it to a number.
     */
    private String sort;

    public void setId(String id) {
        this.id = id;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getCataName() {
        return cataName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSort() {
        return sort;
    }
}
