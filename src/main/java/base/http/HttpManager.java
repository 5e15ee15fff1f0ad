package base.http;

import com.fenrelix.project.App;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.wlj.aijibu.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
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
                    .addInterceptor(chain -> {
                        String token = ProjectDataSourceUtil.getUserToken();
                        Request request = chain.request().newBuilder()
                                .header("token", token == null ? "" : token)
                                .build();
                        return chain.proceed(request);
                    })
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
}
