package com.obbero.rex.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * multiple item base adapter
 */
public class MultipleItemQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * Subclasses must not rely on their own field initializers inside addItemTypes, because it
     * runs from this constructor before those fields are set.
     */
    public MultipleItemQuickAdapter(List<T> data) {
        super(data);
        // Item types are registered after the data is handed to the superclass, so overrides see
        // the list already attached.
        addItemTypes();
    }

    /**
     * override to bind each item by its view type
     * */
    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }

    /**
     * override to register the item types and their layouts
     * */
    protected void addItemTypes() {
    }

}
