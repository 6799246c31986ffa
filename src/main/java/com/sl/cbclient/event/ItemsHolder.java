/*
 * An event type built on BaseServiceEventNew that carries a name and a raw, untyped List. setItems
 * stores the caller's list reference itself, so later changes to that list show through getItems.
 */
package com.sl.cbclient.event;

import com.sl.cbclient.model.base.BaseServiceEventNew;

import java.util.List;

public class ItemsHolder extends BaseServiceEventNew {
    String name;
    List items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
