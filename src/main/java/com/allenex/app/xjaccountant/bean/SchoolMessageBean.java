/*
 * Education change data made of two image path strings, three lists of ApplyMessageBean.Bean
 * entries, and one MCulturedetailBean with the current values. The detail record has two parallel
 * groups of six fields, a plain group and a group prefixed with job. Each group has culture,
 * degree and profession codes, a certificate number, a school and a long graduation date.
 */
package com.allenex.app.xjaccountant.bean;

import java.util.List;

/**
 * 学历学位变更：当前记录、证书图片和代码表。
 */
public class SchoolMessageBean {
    /**
     * schoolFile and jobFile are separate image strings whose names pair them with the plain group
     * and the job group of the detail record; both are null until set.
     */
    private String schoolFile;
    private String jobFile;
    /**
     * Each list reuses ApplyMessageBean.Bean, which elsewhere in this code exposes getCode and
     * getName. A code stored in the detail record can therefore be shown by scanning the matching
     * list for an equal code.
     */
    private List<ApplyMessageBean.Bean> pCultures;
    private List<ApplyMessageBean.Bean> pDegrees;
    private List<ApplyMessageBean.Bean> pProfessions;
    private MCulturedetailBean mCulturedetail;

    public String getSchoolFile() {
        return schoolFile;
    }

    public void setSchoolFile(String schoolFile) {
        this.schoolFile = schoolFile;
    }

    public String getJobFile() {
        return jobFile;
    }

    public void setJobFile(String jobFile) {
        this.jobFile = jobFile;
    }

    /**
     * Under JavaBeans naming these accessors give the property names PCultures, PDegrees and
     * PProfessions, since the first two letters are both upper case; renaming an accessor changes
     * its property name.
     */
    public List<ApplyMessageBean.Bean> getPCultures() {
        return pCultures;
    }

    public void setPCultures(List<ApplyMessageBean.Bean> pCultures) {
        this.pCultures = pCultures;
    }

    public List<ApplyMessageBean.Bean> getPDegrees() {
        return pDegrees;
    }

    public void setPDegrees(List<ApplyMessageBean.Bean> pDegrees) {
        this.pDegrees = pDegrees;
    }

    public List<ApplyMessageBean.Bean> getPProfessions() {
        return pProfessions;
    }

    public void setPProfessions(List<ApplyMessageBean.Bean> pProfessions) {
        this.pProfessions = pProfessions;
    }

    public MCulturedetailBean getMCulturedetail() {
        return mCulturedetail;
    }

    public void setMCulturedetail(MCulturedetailBean mCulturedetail) {
        this.mCulturedetail = mCulturedetail;
    }

    /**
     * Every plain field has a job-prefixed twin of the same type, so code that handles one group
     * can be repeated field for field for the other.
     */
    public static class MCulturedetailBean {
        private String cultureCode;
        private String degreeCode;
        private String professionCode;
        private String educertno;
        private String school;
        /**
         * Primitive long, so an unset date reads as 0 and cannot be told apart from a real zero;
         * no unit or format is fixed here.
         */
        private long graduatedate;
        private String jobcultureCode;
        private String jobdegreeCode;
        private String jobprofessionCode;
        private String jobeducertno;
        private String jobschool;
        private long jobgraduatedate;

        public String getCultureCode() {
            return cultureCode;
        }

        public void setCultureCode(String cultureCode) {
            this.cultureCode = cultureCode;
        }

        public String getDegreeCode() {
            return degreeCode;
        }

        public void setDegreeCode(String degreeCode) {
            this.degreeCode = degreeCode;
        }

        public String getProfessionCode() {
            return professionCode;
        }

        public void setProfessionCode(String professionCode) {
            this.professionCode = professionCode;
        }

        public String getEducertno() {
            return educertno;
        }

        public void setEducertno(String educertno) {
            this.educertno = educertno;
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

        public String getJobcultureCode() {
            return jobcultureCode;
        }

        public void setJobcultureCode(String jobcultureCode) {
            this.jobcultureCode = jobcultureCode;
        }

        public String getJobdegreeCode() {
            return jobdegreeCode;
        }

        public void setJobdegreeCode(String jobdegreeCode) {
            this.jobdegreeCode = jobdegreeCode;
        }

        public String getJobprofessionCode() {
            return jobprofessionCode;
        }

        public void setJobprofessionCode(String jobprofessionCode) {
            this.jobprofessionCode = jobprofessionCode;
        }

        public String getJobeducertno() {
            return jobeducertno;
        }

        public void setJobeducertno(String jobeducertno) {
            this.jobeducertno = jobeducertno;
        }

        public String getJobschool() {
            return jobschool;
        }

        public void setJobschool(String jobschool) {
            this.jobschool = jobschool;
        }

        public long getJobgraduatedate() {
            return jobgraduatedate;
        }

        public void setJobgraduatedate(long jobgraduatedate) {
            this.jobgraduatedate = jobgraduatedate;
        }
    }
}
