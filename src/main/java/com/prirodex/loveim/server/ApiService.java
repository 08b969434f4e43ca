/*
 * Retrofit contract whose deleteAccount POSTs to user/deleteAccount under the base URL, sending
 * the token in a "token" header.
 */
package com.prirodex.loveim.server;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Header;
import retrofit2.http.POST;

import braronex.common.lib.net.response.ReturnCodeResponse;

public interface ApiService {
    @POST("user/deleteAccount")
    Observable<ReturnCodeResponse<Object>> deleteAccount(@Header("token") String token);
}
