/*
 * Declares one Retrofit POST call with no body fields; its BaseBean-wrapped answer arrives as an
 * RxJava Observable.
 */
package com.allenex.lib.other_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.other_module.bean.PersonInfoNetBean;

import io.reactivex.Observable;
import retrofit2.http.POST;

public interface PersonInfoApiService {
    //当前登录人员的信息
    @POST("api/personinfonet/personInfoNet")
    Observable<BaseBean<PersonInfoNetBean>> personInfoNet();
}
