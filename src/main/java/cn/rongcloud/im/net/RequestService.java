/*
 * Retrofit interface listing HTTP endpoints for email authentication, user info, sign-in, image
 * upload and sign-in records. Each method returns an RxJava Observable of ResponseBean<T>, the
 * exact type ObserverImp<T> consumes, so one subscribes directly to the other. Form-encoded
 * methods send each @Field argument as a named form value, while uploadImg sends a list of
 * multipart parts.
 */
package cn.rongcloud.im.net;

import cn.rongcloud.im.bean.RsGetSignin;
import cn.rongcloud.im.bean.RsMyInfo;
import cn.rongcloud.im.bean.RsSaveSignin;
import cn.rongcloud.im.bean.RsSignIn;
import cn.rongcloud.im.bean.RsUpLoadImg;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Paths start with a slash, so Retrofit resolves them from the host root and drops any path
 * segment in the base URL.
 */
public interface RequestService {
    //    获取邮箱认证地址
    @GET("/Email/UserAuthenticationUrl")
    Observable<ResponseBean<String>> toEmail();

    //    获取个人信息
    @POST("/Usercenter/info")
    Observable<ResponseBean<RsMyInfo>> GetUserInfo();

    //    签到
    @POST("/AppAttendance/SignIn")
    Observable<ResponseBean<RsSignIn>> SignIn();

    //    图片上传
    @Multipart
    @POST("/AppAttendance/Import")
    Observable<ResponseBean<RsUpLoadImg>> uploadImg(@Part List<MultipartBody.Part> files);

    //    提交签到
    @FormUrlEncoded
    @POST("/AppAttendance/SaveSignIn")
    Observable<ResponseBean<RsSaveSignin>> SaveSignIn(@Field("visitObject") String visitObject, @Field("address") String address,
                                                      @Field("signInTime") String signInTime, @Field("note") String note,
                                                      @Field("imgkey") String imgkey, @Field("province") String province,
                                                      @Field("city") String city, @Field("county") String county
    );

    //    查询签到记录
    @FormUrlEncoded
    @POST("/AppAttendance/GetSignIn")
    Observable<ResponseBean<RsGetSignin>> GetSignIn(@Field("guid") String guid);
}
