/*
 * Supports a leading-talent application: loading the applicant's base information, looking up
 * periods for a graduation year, uploading supporting files, and submitting the form as a field
 * map. All paths are relative to the base URL, and every result arrives wrapped in BaseBean.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.LeadReportBean;
import com.allenex.app.xjaccountant.bean.LeadReportPeriodBean;
import com.allenex.app.xjaccountant.bean.LeadReportSucBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * saveMPersoninfoLeadingTalent posts every map entry as a form field; Retrofit throws on a null
 * key or value instead of sending it.
 */
public interface LeadReportApiService {

    //人才领军申报基本信息
    @POST("api/information/getLeadingTalentInformation")
    Observable<BaseBean<LeadReportBean>> getLeadingTalentInformation();

    /**
     * graduateYear goes as a string form field, e.g. the year 2015 is sent as "2015", and a null
     * value omits the field.
     */
    @FormUrlEncoded
    @POST("api/information/findPeriod")
    Observable<BaseBean<LeadReportPeriodBean>> getLeadPeriod(@Field("graduateYear") String graduateYear);

    //守信激励申报 ---- 承诺函上传
    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>>updataFile(@PartMap Map<String, RequestBody> params,
                                      @Part MultipartBody.Part file,
                                                      @Part("fileType") int fileType);

    //人才领军申报提交
    @FormUrlEncoded
    @POST("api/mLeadingTalent/saveMPersoninfoLeadingTalent")
    Observable<BaseBean<LeadReportSucBean>> saveMPersoninfoLeadingTalent(@FieldMap Map<String, String> params);

}
