/*
 * Shows a recommended-news task. It reads the task from the launching intent and gives it to a
 * view model bound into the data-binding layout. It then requests the content channels through the
 * ad manager. When the channel list arrives through the listener callback, it fills a view pager
 * with one news page per channel and links the tab strip to it. A failed channel request leaves
 * the pager empty.
 */
package com.fenrelix.project.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.mobads.sdk.api.CpuChannelResponse;
import com.fenrelix.project.ad.bd.BdAdManager;
import com.fenrelix.project.ad.bd.impl.SimpleCpuListener;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean;
import com.fenrelix.project.ad.bd.ui.fragment.CpuLazyFragmentX;
import com.fenrelix.project.ad.bd.ui.helper.FragmentViewpager;
import com.fenrelix.project.databinding.ActivityTaskTuijiannewsBinding;
import com.fenrelix.project.viewmodel.TaskArticleViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended-news task (task type 8): the task's name and progress over news tabs, one page per
 * channel as on the home tab.
 */
public class TaskRecommondNewsActivity extends AppCompatActivity implements SimpleCpuListener {
    private static final String EXTRA_TASK = "task";

    private ActivityTaskTuijiannewsBinding binding;
    private EarnTaskBean task;

    /**
     * Stores the bean in the intent as a Serializable extra; onCreate reads it back under the same
     * key.
     */
    public static void start(Activity activity, EarnTaskBean bean) {
        Intent intent = new Intent(activity, TaskRecommondNewsActivity.class);
        intent.putExtra(EXTRA_TASK, bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaskTuijiannewsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The task has to be set before the channels arrive, because every page takes its task
        // type.
        task = (EarnTaskBean) getIntent().getSerializableExtra(EXTRA_TASK);
        // ViewModelProvider gives back the same view model across configuration changes, so the
        // task is set again on the instance that survives.
        TaskArticleViewModel vm = new ViewModelProvider(this).get(TaskArticleViewModel.class);
        vm.setTask(task);
        binding.setVm(vm);
        binding.setContext(this);
        // Without an owner the bound LiveData texts are never observed.
        binding.setLifecycleOwner(this);
        BdAdManager.requestCpu(this, "YOUR_BAIDU_APP_ID", "106604", this);
    }

    @Override
    public void onChannelListLoaded(List<CpuChannelResponse> list) {
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (CpuChannelResponse channel : list) {
            Bundle args = new Bundle();
            args.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_CHANNEL_ID, channel.getChannelId());
            // Each page gets both the channel id and the task's type, under the fragment's own
            // keys.
            args.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_FROM_TASK, task.getTaskType());
            CpuLazyFragmentX page = new CpuLazyFragmentX();
            page.setArguments(args);
            pages.add(page);
            titles.add(channel.getChannelName());
        }
        // Pages and titles are built in the same order, so tab i shows the name of channel i.
        binding.viewpager.setAdapter(new FragmentViewpager(getSupportFragmentManager(), pages, titles));
        binding.tabLayout.setViewPager(binding.viewpager);
    }

    @Override
    public void onChannelListLoadedError() {
    }
}
