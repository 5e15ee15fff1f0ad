package base.http;

import com.fenrelix.project.App;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.wlj.aijibu.R;

import androidx.core.util.Consumer;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The two Retrofit services. Base URL = string resource base_url; every request carries the
 * header "token" (empty when logged out).
 */
public class HttpManager {

    private static Retrofit retrofit;
    private static ServiceApi serviceApi;
    private static MineServiceApi mineServiceApi;

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", ProjectDataSourceUtil.getUserToken()).build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.getInstance().getString(R.string.base_url))
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static synchronized ServiceApi getServiceApi() {
        if (serviceApi == null) {
            serviceApi = getRetrofit().create(ServiceApi.class);
        }
        return serviceApi;
    }

    public static synchronized MineServiceApi getMineServiceApi() {
        if (mineServiceApi == null) {
            mineServiceApi = getRetrofit().create(MineServiceApi.class);
        }
        return mineServiceApi;
    }

    /**
     * Runs call on the io thread; on the main thread the data of a 200 reply goes to onData, and the msg of
     * any other reply (or of a 200 without data), or the error's message, goes to onFail when there is one.
     */
    public static <T> void request(Flowable<BaseResponse<T>> call, Consumer<T> onData, Consumer<String> onFail) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<T>>() {
                    @Override
                    protected void _onNext(BaseResponse<T> response) {
                        if (response.code == 200 && response.data != null) {
                            onData.accept(response.data);
                        } else if (onFail != null) {
                            onFail.accept(response.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (onFail != null) {
                            onFail.accept(message);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }
}
