/*
 * Read-only card model with getters only. Its two title fields feed the title constructor of
 * CommonFunAdapterItemBean.
 */
package com.ralrilor.app.cleaner.model;

import java.util.List;

/**
 * One card of the tools page, as the raw resource commonfun_list and the tool-list server give it:
 * a title (name, or the name of a local string resource in localNameRes) and its entries.
 */
public class CommonFunItemBean {
    private String name;
    private String localNameRes;
    /**
     * The entries are already adapter rows, so they can sit in the grid right after the title
     * cell.
     */
    private List<CommonFunAdapterItemBean> list;

    public String getName() {
        return name;
    }

    public String getLocalNameRes() {
        return localNameRes;
    }

    public List<CommonFunAdapterItemBean> getList() {
        return list;
    }
}
