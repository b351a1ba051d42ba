package com.obbero.rex.bean;

import java.util.List;

/**
 * One filter group of the asset-record pop window: its heading (type) and its choices.
 */
public class RecordWindowBean {
    private String type;
    private List<Bean> list;

    public RecordWindowBean(String type, List<Bean> list) {
        this.type = type;
        // Kept by reference, not copied, so later changes to the caller's list show up in the
        // window.
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public List<Bean> getList() {
        return list;
    }

    /**
     * One choice: the text shown and the value sent for it (titleType), plus its selected state.
     */
    public static class Bean {
        private String title;
        private String titleType;
        /**
         * Starts false with both constructors; setSelect is the only way it changes.
         */
        private boolean select;

        /**
         * A choice without a titleType sends a null value.
         */
        public Bean(String title) {
            this.title = title;
        }

        public Bean(String title, String titleType) {
            this.title = title;
            this.titleType = titleType;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleType() {
            return titleType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
