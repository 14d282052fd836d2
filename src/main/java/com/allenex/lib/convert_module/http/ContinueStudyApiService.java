/*
 * Retrofit call for the banner photos; the caller supplies the first path segment, so one
 * interface serves several base paths.
 */
package com.allenex.lib.convert_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.convert_module.bean.MainBannerListBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ContinueStudyApiService {
    @GET("{path}/app/pBannerPhoto/findPBannerPhotos")
    Observable<BaseBean<MainBannerListBean>> findPBannerPhotos(@Path("path") String path);
}
