package com.allenex.app.xjaccountant.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 标题 + 选择框。bindData 给列表时为列表选择，给地区时为市-县-管理部门三级选择，都为 null 时为日期（yyyy-MM-dd）输入。
 * 选中的值存入 BaseSp 的 applyKey：列表存编码（序号另存 "type1index"+名称），日期存毫秒数，地区存管理部门编码。
 */
public class ApplyMessageHaveWheelView extends LinearLayout {
    private String key;
    private String title;
    private TextView valueView;
    private boolean mustEdit;
    private boolean canEdit = true;
    private Activity activity;
    private ArrayList<ApplyMessageBean.Bean> list;
    private ArrayList<ApplyMessageBean.CitysBean> areas;
    private OnSelectListener onSelectListener;
    private OnSelectAreaListener onSelectAreaListener;

    public ApplyMessageHaveWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ApplyMessageView);
        key = a.getString(R.styleable.ApplyMessageView_applyKey);
        title = a.getString(R.styleable.ApplyMessageView_applyTitle);
        mustEdit = a.getBoolean(R.styleable.ApplyMessageView_applyMust, true);
        a.recycle();
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
        valueView = new TextView(context);
        valueView.setHint("请选择");
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit && activity != null) {
                    showPicker();
                }
            }
        });
    }

    public void bindData(Activity activity, ArrayList<ApplyMessageBean.Bean> list, ArrayList<ApplyMessageBean.CitysBean> areas) {
        this.activity = activity;
        this.list = list;
        this.areas = areas;
        String value = getValue();
        if (TextUtils.isEmpty(value) || areas != null) {
            return;
        }
        if (list == null) {
            valueView.setText(formatDate(value));
        } else {
            for (ApplyMessageBean.Bean bean : list) {
                if (value.equals(bean.getCode())) {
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
     * 显示 text 并存 code；code 为空而 text 是毫秒数时按日期显示并存毫秒数
     */
    public void setText(String text, String code) {
        if (TextUtils.isEmpty(code) && !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            valueView.setText(formatDate(text));
            setValue(text);
        } else {
            valueView.setText(text);
            setValue(code);
        }
    }

    public String getText() {
        return valueView.getText().toString();
    }

    public void setNoEdit(String text, String code) {
        setText(text, code);
        canEdit = false;
    }

    public void setNoEdit(String text) {
        setNoEdit(text, "");
    }

    public void setCanEdit() {
        canEdit = true;
    }

    public void setMustEdit(boolean mustEdit) {
        this.mustEdit = mustEdit;
    }

    public boolean check() {
        return !mustEdit || !TextUtils.isEmpty(getText());
    }

    private void showPicker() {
        if (list != null) {
            String[] names = new String[list.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = list.get(i).getName();
            }
            choose(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setText(list.get(which).getName(), list.get(which).getCode());
                    BaseSp.getInstance().setValueForKey("type1index" + key.replaceAll("Code$", ""), which + "");
                    if (onSelectListener != null) {
                        onSelectListener.onSelectListener(list.get(which).getName(), which);
                    }
                }
            });
        } else if (areas != null) {
            showArea(0, 0, 0);
        } else {
            final EditText input = new EditText(activity);
            input.setId(R.id.app_et_date_ApplyMessageHaveWheelView);
            input.setHint("yyyy-MM-dd");
            input.setText(TextUtils.isEmpty(getValue()) ? "" : getText());
            new AlertDialog.Builder(activity).setTitle(title).setView(input).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        setText(new SimpleDateFormat("yyyy-MM-dd").parse(input.getText().toString().trim()).getTime() + "", "");
                    } catch (ParseException e) {
                        Utils.commonToast("请按 yyyy-MM-dd 填写日期");
                        return;
                    }
                    if (onSelectListener != null) {
                        onSelectListener.onSelectListener(getText(), 0);
                    }
                }
            }).show();
        }
    }

    /**
     * 逐行列出选项，点中一行即选定
     */
    private void choose(String[] names, final DialogInterface.OnClickListener listener) {
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(rows);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(scrollView).create();
        for (int i = 0; i < names.length; i++) {
            final int which = i;
            TextView row = new TextView(activity);
            row.setText(names[i]);
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(dialog, which);
                }
            });
            rows.addView(row);
        }
        dialog.show();
    }

    /**
     * 依次选市、县、管理部门；level 为当前级别
     */
    private void showArea(final int level, final int city, final int county) {
        final ArrayList<String> names = new ArrayList<>();
        if (level == 0) {
            for (ApplyMessageBean.CitysBean bean : areas) {
                names.add(bean.getName());
            }
        } else if (level == 1) {
            for (ApplyMessageBean.CitysBean.CountrysBean bean : areas.get(city).getCountrys()) {
                names.add(bean.getName());
            }
        } else {
            for (ApplyMessageBean.Bean bean : areas.get(city).getCountrys().get(county).getAdminList()) {
                names.add(bean.getName());
            }
        }
        choose(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (level == 0) {
                    showArea(1, which, 0);
                } else if (level == 1) {
                    showArea(2, city, which);
                } else {
                    ApplyMessageBean.CitysBean.CountrysBean countrys = areas.get(city).getCountrys().get(county);
                    setText(areas.get(city).getName() + countrys.getName() + names.get(which), countrys.getAdminList().get(which).getCode());
                    if (onSelectAreaListener != null) {
                        onSelectAreaListener.onSelectAreaListener(city, county, which);
                    }
                }
            }
        });
    }

    private String getValue() {
        return TextUtils.isEmpty(key) ? "" : BaseSp.getInstance().getValueForKey(key);
    }

    private void setValue(String value) {
        if (!TextUtils.isEmpty(key)) {
            BaseSp.getInstance().setValueForKey(key, value);
        }
    }

    private static String formatDate(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
    }

    public interface OnSelectListener {
        void onSelectListener(String text, int index);
    }

    public interface OnSelectAreaListener {
        void onSelectAreaListener(int position1, int position2, int position3);
    }
}
