/*
 * A row that adds a value label after the layout's title and opens a picker when tapped. bindData
 * sets the mode: a code list gives a list dialog that stores the chosen code, an area list gives a
 * list dialog that only reports the position, and neither gives a date picker. Values live in
 * BaseSp under the tag key, so bindData rebuilds the label from there and check() reads BaseSp
 * rather than the label. Taps do nothing until bindData supplies an activity, or after
 * setNoCanChange.
 */
package com.allenex.lib.savemessage_module.view;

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

import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.savemessage_module.bean.ApplyMessageBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 标题（布局中的子 View）+ 选择框。bindData 给列表时选列表项（存编码），给地区时选县市（由监听者保存），
 * 都为 null 时选日期（存 yyyy-MM-dd）。值存入 BaseSp 的键 android:tag。
 */
public class ApplyMessageHaveWheelView extends LinearLayout {
    private TextView valueView;
    /**
     * Required by default; check() then fails while nothing is stored under the tag.
     */
    private boolean mustEdit = true;
    /**
     * Cleared by setNoCanChange and set again by setCanEdit. It only blocks the picker; setText
     * still works.
     */
    private boolean canEdit = true;
    /**
     * Needed to build the dialogs; it is null until bindData.
     */
    private AppCompatActivity activity;
    /**
     * If both list and areaList are given, list wins in both bindData and showPicker.
     */
    private ArrayList<ApplyMessageBean.Bean> list;
    private ArrayList<ApplyMessageBean.CitysBean> areaList;
    private OnSelectListener onSelectListener;
    private OnSelectAreaListener onSelectAreaListener;

    public ApplyMessageHaveWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueView = new TextView(context);
        valueView.setHint("请选择");
        // The whole row is the tap target.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit && activity != null) {
                    showPicker();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so the value label follows the title child.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void bindData(AppCompatActivity activity, ArrayList<ApplyMessageBean.Bean> list, ArrayList<ApplyMessageBean.CitysBean> areaList) {
        this.activity = activity;
        this.list = list;
        this.areaList = areaList;
        String value = getValue();
        if (list == null) {
            // Date mode shows the stored string as is. Area mode starts blank even when a value is
            // stored.
            valueView.setText(areaList == null ? value : "");
        } else {
            // Shows the name whose code equals the stored value. For example, a stored "02" with
            // rows ("01","A") and ("02","B") shows "B". With no match, the label keeps its earlier
            // text, and with several matches the last one wins.
            for (ApplyMessageBean.Bean bean : list) {
                if (bean.getCode().equals(value)) {
                    valueView.setText(bean.getName());
                }
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnSelectAreaListener(OnSelectAreaListener onSelectAreaListener) {
        this.onSelectAreaListener = onSelectAreaListener;
    }

    /**
     * The label and the stored value can differ: list mode passes the name as text and the code as
     * the value.
     */
    public void setText(String text, String code) {
        valueView.setText(text);
        BaseSp.getInstance().setValueForKey((String) getTag(), code);
    }

    public void setMustEdit(boolean mustEdit) {
        this.mustEdit = mustEdit;
    }

    public void setCanEdit() {
        canEdit = true;
    }

    public void setNoCanChange() {
        canEdit = false;
    }

    public boolean check() {
        // Validity comes from BaseSp, so a value saved earlier counts even when the label is
        // blank, as in area mode.
        return !mustEdit || !TextUtils.isEmpty(getValue());
    }

    private String getValue() {
        return BaseSp.getInstance().getValueForKey((String) getTag());
    }

    private void showPicker() {
        if (list != null || areaList != null) {
            // size comes from whichever list is set, with list checked first.
            final int size = list != null ? list.size() : areaList.size();
            String[] names = new String[size];
            for (int i = 0; i < size; i++) {
                names[i] = list != null ? list.get(i).getName() : areaList.get(i).getName();
            }
            new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes the same list the names were built from.
                    if (list != null) {
                        setText(list.get(which).getName(), list.get(which).getCode());
                        if (onSelectListener != null) {
                            onSelectListener.onSelectListener(list.get(which).getName(), which);
                        }
                    } else if (onSelectAreaListener != null) {
                        // Area mode stores nothing itself. The listener gets the area index and
                        // zeros for the other two positions; with no listener set, the choice is
                        // lost.
                        onSelectAreaListener.onSelectAreaListener(which, 0, 0);
                    }
                }
            }).show();
        } else {
            // The picker opens on today's date, whatever is stored.
            Calendar calendar = Calendar.getInstance();
            new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Calendar months count from 0, hence month + 1, so month 0 and day 5 give
                    // "-01-05" after the year. Locale.CHINA fixes the digit style regardless of
                    // the device setting.
                    String date = String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth);
                    // The same string is shown and stored; the listener gets position 0 because
                    // there is no list.
                    setText(date, date);
                    if (onSelectListener != null) {
                        onSelectListener.onSelectListener(date, 0);
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * text is the shown name or the date string; position is the list index, or 0 for a date.
     */
    public interface OnSelectListener {
        void onSelectListener(String text, int position);
    }

    /**
     * Three positions are declared, but this view only fills the first and sends 0 for the others.
     */
    public interface OnSelectAreaListener {
        void onSelectAreaListener(int position1, int position2, int position3);
    }
}
