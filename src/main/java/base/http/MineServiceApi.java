/*
 * Declares the Retrofit calls for the earn tasks and the lucky draw. Each returns a Flowable of
 * the server envelope, which HttpManager.request runs and unpacks.
 */
package base.http;

import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Task and lucky-wheel service: every call is POST api/&lt;method name&gt;, arguments as form fields.
 */
public interface MineServiceApi {

    @FormUrlEncoded
    @POST("api/luckDraw")
    Flowable<BaseResponse<EarnTaskFinishBean>> luckDraw(@Field("ecpm") double ecpm);

    @FormUrlEncoded
    @POST("api/getTaskList")
    Flowable<BaseResponse<List<EarnTaskBean>>> getTaskList(@Field("marketId") String marketId, @Field("code") String code);

    /**
     * The data is a list, so one claim can bring several rewards, the shape
     * EarnDialogUtil.zzRewardDialog lists row by row.
     */
    @FormUrlEncoded
    @POST("api/receiveTaskReward")
    Flowable<BaseResponse<List<EarnTaskFinishBean>>> receiveTaskReward(@Field("taskType") int taskType, @Field("ecpm") double ecpm);

    @FormUrlEncoded
    @POST("api/completeTask")
    Flowable<BaseResponse<String>> completeTask(@Field("taskType") int taskType);
}
