/*
 * Adds only a getter for the card list to the shared error fields of BaseNetModel.
 */
package com.ralrilor.app.cleaner.model;

import com.ralrilor.app.cleaner.model.net.BaseNetModel;

import java.util.List;

/**
 * Answer of the tool-list request: the envelope's error_code beside the cards in data.
 */
public class CommonFunResponseBean extends BaseNetModel {
    private List<CommonFunItemBean> data;

    public List<CommonFunItemBean> getData() {
        return data;
    }
}
