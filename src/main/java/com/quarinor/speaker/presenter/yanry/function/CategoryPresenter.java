/*
 * Loads the audio categories and turns each one into a tab. The presenter is its own request
 * callback. loadCategories() shows the loading view and asks MusicManager for the categories. On
 * success each category adds a tab backed by an FmFragment built from its id parsed as an int, and
 * then attachPager() binds the tabs. On failure it shows the failure view with itself as the retry
 * action, since run() calls loadCategories() again.
 */
package com.quarinor.speaker.presenter.yanry.function;

import com.quarinor.speaker.fragment.FmFragment;
import com.quarinor.speaker.model.tabs.TabPagerAdapter;
import com.quarinor.speaker.player.MusicManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.audio.bean.CategoryBean;

/**
 * 音乐title布局控制器。
 */
public class CategoryPresenter extends HttpResultCallback<CategoryBean> implements Runnable {
    private RequestLayout requestLayout;
    private TabPagerAdapter categoryView;

    public CategoryPresenter(RequestLayout requestLayout, TabPagerAdapter categoryView) {
        this.requestLayout = requestLayout;
        this.categoryView = categoryView;
        categoryView.setTextSizes(17, 12);
    }

    /**
     * 展示分类列表，如果失败则展示错误界面，点击可以重新加载。
     */
    public void loadCategories() {
        // 显示加载
        requestLayout.showLoading();
        MusicManager.getInstance().getAudioCategories(this);
    }

    @Override
    public void handleSuccess(int requestCode, CategoryBean result) {
        requestLayout.showContent();

        if (result != null) {
            for (CategoryBean.ResultBean resultBean : result.getResult()) {
                categoryView.setTabTitle(resultBean.getName(), FmFragment.newInstance(Integer.parseInt(resultBean.getId())));
            }
            // Runs after all the tabs are added, once per successful load.
            categoryView.attachPager();
        }
    }

    @Override
    public void showError(int requestCode) {
        LogRouter.debugFormat("get category fail: %s.", requestCode);
        // 错误页面重试
        requestLayout.showFailure(this);
        super.showError(requestCode);
    }

    @Override
    public void run() {
        loadCategories();
    }
}
