/*
 * Serializable carrier for the option data of an application form: many code/name lists, a
 * two-level region tree and a set of image file paths. It holds no logic, and each getter and
 * setter reads or writes one field by reference, so callers share and can change the lists they
 * get. Every nested type implements Serializable too, but serializing also needs each List
 * instance to be a serializable implementation such as ArrayList.
 */
package com.allenex.app.xjaccountant.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyMessageBean implements Serializable {

    /**
     * Holds five image path strings; null until set.
     */
    private ImagePathMapBean imagePathMap;
    /**
     * Code/name pairs; Bean has no equals override, so contains or indexOf on these lists only
     * match the same instance, not a Bean with an equal code.
     */
    private List<Bean> sexList;
    private List<Bean> qualificationstypeList;
    private List<Bean> administrativedutyList;
    private List<Bean> technicaldutyList;
    private List<Bean> accountpostList;
    private List<Bean> nationList;
    private List<Bean> professionList;
    /**
     * Top of the region tree: each city keeps its children in countrys, and each of those keeps
     * its own children in adminList as plain Beans.
     */
    private List<CitysBean> citys;
    private List<Bean> countryList;
    private List<Bean> workuniteconomytypeList;
    private List<Bean> cultureList;
    private List<Bean> credentialstypeList;
    private List<Bean> qualificationsgetmodeList;
    private List<Bean> degreeList;
    private List<Bean> politicalfaceList;
    private List<Bean> qualificationslevelList;
    private List<Bean> pAbacuslevelList;

    /**
     * Returns the field as stored; nothing creates a default, so this is null until set.
     */
    public ImagePathMapBean getImagePathMap() {
        return imagePathMap;
    }

    public void setImagePathMap(ImagePathMapBean imagePathMap) {
        this.imagePathMap = imagePathMap;
    }

    public List<Bean> getSexList() {
        return sexList;
    }

    public void setSexList(List<Bean> sexList) {
        this.sexList = sexList;
    }

    public List<Bean> getQualificationstypeList() {
        return qualificationstypeList;
    }

    public void setQualificationstypeList(List<Bean> qualificationstypeList) {
        this.qualificationstypeList = qualificationstypeList;
    }

    public List<Bean> getAdministrativedutyList() {
        return administrativedutyList;
    }

    public void setAdministrativedutyList(List<Bean> administrativedutyList) {
        this.administrativedutyList = administrativedutyList;
    }

    public List<Bean> getTechnicaldutyList() {
        return technicaldutyList;
    }

    public void setTechnicaldutyList(List<Bean> technicaldutyList) {
        this.technicaldutyList = technicaldutyList;
    }

    public List<Bean> getAccountpostList() {
        return accountpostList;
    }

    public void setAccountpostList(List<Bean> accountpostList) {
        this.accountpostList = accountpostList;
    }

    public List<Bean> getNationList() {
        return nationList;
    }

    public void setNationList(List<Bean> nationList) {
        this.nationList = nationList;
    }

    public List<Bean> getProfessionList() {
        return professionList;
    }

    public void setProfessionList(List<Bean> professionList) {
        this.professionList = professionList;
    }

    /**
     * Returns the top-level city nodes, or null (not an empty list) until set.
     */
    public List<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    public List<Bean> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<Bean> countryList) {
        this.countryList = countryList;
    }

    public List<Bean> getWorkuniteconomytypeList() {
        return workuniteconomytypeList;
    }

    public void setWorkuniteconomytypeList(List<Bean> workuniteconomytypeList) {
        this.workuniteconomytypeList = workuniteconomytypeList;
    }

    public List<Bean> getCultureList() {
        return cultureList;
    }

    public void setCultureList(List<Bean> cultureList) {
        this.cultureList = cultureList;
    }

    public List<Bean> getCredentialstypeList() {
        return credentialstypeList;
    }

    public void setCredentialstypeList(List<Bean> credentialstypeList) {
        this.credentialstypeList = credentialstypeList;
    }

    public List<Bean> getQualificationsgetmodeList() {
        return qualificationsgetmodeList;
    }

    public void setQualificationsgetmodeList(List<Bean> qualificationsgetmodeList) {
        this.qualificationsgetmodeList = qualificationsgetmodeList;
    }

    public List<Bean> getDegreeList() {
        return degreeList;
    }

    public void setDegreeList(List<Bean> degreeList) {
        this.degreeList = degreeList;
    }

    public List<Bean> getPoliticalfaceList() {
        return politicalfaceList;
    }

    public void setPoliticalfaceList(List<Bean> politicalfaceList) {
        this.politicalfaceList = politicalfaceList;
    }

    public List<Bean> getQualificationslevelList() {
        return qualificationslevelList;
    }

    public void setQualificationslevelList(List<Bean> qualificationslevelList) {
        this.qualificationslevelList = qualificationslevelList;
    }

    public List<Bean> getPAbacuslevelList() {
        return pAbacuslevelList;
    }

    public void setPAbacuslevelList(List<Bean> pAbacuslevelList) {
        this.pAbacuslevelList = pAbacuslevelList;
    }

    /**
     * Prints the option lists and the city tree in declaration order, with imagePathMap left out
     * of the output. Nested items print through their own toString, and a null list shows as null.
     */
    @Override
    public String toString() {
        return "Testbean{" +
                "sexList=" + sexList +
                ", qualificationstypeList=" + qualificationstypeList +
                ", administrativedutyList=" + administrativedutyList +
                ", technicaldutyList=" + technicaldutyList +
                ", accountpostList=" + accountpostList +
                ", nationList=" + nationList +
                ", professionList=" + professionList +
                ", citys=" + citys +
                ", countryList=" + countryList +
                ", workuniteconomytypeList=" + workuniteconomytypeList +
                ", cultureList=" + cultureList +
                ", credentialstypeList=" + credentialstypeList +
                ", qualificationsgetmodeList=" + qualificationsgetmodeList +
                ", degreeList=" + degreeList +
                ", politicalfaceList=" + politicalfaceList +
                ", qualificationslevelList=" + qualificationslevelList +
                ", pAbacuslevelList=" + pAbacuslevelList +
                '}';
    }

    /**
     * Plain strings stored as given; any of them may be null.
     */
    public static class ImagePathMapBean implements Serializable {

        private String professionFile;
        private String qualificationsFile;
        private String paperImgFile;
        private String paperHoldImgFile;
        private String jobProof;

        public String getProfessionFile() {
            return professionFile;
        }

        public void setProfessionFile(String professionFile) {
            this.professionFile = professionFile;
        }

        public String getQualificationsFile() {
            return qualificationsFile;
        }

        public void setQualificationsFile(String qualificationsFile) {
            this.qualificationsFile = qualificationsFile;
        }

        public String getPaperImgFile() {
            return paperImgFile;
        }

        public void setPaperImgFile(String paperImgFile) {
            this.paperImgFile = paperImgFile;
        }

        public String getPaperHoldImgFile() {
            return paperHoldImgFile;
        }

        public void setPaperHoldImgFile(String paperHoldImgFile) {
            this.paperHoldImgFile = paperHoldImgFile;
        }

        public String getJobProof() {
            return jobProof;
        }

        public void setJobProof(String jobProof) {
            this.jobProof = jobProof;
        }
    }

    /**
     * One selectable option as a code and a display name. Example: new Bean("01", "A").toString()
     * gives Bean{code='01', name='A'}.
     */
    public static class Bean implements Serializable {

        /**
         * Stores both values as given, including null.
         */
        public Bean(String code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * Leaves code and name null until the setters run.
         */
        public Bean() {
        }

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Strings are wrapped in single quotes, so a null field prints as 'null'.
         */
        @Override
        public String toString() {
            return "Bean{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * One node at the first level of the region tree. The int fields id, isleaf and parentid
     * default to 0 when never set, so a stored 0 cannot be told apart from a missing value.
     */
    public static class CitysBean implements Serializable {

        private int id;
        private String code;
        private String name;
        /**
         * Kept as an int; no method here reads it.
         */
        private int isleaf;
        private int parentid;
        /**
         * At this level adminList is a plain String, while the child nodes are kept in countrys.
         */
        private String adminList;
        /**
         * Child nodes of this city, each a CountrysBean.
         */
        private List<CountrysBean> countrys;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsleaf() {
            return isleaf;
        }

        public void setIsleaf(int isleaf) {
            this.isleaf = isleaf;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public String getAdminList() {
            return adminList;
        }

        public void setAdminList(String adminList) {
            this.adminList = adminList;
        }

        /**
         * Returns the live child list, so adding a CountrysBean here grows this city's subtree.
         */
        public List<CountrysBean> getCountrys() {
            return countrys;
        }

        public void setCountrys(List<CountrysBean> countrys) {
            this.countrys = countrys;
        }

        /**
         * Strings print in single quotes and the child list prints through CountrysBean.toString,
         * so the whole subtree down to its Beans appears on one line. Example: id 5, code "65" and
         * a null name print as CitysBean{id=5, code='65', name='null', ...}.
         */
        @Override
        public String toString() {
            return "CitysBean{" +
                    "id=" + id +
                    ", code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", isleaf=" + isleaf +
                    ", parentid=" + parentid +
                    ", adminList='" + adminList + '\'' +
                    ", countrys=" + countrys +
                    '}';
        }

        /**
         * Second-level node that mirrors CitysBean's fields but swaps the types of countrys and
         * adminList, so its children are plain Beans in adminList.
         */
        public static class CountrysBean implements Serializable {

            private int id;
            private String code;
            private String name;
            private int isleaf;
            private int parentid;
            /**
             * A plain String at this level, not a list.
             */
            private String countrys;
            /**
             * Leaf options under this node, each a code/name Bean.
             */
            private List<Bean> adminList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIsleaf() {
                return isleaf;
            }

            public void setIsleaf(int isleaf) {
                this.isleaf = isleaf;
            }

            public int getParentid() {
                return parentid;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }

            public String getCountrys() {
                return countrys;
            }

            public void setCountrys(String countrys) {
                this.countrys = countrys;
            }

            /**
             * Returns the live leaf list; changes to it show in this node and in its city's
             * toString.
             */
            public List<Bean> getAdminList() {
                return adminList;
            }

            public void setAdminList(List<Bean> adminList) {
                this.adminList = adminList;
            }

            /**
             * Same format as CitysBean.toString, with adminList printed through Bean.toString.
             */
            @Override
            public String toString() {
                return "CountrysBean{" +
                        "id=" + id +
                        ", code='" + code + '\'' +
                        ", name='" + name + '\'' +
                        ", isleaf=" + isleaf +
                        ", parentid=" + parentid +
                        ", countrys='" + countrys + '\'' +
                        ", adminList=" + adminList +
                        '}';
            }
        }
    }
}
