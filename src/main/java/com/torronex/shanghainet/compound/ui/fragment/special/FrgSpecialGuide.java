/*
 * Shows a guide of up to five text sections (introduction, guiding ideology, target requirements,
 * teaching arrangement, graduation requirement) taken from a SpecialInfo passed in the arguments.
 * onCreateView binds the views and copies the texts and show flags out of the SpecialInfo, then
 * updateSections shows or hides each section's container. Visible text is converted by
 * TextHelper.toSpanned before being set on its ExpandTextLayout.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.StringUtils2;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.special.SpecialInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.ExpandTextLayout;
import com.torronex.shanghainet.compound.utils.TextHelper;

public class FrgSpecialGuide extends BaseFragment {
	@Bind(R.id.tv_ideology)
	ExpandTextLayout tvIdeology;
	@Bind(R.id.ll_ideology)
	LinearLayout llIdeology;
	@Bind(R.id.tv_target)
	ExpandTextLayout tvTarget;
	@Bind(R.id.ll_target)
	LinearLayout llTarget;
	@Bind(R.id.tv_plan)
	ExpandTextLayout tvPlan;
	@Bind(R.id.ll_plan)
	LinearLayout llPlan;
	@Bind(R.id.tv_request)
	ExpandTextLayout tvRequest;
	@Bind(R.id.ll_request)
	LinearLayout llRequest;
	@Bind(R.id.ll_parent)
	LinearLayout llParent;
	@Bind(R.id.tv_introduce)
	ExpandTextLayout tvIntroduce;
	@Bind(R.id.ll_introduce)
	LinearLayout llIntroduce;




	private String graduationRequirement;
	private String teachingArrangement;
	private String targetRequirements;
	private String ideology;
	private String comment;

	/**
	 * Per-section show flags from SpecialInfo; only the exact string "0" hides a section, so null
	 * or any other value leaves the decision to whether the text is blank.
	 */
	private String showIdeology;
	private String showTarget;
	private String showPlan;
	private String showRequest;

	/**
	 * Each section is hidden when its text is blank, and the four flagged ones also when their
	 * flag is "0"; for example showPlan "1" with a blank teachingArrangement still hides llPlan.
	 * The introduction has no flag and depends only on comment.
	 */
	private void updateSections() {
		//综述
		if (StringUtils2.isBlank(comment)) {
			llIntroduce.setVisibility(View.GONE);
		} else {
			llIntroduce.setVisibility(View.VISIBLE);
			tvIntroduce.setText(TextHelper.toSpanned(comment));
		}

		//指导思想
		if ("0".equals(showIdeology) || StringUtils2.isBlank(ideology)) {
			llIdeology.setVisibility(View.GONE);
		} else {
			llIdeology.setVisibility(View.VISIBLE);
			tvIdeology.setText(TextHelper.toSpanned(ideology));
		}

		//目标要求
		if ("0".equals(showTarget) || StringUtils2.isBlank(targetRequirements)) {
			llTarget.setVisibility(View.GONE);
		} else {
			llTarget.setVisibility(View.VISIBLE);
			tvTarget.setText(TextHelper.toSpanned(targetRequirements));
		}

		//教学安排
		if ("0".equals(showPlan) || StringUtils2.isBlank(teachingArrangement)) {
			llPlan.setVisibility(View.GONE);
		} else {
			llPlan.setVisibility(View.VISIBLE);
			tvPlan.setText(TextHelper.toSpanned(teachingArrangement));
		}
		//毕业要求
		if ("0".equals(showRequest) || StringUtils2.isBlank(graduationRequirement)) {
			llRequest.setVisibility(View.GONE);
		} else {
			llRequest.setVisibility(View.VISIBLE);
			tvRequest.setText(TextHelper.toSpanned(graduationRequirement));
		}

	}

	private void initView() {
		updateSections();
	}

	@Override
	public View createContentView() {
		return null;
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = LayoutInflater
				.from(getContext())
				.inflate(R.layout.fragment_guide, container, false);
		ButterKnife.bind(this, rootView);

		// Without a SpecialInfo argument nothing is copied and updateSections does not run, so
		// every section keeps the visibility set in the layout.
		if (getArguments() != null && getArguments().getSerializable("specialInfo") != null) {
			SpecialInfo mSpecialInfo = (SpecialInfo) getArguments().getSerializable("specialInfo");
			this.ideology = mSpecialInfo.getGuidingideologyforapp();
			this.targetRequirements = mSpecialInfo.getTargetrequirementsforapp();
			this.teachingArrangement = mSpecialInfo.getTeachingarrangforapp();
			this.graduationRequirement = mSpecialInfo.getGraduationrequirementforapp();
			this.comment = mSpecialInfo.getCommentforapp();

			this.showIdeology = mSpecialInfo.getIsguidingideology();
			this.showTarget = mSpecialInfo.getIstargetrequirements();
			this.showPlan = mSpecialInfo.getIsteachingarrangement();
			this.showRequest = mSpecialInfo.getIsgraduationrequirement();
			// Runs only after all fields are filled, since updateSections reads them.
			initView();
		}


		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}

	@Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }
}
