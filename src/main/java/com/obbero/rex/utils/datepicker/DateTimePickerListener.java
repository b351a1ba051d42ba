/*
 * Callback for a date picker's choice: caller's id, display text, yyyy-MM-dd date.
 */
package com.obbero.rex.utils.datepicker;

/**
 * 获取日期选择结果回调
 */
public interface DateTimePickerListener {
    void dateTimeResult(boolean isSelect, int id, String result, String time);
}
