package com.obbero.rex.utils.datepicker;

import android.content.Context;

/**
 * Settings of an OptionsPickerView: three linked wheels shown in a dialog.
 */
public class OptionsPickerBuilder {

    /**
     * Read by OptionsPickerView: texts, labels and size when it is built, and the options when
     * setPicker runs.
     */
    final Context context;
    final OptionsPickerView.OnOptionsSelectListener listener;
    /**
     * null until set; the view then uses the platform's Cancel text.
     */
    String cancelText;
    int textSize = 16;
    String label1 = "";
    String label2 = "";
    String label3 = "";
    /**
     * 0 by default, selecting each wheel's first entry.
     */
    int option1;
    int option2;
    int option3;

    /**
     * @param style 2: shown in a dialog at the bottom of the screen, the only style the app uses.
     */
    public OptionsPickerBuilder(Context context, OptionsPickerView.OnOptionsSelectListener listener, int style) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Text of the button that closes without choosing; "" shows none.
     */
    public OptionsPickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Text size (sp) of the cancel and confirm buttons.
     */
    public OptionsPickerBuilder setSubCalSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Units shown after each wheel, e.g. year, month, day.
     */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        return this;
    }

    /**
     * Initially selected indexes; each is kept within its wheel.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    public OptionsPickerView build() {
        // Later setter calls do not change the built view's texts or labels. The options are still
        // read when setPicker is called.
        return new OptionsPickerView(this);
    }
}
