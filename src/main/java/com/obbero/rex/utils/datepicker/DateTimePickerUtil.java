/*
 * Builds a three-level year/month/day picker that covers 200 years from startYear, with localized
 * month names and days per month that follow the Gregorian leap rule. The three lists are
 * parallel: options2Items.get(y) holds the months of year y and options3Items.get(y).get(m) its
 * days, so picker indices map straight back to strings. Today is preselected. A selection reaches
 * the listener as display text plus a yyyy-MM-dd date.
 */
package com.obbero.rex.utils.datepicker;

import android.content.Context;

import com.obbero.rex.R;
import com.obbero.rex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePickerUtil {
    public static OptionsPickerView getSelectDatePicker(Context context, final int id, final DateTimePickerListener listener, int startYear) {
        //月份
        String month[] = {
                StringUtil.getString(R.string.january),
                StringUtil.getString(R.string.february),
                StringUtil.getString(R.string.march),
                StringUtil.getString(R.string.april),
                StringUtil.getString(R.string.may),
                StringUtil.getString(R.string.june),
                StringUtil.getString(R.string.july),
                StringUtil.getString(R.string.august),
                StringUtil.getString(R.string.september),
                StringUtil.getString(R.string.october),
                StringUtil.getString(R.string.november),
                StringUtil.getString(R.string.december)
        };        //-----------年月日
        List<String> options1Items = new ArrayList<>();
        List<List<String>> options2Items = new ArrayList<>();
        List<List<List<String>>> options3Items = new ArrayList<>();
        Calendar date = Calendar.getInstance();
        int currentYear = date.get(Calendar.YEAR);
        int currentMonth = date.get(Calendar.MONTH);
        // The day is made 0-based to match the picker's index, as Calendar.MONTH already is. With
        // startYear 2000, 15 March 2024 preselects indices 24, 2, 14.
        int currentDay = date.get(Calendar.DAY_OF_MONTH) - 1;
        for (int i = startYear; i < (startYear + 200); i++) {
            options1Items.add(String.valueOf(i));
            List<String> optionsMonthItem = new ArrayList<>();
            options2Items.add(optionsMonthItem);
            List<List<String>> optionsDayItem = new ArrayList<>();
            options3Items.add(optionsDayItem);
            // j is incremented inside the switch: month[j] is read 0-based, then ++j gives the
            // 1-based month number that the cases test.
            for (int j = 0; j < 12; ) {
                optionsMonthItem.add(month[j]);
                List<String> optionsDays = new ArrayList<>();
                optionsDayItem.add(optionsDays);
                int count = 0;
                switch (++j) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        count = 31;
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        count = 30;
                        break;
                    case 2:
                        // For leap years, 2024 and 2000 get 29 days and 1900 gets 28.
                        count = ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) ? 29 : 28;
                        break;
                }
                for (int k = 1; k <= count; k++) {
                    optionsDays.add(String.valueOf(k));
                }
            }
        }
        // The lambda captures the same three lists that are passed to setPicker after build, so
        // the chosen indices refer to the displayed entries.
        OptionsPickerView pv = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            if (listener != null) {
                // Joins the chosen day, month name and year with spaces.
                String days = options3Items.get(options1).get(option2).get(options3) + " " + options2Items.get(options1).get(option2) + " " + options1Items.get(options1);
                // Indices are 0-based, so one is added and single digits are zero-padded: indices
                // 2 and 4 give "03" and "05".
                int mouth = option2 + 1, day = options3 + 1;
                String sMouth = "" + (mouth < 10 ? "0" + mouth : mouth);
                String sDay = "" + (day < 10 ? "0" + day : day);
                listener.dateTimeResult(true, id, days, options1Items.get(options1) + "-" + sMouth + "-" + sDay);
            }

        }, 2)
                .setCancelText("")
                .setSubCalSize(14)
                .setLabels(StringUtil.getString(R.string.year), StringUtil.getString(R.string.mouth), StringUtil.getString(R.string.day))//设置选择的三级单位
                .setSelectOptions(currentYear - startYear, currentMonth, currentDay)
                .build();
        //设置三级选择器数据
        pv.setPicker(options1Items, options2Items, options3Items);
        return pv;
    }

}
