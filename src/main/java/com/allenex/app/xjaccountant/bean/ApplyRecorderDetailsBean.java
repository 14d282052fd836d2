/*
 * Holds a filing record's details as two snapshots of one shape, so a single renderer can draw
 * both sides. Each DetailBean mixes flat strings (contact, image, area and work names, talent
 * codes, culture, enter year) with three nested groups for work unit, education and
 * qualifications. All classes implement Serializable so the whole tree can be put in a Bundle or
 * Intent. Java serialization fails on any reachable field whose type is not Serializable, so a new
 * nested type must implement it too.
 */
package com.allenex.app.xjaccountant.bean;

import java.io.Serializable;

/**
 * 申报记录详情：formateDetail 为变更前，detail 为变更后（日期为毫秒数）
 */
public class ApplyRecorderDetailsBean implements Serializable {
    /**
     * ApplyRecorderDetailsActivity never reads this field; it decides by record type alone whether
     * a before pane is built, so a null here does not change that choice.
     */
    private DetailBean formateDetail;
    /**
     * The whole bean, not this field alone, is handed to each ApplyRecorderDetailsFragment, so
     * choosing between this and formateDetail happens inside the fragment, driven by its third
     * argument.
     */
    private DetailBean detail;

    public DetailBean getFormateDetail() {
        return formateDetail;
    }

