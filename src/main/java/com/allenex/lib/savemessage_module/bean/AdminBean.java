/*
 * Answer of getAdministration: the exam-location tree, the saved registration info and a type
 * flag. Its nested types are Serializable too, so the whole tree serializes.
 */
package com.allenex.lib.savemessage_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报考信息：考试地点（各管理部门的县市），报名信息，type "2" 不需选择考试地点
 */
public class AdminBean implements Serializable {
    /**
     * Each entry is one administration, whose countrys lists areas, and each area holds its own
     * cities.
     */
    public List<AdministrationBean> administration;
    public ApplyMessageBean.BmInfoBean bmInfo;
    public String type;

    public List<AdministrationBean> getAdministration() {
        return administration;
    }

    public ApplyMessageBean.BmInfoBean getBmInfo() {
        return bmInfo;
    }

    public String getType() {
        return type;
    }

    /**
     * Reuses CitysBean, so each area carries a code, a name and a list of city code/name pairs.
     */
    public static class AdministrationBean implements Serializable {
        public List<ApplyMessageBean.CitysBean> countrys;

        public List<ApplyMessageBean.CitysBean> getCountrys() {
            return countrys;
        }
    }
}
