/*
 * Shows the function-introduction list. initView sets the title, builds an IntroductionPresenter
 * with this activity as its ProgressView and an anonymous IntroductionView, and then asks it to
 * load. The view callback fills the RecyclerView or shows the error as a toast. Progress calls map
 * onto the base loading indicator.
 */
package com.quarinor.speaker.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.InstructionAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.Introduction;
import com.quarinor.speaker.presenter.IntroductionPresenter;
import com.quarinor.speaker.presenter.view.IntroductionView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.ToastUtil;

import java.util.List;

public class IntroductionActivity extends BaseActivity implements ProgressView {

	@BindView(R.id.rv_instruction)
	RecyclerView mRecyclerView;

	private IntroductionPresenter presenter;

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_instruction);
	}

	@Override
	public void initView() {
		setPageTitle(R.string.function_introduction);
		mRecyclerView = findViewById(R.id.rv_instruction);
		// The presenter must exist before loadIntroduction is called on the next line; onDestroy
		// also relies on it having been created here.
		initPresenter();
		presenter.loadIntroduction();
	}

	@Override
	protected void onDestroy() {
		// The presenter is detached before super.onDestroy so no callback reaches a destroyed
		// screen.
		presenter.detachView();
		super.onDestroy();
	}

	private void initPresenter() {
		presenter = new IntroductionPresenter(this, new IntroductionView() {
			@Override
			public void showIntroductions(List<Introduction> introductions) {
				// Each delivery builds a new adapter and layout manager, replacing whatever the
				// list showed before.
				InstructionAdapter adapter = new InstructionAdapter(IntroductionActivity.this, introductions);
				mRecyclerView.setAdapter(adapter);
				LinearLayoutManager layoutManager = new LinearLayoutManager(IntroductionActivity.this);
				mRecyclerView.setLayoutManager(layoutManager);
			}

			@Override
			public void showError(String msg) {
				ToastUtil.show(msg);
			}

		});
	}

	@Override
	public void showProgress(int resId) {
		showLoading(resId);
	}

	@Override
	public void onFinished() {
		hideLoading();
	}
}
