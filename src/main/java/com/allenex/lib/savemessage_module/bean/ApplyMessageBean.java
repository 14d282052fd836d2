/*
 * Answer of getUserInfo: four code tables of code/name rows for the form's pick lists, plus the
 * saved registration info. Bean is the shared row type; CitysBean adds a city list; BmInfoBean
 * holds saved codes.
 */
package com.allenex.lib.savemessage_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报名信息的代码表与已保存的信息
 */
public class ApplyMessageBean implements Serializable {
    /**
     * The four tables are List fields of Bean rows. ApplyMessageHaveWheelView.bindData takes such
     * rows as an ArrayList, shows each name and stores the chosen code.
     */
    public List<Bean> pCultures;
    public List<Bean> pProfessions;
    public List<Bean> cultureLevels;
    public List<Bean> pDegrees;
    public BmInfoBean bmInfo;

    public List<Bean> getpCultures() {
        return pCultures;
    }

    public List<Bean> getpProfessions() {
        return pProfessions;
    }

    public List<Bean> getCultureLevels() {
        return cultureLevels;
    }

    public List<Bean> getpDegrees() {
        return pDegrees;
    }

    public BmInfoBean getBmInfo() {
        return bmInfo;
    }

    /**
     * One table row: the name is what the user sees, and the code is what gets stored in BaseSp
     * and sent.
     */
    public static class Bean implements Serializable {
        public String code;
        public String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * An area and its cities. In area mode, ApplyMessageHaveWheelView lists areas by name and
     * passes the chosen index to its area listener.
     */
    public static class CitysBean implements Serializable {
        public String code;
        public String name;
        public List<Bean> citys;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<Bean> getCitys() {
            return citys;
        }
    }

    /**
     * Saved area and culture codes; AdminBean reuses this type for its own bmInfo.
     */
    public static class BmInfoBean implements Serializable {
        public String areaCode;
        public String cultureCode;

        public String getAreaCode() {
            return areaCode;
        }

        public String getCultureCode() {
            return cultureCode;
        }
    }
}
