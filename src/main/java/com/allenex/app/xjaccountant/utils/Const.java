/*
 * App-wide int and string constants: review states, declaration-record filters and types,
 * qualification codes, upload image type codes, empty markers and storage paths. Consuming code
 * compares these by value, so names that share a number cannot be told apart, and Java rejects two
 * such names as case labels in one switch.
 */
package com.allenex.app.xjaccountant.utils;

import android.os.Environment;

import java.io.File;

public class Const {
    //请求码
    public static final int REQUEST_CODE_SELECT = 100;
    //审核状态 未审核
    public static final int STATE_EXAMINE_NO_AUDITING = 1;
    //审核状态 通过
    public static final int STATE_EXAMINE_PASS = 2;
    //审核状态 未通过
    public static final int STATE_EXAMINE_NO_PASS = -1;
    //审核状态 填写
    public static final int STATE_EXAMINE_NO_EDIT = 0;
    //审核状态 旧版本已审核
    public static final int STATE_OLD = 3;
    //积分查询是否有积分
    public static final int STATE_POINT_HAVE = 1;
    /**
     * Pairs with STATE_POINT_HAVE: 0 means no points, 1 means points exist.
     */
    public static final int STATE_POINT_NO = 0;


    //申报记录 全部
    public static final int APPLYRECORDER_STATUS_ALL = -1;
    //申报记录 未审核
    public static final int APPLYRECORDER_STATUS_UNAUDITED = 0;
    //分中心初审通过
    public static final int APPLYRECORDER_STATUS_FUPASS = 2;
    //分中心初审不通过
    public static final int APPLYRECORDER_STATUS_FUNOPASS = 3;
    //地市初审通过
    public static final int APPLYRECORDER_STATUS_CHUPASS = 4;
    //地市初审不通过
    public static final int APPLYRECORDER_STATUS_CHUNOPASS = 1;

    /**
     * These record types share one numbering with 4 to 8 and 13 below.
     */
    public static final int APPLYRECORDER_TYPE_HEAD = 14;
    public static final int APPLYRECORDER_TYPE_DALIAN = 12;
    public static final int APPLYRECORDER_TYPE_LEADER = 11;
    //基本信息
    public static final int APPLYRECORDER_TYPE_BASEMESSAGE = 4;
    //公司信息
    public static final int APPLYRECORDER_TYPE_COMPANY = 5;
    //学历职称信息
    public static final int APPLYRECORDER_TYPE_DEGREE = 6;
    //资格转换信息
    public static final int APPLYRECORDER_TYPE_QUALIFICATIONS = 7;
    //证书转移
    public static final int APPLYRECORDER_TYPE_TURN = 8;
    //参加继续教育
    public static final int APPLYRECORDER_TYPE_YEAR = 13;

    //资质转化类型
    public static final int CODE_XINGZHENG = 1;
    /**
     * Qualification conversion codes are 1, 2 and 8, not a continuous range.
     */
    public static final int CODE_SHIYE = 2;
    public static final int CODE_BUDUI = 8;
    //系统中心地市编号  1.沈阳市中心   2.市本级
    public static final int CODE_SHENYANG_CIRY = 210100;
    /**
     * Same value 210100 as CODE_SHENYANG_CIRY, so a value check cannot separate the city center
     * from city level.
     */
    public static final int CODE_BENJI_SHENYANG = 210100;

    //学历及职称证书图片类型
    public static final int DEGREE_JUNIORCOLLEGE = 4;
    /**
     * Degree image types use 4 and 2.
     */
    public static final int DEGREE_HIGHSCHOOL = 2;

    //证书转移图片类型
    public static final int FILETYPE_IDCARD1_PERSONTURN = 8;
    /**
     * Certificate-transfer file types run 8 to 14 and then 18 to 21.
     */
    public static final int FILETYPE_IDCARD2_PERSONTURN = 9;
    public static final int FILETYPE_TURN_PERSONTURN = 10;
    public static final int FILETYPE_FULLEDUCATION_PERSONTURN = 11;
    /**
     * Shares 11 with FILETYPE_FULLEDUCATION_PERSONTURN, so both names send the same type.
     */
    public static final int FILETYPE_NOFULLEDUCATION_PERSONTURN = 11;
    public static final int FILETYPE_WORKPROOF_PERSONTURN = 12;
    public static final int FILETYPE_PROFESSIONALPHOTO_PERSONTURN = 13;
    public static final int FILETYPE_BUSINESSLICENSEPHOTO_PERSONTURN = 14;
    public static final int FILETYPE_LEARDREPORTPHOTO_PERSONTURN = 18;
    public static final int FILETYPE_HOUSEHOLD_IMAGE = 19;
    public static final int FILETYPE_CHANGEHEADIMAGE_PERSONTURN = 20;
    public static final int FILETYPE_WORKWXPERIENCE_PERSONTURN = 21;

    //图片类型 所有类型
    public static final int FILETYPE_HEAD_IMAGE = 1;
    /**
     * General image types are 1 to 7, 16 and 17, which do not overlap the transfer set.
     */
    public static final int FILETYPE_IDPHOTO_IMAGE = 2;
    public static final int FILETYPE_IDCARD_IMAGE = 3;
    public static final int FILETYPE_FULLEDUCATION_IMAGE = 4;
    public static final int FILETYPE_NOFULLEDUCATION_IMAGE = 5;
    public static final int FILETYPE_WORKPROOF_IMAGE = 6;
    public static final int FILETYPE_PROFESSIONALPHOTO_IMAGE = 7;
    public static final int FILETYPE_ZHIZHAO_IMAGE = 16;
    //基本信息配图
    public static final int FILETYPE_BASEMESSAGE_IMAGE = 17;


    //JSON传化 空值
    public static final int NULL = 99;
    /**
     * Markers for empty values in JSON conversion; NULL_7 equals FILETYPE_PROFESSIONALPHOTO_IMAGE,
     * so context decides which is meant.
     */
    public static final int NULL_9 = 9;
    public static final int NULL_7 = 7;
    /**
     * Unlike the int markers, the no-profession marker is the string "00".
     */
    public static final String NOPROFESSION = "00";

    //公钥
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3oFLOFWDRG5uE/Qa+kF2is0pU2bIB/W9j22W+0+Z1Jf0sVm9VX0kdurOxd81OtyofzYa87VR5CVGBtGrSRbEewsAkPiWeJlE2sA3bCtio5jMiEAgrcFhHpLhxcoTJFt80L9uUBcZbaK4IyGMT8lEhyUjsW+Iwog2kPc/Z+w24zQIDAQAB";
    //压缩图片路径
    public static final String JIANGXI = Environment.getExternalStorageDirectory() + File.separator + "JIANGXI" + File.separator;
    /**
     * Both paths are built once at class load from the external storage root; this one points at
     * the app's cache directory under Android/data.
     */
    public static final String JIANGXI_DATA = Environment.getExternalStorageDirectory() + File.separator + "Android/data/com.allenex.app.xjaccountant/cache" + File.separator;
    public static final String PREFIX = "";

    //上传图片地址
    public static final String UPLOADIMAGE_RUL = "uploadImageUrl";
}
