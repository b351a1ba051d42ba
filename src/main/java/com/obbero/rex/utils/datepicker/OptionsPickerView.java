/*
 * Builds the picker's views in code from an OptionsPickerBuilder and hosts them in a Dialog
 * anchored to the bottom of the screen. setPicker has to run before show(), because it stores the
 * three nested lists and fills the NumberPickers. The change listeners on the first two wheels
 * then refill the wheels after them from those stored lists. Confirm dismisses the dialog and
 * passes each wheel's current value to the builder's listener, and that value is the index into
 * the wheel's list.
 */
package com.obbero.rex.utils.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Three linked wheels (e.g. year, month of that year, day of that month) in a dialog, built in
 * code: a bar with cancel and confirm, then each wheel followed by its label. Confirm reports the
 * three selected indexes to the listener and closes.
 */
public class OptionsPickerView {

    /**
     * Receives the selected indexes and the confirm button.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Texts, labels, text size and listener are read in the constructor, while the initial options
     * are read later in setPicker.
     */
    private final OptionsPickerBuilder builder;
    private Dialog dialog;
    private final LinearLayout container;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;
    /**
     * Kept so the change listeners can find the child list of the newly selected entry.
     */
    private List<String> items1;
    private List<List<String>> items2;
    private List<List<List<String>>> items3;

    OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // A null cancel text falls back to the platform's cancel string.
        TextView cancel = button(context, builder.cancelText == null ? context.getString(android.R.string.cancel) : builder.cancelText, padding);
        // The lambda reads the dialog field only when clicked, so it still works although the
        // field is assigned further down.
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView confirm = button(context, context.getString(android.R.string.ok), padding);
        confirm.setOnClickListener(v -> {
            // The wheels keep their values after dismiss, so the listener still receives the
            // selected indexes.
            dialog.dismiss();
            if (builder.listener != null) {
                builder.listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
            }
        });
        bar.addView(cancel);
        // A spacer with zero width and weight 1 takes the leftover room, pushing cancel to the
        // left edge and confirm to the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        container.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = wheel(context, wheels, builder.label1);
        wheel2 = wheel(context, wheels, builder.label2);
        wheel3 = wheel(context, wheels, builder.label3);
        container.addView(wheels);

        // setValue calls in fill do not fire these listeners, so refilling a wheel cannot loop
        // back; changing wheel 1 refills 2 and then 3.
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> linkWheel2());
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> linkWheel3());

        FrameLayout root = new FrameLayout(context);
        // Bottom gravity keeps the container at the lower edge of the frame.
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background and full-width layout drop the dialog's default frame, so
            // the white container spans the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private TextView button(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(builder.textSize);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    private static NumberPicker wheel(Context context, LinearLayout parent, String label) {
        NumberPicker picker = new NumberPicker(context);
        // Stops the wheel's inner text field from taking focus, so tapping a wheel does not open
        // the keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker);
        TextView unit = new TextView(context);
        unit.setText(label);
        unit.setPadding(0, 0, (int) (12 * context.getResources().getDisplayMetrics().density), 0);
        parent.addView(unit);
        return picker;
    }

    /**
     * Fills the wheels; items2.get(i) belongs to items1's entry i, items3.get(i).get(j) to
     * items2.get(i)'s entry j. Selects the builder's options.
     */
    public void setPicker(List<String> items1, List<List<String>> items2, List<List<List<String>>> items3) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
        fill(wheel1, items1, builder.option1);
        // Uses wheel1's value after clamping rather than option1, e.g. option1 10 with 3 entries
        // selects index 2 and so reads items2.get(2).
        fill(wheel2, items2.get(wheel1.getValue()), builder.option2);
        fill(wheel3, items3.get(wheel1.getValue()).get(wheel2.getValue()), builder.option3);
    }

    private void linkWheel2() {
        // Keeps wheel2's current index where it fits, e.g. index 11 in a new list of 6 entries
        // becomes 5.
        fill(wheel2, items2.get(wheel1.getValue()), wheel2.getValue());
        linkWheel3();
    }

    private void linkWheel3() {
        // Keeps wheel3's current index within the new list, e.g. index 30 in a list of 28 entries
        // becomes 27.
        fill(wheel3, items3.get(wheel1.getValue()).get(wheel2.getValue()), wheel3.getValue());
    }

    /**
     * Shows items on picker and selects index (kept within the items).
     */
    private static void fill(NumberPicker picker, List<String> items, int index) {
        // Clearing the displayed values first means the range can change without the picker
        // indexing into the old, possibly shorter, array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        // Clamped into 0 to size - 1, e.g. a negative index selects 0 and index 12 with 12 items
        // selects 11.
        picker.setValue(Math.max(0, Math.min(index, items.size() - 1)));
    }

    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The bar and wheels; its parent is a FrameLayout.
     */
    public ViewGroup getDialogContainerLayout() {
        // Gives callers access to the views inside the dialog so they can add to them or change
        // them.
        return container;
    }
}
