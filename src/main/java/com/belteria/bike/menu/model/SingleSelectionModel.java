/*
 * Pairs a display string with its selected flag; the constructor fixes both, and only the string
 * can be read back.
 */
package com.belteria.bike.menu.model;

/**
 * 单选列表的一项
 */
public class SingleSelectionModel {

    private String data;
    private boolean selected;

    public SingleSelectionModel(String data, boolean selected) {
        this.data = data;
        this.selected = selected;
    }

    public String getData() {
        return data;
    }
}