    public void setFormateDetail(DetailBean formateDetail) {
        this.formateDetail = formateDetail;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Shared by both snapshots, so a field added here shows up on both sides; every field is an
     * object reference and stays null unless the reply sets it.
     */
    public static class DetailBean implements Serializable {
        private String mobile;
        private String email;
        /**
         * Kept as a String and stored as received, with no decoding here.
         */
        private String image;
        /**
         * changebefore and changeafter sit inside each snapshot, so formateDetail and detail each
         * carry their own pair, separate from the outer before/after split.
         */
        private String changebefore;
        private String changeafter;
        private String areaName;
        private String workName;
        /**
         * Codes kept as strings, so leading zeros survive; this bean does no translation into
         * display text.
         */
        private String hightalenttypeCode;
        private String hightalentleveltypeCode;
        private String culture;
        /**
         * A String, while the nested groups hold their dates as long values, so the two kinds need
         * different formatting.
         */
        private String enterYear;
        /**
         * Accessors keep the m prefix as a capital M, e.g. getMWorkunitdetailNet; each group is
         * null when the reply leaves it out.
         */
        private WorkunitBean mWorkunitdetailNet;
        private CultureBean mCulturedetailNet;
        private QualificationsBean mQualificationsdetailNet;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getChangebefore() {
            return changebefore;
        }

        public void setChangebefore(String changebefore) {
            this.changebefore = changebefore;
        }

        public String getChangeafter() {
            return changeafter;
        }

        public void setChangeafter(String changeafter) {
            this.changeafter = changeafter;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public String getHightalenttypeCode() {
            return hightalenttypeCode;
        }

        public void setHightalenttypeCode(String hightalenttypeCode) {
            this.hightalenttypeCode = hightalenttypeCode;
        }

        public String getHightalentleveltypeCode() {
            return hightalentleveltypeCode;
        }

        public void setHightalentleveltypeCode(String hightalentleveltypeCode) {
            this.hightalentleveltypeCode = hightalentleveltypeCode;
        }

        public String getCulture() {
            return culture;
        }

        public void setCulture(String culture) {
            this.culture = culture;
        }

        public String getEnterYear() {
            return enterYear;
        }

        public void setEnterYear(String enterYear) {
            this.enterYear = enterYear;
        }

        /**
         * These accessor names matter to any reflective mapper that binds bean properties by
         * getter and setter name.
         */
        public WorkunitBean getMWorkunitdetailNet() {
            return mWorkunitdetailNet;
        }

        public void setMWorkunitdetailNet(WorkunitBean mWorkunitdetailNet) {
            this.mWorkunitdetailNet = mWorkunitdetailNet;
        }

        public CultureBean getMCulturedetailNet() {
            return mCulturedetailNet;
        }

        public void setMCulturedetailNet(CultureBean mCulturedetailNet) {
            this.mCulturedetailNet = mCulturedetailNet;
        }

        public QualificationsBean getMQualificationsdetailNet() {
            return mQualificationsdetailNet;
        }

        public void setMQualificationsdetailNet(QualificationsBean mQualificationsdetailNet) {
            this.mQualificationsdetailNet = mQualificationsdetailNet;
        }
    }

    /**
     * Work-unit group; it must stay Serializable because DetailBean holds it as a field, and
     * writing the outer bean would otherwise throw NotSerializableException.
     */
    public static class WorkunitBean implements Serializable {
        /**
         * iswork and isatwork are yes/no flags held as strings rather than booleans, so they are
         * compared as text and read null, not false, when absent.
         */
        private String iswork;
        private String isatwork;
        private String workunitname;
        private String workunitcode;
        /**
         * A long in milliseconds whose unset value is 0, which formats as the start of the Unix
         * epoch; enddate below is a String and needs separate handling.
         */
        private long begindate;
        private String enddate;
        private String address;
        private String phone;
        /**
         * Code strings like those in DetailBean, with no translation to labels in this class.
         */
        private String administrativedutyCode;
        private String accountpostCode;

        public String getIswork() {
            return iswork;
        }

        public void setIswork(String iswork) {
            this.iswork = iswork;
        }

        public String getIsatwork() {
            return isatwork;
        }

        public void setIsatwork(String isatwork) {
            this.isatwork = isatwork;
        }

        public String getWorkunitname() {
            return workunitname;
        }

        public void setWorkunitname(String workunitname) {
            this.workunitname = workunitname;
        }

        public String getWorkunitcode() {
            return workunitcode;
        }

        public void setWorkunitcode(String workunitcode) {
            this.workunitcode = workunitcode;
        }

        public long getBegindate() {
            return begindate;
        }

        public void setBegindate(long begindate) {
            this.begindate = begindate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAdministrativedutyCode() {
            return administrativedutyCode;
        }

        public void setAdministrativedutyCode(String administrativedutyCode) {
            this.administrativedutyCode = administrativedutyCode;
        }

        public String getAccountpostCode() {
            return accountpostCode;
        }

        public void setAccountpostCode(String accountpostCode) {
            this.accountpostCode = accountpostCode;
        }
    }

    /**
     * Education group, Serializable for the same reason as WorkunitBean.
     */
    public static class CultureBean implements Serializable {
        private String culturetype;
        private String cultureCode;
        private String school;
        /**
         * Milliseconds as a primitive long, reading 0 when unset, unlike the flat enterYear string
         * in DetailBean.
         */
        private long graduatedate;
        /**
         * A String, so letters and leading zeros in a certificate number are kept as sent.
         */
        private String certificatenum;
        private String professionCode;
        private String degreeCode;

        public String getCulturetype() {
            return culturetype;
        }

        public void setCulturetype(String culturetype) {
            this.culturetype = culturetype;
        }

        public String getCultureCode() {
            return cultureCode;
        }

        public void setCultureCode(String cultureCode) {
            this.cultureCode = cultureCode;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public long getGraduatedate() {
            return graduatedate;
        }

        public void setGraduatedate(long graduatedate) {
            this.graduatedate = graduatedate;
        }

        public String getCertificatenum() {
            return certificatenum;
        }

        public void setCertificatenum(String certificatenum) {
            this.certificatenum = certificatenum;
        }

        public String getProfessionCode() {
            return professionCode;
        }

        public void setProfessionCode(String professionCode) {
            this.professionCode = professionCode;
        }

        public String getDegreeCode() {
            return degreeCode;
        }

        public void setDegreeCode(String degreeCode) {
            this.degreeCode = degreeCode;
        }
    }

    /**
     * Qualifications group, also Serializable for the same reason as WorkunitBean.
     */
    public static class QualificationsBean implements Serializable {
        private String qualificationstypeCode;
        private String qualificationslevelCode;
        /**
         * qualificationsgetdate and dutygetdate are longs in milliseconds, each 0 when unset; the
         * other fields here are strings.
         */
        private long qualificationsgetdate;
        private String qualificationsgetmodeCode;
        private String qualificationsno;
        private String dutyCode;
        private long dutygetdate;
        /**
         * abacuslevelCode and abacusno are strings, so a missing level reads null rather than 0.
         */
        private String abacuslevelCode;
        private String abacusno;
        /**
         * iscpa, iscta and iscpv are string flags like iswork: compare them as text and expect
         * null when absent.
         */
        private String iscpa;
        private String iscta;
        private String iscpv;

        public String getQualificationstypeCode() {
            return qualificationstypeCode;
        }

        public void setQualificationstypeCode(String qualificationstypeCode) {
            this.qualificationstypeCode = qualificationstypeCode;
        }

        public String getQualificationslevelCode() {
            return qualificationslevelCode;
        }

        public void setQualificationslevelCode(String qualificationslevelCode) {
            this.qualificationslevelCode = qualificationslevelCode;
        }

        public long getQualificationsgetdate() {
            return qualificationsgetdate;
        }

        public void setQualificationsgetdate(long qualificationsgetdate) {
            this.qualificationsgetdate = qualificationsgetdate;
        }

        public String getQualificationsgetmodeCode() {
            return qualificationsgetmodeCode;
        }

        public void setQualificationsgetmodeCode(String qualificationsgetmodeCode) {
            this.qualificationsgetmodeCode = qualificationsgetmodeCode;
        }

        public String getQualificationsno() {
            return qualificationsno;
        }

        public void setQualificationsno(String qualificationsno) {
            this.qualificationsno = qualificationsno;
        }

        public String getDutyCode() {
            return dutyCode;
        }

        public void setDutyCode(String dutyCode) {
            this.dutyCode = dutyCode;
        }

        public long getDutygetdate() {
            return dutygetdate;
        }

        public void setDutygetdate(long dutygetdate) {
            this.dutygetdate = dutygetdate;
        }

        public String getAbacuslevelCode() {
            return abacuslevelCode;
        }

        public void setAbacuslevelCode(String abacuslevelCode) {
            this.abacuslevelCode = abacuslevelCode;
        }

        public String getAbacusno() {
            return abacusno;
        }

        public void setAbacusno(String abacusno) {
            this.abacusno = abacusno;
        }

        public String getIscpa() {
            return iscpa;
        }

        public void setIscpa(String iscpa) {
            this.iscpa = iscpa;
        }

        public String getIscta() {
            return iscta;
        }

        public void setIscta(String iscta) {
            this.iscta = iscta;
        }

        public String getIscpv() {
            return iscpv;
        }

        public void setIscpv(String iscpv) {
            this.iscpv = iscpv;
        }
    }
}
