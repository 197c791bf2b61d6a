/*
 * Grid row model: a cell type plus tool fields. code, name, icon and url have getters only, while
 * type and the two local resource names can be changed after construction through setters.
 */
package com.ralrilor.app.cleaner.model;

/**
 * One cell of the tools grid. type: 0 card title, 1 tool entry, 2 empty cell, 3 split bar. A tool
 * entry has a code (what the grid opens), an optional remote name and icon URL, a url for the link
 * codes 401/402, and the local string/drawable names CommonFunUtils fills in for known codes.
 */
public class CommonFunAdapterItemBean {
    private int type;
    private String code;
    private String name;
    private String icon;
    private String url;
    private String localNameRes;
    private String localIconRes;

    /**
     * Sets only the type and leaves every text field null.
     */
    public CommonFunAdapterItemBean(int type) {
        this.type = type;
    }

    /**
     * A card title: carries the card's name and local name resource.
     */
    public CommonFunAdapterItemBean(int type, CommonFunItemBean card) {
        // card must not be null. Only the title fields are copied, so code, icon, url and
        // localIconRes stay null.
        this.type = type;
        this.name = card.getName();
        this.localNameRes = card.getLocalNameRes();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalNameRes() {
        return localNameRes;
    }

    public void setLocalNameRes(String localNameRes) {
        this.localNameRes = localNameRes;
    }

    public String getLocalIconRes() {
        return localIconRes;
    }

    public void setLocalIconRes(String localIconRes) {
        this.localIconRes = localIconRes;
    }
}
