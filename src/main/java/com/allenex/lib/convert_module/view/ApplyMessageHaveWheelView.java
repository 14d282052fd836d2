/*
 * A form row that pairs a label with a value the user picks in a dialog. bindData stores the
 * activity and the option list and clears the shown value. A tap on the row does nothing until
 * bindData has supplied an activity. showPicker then opens a date dialog when wheelStyle is 1 or
 * the list is null, and a list of option names otherwise. Both dialogs end in select, which shows
 * the text and notifies the listener. check fails only for a required row whose value is still
 * empty.
 */
package com.allenex.lib.convert_module.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.lib.convert_module.bean.ApplyMessageBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 申请表的选择行：名称 + 选择框。bindData 给了选项时从中选一项；wheelStyle 1 或没有选项时选日期
 */
public class ApplyMessageHaveWheelView extends LinearLayout {
    private TextView keyView;
    private TextView valueView;
    private boolean mustEdit;
    private int wheelStyle;
    private AppCompatActivity activity;
    private ArrayList<ApplyMessageBean.Bean> list;
    private OnSelectListener onSelectListener;

    public ApplyMessageHaveWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyView = new TextView(context);
        addView(keyView);
        valueView = new TextView(context);
        valueView.setHint("请选择");
        // Zero width with weight 1 lets the value take all width left after the label.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialogs need the activity, so taps before bindData are ignored.
                if (activity != null) {
                    showPicker();
                }
            }
        });
    }

    public void setKeyText(String text) {
        keyView.setText(text);
    }

    public void setMustEdit(boolean mustEdit) {
        this.mustEdit = mustEdit;
    }

    public void setWheelStyle(int wheelStyle) {
        this.wheelStyle = wheelStyle;
    }

    /**
     * areaList：本模块没有地区选择，传 null
     */
    public void bindData(AppCompatActivity activity, ArrayList<ApplyMessageBean.Bean> list, ArrayList<ApplyMessageBean.Bean> areaList) {
        this.activity = activity;
        this.list = list;
        // Rebinding drops any earlier choice, so a required row fails check again until the user
        // picks anew.
        valueView.setText("");
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public String getText() {
        return valueView.getText().toString();
    }

    public boolean check() {
        return !mustEdit || !TextUtils.isEmpty(getText());
    }

    private void showPicker() {
        // A non-null but empty list still takes the list branch and shows a dialog with no items.
        if (wheelStyle == 1 || list == null) {
            Calendar today = Calendar.getInstance();
            new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months start at 0, hence month + 1; for example month 2, day 7
                    // gives "-03-07" after the year. Dates always report position 0.
                    select(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth), 0);
                }
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            return;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        new AlertDialog.Builder(activity).setTitle(keyView.getText()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes both names and list, because names was built from list in the same
                // order.
                select(list.get(which).getName(), which);
            }
        }).show();
    }

    private void select(String text, int position) {
        valueView.setText(text);
        if (onSelectListener != null) {
            onSelectListener.onSelectListener(text, position);
        }
    }

    /**
     * Receives the chosen text and its index in the bound list, or 0 for a date.
     */
    public interface OnSelectListener {
        void onSelectListener(String text, int position);
    }
}
