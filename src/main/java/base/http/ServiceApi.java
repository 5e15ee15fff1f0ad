/*
 * Declares the main Retrofit calls: account, sign-in, red packets, questions, steps, chests, login
 * and config. HttpManager.getServiceApi builds one shared proxy. Each method returns a cold
 * Flowable, which sends nothing until it is subscribed, usually through HttpManager.request. The
 * OkHttp interceptor adds its token header to every call declared here, login included.
 */
package base.http;

import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean;
import com.fenrelix.project.ad.bd.ui.bean.WalkReceiveGoldBean;
import com.fenrelix.project.ad.bd.ui.bean.LuckBean;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.CashCouponRecordBean;
import com.fenrelix.project.model.ClickPassCompleteBean;
import com.fenrelix.project.model.ClickPassListBean;
import com.fenrelix.project.model.ContinuityRedBean;
import com.fenrelix.project.model.ContinuitySignTaskListBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.GoldReceiveBean;
import com.fenrelix.project.model.HomeTopConfigBean;
import com.fenrelix.project.model.NewsRedBean;
import com.fenrelix.project.model.QuestionReceiveBean;
import com.fenrelix.project.model.ReceiveTimeRedBean;
import com.fenrelix.project.model.RedReceiveBean;
import com.fenrelix.project.model.SignBean;
import com.fenrelix.project.model.SignInfoListBean;
import com.fenrelix.project.model.SuspendChestReceiveBean;
import com.fenrelix.project.model.TimeRedConfigBean;
import com.fenrelix.project.model.UserBean;

import java.util.List;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Main service: every call is POST api/&lt;method name&gt;, arguments as form fields.
 */
public interface ServiceApi {

    @POST("api/getAccountInfo")
    Flowable<BaseResponse<AccountInfoBean>> getAccountInfo();

    @POST("api/getGlobalOS")
    Flowable<BaseResponse<GetGlobalOSBean>> getGlobalOS();

    @POST("api/signInfoList")
    Flowable<BaseResponse<SignInfoListBean>> signInfoList();

    @POST("api/continuitySignTaskList")
    Flowable<BaseResponse<List<ContinuitySignTaskListBean>>> continuitySignTaskList();

    @POST("api/clickPassInfo")
    Flowable<BaseResponse<ClickPassListBean>> clickPassInfo();

    /**
     * ecpm goes as text here, while MineServiceApi takes it as a double. Either way a form field
     * carries the string form of the argument.
     */
    @FormUrlEncoded
    @POST("api/passComplete")
    Flowable<BaseResponse<ClickPassCompleteBean>> passComplete(@Field("ecpm") String ecpm, @Field("level") int level);

    @POST("api/receiveNewsRed")
    Flowable<BaseResponse<NewsRedBean>> receiveNewsRed();

    /**
     * data is a boxed Boolean. A 200 reply whose data is null goes to onFail in
     * HttpManager.request, not to onData, and the same holds for the Integer of
     * questionDoubleReceive.
     */
    @POST("api/querySignDay")
    Flowable<BaseResponse<Boolean>> querySignDay();

    @POST("api/queryTimeRedConfig")
    Flowable<BaseResponse<TimeRedConfigBean>> queryTimeRedConfig();

    /** JSON body {"actionType":"1","ecpm":"12.5"}. */
    @POST("api/receiveTimeRed")
    Flowable<BaseResponse<List<ReceiveTimeRedBean>>> receiveTimeRed(@Body RequestBody body);

    @POST("api/config")
    Flowable<BaseResponse<HomeTopConfigBean>> config();

    /**
     * goldType, redType and the other type fields are plain strings passed through unchecked.
     * Their allowed values are set outside this interface.
     */
    @FormUrlEncoded
    @POST("api/goldReceive")
    Flowable<BaseResponse<GoldReceiveBean>> goldReceive(@Field("goldType") String goldType);

    @FormUrlEncoded
    @POST("api/redReceive")
    Flowable<BaseResponse<RedReceiveBean>> redReceive(@Field("redType") String redType);

    @FormUrlEncoded
    @POST("api/questionReceive")
    Flowable<BaseResponse<QuestionReceiveBean>> questionReceive(@Field("type") String type);

    @POST("api/todayWalk")
    Flowable<BaseResponse<StepTaskWalkBean>> todayWalk();

    @FormUrlEncoded
    @POST("api/questionDoubleReceive")
    Flowable<BaseResponse<Integer>> questionDoubleReceive(@Field("doubleType") String doubleType);

    /**
     * walkNum is a String here and an int in uploadStep. Both reach the server as the text of the
     * argument.
     */
    @FormUrlEncoded
    @POST("api/receiveWalkRed")
    Flowable<BaseResponse<WalkReceiveGoldBean>> receiveWalkRed(@Field("verifyInfo") String verifyInfo,
                                                               @Field("walkNum") String walkNum);

    @FormUrlEncoded
    @POST("api/suspendChestReceive")
    Flowable<BaseResponse<SuspendChestReceiveBean>> suspendChestReceive(@Field("type") String type);

    /**
     * This token is a form field of the body, separate from the token header that the interceptor
     * adds to every request.
     */
    @FormUrlEncoded
    @POST("api/sign")
    Flowable<BaseResponse<SignBean>> sign(@Field("token") String token);

    /** data = verify token for sign; non-200 while the earn tasks are not all done. */
    @FormUrlEncoded
    @POST("api/isCompleteAllTask")
    Flowable<BaseResponse<String>> isCompleteAllTask(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/openContinuityRed")
    Flowable<BaseResponse<ContinuityRedBean>> openContinuityRed(@Field("continuitySignConfigId") String continuitySignConfigId);

    /**
     * Returns the same UserBean shape as login.
     */
    @POST("api/userInfo")
    Flowable<BaseResponse<UserBean>> userInfo();

    @POST("api/phoneLogList")
    Flowable<BaseResponse<List<CashCouponRecordBean>>> phoneLogList();

    @POST("api/luckInfo")
    Flowable<BaseResponse<LuckBean>> luckInfo();

    /** data = the user with its token. */
    @FormUrlEncoded
    @POST("api/login")
    Flowable<BaseResponse<UserBean>> login(@Field("code") String code);

    /**
     * The reply has the same StepTaskWalkBean shape as todayWalk.
     */
    @FormUrlEncoded
    @POST("api/uploadStep")
    Flowable<BaseResponse<StepTaskWalkBean>> uploadStep(@Field("walkNum") int walkNum);
}
